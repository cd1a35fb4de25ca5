/*
 * Uses the same page-and-row pattern for medication tasks: the outer object carries list and
 * totalPages, and each element carries one task's fields.
 */
package com.telrelix.huioldservice.model;

import java.util.List;

/**
 * 用药任务: both the page ({list, totalPages}) and one task row of it.
 */
public class ModelMedicineRecord {
    /**
     * Self-typed, so a row's own list stays null and its totalPages stays 0.
     */
    private List<ModelMedicineRecord> list;
    private int totalPages;
    private String id;
    private String addtime;
    private String state_cn;
    private String eatime;
    private String p_name;
    private String p_phone;
    /**
     * drug is a single string here, unlike the list of drug rows in the detail model.
     */
    private String drug;

    public List<ModelMedicineRecord> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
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

    public String getDrug() {
        return drug;
    }
}
