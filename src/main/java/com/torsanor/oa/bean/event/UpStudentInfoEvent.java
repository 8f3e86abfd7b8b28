package com.torsanor.oa.bean.event;

/**
 * 更新学生信息
 */

public class UpStudentInfoEvent {
}
