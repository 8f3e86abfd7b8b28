package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Stand-in for the XPopup library (not served here): popup whose content sits at the bottom at
 * full width and, when the builder's enableDrag is on (the default), can be dragged down to close.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean canDragToDismiss() {
        return true;
    }
}
