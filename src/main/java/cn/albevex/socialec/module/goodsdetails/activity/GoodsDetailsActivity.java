/*
 * Hosts a product details screen with two swipeable tabs, a goods page and a material page, both
 * built for the goods id carried in the launch intent. initData builds the views first and then
 * registers with the default EventBus, and onDestroy unregisters. The onEventMainThread handlers
 * keep the cart badge in step, stamp a received record id with the current time under this goods
 * id in a cached map, drop the material tab for empty goods, and reload the goods tab after a user
 * change. The cart button and the share action need a logged-in session and otherwise open the
 * login screen.
 */
package cn.albevex.socialec.module.goodsdetails.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.module.base.startup.CartNumManager;
import cn.albevex.socialec.module.goodsdetails.adapter.GoodsDetailsPagerAdapter;
import cn.albevex.socialec.module.goodsdetails.bean.CustomerIDBeanList;
import cn.albevex.socialec.module.goodsdetails.bean.EmptyGoodsEventBean;
import cn.albevex.socialec.module.goodsdetails.fragment.GoodsDetailsFragment;
import cn.albevex.socialec.module.goodsdetails.view.HackyViewPager;
import cn.albevex.socialec.module.goodsdetails.view.popup.MorePopupWindow;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.user.event.UserChangedEvent;
import cn.albevex.socialec.util.ActivityStack;
import cn.albevex.socialec.util.cache.CacheManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * The id travels as the "goodsId" extra, which initViews reads back; the caller must be an
     * Activity because startActivity is called on it.
     */
    public static void launch(Activity context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and the adapter are built before registering, because every event handler
        // dereferences cartCountView, tabTitles or pagerAdapter.
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goodsdetails_activity;
    }

    private SlidingTabLayout tabLayout;
    private List<String> tabTitles = new ArrayList<>();
    private HackyViewPager viewPager;
    private GoodsDetailsPagerAdapter pagerAdapter;
    /**
     * Filled from the intent in initViews; it keys the cached record map and the goods reload
     * after a user change.
     */
    public String goodsId;
    private TextView cartCountView;

    /**
     * The badge shows only for non-empty text other than "0": "3" shows 3, while null, "" or "0"
     * hide it.
     */
    public void setCartCount(String cartCount) {
        if (!TextUtils.isEmpty(cartCount) && !"0".equals(cartCount)) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(cartCount);
        } else {
            cartCountView.setVisibility(View.GONE);
        }

    }

    public void initViews() {

        goodsId = getIntent().getStringExtra("goodsId");
        cartCountView = (TextView) findViewById(R.id.shoppingmart_count);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_shoppingmart).setOnClickListener(this);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Title order fixes the pages: the adapter builds the goods fragment for index 0 and the
        // material fragment for any other index, and the empty-goods handler removes index 1.
        tabTitles.add("商品");

        tabTitles.add("素材");
        pagerAdapter = new GoodsDetailsPagerAdapter(getSupportFragmentManager(), goodsId, tabTitles);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The initial badge comes from the CartNumManager singleton; later changes arrive through
        // MainEventBean.
        setCartCount(CartNumManager.getInstance().getCartNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                setMorePopupWindow(v);
                break;
            case R.id.iv_shoppingmart:
                // Without a session the cart is not opened; the login screen starts and this
                // screen stays.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    // This activity is itself registered for MainEventBean, so this post also
                    // reaches its own handler, which calls setCartCount with the event's cart
                    // number.
                    EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_CART));
                    ActivityStack.finishOthers(MainActivity.class);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Null events are ignored. A missing outer map or inner id map is created on demand, so the
     * put that follows never hits a null container.
     */
    public void onEventMainThread(CustomerIDBeanList customerIDBeanList) {
        if (customerIDBeanList != null) {
            if (customerIDBeanList.getMap() == null) {
                customerIDBeanList.setMap(new HashMap<String, CustomerIDBeanList.CustomerIDBean>());
            }
            if (customerIDBeanList.getMap().containsKey(goodsId)) {
                if (customerIDBeanList.getMap().get(goodsId).getCustimerIdList() == null) {
                    customerIDBeanList.getMap().get(goodsId).setCustimerIdList(new HashMap<String, Long>());
                }
                // The value is epoch seconds: 1700000000123 ms divided by 1000 gives 1700000000. A
                // repeated record id overwrites its earlier timestamp.
                customerIDBeanList.getMap().get(goodsId).getCustimerIdList().put(customerIDBeanList.getRecordID(), System
                        .currentTimeMillis() / 1000);
            } else {
                // This branch assumes a freshly built CustomerIDBean already holds a non-null id
                // map, because it puts into it without a check.
                customerIDBeanList.getMap().put(goodsId, new CustomerIDBeanList.CustomerIDBean());
                customerIDBeanList.getMap().get(goodsId).getCustimerIdList().put(customerIDBeanList.getRecordID(), System
                        .currentTimeMillis() / 1000);
            }
            // The whole object, including entries for other goods, is stored under one cache key
            // with 86400, the number of seconds in a day, as its lifetime argument.
            CacheManager.getInstance().put("CusetomerID", customerIDBeanList, 86400);
        }
    }

    public void onEventMainThread(EmptyGoodsEventBean emptyGoodsEventBean) {
        // The size check makes repeat events harmless: once the material tab is gone, the list has
        // one title and nothing more is removed.
        if (tabTitles.size() > 1) {
            tabTitles.remove(1);
            // The adapter reads its count from this same list, so the notify shrinks the pager to
            // the goods page alone.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setScanScroll(false);           //商品下架后 不能左右滑动
        }
    }

    public void onEventMainThread(MainEventBean mainEventBean) {
        if (mainEventBean != null) {
            // A null cart number here hides the badge through setCartCount.
            setCartCount(mainEventBean.getCartNum());

        }
    }


    public void onEventMainThread(UserChangedEvent event) {
        // getItem returns the adapter's cached fragment for position 0, so this reloads the goods
        // page the user is already looking at.
        if (pagerAdapter.getCount() > 0 && pagerAdapter.getItem(0) instanceof GoodsDetailsFragment) {
            GoodsDetailsFragment goodsDetailsFragment = (GoodsDetailsFragment) pagerAdapter.getItem(0);
            goodsDetailsFragment.getPresenter().loadGoodsDetails(goodsId);
        }
    }


    /**
     * Share needs a session and hands off to the goods fragment at position 0. Index posts a
     * TAB_INDEX request and then asks ActivityStack to finish activities other than MainActivity.
     */
    public void setMorePopupWindow(final View view) {
        final MorePopupWindow popupWindow = new MorePopupWindow(this, view, new MorePopupWindow.MoreActionListener() {
            @Override
            public void onShare() {
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(GoodsDetailsActivity.this);
                } else if (pagerAdapter.getCount() > 0 && pagerAdapter.getItem(0) != null && pagerAdapter
                        .getItem(0) instanceof GoodsDetailsFragment) {

                    ((GoodsDetailsFragment) pagerAdapter.getItem(0)).shareGoods(view);
                }
            }

            @Override
            public void onIndex() {
                EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
                ActivityStack.finishOthers(MainActivity.class);
            }
        });
        // A focusable popup receives key and touch input while it is shown; outside touches are
        // not treated as touches on the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAsDropDown(view);
    }
}
