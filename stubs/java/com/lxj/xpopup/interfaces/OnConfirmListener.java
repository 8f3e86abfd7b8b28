package com.lxj.xpopup.interfaces;

/** Stand-in for the XPopup library (not served here): callback of the built-in popups. */
public interface OnConfirmListener {
    void onConfirm();
}
