/*
 * Opens ChooseCountryActivity against StubServer and waits until its ListView fills from the zone
 * list. It finds the row whose number is 0081 and clicks it, then reads back the result the
 * activity set. It checks RESULT_OK and a Country extra holding that row's number and name.
 */
package cn.albevex.socialec.module.user;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.choose.activity.ChooseCountryActivity;
import cn.albevex.socialec.module.user.choose.bean.Country;
import cn.albevex.socialec.module.user.choose.view.ChooseItem;
import stubserver.StubServer;

/** H6: the country picker loads the signed zone list and hands back the picked area code. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void picksACountryFromTheZoneList() throws Exception {
        ChooseCountryActivity a = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview);
        // The list loads asynchronously; polling on both a non-null adapter and a positive count
        // stops the scan from running over an empty list.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int japan = -1;
        // Checks every row; if several match, the last wins, and if none matches, japan stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("0081".equals(((ChooseItem) list.getAdapter().getItem(i)).getNo())) {
                japan = i;
            }
        }
        // A null view is passed because the activity's handler is expected to use only the
        // position to build its result.
        list.performItemClick(null, japan, japan);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Country country = (Country) shadowOf(a).getResultIntent().getSerializableExtra("country");
        assertEquals("0081", country.getNo());
        assertEquals("日本", country.getName());
    }
}
