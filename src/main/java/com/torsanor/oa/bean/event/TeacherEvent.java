/*
 * Carries one public, mutable name string, set through the constructor.
 */
package com.torsanor.oa.bean.event;

public class TeacherEvent {

    public String name;

    public TeacherEvent(String name) {
        this.name = name;
    }
}
