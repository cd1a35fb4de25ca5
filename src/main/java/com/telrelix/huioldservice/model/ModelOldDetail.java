/*
 * Models several server shapes of an elder's health record in one Serializable class, so the same
 * type can be parsed from any of them and passed between screens. Each response fills only the
 * fields of its shape and leaves the rest null. checkup and ecg_img reuse this class, so a checkup
 * nests inside the overview and each ECG image nests inside a checkup. All nested types implement
 * Serializable too, which keeps the whole tree serializable as one object.
 */
package com.telrelix.huioldservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * One class for four server shapes: the elder overview (basis, archives, checkup with height and
 * weight, counts of care/relation/drug), the archive to edit (height, weight, blood, ill, allergy,
 * body), a checkup record (id ... addtime, ecg_img) and an ECG image (img).
 */
public class ModelOldDetail implements Serializable {
    /**
     * Filled only by the overview shape; null in the other shapes.
     */
    private Basis basis;
    private Archives archives;
    /**
     * A checkup is the same class, filled with its own subset of fields, and so it stays
     * Serializable along with its parent.
     */
    private ModelOldDetail checkup;
    /**
     * care, relation and drug are counts sent as strings; they have to be parsed before any
     * arithmetic.
     */
    private String care;
    private String relation;
    private String drug;
    /**
     * Archive fields: they are filled both in the archive to edit and inside the overview's
     * checkup.
     */
    private String height;
    private String weight;
    private String blood;
    private String body;
    /**
     * Illnesses and allergies are id/name pairs, so a selection can be matched by id rather than
     * by label.
     */
    private List<Item> ill;
    private List<Item> allergy;
    /**
     * Checkup record fields: id, type and time, followed by vital readings that are all kept as
     * strings.
     */
    private String id;
    private String type;
    private String checktime;
    /**
     * Blood pressure comes as two separate strings, upper and lower, with no numeric check.
     */
    private String bp_max;
    private String bp_min;
    private String glu;
    private String sao2;
    private String hr;
    private String addtime;
    /**
     * ECG images; each is an instance of this class in which only img is filled.
     */
    private List<ModelOldDetail> ecg_img;
    /**
     * The only field an ECG image element fills.
     */
    private String img;

    public Basis getBasis() {
        return basis;
    }

    public Archives getArchives() {
        return archives;
    }

    public ModelOldDetail getCheckup() {
        return checkup;
    }

    public String getCare() {
        return care;
    }

    public String getRelation() {
        return relation;
    }

    public String getDrug() {
        return drug;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBlood() {
        return blood;
    }

    public String getBody() {
        return body;
    }

    public List<Item> getIll() {
        return ill;
    }

    public List<Item> getAllergy() {
        return allergy;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getBp_max() {
        return bp_max;
    }

    public String getBp_min() {
        return bp_min;
    }

    public String getGlu() {
        return glu;
    }

    public String getSao2() {
        return sao2;
    }

    public String getHr() {
        return hr;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<ModelOldDetail> getEcg_img() {
        return ecg_img;
    }

    public String getImg() {
        return img;
    }

    /**
     * Identity shown at the top of the overview: name, sex, birthday, photo, phone and i_name, all
     * as strings.
     */
    public static class Basis implements Serializable {
        private String name;
        private String sex;
        private String birthday;
        private String photo;
        private String phone;
        private String i_name;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhone() {
            return phone;
        }

        public String getI_name() {
            return i_name;
        }
    }

    /**
     * tijian is a single string, while changjian_jb is a list of plain strings without ids.
     */
    public static class Archives implements Serializable {
        private String tijian;
        private List<String> changjian_jb;

        public String getTijian() {
            return tijian;
        }

        public List<String> getChangjian_jb() {
            return changjian_jb;
        }
    }

    /** An illness or allergy of the archive. */
    public static class Item implements Serializable {
        /**
         * id identifies the item and c_name is the label shown for it.
         */
        private String id;
        private String c_name;

        public String getId() {
            return id;
        }

        public String getC_name() {
            return c_name;
        }
    }
}
