package com.torsanor.oa.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders chat and post texts: emoji tags such as "[微笑]" are shown as their images. The same
 * table feeds the emoji panel of ChatUiHelper, which inserts these tags.
 */
public class TextRender {
    private static final Pattern EMOJI_TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final int EMOJI_SIZE_DP = 20;

    /**
     * Emoji tag to drawable, in panel order.
     */
    static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();

    static {
        String[] names = {"微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
                "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
                "偷笑", "愉快", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲",
                "奋斗", "咒骂", "疑问", "嘘", "晕", "衰", "骷髅", "敲打", "再见", "擦汗"};
        int[] res = {R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
                R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08,
                R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
                R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
                R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20,
                R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24,
                R.drawable.emoji_25, R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28,
                R.drawable.emoji_29, R.drawable.emoji_30, R.drawable.emoji_31, R.drawable.emoji_32,
                R.drawable.emoji_33, R.drawable.emoji_34, R.drawable.emoji_35, R.drawable.emoji_36,
                R.drawable.emoji_37, R.drawable.emoji_38, R.drawable.emoji_39, R.drawable.emoji_40};
        for (int i = 0; i < names.length; i++) {
            EMOJIS.put("[" + names[i] + "]", res[i]);
        }
    }

    /**
     * @return text with every known emoji tag replaced by its image (the tag stays the span's
     * text, so toString() gives the original text back); "" for null
     */
    public static CharSequence renderChatMessage(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null) {
            return builder;
        }
        Matcher m = EMOJI_TAG.matcher(text);
        while (m.find()) {
            Integer res = EMOJIS.get(m.group());
            if (res == null) {
                continue;
            }
            Drawable d = AppOA.getInstance().getResources().getDrawable(res);
            int size = DpUtil.dp2px(EMOJI_SIZE_DP);
            d.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
