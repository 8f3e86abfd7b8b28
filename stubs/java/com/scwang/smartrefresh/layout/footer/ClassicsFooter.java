package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the classic footer, a progress spinner
 * beside a title that follows the pull ("上拉加载更多", "释放立即加载", "正在加载...", then
 * {@link #REFRESH_FOOTER_FINISH}). As in the 1.x builds the title text view has id
 * {@link #ID_TEXT_TITLE} (1).
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static final int ID_TEXT_TITLE = 1;
    /** Title shown when loading has finished; read by each footer when it is built. */
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    private final TextView mTitleText;
    private final ProgressBar mProgressView;
    private final String mTextFinish;
    private int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        mTextFinish = REFRESH_FOOTER_FINISH;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(20);
        setPadding(0, pad, 0, pad);

        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);
        LayoutParams progressLp = new LayoutParams(dp(20), dp(20));
        progressLp.rightMargin = dp(20);
        addView(mProgressView, progressLp);

        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setTextSize(16);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the width and height (dp) of the progress spinner. */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = dp(size);
        lp.height = dp(size);
        mProgressView.setLayoutParams(lp);
        return this;
    }

    /** Sets how long (ms) the finished title stays before the footer hides. */
    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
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
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(success ? mTextFinish : "加载失败");
        return mFinishDuration;
    }
}
