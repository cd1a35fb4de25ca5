package com.telrelix.huioldservice.model;

import java.io.Serializable;

/**
 * 上报风险提醒
 */

public class ModelEventWarm implements Serializable {

}
