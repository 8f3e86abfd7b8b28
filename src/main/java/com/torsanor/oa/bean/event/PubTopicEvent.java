package com.torsanor.oa.bean.event;

/**
 * 话题发布
 */

public class PubTopicEvent {
}
