package com.evvolio.frame.wraps;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringWrap {
    /**
     * \w also matches an underscore, so a__b gives a_b. The captured character is upper-cased and
     * the underscore is dropped.
     */
    private static final Pattern LINE = Pattern.compile("_(\\w)");
    /**
     * Only ASCII capitals match, and a leading capital gives a leading underscore, e.g. Name gives
     * _name.
     */
    private static final Pattern HUMP = Pattern.compile("[A-Z]");

    /**
     * Appends end unless value already ends with it, e.g. "webapp" gives "webapp/".
     */
    public static String endBy(String value, String end) {
        return value.endsWith(end) ? value : value + end;
    }

    /**
     * user_name gives userName.
     */
    public static String lineToHump(String value) {
        Matcher matcher = LINE.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * userName gives user_name.
     */
    public static String humpToLine(String value) {
        Matcher matcher = HUMP.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // The replacement holds no $ or backslash, so it needs no quoting.
            matcher.appendReplacement(sb, "_" + matcher.group().toLowerCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Replaces each prefix + key + suffix (prefix and suffix are regular expressions) by the
     * key's value in json; placeholders whose key json lacks stay as they are.
     */
    public static String replaceWith(String value, Map<?, ?> json, String prefix, String suffix) {
        // Literal ${ or } must be escaped by the caller. The lazy group stops at the first suffix,
        // so ${a}${b} yields keys a and b.
        Matcher matcher = Pattern.compile(prefix + "(.+?)" + suffix).matcher(value);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            // String.valueOf turns a null value into "null".
            String replacement = json.containsKey(key) ? String.valueOf(json.get(key)) : matcher.group();
            // Quoted so a $ or backslash in a value is inserted literally and not read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
