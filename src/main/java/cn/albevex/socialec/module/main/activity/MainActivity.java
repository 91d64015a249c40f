/*
 * Main screen with a bottom RadioGroup of tabs, each backed by a fragment created lazily in
 * body_frame. A tab change runs onCheckedChanged, then selectTab, which hides or detaches every
 * fragment and records the tab in MyApplication.default_moduleid, then switchTab, which checks the
 * button and adds or re-shows the fragment. The cart badge is filled either by
 * CartPresenter.loadCartNum calling back showCartNum or by EventBus events handled in
 * onEventMainThread. EventBus registration in bindViews is paired with unregister in onDestroy.
 */
package cn.albevex.socialec.module.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.config.AppDirectories;
import cn.albevex.socialec.module.base.startup.CartNumManager;
import cn.albevex.socialec.module.cart.fragment.CartListFragment;
import cn.albevex.socialec.module.center.fragment.UserCtenterFragment;
import cn.albevex.socialec.module.center.update.check.UpdateChecker;
import cn.albevex.socialec.module.index.fragment.IndexFragment;
import cn.albevex.socialec.module.main.contract.MainContract;
import cn.albevex.socialec.module.main.presenter.CartPresenter;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.materialcircle.fragment.MaterialCircleFragment;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.pay.AlipayManager;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.user.event.UserChangedEvent;
import cn.albevex.socialec.util.LocationHelper;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.throttle.AppExitGuard;
import cn.albevex.socialec.view.TipButton;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;

import util.ListUtils;

