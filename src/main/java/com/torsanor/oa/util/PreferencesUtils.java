package com.torsanor.oa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.oa.bean.AddressBean;

import java.util.List;

/**
 * The app's key-value settings, all kept in one SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "oa_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored int, 0 if the key is missing (0 is also what logout writes for "adminId")
     */
    public static int getSharePreInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * @return the stored string, "" if the key is missing
     */
    public static String getSharePreStr(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putSharePre(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putSharePre(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * @return the department list stored under key, or null if none was stored
     */
    public static List<AddressBean.ChildrenBean> getAddressBean(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<AddressBean.ChildrenBean>>() {
        }.getType());
    }

    /**
     * Stores the department list under key as JSON.
     */
    public static void putAddressBean(Context context, String key, List<AddressBean.ChildrenBean> list) {
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
