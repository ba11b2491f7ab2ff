/*
 * Static regex checks on form input; String.matches must match the whole string, so the patterns
 * need no anchors.
 */
package com.dorvavio.smartbike.util.tools;

/**
 * Input checks: phone = 11 digits starting with 1; SMS code = 4 to 6 digits; name = at least two
 * Chinese characters or letters; ID card = 17 digits then a digit or X.
 */
public class Validator {

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    public static boolean isValidName(String name) {
        return name.matches("[\\u4e00-\\u9fa5A-Za-z]{2,}");
    }

    public static boolean isValidIdCard(String idCard) {
        // Only the last character may be X, in either case.
        return idCard.matches("\\d{17}[\\dXx]");
    }
}
