/*
 * ImageView that also holds a File reference set and read by callers; the view itself never loads,
 * opens or checks the file.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * 记着所显示图片文件的 ImageView（聊天图片点开看大图时用）。
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Null until setFile is called.
     */
    private File file;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
