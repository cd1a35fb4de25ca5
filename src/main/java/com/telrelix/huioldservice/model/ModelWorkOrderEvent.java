/*
 * Serializable holder for one work-order event, with protected fields that subclasses can reach
 * directly and getters and setters for everyone else. Every field starts from a fixed default
 * rather than null: jump_type "1", the three strings empty, event_type -1 and send_type 0.
 */
package com.telrelix.huioldservice.model;

import java.io.Serializable;

/**
 * 事件信息
 */
public class ModelWorkOrderEvent implements Serializable{
    protected String jump_type="1";
    protected String work_id = "";//工单id
    protected String work_status = "";//工单状态
    /**
     * Kept apart from work_status, and neither setter touches the other, so a caller changing the
     * status has to set both.
     */
    protected String work_status_cn = "";//工单状态
    protected int event_type = -1;
    protected int send_type = 0;

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getWork_status_cn() {
        return work_status_cn;
    }

    public void setWork_status_cn(String work_status_cn) {
        this.work_status_cn = work_status_cn;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }
}
