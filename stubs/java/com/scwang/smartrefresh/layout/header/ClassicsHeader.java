/*
 * Builds a pull-down header: a hidden spinner beside a title and a hidden last-update line. The
 * refresh layout drives it through onStateChanged, which swaps the title and shows the spinner
 * while refreshing, then through onFinish, which hides the spinner, stamps the time on success and
 * asks for 500 ms.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the classic header, a progress spinner
 * beside a title that follows the pull ("下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成")
 * and the time of the last completed refresh. As in the 1.x builds the title text view has id
 * {@link #ID_TEXT_TITLE} (1) and the update-time text view id {@link #ID_TEXT_UPDATE} (4).
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static final int ID_TEXT_TITLE = 1;
    public static final int ID_TEXT_UPDATE = 4;
    private static final int FINISH_DURATION = 500;

    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    private final ProgressBar mProgressView;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(20);
        setPadding(0, pad, 0, pad);

        // Unlike the library's header, this one draws no arrow; only this spinner, shown while
        // refreshing.
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        LayoutParams progressLp = new LayoutParams(dp(20), dp(20));
        progressLp.rightMargin = dp(20);
        addView(mProgressView, progressLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setTextSize(16);
        mTitleText.setText("下拉可以刷新");
        texts.addView(mTitleText);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setId(ID_TEXT_UPDATE);
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setVisibility(GONE);
        texts.addView(mLastUpdateText);
        addView(texts);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mLastUpdateText.setTextColor(colors[1]);
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressView.setVisibility(GONE);
        if (success) {
            mTitleText.setText("刷新完成");
            mLastUpdateText.setText(mFormat.format(new Date()));
            mLastUpdateText.setVisibility(VISIBLE);
        } else {
            mTitleText.setText("刷新失败");
        }
        return FINISH_DURATION;
    }
}
