/*
 * Static helpers that turn values into SQL text fragments. like puts an escaped value inside a
 * quoted percent pattern, and in builds a parenthesised, comma-separated list of literals. The
 * size helpers return 0 for null, and equals passes both values to ObjectWrap.
 */
import com.evvolio.frame.wraps.CollectionWrap;
import com.evvolio.frame.wraps.ObjectWrap;

import java.util.Arrays;
import java.util.List;

public class Ognl {

    public static String like(String value) {
        // 转义反斜杠和单引号，防止拼接到 SQL 字符串字面量中时被截断
        String escaped = value == null ? null : escapeLiteral(value);
        // A null value is concatenated as the text null, so the result is " '%null%' ".
        return " '%" + escaped + "%' ";
    }

    private static String escapeLiteral(String value) {
        // Backslashes are doubled first, then each single quote becomes two, so O'Brien becomes
        // O''Brien.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private static String toLiteral(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        String text = String.valueOf(value);
        // Text made of an optional minus, digits and an optional decimal part, such as -12.5,
        // stays unquoted. Text like 1e3 or an empty string falls through and is quoted.
        if (text.matches("-?\\d+(\\.\\d+)?")) {
            return text;
        }
        return "'" + escapeLiteral(text) + "'";
    }

    private static String joinLiterals(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            // A comma goes before every item except the first, so [1, "a"] gives 1,'a'. toLiteral
            // never returns empty text, so the length check only skips the first item.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(toLiteral(item));
        }
        return sb.toString();
    }
    public static String join(List<?> list) {
        return CollectionWrap.join(list, ",");
    }

    public static String join(Object[] array) {
        return CollectionWrap.join(Arrays.asList(array), ",");
    }

    public static String in(List<?> list) {
        return " (" + (list == null ? join(list) : joinLiterals(list)) + ") ";
    }

    public static String in(Object[] array) {
        // For the array {1, "a"} this returns " (1,'a') ". The outer spaces let the fragment sit
        // between other SQL words.
        return " (" + joinLiterals(Arrays.asList(array)) + ") ";
    }

    public static int size(List<?> list) {
        return (list == null ? 0 : list.size());
    }

    public static int size(Object[] array) {
        return (array == null ? 0 : array.length);
    }

    public static boolean equals(Object v1, Object v2) {
        return ObjectWrap.equals(v1, v2);
    }
}
