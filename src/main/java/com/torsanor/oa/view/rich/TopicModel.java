/*
 * Holds a topic's name, which the editor shows as "#name#"; it is Serializable so it can be put
 * into a Bundle or Intent.
 */
package com.torsanor.oa.view.rich;

import java.io.Serializable;

/**
 * 话题，在输入框里显示为 "#话题名#"。
 */
public class TopicModel implements Serializable {

    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
