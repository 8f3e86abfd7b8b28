/*
 * Edits the phone number through EditFieldActivity: the value travels in the intents under "phone"
 * and is sent to setMobile as "mobile".
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.BasicModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 修改手机号.
 */
public class EditPhoneActivity extends EditFieldActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected String title() {
        return "修改手机号";
    }

    @Override
    protected String key() {
        return "phone";
    }

    /**
     * emptyMessage() is not overridden, so a blank number is sent as an empty mobile.
     */
    @Override
    protected Observable<BasicModel> save(Map<String, String> map, String value) {
        map.put("mobile", value);
        return getHttpService().setMobile(map);
    }
}
