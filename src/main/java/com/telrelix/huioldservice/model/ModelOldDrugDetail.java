/*
 * Models a medication plan and its drug rows in one Serializable class. The plan fills id through
 * note plus drug, and each element of drug fills id, d_name, dose and tips.
 */
package com.telrelix.huioldservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用药计划详情. The elements of drug are the plan's drug rows (id, d_name, dose, tips).
 */
public class ModelOldDrugDetail implements Serializable {
    private String id;
    /**
     * p_id is a primitive int, so a missing key reads as 0.
     */
    private int p_id;
    private String startime;
    private String endtime;
    private String eatime;
    private String note;
    /**
     * Rows of the same class; because they are Serializable, the whole plan can travel as one
     * extra.
     */
    private List<ModelOldDrugDetail> drug;
    private String d_name;
    private String dose;
    private String tips;

    public String getId() {
        return id;
    }

    public int getP_id() {
        return p_id;
    }

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEatime() {
        return eatime;
    }

    public String getNote() {
        return note;
    }

    public List<ModelOldDrugDetail> getDrug() {
        return drug;
    }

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
