/*
 * Shows a bottom popup titled "选择上级" that lists admin users by name and is capped at 60% of the
 * window height. The list and the click handling work as in BottomPopup, but rows are
 * UserEditBean.AdminInfoBean objects. A tap passes the whole bean to the listener without closing
 * the popup, and the cancel button dismisses it.
 */
package com.torsanor.oa.view.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.torsanor.oa.R;
import com.torsanor.oa.bean.UserEditBean;

import java.util.List;

/**
 * 底部弹出的"选择上级"列表，显示姓名；点一项回调 {@link ClickListener#onClick(UserEditBean.AdminInfoBean)}
 * （由调用方关闭弹窗），点"取消"关闭。列表为 null（数据还没加载到）时为空列表。
 */
public class LeaderPopup extends BottomPopupView {

    /**
     * Held by reference and read both by the adapter and by the click handler.
     */
    private final List<UserEditBean.AdminInfoBean> data;
    private ClickListener clickListener;

    public LeaderPopup(@NonNull Context context, List<UserEditBean.AdminInfoBean> data) {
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
        // For example, a window 1800 px tall allows at most 1080 px before the list scrolls.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.6f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This popup uses the same list layout as BottomPopup but fills in and shows the title
        // view.
        TextView tvTitle = findViewById(R.id.views_pop_title);
        tvTitle.setText("选择上级");
        tvTitle.setVisibility(View.VISIBLE);
        RecyclerView recycler = findViewById(R.id.views_pop_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<UserEditBean.AdminInfoBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<UserEditBean.AdminInfoBean, BaseViewHolder>(R.layout.item_views_pop_text, data) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, UserEditBean.AdminInfoBean item) {
                        // Each row shows only the user's name; the rest of the bean is passed on
                        // through the click.
                        holder.setText(R.id.views_pop_item_text, item.getUser_name());
                    }
                };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener is read at tap time; when none is set, taps do nothing.
                if (clickListener != null) {
                    // position indexes the same list the adapter shows, so the bean passed on is
                    // the tapped one.
                    clickListener.onClick(data.get(position));
                }
            }
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.views_pop_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only cancel dismisses; after a pick, the caller must close the popup.
                dismiss();
            }
        });
    }

    public interface ClickListener {
        void onClick(UserEditBean.AdminInfoBean bean);
    }
}
