package io.dcloud.H566B75B0.utils;

import java.util.regex.Pattern;

public class RegexValidateUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkCellphone(String cellphone) {
        return cellphone != null && Pattern.matches("^1[3-9]\\d{9}$", cellphone);
    }
}
