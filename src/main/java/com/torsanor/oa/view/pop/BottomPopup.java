/*
 * Shows a list of strings in a popup that slides up from the bottom, capped at 60% of the window
 * height. Each row shows one string from the list given to the constructor. A tap hands that
 * string to the listener but leaves the popup open. The cancel button dismisses it.
 */
package com.torsanor.oa.view.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.torsanor.oa.R;

import java.util.List;

/**
 * 底部弹出的单选列表：点一项回调 {@link ClickListener#onClick(String)}（由调用方关闭弹窗），点"取消"关闭。
 */
public class BottomPopup extends BottomPopupView {

    /**
     * Shown by the adapter and read again by click position, so both use the same list. Changes
     * the caller makes to it afterwards are not re-rendered here.
     */
    private final List<String> data;
    private ClickListener clickListener;

    public BottomPopup(@NonNull Context context, List<String> data) {
        super(context);
        this.data = data;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_views_bottom_list;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a window 2000 px tall caps the popup at 1200 px; a longer list scrolls
        // inside the RecyclerView.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.6f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.views_pop_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row uses item_views_pop_text and puts the string into its single text view.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_views_pop_text, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.views_pop_item_text, item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener is read when the row is tapped, so one set after the popup is
                // created still works. Without one, taps do nothing.
                if (clickListener != null) {
                    // position indexes the same list the adapter displays, so it maps to the
                    // tapped string.
                    clickListener.onClick(data.get(position));
                }
            }
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.views_pop_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button dismisses; an item tap leaves closing to the caller.
                dismiss();
            }
        });
    }

    public interface ClickListener {
        void onClick(String string);
    }
}
