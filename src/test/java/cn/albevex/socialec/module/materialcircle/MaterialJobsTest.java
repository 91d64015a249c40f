/*
 * Exercises the material circle through its real fragments and activities against StubServer: the
 * category pager and its list, the picture gallery popup, sharing a goods' material, the user's
 * own materials with review states and paging, and publishing with photos. Fragments are hosted in
 * a bare FragmentActivity, and activities are started with an AppCompat theme. Lists are measured
 * and laid out by hand so RecyclerView binds rows that can be read and clicked. Loads are
 * asynchronous, so each check first waits with Screens.await until the adapter reaches the
 * expected count. The session uid each test sets decides whose data the server returns.
 */
package cn.albevex.socialec.module.materialcircle;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.view.popup.ImagePopupWindow;
import cn.albevex.socialec.module.materialcircle.activity.MyMaterialAcitivty;
import cn.albevex.socialec.module.materialcircle.activity.UpLoadMaterialActivity;
import cn.albevex.socialec.module.materialcircle.fragment.DetailsMaterialFragment;
import cn.albevex.socialec.module.materialcircle.fragment.MaterialCircleFragment;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.photo.PhotoConfig;
import cn.albevex.socialec.util.photo.SelectImagesActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The material circle's jobs through their own screens and the stand-in shop: browse by category
 * and open a picture, a goods' materials and sharing one, my materials, publishing with photos; and the rules they
 * rest on (review states, paging to the end, the nine-photo limit, the text minimum, a failed upload).
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {

    /**
     * Gives each test a fresh folder for its generated JPEG files; JUnit removes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void app() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before each test because Robolectric gives every test a new application, so
        // grants from an earlier test are not kept.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Measures and lays out at a fixed 1080 by 5000 pixels; without a layout pass RecyclerView
     * creates no view holders, and 5000 is tall enough for every row these tests read.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    private static int rows(RecyclerView list) {
        // Counts adapter items, not laid-out children, and gives 0 while no adapter is set, so
        // await can poll it before the first load arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Lays out again first so rows bound since the last pass have holders;
        // findViewHolderForAdapterPosition returns null for an item with no holder, and this
        // helper returns null in that case as well.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the unattached activity before setup creates its views, so AppCompat
        // widgets in the hosted fragment inflate under an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();
        // commitNow adds the fragment synchronously into android.R.id.content, so its views exist
        // when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The same theme rule as in host: set before setup, because setup creates the views.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void materialTabShowsTheBannerTheCategoriesAndTheFirstCategorysMaterials() throws Exception {
        FragmentActivity activity = host(MaterialCircleFragment.newInstance());
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager must reach three category pages; the title at index 1 is the second category.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("美妆", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        layout(activity.getWindow().getDecorView());
        final RecyclerView list = pager.findViewById(R.id.recycle_view);
        // Waits for at least two rows because the checks read the last two.
        await(() -> list != null && rows(list) >= 2);
        // the "new" category, newest first (a material published by another test may lead)
        int last = rows(list) - 1;
        // Positions are counted from the end: with 4 rows, last is 3 and the row before it is 2.
        assertEquals("阿青", text(row(list, last), R.id.material_name));
        assertEquals("木木", text(row(list, last - 1), R.id.material_name));
        assertEquals("秋冬必备色", text(row(list, last - 1), R.id.material_suggesst));
    }

    @Test
    public void aMaterialsPictureOpensInTheGallery() throws Exception {
        FragmentActivity activity = host(MaterialCircleFragment.newInstance());
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        layout(activity.getWindow().getDecorView());
        final RecyclerView list = pager.findViewById(R.id.recycle_view);
        await(() -> list != null && rows(list) >= 2);
        // the second of 阿青's three pictures
        ViewGroup grid = row(list, rows(list) - 1).findViewById(R.id.square_grid_view);
        // Child 1 is the second picture in the grid, so the gallery opens on page 2 of 3.
        grid.getChildAt(1).performClick();
        // Popups are tracked on the application's shadow, so the latest one is found no matter
        // which window showed it.
        PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gallery instanceof ImagePopupWindow);
        assertEquals("2/3", text(gallery.getContentView(), R.id.pop_page));
        // saving it on a phone whose storage is not mounted fails with a message
        gallery.getContentView().findViewById(R.id.pop_download_img).performClick();
        // The failure toast comes after asynchronous work, so the test waits for its text instead
        // of reading it at once.
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodsMaterialTabSharesAMaterialAsACard() throws Exception {
        // The uid is set before the fragment is hosted, so its first load already runs as user
        // 10002.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("10002");
        FragmentActivity activity = host(DetailsMaterialFragment.newInstance("1005"));
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        // the goods detail banner, then the goods' one material
        await(() -> rows(list) == 2);
        // Position 1 is the material row that follows the banner at position 0.
        row(list, 1).findViewById(R.id.send).performClick();
        // The share card appears only after a load, so the test waits for a popup before reading
        // its fields.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("丝绒口红", text(card.getContentView(), R.id.share_content));
        assertEquals("¥129.00", text(card.getContentView(), R.id.share_origin_price));
    }

    @Test
    public void myMaterialsShowTheirReviewStateAndPageToTheEnd() throws Exception {
        // User 10001's materials are the ones the activity loads on creation.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("10001");
        final MyMaterialAcitivty activity = start(MyMaterialAcitivty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMaterialAcitivty.class));
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        // the banner, then the user's materials 4 (waiting), 3 (refused), 1 (passed)
        await(() -> rows(list) == 4);
        assertEquals("审核中", text(row(list, 1), R.id.mymaterial_ispass));
        assertEquals("审核未通过", text(row(list, 2), R.id.mymaterial_ispass));
        assertEquals("图片与商品不符", text(row(list, 2), R.id.reason));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.send).getVisibility());
        assertEquals("审核通过", text(row(list, 3), R.id.mymaterial_ispass));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.send).getVisibility());
        // the next page, after material 1, is empty: the list has come to its end
        activity.getPresenter().loadMyMaterials(false);
        await(() -> ReflectionHelpers.<Boolean>callInstanceMethod(activity, "isNoMoreData"));
        // The empty page adds nothing, so the count stays at the banner plus three materials.
        assertEquals(4, rows(list));
    }

    private UpLoadMaterialActivity uploadScreen(String goodsId, String... paths) {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the plain activity; that intent is taken back and used to
        // build the upload screen, so it carries exactly the extras start put in.
        UpLoadMaterialActivity.start(goods, goodsId);
        UpLoadMaterialActivity activity = start(UpLoadMaterialActivity.class,
                shadowOf(goods).getNextStartedActivity());
        // The picked paths are fed in after setup, as a picker result would arrive once the screen
        // is running.
        pick(activity, paths);
        return activity;
    }

    /** The album picker's answer (request 9527) with the paths picked. */
    private static void pick(UpLoadMaterialActivity activity, String... paths) {
        Intent picked = new Intent().putStringArrayListExtra("RESULT_LIST", new ArrayList<>(Arrays.asList(paths)));
        // onActivityResult is protected, so it is reached through reflection, with request code
        // 9527, RESULT_OK and the paths under RESULT_LIST.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 9527),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, picked));
    }

    private String photo(String name) throws Exception {
        File file = folder.newFile(name);
        // Writes a real 200 by 150 JPEG so the upload screen gets a file it can decode at the
        // returned path.
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    /**
     * Longer than 30 characters, so the limit test can cut exactly 29 or 30 from its start; each
     * character here is one UTF-16 unit, so substring lengths match the character counts.
     */
    private static final String TEXT = "这款丝绒口红颜色很正，上嘴不挑皮，持妆一整天也不掉色，推荐给大家，秋冬必备的一支口红。";

    @Test
    public void aMaterialWithPhotosIsPublishedAndShownWithTheGoods() throws Exception {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("10003");
        // User 10003 publishes two photos for goods 1003, which the check below reads back.
        final UpLoadMaterialActivity activity = uploadScreen("1003", photo("a.jpg"), photo("b.jpg"));
        ((EditText) activity.findViewById(R.id.edit_text)).setText(TEXT);
        activity.findViewById(R.id.upload_sure).performClick();
        // A finishing screen marks a successful upload; await polls the method reference until it
        // returns true.
        await(activity::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // goods 1003 had only a material under review: now the banner and the new one
        FragmentActivity goods = host(DetailsMaterialFragment.newInstance("1003"));
        final RecyclerView list = goods.findViewById(R.id.recycle_view);
        // Two rows: the banner, then the newly published material.
        await(() -> rows(list) == 2);
        assertEquals(TEXT, text(row(list, 1), R.id.material_content));
    }

    @Test
    public void nineLocalPhotosAtMostAndThirtyCharactersOfTextAtLeast() throws Exception {
        String[] eight = new String[8];
        // The same path is repeated eight times; the grid counts entries, not distinct files.
        Arrays.fill(eight, photo("c.jpg"));
        UpLoadMaterialActivity activity = uploadScreen("1001", eight);
        RecyclerView grid = activity.findViewById(R.id.recycle_view);
        // eight photos and the "add" tile, which opens the album picker for one more at most
        assertEquals(9, rows(grid));
        // Position 8 is the add tile that follows the eight photos at positions 0 to 7.
        row(grid, 8).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImagesActivity.class.getName(), picker.getComponent().getClassName());
        // maxSelectCount is a static field read after the click: nine allowed minus eight already
        // picked leaves 1.
        assertEquals(1, PhotoConfig.maxSelectCount);
        // The ninth photo fills the last slot and takes the add tile's place, so the count stays
        // at 9.
        pick(activity, photo("d.jpg"));
        // nine photos: no "add" tile any more
        assertEquals(9, rows(grid));

        View submit = activity.findViewById(R.id.upload_sure);
        EditText edit = activity.findViewById(R.id.edit_text);
        // With 29 characters the submit button stays disabled.
        edit.setText(TEXT.substring(0, 29));
        assertFalse(submit.isEnabled());
        // 29 characters padded with four spaces stay disabled, so the spaces around the text do
        // not count toward the minimum.
        edit.setText("  " + TEXT.substring(0, 29) + "  ");
        assertFalse(submit.isEnabled());
        // At 30 characters the minimum is reached and submit becomes enabled.
        edit.setText(TEXT.substring(0, 30));
        assertTrue(submit.isEnabled());
    }

    @Test
    public void anUploadWithoutANetworkFailsAndPublishesNothing() throws Exception {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("10003");
        final UpLoadMaterialActivity activity = uploadScreen("1002", photo("e.jpg"));
        ((EditText) activity.findViewById(R.id.edit_text)).setText(TEXT);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the upload sees no connection; the shadow's state lasts
        // only for this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.upload_sure).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the screen must still be open.
        assertFalse(activity.isFinishing());
        // goods 1002 keeps its one material under the banner
        FragmentActivity goods = host(DetailsMaterialFragment.newInstance("1002"));
        final RecyclerView list = goods.findViewById(R.id.recycle_view);
        // Two rows, the banner and goods 1002's existing material, show that the failed upload
        // added nothing.
        await(() -> rows(list) == 2);
        assertEquals("阿青", text(row(list, 1), R.id.material_name));
    }
}
