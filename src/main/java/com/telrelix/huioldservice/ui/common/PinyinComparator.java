package com.telrelix.huioldservice.ui.common;

import com.telrelix.huioldservice.model.GroupMemberBean;

import java.util.Comparator;

/**
 * Orders list rows A to Z by sort letter, with "#" after Z.
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            return Boolean.compare(other1, other2);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
