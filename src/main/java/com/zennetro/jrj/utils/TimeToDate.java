package com.zennetro.jrj.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the "yyyy-MM-dd" part of a server createTime into the date text of the reward rows,
 * "yyyy.MM.dd". Input that is not such a date is returned unchanged.
 */
public class TimeToDate {

    public static String timeToDa(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        in.setLenient(false);
        // UTC on both sides: no local midnight can fall into a daylight-saving gap.
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        ParsePosition position = new ParsePosition(0);
        Date date = in.parse(time, position);
        if (date == null || position.getIndex() != time.length()) {
            return time;
        }
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        return out.format(date);
    }
}
