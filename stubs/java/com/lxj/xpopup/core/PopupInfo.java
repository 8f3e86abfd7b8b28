package com.lxj.xpopup.core;

/** Stand-in for the XPopup library (not served here): the options XPopup.Builder hands to a popup. */
public class PopupInfo {
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoOpenSoftInput = false;
    public boolean isDarkTheme = false;
    public boolean autoDismiss = true;
    /** 0 means no cap. */
    public int maxHeight = 0;
}
