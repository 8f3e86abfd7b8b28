/*
 * Declares an empty class; an instance carries nothing but its type.
 */
package com.torsanor.oa.bean.event;

public class AddTopicEvent {
}
