package com.telrelix.huioldservice.model;

import java.io.Serializable;

/**
 * One pickable option. Equality is by id, so an option deserialized from an intent matches the
 * freshly loaded one (and can be removed from a selection).
 */
public class ModelSelectCommon implements Serializable {
    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelSelectCommon && String.valueOf(id).equals(String.valueOf(((ModelSelectCommon) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
