package cn.albevex.socialec.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {

    /** A price with two decimals ("12.5" gives "12.50"); text that is no number as it is. */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            // Rounds half away from zero: "12.345" gives "12.35" and "-0.005" gives "-0.01". Text
            // that fails to parse is returned untrimmed.
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
