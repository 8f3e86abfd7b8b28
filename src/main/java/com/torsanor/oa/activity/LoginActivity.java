/*
 * A stored token skips the form and opens MainActivity. Otherwise login() posts the account and
 * password and stores the admin id, token and jpush id from the answer. It then signs in to the IM
 * client with the jpush id and the same password, and opens MainActivity once that callback
 * returns.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.LoginBean;
import com.torsanor.oa.util.PreferencesUtils;
import com.torsanor.oa.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The launcher: signs in with account and password, keeps the session in prefs ("adminId",
 * "token", "jpushid", as AppOA reads them), signs in to IM and opens MainActivity. A stored
 * session opens MainActivity directly.
 */
public class LoginActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Any non-empty token counts as a session; it is not checked with the server before
        // MainActivity opens.
        if (!TextUtils.isEmpty(AppOA.token())) {
            toMain();
            return;
        }
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The password is not trimmed, unlike the account, and is reused as the IM password.
        String password = etPassword.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("account", etAccount.getText().toString().trim());
        map.put("password", password);
        getHttpService().login(map)
                .compose(this.<BasicModel<LoginBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<LoginBean>>(mContext) {
                    @Override
                    protected void onDoNext(BasicModel<LoginBean> model) {
                        LoginBean bean = model.getData();
                        // Written before the IM sign-in, so the session stays stored even if that
                        // sign-in fails.
                        PreferencesUtils.putSharePre(mContext, "adminId", bean.getAdmin_id());
                        PreferencesUtils.putSharePre(mContext, "token", bean.getToken());
                        PreferencesUtils.putSharePre(mContext, "jpushid", bean.getJpushid());
                        JMessageClient.login(bean.getJpushid(), password, new BasicCallback() {
                            @Override
                            public void gotResult(int code, String desc) {
                                // A non-zero code only shows the description; MainActivity opens
                                // either way.
                                if (code != 0) {
                                    ToastUtil.show(desc);
                                }
                                toMain();
                            }
                        });
                    }
                });
    }

    /**
     * finish() takes the login screen off the back stack, so Back from MainActivity doesn't return
     * to it.
     */
    private void toMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
