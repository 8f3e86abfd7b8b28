package com.torsanor.oa.bean.event;

/**
 * 朋友发布
 */

public class PubFriendEvent {
}
