/*
 * Shows a full-screen onboarding pager of three images with a row of dot indicators, and an entry
 * button on the last page that opens the main screen. initData looks up the views and animations,
 * then calls initViews, which calls setupPages to read the image ids, build one page and one
 * indicator per index, and attach the adapter and page listener. PageChangeListener keeps the
 * indicators in step and swaps them for the entry button on the last page. Back presses are
 * consumed, so the guide can only be left through that button.
 */
package cn.albevex.socialec.module.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.module.guide.adapter.GuidePagerAdapter;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.util.throttle.AppExitGuard;
import cn.albevex.socialec.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 *
 */
public class Guide extends BaseMvpActivity {

    /**
     * Number of pages and indicators; onPageSelected treats index 2 as the last page, so the two
     * must change together.
     */
    private int pageCount = 3;
    LinearLayout indicatorLayout;
    MyViewPager viewPager;
    List<View> pages;
    private ImageView[] imgs;
    ImageView iv_laugh;
    Animation fade_in;
    Animation fade_out;
    int[] imgIds;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Guide.class);
        activity.startActivity(intent);
    }

    private void setImg(ImageView imgview, int i) {
        imgview.setImageResource(imgIds[i]);
    }

    private void setupPages() {
        // Each entry of the guild_imgs array is a drawable, and getResourceId falls back to 0 when
        // an entry is not a resource. The array must hold at least pageCount entries, since setImg
        // indexes it up to pageCount - 1.
        TypedArray imgs = getResources().obtainTypedArray(R.array.guild_imgs);
        int len = imgs.length();
        imgIds = new int[len];
        for (int i = 0; i < len; i++) {
            imgIds[i] = imgs.getResourceId(i,0);
        }
        imgs.recycle();

        pages = new ArrayList<>();
        int px = (int) getResources().getDimension(R.dimen.have_margin_left);
        this.imgs = new ImageView[pageCount];
        View view;
        for (int i = 0; i < pageCount; i++) {
            this.imgs[i] = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin is a raw 5 pixels, while the right margin comes from the
            // have_margin_left dimension in pixels.
            lp.setMargins(5, 0, px, 0);
            this.imgs[i].setLayoutParams(lp);

            view = new ImageView(this);
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImg((ImageView) view, i);

            // Page 0 is shown first, so only its indicator starts lit.
            if (i == 0) {
                this.imgs[i].setImageResource(R.drawable.guide_on);
            } else {
                this.imgs[i].setImageResource(R.drawable.guide_no);
            }

            indicatorLayout.addView(this.imgs[i]);
            pages.add(view);
        }

        viewPager.setAdapter(new GuidePagerAdapter(pages));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before a content view is set, so these run ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager = (MyViewPager) findViewById(R.id.myViewPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_layout);
        iv_laugh = (ImageView) findViewById(R.id.iv_laugh);

        iv_laugh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the guide keeps Back on the main screen from returning here.
                MainActivity.launch(Guide.this);
                Guide.this.finish();
            }
        });
        fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide;
    }

    public void initViews() {
        setupPages();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; AppExitGuard shows the exit message instead of the guide
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitGuard.getInstance(this).showToast(1000, R.string.exit_message);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int position) {
            // All indicators are reset first and only the selected one is lit at the end; for
            // example, moving from page 0 to page 1 turns dot 0 off and dot 1 on.
            for (int i = 0; i < pageCount; i++) {
                imgs[i].setImageResource(R.drawable.guide_no);
            }

            if (position == 2) {
                indicatorLayout.setVisibility(View.GONE);
                iv_laugh.setVisibility(View.VISIBLE);
                iv_laugh.startAnimation(fade_in);
            } else if (iv_laugh.getVisibility() == View.VISIBLE) {
                indicatorLayout.setVisibility(View.VISIBLE);
                iv_laugh.setVisibility(View.INVISIBLE);
                iv_laugh.startAnimation(fade_out);
            }
            imgs[position].setImageResource(R.drawable.guide_on);
        }

    }

}
