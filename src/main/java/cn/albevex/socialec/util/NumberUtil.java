package cn.albevex.socialec.util;

import java.math.BigDecimal;

public class NumberUtil {

    /** A number without trailing zeros ("10.00" gives "10", "0.50" gives "0.5"); other text as it is. */
    public static String trimNumber(String number) {
        if (number == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(number.trim()).stripTrailingZeros();
            // Zero is answered directly, because on older Java, stripping zeros from 0.00 can keep
            // its scale and print "0.00".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
