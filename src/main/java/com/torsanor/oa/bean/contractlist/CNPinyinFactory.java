package com.torsanor.oa.bean.contractlist;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the pinyin of a list of items in the background and hands the result to a Handler as
 * Message(what, obj = ArrayList&lt;CNPinyin&lt;T&gt;&gt; in the list's order).
 */
public class CNPinyinFactory {

    /**
     * One worker thread for building and for searching, so requests finish in the order they were
     * made: the result of the latest keyword always arrives last.
     */
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cn-pinyin");
        thread.setDaemon(true);
        return thread;
    });

    private CNPinyinFactory() {
    }

    /**
     * The list is copied on the calling thread, so later changes to it do not affect the result.
     */
    public static <T extends CN> void createCNPinyinList(List<T> list, int what, Handler handler) {
        final List<T> source = new ArrayList<>(list);
        WORKER.execute(() -> {
            CharacterParser parser = CharacterParser.getInstance();
            ArrayList<CNPinyin<T>> result = new ArrayList<>(source.size());
            for (T item : source) {
                result.add(new CNPinyin<>(item, parser));
            }
            handler.sendMessage(handler.obtainMessage(what, result));
        });
    }
}
