/*
 * Edits the signature through EditFieldActivity, using the key "signature" both in the intents and
 * in the setSignature request.
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.BasicModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 个性签名.
 */
public class EditSignatureActivity extends EditFieldActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_signature;
    }

    @Override
    protected String title() {
        return "个性签名";
    }

    @Override
    protected String key() {
        return "signature";
    }

    /**
     * emptyMessage() stays null, so an empty value is sent and clears the signature.
     */
    @Override
    protected Observable<BasicModel> save(Map<String, String> map, String value) {
        map.put("signature", value);
        return getHttpService().setSignature(map);
    }
}
