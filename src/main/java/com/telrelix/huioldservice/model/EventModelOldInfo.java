package com.telrelix.huioldservice.model;

/**
 * 更新老人信息
 */

public class EventModelOldInfo {
}
