/*
 * Edits the user's name through EditFieldActivity. The value comes in and goes back under "name",
 * and is sent to setNickname as "nickname".
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.BasicModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 修改姓名.
 */
public class EditNameActivity extends EditFieldActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected String title() {
        return "修改姓名";
    }

    @Override
    protected String key() {
        return "name";
    }

    /**
     * Returning a message here makes EditFieldActivity refuse a blank name with this toast instead
     * of sending it.
     */
    @Override
    protected String emptyMessage() {
        return "姓名不能为空";
    }

    @Override
    protected Observable<BasicModel> save(Map<String, String> map, String value) {
        map.put("nickname", value);
        return getHttpService().setNickname(map);
    }
}
