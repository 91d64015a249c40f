package cn.albevex.socialec.util;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Prices show two decimals, stock and counts show no trailing zeros, id lists go out joined. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void pricesNumbersAndIdLists() {
        assertEquals("12.50", PriceUtils.formatPrice("12.5"));
        assertEquals("3.00", PriceUtils.formatPrice("3"));
        // Rounds half up: 0.125 becomes 0.13, where half-even rounding would give 0.12.
        assertEquals("0.13", PriceUtils.formatPrice("0.125"));
        // Text that is not a number is returned unchanged.
        assertEquals("面议", PriceUtils.formatPrice("面议"));

        // A stock of "0.00" must read as sold out ("0").
        assertEquals("0", NumberUtil.trimNumber("0.00"));
        assertEquals("10", NumberUtil.trimNumber("10.00"));
        assertEquals("0.5", NumberUtil.trimNumber("0.50"));
        assertEquals("100", NumberUtil.trimNumber("100"));

        // An empty list joins to "-1", not to an empty string.
        assertEquals("-1", JoinUtils.join(Collections.<String>emptyList()));
        assertEquals("7,8", JoinUtils.join(Arrays.asList("7", "8")));
    }
}
