package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for lib_zxing (not served here): the QR-code scanner screen. A camera is a device, so
 * this screen shows nothing and waits for a decoded result to be handed to {@link #handleDecode}
 * (by a test, in place of the camera); it then finishes with RESULT_OK and extras holding a
 * Bundle under CodeUtils' keys. Backing out finishes with RESULT_CANCELED and no data.
 */
public class CaptureActivity extends Activity {

    /** The scanner's outcome: the decoded text, or null when the code could not be read. */
    public void handleDecode(String result) {
        Bundle bundle = new Bundle();
        if (result == null) {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
        } else {
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
