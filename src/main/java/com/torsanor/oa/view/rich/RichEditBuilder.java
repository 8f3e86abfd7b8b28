/*
 * Collects settings for a RichEditText and applies them only when builder() is called. Setters
 * just store values and can be called in any order, but setEditText must come before builder().
 */
package com.torsanor.oa.view.rich;

import java.util.List;

/**
 * 配置 {@link RichEditText}：话题列表、话题颜色和 "@"/"#" 回调，调用 {@link #builder()} 后生效。
 */
public class RichEditBuilder {

    private RichEditText editText;
    private List<TopicModel> topicModels;
    private String colorTopic;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener jumpListener) {
        this.jumpListener = jumpListener;
        return this;
    }

    /**
     * A null topic list or color keeps the edit text's current one. The listener is always
     * applied, so leaving it unset clears any earlier listener.
     */
    public void builder() {
        if (topicModels != null) {
            // The list is handed over by reference. The edit text adds and removes topics in it,
            // so the caller's list tracks the topics in the text.
            editText.setTopicModels(topicModels);
        }
        if (colorTopic != null) {
            editText.setColorTopic(colorTopic);
        }
        editText.setJumpListener(jumpListener);
    }
}
