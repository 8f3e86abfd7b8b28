package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for Umeng's vivo push channel (not served here): no push service is rebuilt, so
 * registering does nothing.
 */
public class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
