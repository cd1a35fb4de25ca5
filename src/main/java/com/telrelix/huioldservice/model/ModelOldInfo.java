/*
 * Holds an elder's basic record as read-only fields parsed from JSON, and serves both list rows
 * and the full information screen. It is Serializable, and so is the nested contact, so one
 * instance can be passed whole between screens. Coded fields come in pairs with a label field, so
 * a screen can show the label without a lookup of its own.
 */
package com.telrelix.huioldservice.model;

import java.io.Serializable;

/**
 * An elder's basic record (list rows and the basic-information screen). id is an int: it travels as
 * the int extra "old_id". The *_cn fields are the labels of the code fields beside them.
 */
public class ModelOldInfo implements Serializable {
    /**
     * A primitive int, unlike the string ids elsewhere; a missing key reads as 0.
     */
    private int id;
    private String name;
    private String phone;
    private String photo;
    private String birthday;
    private String sex;
    private String i_name;
    private String i_id;
    private String idcard;
    /**
     * livetype, oldtype, education and political each pair with the _cn label field that follows
     * them.
     */
    private String livetype;
    private String livetype_cn;
    private String oldtype;
    private String oldtype_cn;
    private String education;
    private String education_cn;
    private String political;
    private String political_cn;
    /**
     * contact and telphone are top-level strings, separate from the nested relatives object.
     */
    private String contact;
    private String telphone;
    private String username;
    /**
     * These fields have no label partner and are shown as sent.
     */
    private String blood_type;
    private String nation;
    private String religion;
    private String provide_oneself;
    private String marriage;
    /**
     * A nested object that is null when the key is absent, so check it before reading its name or
     * phone.
     */
    private Relatives relatives;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getI_name() {
        return i_name;
    }

    public String getI_id() {
        return i_id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getLivetype_cn() {
        return livetype_cn;
    }

    public String getOldtype() {
        return oldtype;
    }

    public String getOldtype_cn() {
        return oldtype_cn;
    }

    public String getEducation() {
        return education;
    }

    public String getEducation_cn() {
        return education_cn;
    }

    public String getPolitical() {
        return political;
    }

    public String getPolitical_cn() {
        return political_cn;
    }

    public String getContact() {
        return contact;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUsername() {
        return username;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public String getNation() {
        return nation;
    }

    public String getReligion() {
        return religion;
    }

    public String getProvide_oneself() {
        return provide_oneself;
    }

    public String getMarriage() {
        return marriage;
    }

    public Relatives getRelatives() {
        return relatives;
    }

    /** The emergency contact. */
    public static class Relatives implements Serializable {
        /**
         * The contact's name and phone, both plain strings.
         */
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
