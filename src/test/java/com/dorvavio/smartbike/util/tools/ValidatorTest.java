/*
 * Checks Validator's two rules by example: a phone number must be exactly eleven digits and begin
 * with 1, a code must be four to six digits, and null fails both.
 */
package com.dorvavio.smartbike.util.tools;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorTest {

    @Test
    public void phoneIsElevenDigitsFromOneAndCodeFourToSixDigits() {
        assertTrue(Validator.isValidPhone("13800138000"));
        // Ten and twelve digits bracket the required eleven; 23800138000 has the right length but
        // starts with 2, and the trailing letter in 1380013800a breaks the all-digit rule.
        assertFalse(Validator.isValidPhone("1380013800"));
        assertFalse(Validator.isValidPhone("138001380001"));
        assertFalse(Validator.isValidPhone("23800138000"));
        assertFalse(Validator.isValidPhone("1380013800a"));
        assertFalse(Validator.isValidPhone(null));

        assertTrue(Validator.isValidCode("1234"));
        assertTrue(Validator.isValidCode("123456"));
        // Lengths 3 and 7 sit just outside the accepted 4 to 6.
        assertFalse(Validator.isValidCode("123"));
        assertFalse(Validator.isValidCode("1234567"));
        assertFalse(Validator.isValidCode("12a4"));
        assertFalse(Validator.isValidCode(null));
    }
}
