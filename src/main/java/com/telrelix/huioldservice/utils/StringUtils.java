package com.telrelix.huioldservice.utils;

import com.telrelix.huioldservice.http.ApiHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Formats unix seconds by code: "1"/"6" yyyy-MM-dd HH:mm, "2" yyyy-MM-dd, "7" MM-dd HH:mm,
     * "9" yyyy年MM月dd日. Anything unparsable gives "".
     */
    public static String getDateToString(String seconds, String code) {
        String pattern;
        if ("1".equals(code) || "6".equals(code)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if ("2".equals(code)) {
            pattern = "yyyy-MM-dd";
        } else if ("7".equals(code)) {
            pattern = "MM-dd HH:mm";
        } else if ("9".equals(code)) {
            pattern = "yyyy年MM月dd日";
        } else {
            return "";
        }
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * yyyy-MM-dd to epoch millis; 0 when the text is not such a date.
     */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * A relative path gets the image host in front; http and file:// values are kept.
     */
    public static String getImgUrl(String path) {
        if (isEmpty(path) || path.startsWith("http") || path.startsWith("file://")) {
            return path;
        }
        return ApiHttpClient.IMG_URL + path;
    }
}
