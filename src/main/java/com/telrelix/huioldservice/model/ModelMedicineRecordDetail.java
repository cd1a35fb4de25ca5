/*
 * Holds one medication task's detail: its state as both an int code and a label, the schedule and
 * end times, the elder's name and phone, the handler's name, a note and the drugs with dose and
 * tips.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

/**
 * 用药任务详情
 */
public class ModelMedicineRecordDetail {
    /**
     * is_state is a primitive int, so a missing key reads as 0 rather than null.
     */
    private int is_state;
    private String state_cn;
    private String eatime;
    private String p_name;
    private String p_phone;
    private String eat_endtime;
    private String user_name;
    private String note;
    /**
     * Null when the key is absent; check before iterating.
     */
    private List<DrugBean> drug;

    public int getIs_state() {
        return is_state;
    }

    public String getState_cn() {
        return state_cn;
    }

    public String getEatime() {
        return eatime;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_phone() {
        return p_phone;
    }

    public String getEat_endtime() {
        return eat_endtime;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNote() {
        return note;
    }

    public List<DrugBean> getDrug() {
        return drug;
    }

    /**
     * One drug of the task; name, dose and tips are plain strings shown as given.
     */
    public static class DrugBean {
        private String d_name;
        private String dose;
        private String tips;

        public String getD_name() {
            return d_name;
        }

        public String getDose() {
            return dose;
        }

        public String getTips() {
            return tips;
        }
    }
}
