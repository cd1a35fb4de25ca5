package com.telrelix.huioldservice.utils;

/**
 * The pinyin converter the lists use below API 21; same result as Cn2Spell.
 */
public class TextPinyinUtil {
    private static final TextPinyinUtil INSTANCE = new TextPinyinUtil();

    public static TextPinyinUtil getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        return Cn2Spell.getPinYin(text);
    }
}
