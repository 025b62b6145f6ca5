package com.zennetro.jrj.utils;

import java.util.regex.Pattern;

/**
 * Checks a push tag or alias before it is sent to JPush: non-empty, made only of letters, digits,
 * '_', CJK characters and the symbols @!#$&*+=.|
 */
public class ExampleUtil {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_@!#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
