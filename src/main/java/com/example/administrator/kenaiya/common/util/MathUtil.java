/*
 * Parses decimal strings as BigDecimal so sums and products are exact, and converts to double or
 * int only at the end.
 */
package com.example.administrator.kenaiya.common.util;

import java.math.BigDecimal;

//金额计算，空字符串当作0
public class MathUtil {

    private static BigDecimal number(String value) {
        // Surrounding whitespace is trimmed; any other non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static double add(String v1, String v2) {
        return number(v1).add(number(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return number(v1).subtract(number(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return number(v1).multiply(number(v2)).doubleValue();
    }

    public static int addInt(String v1, String v2) {
        // intValue drops the fraction, so "1.5" plus "1.6" gives 3.1 and then 3.
        return number(v1).add(number(v2)).intValue();
    }
}
