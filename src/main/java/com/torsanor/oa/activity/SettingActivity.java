/*
 * A settings screen whose only action besides Back is signing out.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.util.PreferencesUtils;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 设置: signing out clears the session LoginActivity keeps, logs out of IM and returns to the login.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Overwrites the stored adminId with 0 and the stored token and jpushid with empty
            // strings, then logs out of JMessage.
            PreferencesUtils.putSharePre(mContext, "adminId", 0);
            PreferencesUtils.putSharePre(mContext, "token", "");
            PreferencesUtils.putSharePre(mContext, "jpushid", "");
            JMessageClient.logout();
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back on the login
            // screen cannot return to a signed-in screen; finish ends this one too.
            startActivity(new Intent(mContext, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
