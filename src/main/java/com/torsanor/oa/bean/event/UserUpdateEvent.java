package com.torsanor.oa.bean.event;

/**
 * 修改用户资料
 */

public class UserUpdateEvent {
}