@CreatePresenter(value = CartPresenter.class)
public class MainActivity extends BaseMvpActivity<MainContract.MainView, CartPresenter>
        implements RadioGroup.OnCheckedChangeListener, MainContract.MainView {
    /**
     * CLEAR_TOP reuses an existing MainActivity and closes any activities above it, so opening the
     * main screen again does not stack a second copy.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    /**
     * Shows the badge only for a non-empty count other than "0": "3" displays 3, while "0", "" or
     * null hide it.
     */
    private void setCartBadge(final String cartNum) {
        if (ListUtils.isNotEmpty(cartNum) && !"0".equals(cartNum)) {
            cartTab.setMessage(cartNum);
        } else {
            cartTab.setMessOn(false);
        }
    }


    private TipButton homeTab;
    private TipButton buyTab;
    private TipButton cartTab;
    private TipButton mineTab;
    private RadioGroup tabGroup;

    /**
     * Must run before refreshCartBadge and switchTab, which use cartTab and tabGroup. It also
     * registers for the onEventMainThread handlers.
     */
    private void bindViews() {
        EventBus.getDefault().register(this);
        tabGroup = findViewById(R.id.bottom_frame);
        tabGroup.setOnCheckedChangeListener(this);
        homeTab = findViewById(R.id.tbHome);
        cartTab = findViewById(R.id.tbShoppingCar);
        mineTab = findViewById(R.id.tbMine);
        buyTab = findViewById(R.id.tbBuy);
    }





    /**
     * Denial only shows a toast and the screen stays usable. A grant creates the app directories,
     * starts location updates (stopped in onDestroy) and registers push for the current user id.
     */
    private void requestPermissionsAndInit() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            ToastUtils.showToast("缺少权限将导致部分功能不能使用");
                        } else {
                            AppDirectories.getInstance(getApplication()).createDirs();
                            updater = new LocationHelper(MyApplication.getAppContext());
                            updater.startLocation();
                            PushManager.register(UserSession.getInstance(MainActivity.this).getUid());
                        }
                    }
                });
    }
    private IndexFragment indexFragment;
    private MaterialCircleFragment circleFragment;
    private CartListFragment cartFragment;
    private UserCtenterFragment centerFragment;
    /**
     * Logged-in users get a server fetch that ends in showCartNum; otherwise the badge is hidden
     * with no request.
     */
    private void refreshCartBadge() {
        if (UserSession.getInstance(context).isLoggedIn()) {
            getPresenter().loadCartNum();
        } else {
            cartTab.setMessOn(false);
        }
    }

    // 首次切到某个标签时添加对应fragment，之后再显示或重新attach
    public void switchTab(int index, FragmentTransaction transaction, boolean isInit) {
        // A null transaction comes from initData; selectTab passes its own transaction so the
        // hides and detaches and the new tab are committed together.
        if (transaction == null) {
            transaction = getSupportFragmentManager().beginTransaction();
        }
        // Only indexes 0, 1, 2 and 4 have a case; any other index commits the transaction without
        // showing a fragment.
        switch (index) {
            case 0:
                // RadioGroup.check fires onCheckedChanged only when the checked id changes, so
                // re-checking the current tab does not re-enter selectTab.
                tabGroup.check(R.id.tbHome);
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    transaction.add(R.id.body_frame, indexFragment);
                } else {
                    transaction.show(indexFragment);
                }
                break;
            case 1:
                tabGroup.check(R.id.tbBuy);
                if (circleFragment == null) {
                    circleFragment = MaterialCircleFragment.newInstance();
                    transaction.add(R.id.body_frame, circleFragment);
                } else {
                    transaction.show(circleFragment);
                }
                break;
            case 2:
                tabGroup.check(R.id.tbShoppingCar);
                if (cartFragment == null) {
                    cartFragment = CartListFragment.newInstance();
                    transaction.add(R.id.body_frame, cartFragment);
                } else {
                    // The cart and user-centre fragments were detached in selectTab, so attach
                    // rebuilds their views, while the index and circle fragments are only hidden
                    // and keep theirs.
                    transaction.attach(cartFragment);
                }
                break;

            case 4:
                tabGroup.check(R.id.tbMine);
                if (centerFragment == null) {
                    centerFragment = UserCtenterFragment.newInstance();
                    transaction.add(R.id.body_frame, centerFragment);
                } else {
                    transaction.attach(centerFragment);
                }
                break;
        }
        // Allowing state loss lets an event-driven tab switch commit even after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();
    }

    private LocationHelper updater;

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindViews();
        requestPermissionsAndInit();
        refreshCartBadge();
        // Opens whichever tab MyApplication.default_moduleid holds, so the last selected tab is
        // restored when the activity is recreated.
        switchTab(MyApplication.default_moduleid, null, true);
        StatusBarUtil2.init(this);
        UpdateChecker.checkUpdate(this, false);
        AlipayManager.init(this);
    }

    @Override
    public void showCartNum(String cartNum) {
        setCartBadge(cartNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Clears the body frame first, then records the new tab and shows it through switchTab.
     */
    public void selectTab(int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs != null) {
            for (Fragment f : fs
                    ) {
                // Glide's request-manager fragment is skipped so image loading tied to this
                // activity is not hidden or detached.
                if (f instanceof SupportRequestManagerFragment) {
                    // Glide的fragment不处理
                } else {
                    if (f instanceof UserCtenterFragment || f instanceof CartListFragment) {
                        transaction.detach(f);
                    } else {
                        transaction.hide(f);
                    }
                }
            }
        }

        switch (checkedId) {
            case R.id.tbHome: // 首页标签
                MyApplication.default_moduleid = 0;

                break;
            case R.id.tbBuy:
                MyApplication.default_moduleid = 1;
                break;
            case R.id.tbShoppingCar: // 购物车标签
                // When logged out, default_moduleid keeps the previous tab, so switchTab moves the
                // check back there while the login screen opens.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    MyApplication.default_moduleid = 2;
                }
                break;
            case R.id.tbMine: // 我的标签
                MyApplication.default_moduleid = 4;
                break;
            default:
                break;
        }
        switchTab(MyApplication.default_moduleid, transaction, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectTab(checkedId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updater != null) {
            updater.stopLocation();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(MainEventBean event) {
        // Tab events go through selectTab, as a tap would. ADD_CART takes the count from the
        // event, caches it and updates the badge without a request, while UPDATE_CART_NUM fetches
        // it from the server.
        switch (event.getType()) {
            case MainEventBean.TAB_INDEX:
                selectTab(R.id.tbHome);
                break;
            case MainEventBean.TAB_CART:
                selectTab(R.id.tbShoppingCar);
                break;
            case MainEventBean.CENTER:
                selectTab(R.id.tbMine);
                break;
            case MainEventBean.ADD_CART:
                CartNumManager.getInstance().setCartNum(event.getCartNum());
                setCartBadge(event.getCartNum());
                break;
            case MainEventBean.UPDATE_CART_NUM:
                getPresenter().loadCartNum();
                break;
        }
    }

    /**
     * Login or logout changes whether a cart count applies, so the badge is refreshed or hidden.
     */
    public void onEventMainThread(UserChangedEvent event) {
        refreshCartBadge();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here. AppExitGuard gets 1000 and the exit message, so whether
        // the app closes depends on that class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitGuard.getInstance(this).showToast(1000, R.string.exit_message);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
