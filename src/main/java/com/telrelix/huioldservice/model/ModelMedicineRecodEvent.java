package com.telrelix.huioldservice.model;

/**
 * EventBus event about one medication task; type 1 means it was marked done.
 */
public class ModelMedicineRecodEvent {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
