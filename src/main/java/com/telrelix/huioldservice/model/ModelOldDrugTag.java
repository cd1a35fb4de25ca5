package com.telrelix.huioldservice.model;

/**
 * One new drug row, sent as an element of drug_json.
 */
public class ModelOldDrugTag {
    private String d_name;
    private String dose;
    private String tips;

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
