package com.torsanor.oa.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Edits one text of the profile: shows the value passed under key(), saves it on the server and
 * returns it under the same key.
 */
public abstract class EditFieldActivity extends BaseActivity {

    private EditText etContent;

    protected abstract String title();

    protected abstract String key();

    /** The server call saving value; map already holds admin_id and token. */
    protected abstract Observable<BasicModel> save(Map<String, String> map, String value);

    /** The toast for an empty value, or null when it may be empty. */
    protected String emptyMessage() {
        return null;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        etContent = findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra(key()));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        String value = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(value) && emptyMessage() != null) {
            ToastUtil.show(emptyMessage());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        save(map, value).compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        setResult(RESULT_OK, new Intent().putExtra(key(), value));
                        finish();
                    }
                });
    }
}
