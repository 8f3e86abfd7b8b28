package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for the XPopup library (not served here): popup whose content sits in the centre. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Eight tenths of the screen width. */
    @Override
    protected int getContentWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
