/*
 * Decimal arithmetic on doubles: each operand is turned into a BigDecimal through Double.toString,
 * so its short decimal form is used rather than its exact binary value. Results from add, sub and
 * div are rounded half-up to a scale before being converted back to double. add and sub default to
 * 2 places, div to 10, and round reuses div by dividing by 1. The formatting helpers produce
 * currency text for Locale.CHINA or text following a DecimalFormat pattern.
 */
package com.evvolio.frame.wraps;

import com.evvolio.frame.crud.exception.BaseException;
import com.evvolio.frame.crud.utils.Assist;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DoubleWrap {
    public static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance(Locale.CHINA);

    /**
     * This pattern always shows two decimals but no leading zero, so 0.5 formats as ".50" and
     * 3.14159 as "3.14".
     */
    public static final String FORMAT = "#.00";

    public static final int DEFAULT_ADD_SCALE = 2;

    public static final int DEFAULT_SUB_SCALE = 2;

    public static final int DEFAULT_DIV_SCALE = 10;

    public static final int DEFAULT_ROUND_SCALE = 2;

    public static double add(double value, double addValue) {
        return add(value, addValue, DEFAULT_ADD_SCALE);
    }

    public static double add(double value, double addValue, int scale) {
        // In plain double arithmetic, 0.1 + 0.2 gives 0.30000000000000004, but as BigDecimals
        // built from "0.1" and "0.2" the sum is exactly 0.3.
        BigDecimal bdValue = new BigDecimal(Double.toString(value));
        BigDecimal bdAddValue = new BigDecimal(Double.toString(addValue));
        // Rounding is half-up, so 1.005 + 0 with scale 2 gives 1.01.
        return bdValue.add(bdAddValue).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double sub(double value, double subValue) {
        return sub(value, subValue, DEFAULT_SUB_SCALE);
    }

    public static double sub(double value, double subValue, int scale) {
        BigDecimal bdValue = new BigDecimal(Double.toString(value));
        BigDecimal bdSubValue = new BigDecimal(Double.toString(subValue));
        return bdValue.subtract(bdSubValue).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mul(double value, double mulValue) {
        BigDecimal bdValue = new BigDecimal(Double.toString(value));
        BigDecimal bdMulValue = new BigDecimal(Double.toString(mulValue));
        // Unlike add, sub and div, this applies no scale or rounding: 1.1 × 1.1 gives exactly 1.21
        // before it is converted back.
        return bdValue.multiply(bdMulValue).doubleValue();
    }

    public static double div(double value, double divValue) throws BaseException {
        return div(value, divValue, DEFAULT_DIV_SCALE);
    }

    public static double div(double value, double divValue, int scale) throws BaseException {
        // A negative scale is rejected through Assist.threw before any division; a zero divisor
        // makes BigDecimal.divide throw ArithmeticException.
        Assist.threw(scale < 0, "scale必须大于等于0");

        BigDecimal bdValue = new BigDecimal(Double.toString(value));
        BigDecimal bdDivValue = new BigDecimal(Double.toString(divValue));
        // With the default scale of 10, 1 / 3 gives 0.3333333333.
        return bdValue.divide(bdDivValue, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double value) throws BaseException {
        return round(value, DEFAULT_ROUND_SCALE);
    }

    public static double round(double value, int scale) throws BaseException {
        // Dividing by 1.0 only applies the half-up rounding: round(2.675) gives 2.68, because
        // Double.toString yields "2.675".
        return div(value, 1.0, scale);
    }

    public static String formatCurrency(double money, NumberFormat format) {
        return format.format(new BigDecimal(Double.toString(money)));
    }

    public static String formatCurrency(double money) {
        // NumberFormat is not thread-safe, so the shared instance is cloned for each call instead
        // of being used directly.
        return formatCurrency(money, (NumberFormat) CURRENCY_FORMAT.clone());
    }

    public static String format(double value, String format) {
        DecimalFormat df = new DecimalFormat(format);
        // The raw double is passed to DecimalFormat here, without the BigDecimal conversion that
        // formatCurrency uses.
        return df.format(value);
    }

    public static String format(double value) {
        return format(value, FORMAT);
    }
}
