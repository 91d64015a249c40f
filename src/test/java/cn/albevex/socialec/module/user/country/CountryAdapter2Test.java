package cn.albevex.socialec.module.user.country;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.choose.bean.CountryItem;
import cn.albevex.socialec.module.user.choose.view.ChooseItem;
import cn.albevex.socialec.module.user.choose.view.CountrySectionIndexer;
import cn.albevex.socialec.module.user.pinyin.PinyinUtil;

/**
 * The country picker's list, as ChooseCountryActivity fills it: common countries first under the
 * hot label, then every country under the initial of its name, each row showing the name without
 * Latin letters and the area code.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryAdapter2Test {

    /**
     * The section letter comes from PinyinUtil.getFirstLetter of the full name, so "日本Japan" is
     * filed by its first character.
     */
    private static CountryItem all(String name, String no) {
        return new CountryItem(name, PinyinUtil.getFirstLetter(name), no);
    }

    @Test
    public void commonCountriesComeFirstThenEachInitialStartsASection() {
        List<ChooseItem> items = new ArrayList<>();
        items.add(all("日本Japan", "0081"));
        items.add(all("美国", "001"));
        // This item is built with "#" as its letter instead of a pinyin initial, and the test
        // expects it first, under the hot label.
        items.add(new CountryItem("中国", "#", "0086"));
        items.add(all("美属萨摩亚", "001684"));
        // The hot label is set before the adapter is built, because the first row's header is
        // expected to read "常用".
        CountrySectionIndexer.setHotLabel("常用");
        CountryAdapter2 adapter = new CountryAdapter2(RuntimeEnvironment.getApplication(),
                R.layout.user_choosecity_item, items);

        String[] names = new String[4];
        String[] headers = new String[4];
        for (int i = 0; i < 4; i++) {
            View row = adapter.getView(i, null, null);
            names[i] = ((TextView) row.findViewById(R.id.countryname)).getText().toString();
            TextView header = row.findViewById(R.id.sectionTextView);
            // A hidden header is recorded as null, so a row that continues a section shows as
            // "null" in the joined string below.
            headers[i] = header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
            if (i == 0) {
                assertEquals("0086", ((TextView) row.findViewById(R.id.countryno)).getText().toString());
            }
        }
        // The row drops the Latin letters ("日本Japan" shows as "日本"), and M sorts before R.
        assertEquals("中国,美国,美属萨摩亚,日本", String.join(",", names));
        assertEquals("常用,M,null,R", headers[0] + "," + headers[1] + "," + headers[2] + "," + headers[3]);
        // the index bar's letter R jumps to the first country under R
        assertEquals(3, adapter.getIndexer().getPositionForSection(18));
    }
}
