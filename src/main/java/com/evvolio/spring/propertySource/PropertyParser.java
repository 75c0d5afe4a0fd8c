/*
 * Converts raw property strings into typed values. Every converter falls back to a default instead
 * of throwing when the input is null, blank or unparseable.
 */
package com.evvolio.spring.propertySource;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class PropertyParser {
    public static int intValue(String value) {
        return intValue(value, 0);
    }

    public static int intValue(String value, int defaultValue) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat();

            // DecimalFormat reads only a leading number in the default locale and intValue
            // truncates, so "1,234.9" gives 1234 and "12abc" gives 12. Text with no leading
            // number, or null, throws inside the try and yields the default.
            return decimalFormat.parse(value).intValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long longValue(String value) {
        return longValue(value, 0);
    }

    public static long longValue(String value, long defaultValue) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat();

            // Same leading-number parsing as intValue, narrowed to long instead of int.
            return decimalFormat.parse(value).longValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double doubleValue(String value) {
        return doubleValue(value, 0);
    }

    public static double doubleValue(String value, double defaultValue) {
        try {
            // Unlike the DecimalFormat paths, BigDecimal needs the whole string to be a plain
            // number, so "1,5" or "12abc" fall back to the default.
            BigDecimal bigDecimal = new BigDecimal(value);

            return bigDecimal.doubleValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String stringValue(String value) {
        return stringValue(value, "");
    }

    public static String stringValue(String value, String defaultValue) {
        // Whitespace-only strings count as blank, so "  " returns the default.
        return StringUtils.isNotBlank(value) ? value : defaultValue;
    }

    public static boolean booleanValue(String value) {
        // Only true, yes, ok or 1, ignoring case, give true; null, blank and any other text give
        // false.
        return StringUtils.isNotBlank(value) && ((value.compareToIgnoreCase("true") == 0)
                || (value.compareToIgnoreCase("yes") == 0)
                || (value.compareToIgnoreCase("ok") == 0)
                || (value.compareToIgnoreCase("1") == 0));
    }
}
