/*
 * Drives the product details screen. It fills in views handed over by the view layer, opens bottom
 * popups for SKU choice, coupons, delivery address, promotions, sharing and image preview, and
 * sends network requests whose results go back to the view through its show methods. The five load
 * methods each subscribe to a request composed with the fragment lifecycle transformer, and each
 * reports through the ResponseObserver bound to the view. setActivity must be called before any
 * method that touches the activity field. The popups and the web view are kept in fields so that
 * later callbacks, such as a finished add-to-cart request or a pause request, can reach the
 * current instance.
 */
package cn.albevex.socialec.module.goodsdetails.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.module.goodsdetails.adapter.GoodsGalleryAdapter;
import cn.albevex.socialec.module.goodsdetails.adapters.DiscountDelegate;
import cn.albevex.socialec.module.goodsdetails.adapters.JudgeDelegate;
import cn.albevex.socialec.module.goodsdetails.adapters.RecommendDelegate;
import cn.albevex.socialec.module.goodsdetails.bean.AddCartBean;
import cn.albevex.socialec.module.goodsdetails.bean.BaseGoodsDetailsBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.module.goodsdetails.contract.GoodsDetailsConstants;
import cn.albevex.socialec.module.goodsdetails.contract.GoodsDetailsContract;
import cn.albevex.socialec.module.goodsdetails.request.GoodsDetailsRequest;
import cn.albevex.socialec.module.goodsdetails.view.popup.DiscountPopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.ImagePopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.LocationPopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.PromotionPopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.SharePopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.SkuPopupWindow;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.bean.RefreshMaterialEventBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import cn.albevex.socialec.module.order.activity.OrderBuyMmcActivity;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.module.search.view.FlowLayout;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.utils.AppResizeInterface;
import cn.albevex.socialec.web.view.MMX5WebView;

import com.tencent.smtt.sdk.WebSettings;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;
import util.ListUtils;

public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailsContract.GoodsDetailsView> implements GoodsDetailsContract.GoodsDetailsPresenter<GoodsDetailsContract.GoodsDetailsView> {
    /**
     * Holds the wrapper for the most recent list set up by initLinkGoods or initComments; each
     * call replaces it, so only the last list's adapter is kept here.
     */
    private WrapperAdapter adapter;
    /**
     * Supplied by setActivity and used for layout inflation, strings, popup construction and the
     * decor view anchor; every method that reads it needs setActivity to have run first.
     */
    private Activity activity;
    /**
     * Kept so that the coupon request callback can refresh the same popup after a successful
     * claim.
     */
    private DiscountPopupWindow discountPopup;
    /**
     * Kept so that the address list response can push the next level's entries into the popup that
     * asked for them.
     */
    private LocationPopupWindow addressPopup;
    /**
     * Kept so that the add-to-cart callback and the checkout branch can dismiss the popup once the
     * action is taken.
     */
    private SkuPopupWindow skuPopup;
    /**
     * Kept so that the preview's own click callback can dismiss it before moving the pager.
     */
    private ImagePopupWindow galleryPopup;
    /**
     * The single details web view; loadWebDetail destroys and replaces it, and pausePlayer is a
     * no-op until one exists.
     */
    private MMX5WebView webView;
    GoodsDetailsRequest repository = new GoodsDetailsRequest();

    /**
     * 根据商品状态设置底部按钮
     */
    @Override
    public void updateButtonState(int state, TextView haveStateTextView, TextView haveActionBtn, RelativeLayout buyBtnLayout, TextView addCartInsideBtn, TextView buyBtn) {
        // Every call first resets the bar to one baseline: state text shown, action button and buy
        // layout hidden, buy button enabled and red. Each case then changes only what differs, so
        // a state left over from an earlier call cannot leak into the next one. A state outside 1
        // to 8 keeps just this baseline.
        haveStateTextView.setVisibility(View.VISIBLE);
        haveActionBtn.setVisibility(View.GONE);
        buyBtnLayout.setVisibility(View.GONE);
        buyBtn.setEnabled(true);
        buyBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.goods_red));

        switch (state) {
            case 1:
                haveActionBtn.setVisibility(View.VISIBLE);
                buyBtnLayout.setVisibility(View.VISIBLE);
                // The inner add-to-cart button's icon is cleared here and in case 6, and set only
                // in case 4, so the icon shown always matches the current state.
                addCartInsideBtn.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                haveActionBtn.setVisibility(View.VISIBLE);
                buyBtn.setText(activity.getResources().getString(R.string.btn_type_actionbuy));
                break;
            case 3:
                // Disabling the button together with the grey colour and its own text keeps taps
                // from doing anything in this state.
                buyBtn.setEnabled(false);
                buyBtn.setText(activity.getResources().getString(R.string.btn_type_nodata));
                buyBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.goods_grey));
                break;
            case 4:
                buyBtnLayout.setVisibility(View.VISIBLE);
                Drawable drawableLeft = ContextCompat.getDrawable(context, R.drawable.icon_addshoppingwhite);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to the drawable's own minimum size first.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                addCartInsideBtn.setCompoundDrawables(drawableLeft, null, null, null);
                break;
            case 5:
                buyBtn.setText(activity.getResources().getString(R.string.btn_type_addcart));
                break;
            case 6:
                buyBtnLayout.setVisibility(View.VISIBLE);
                addCartInsideBtn.setCompoundDrawables(null, null, null, null);
                break;
            case 7:
                buyBtn.setText(activity.getResources().getString(R.string.btn_type_actionbuy));
                break;
            case 8:
                haveStateTextView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置商品相册
     *
     * @param galleryViewPager 相册控件
     * @param llIndicator      指示器
     * @param list             相册数据
     */
    @Override
    public void initGallery(ViewPager galleryViewPager, LinearLayout llIndicator, final List<GoodsGallery> list) {
        LinearLayout.LayoutParams layoutParams;
        ImageView images;
        // The indicator row is cleared first so that calling this again for a new product does not
        // append a second set of dots.
        llIndicator.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            GoodsGallery entity = list.get(i);
            images = new ImageView(context);
            images.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Every icon after the first gets 10 px of left padding, which spaces the dots out
            // without adding space before the first one.
            if (i != 0)
                images.setPadding(10, 0, 0, 0);

            // Items with type 1 get the video icon. Only the first item decides whether the whole
            // indicator row is visible: it is hidden when the gallery opens on a video and shown
            // when it opens on an image.
            if (entity.getType() == 1) {

                if (i == 0) {
                    images.setImageResource(R.drawable.detail_vedioon);
                    llIndicator.setVisibility(View.INVISIBLE);
                } else {
                    images.setImageResource(R.drawable.detail_vedio);
                }

            } else {

                if (i == 0) {
                    images.setImageResource(R.drawable.detail_dotonred);
                    llIndicator.setVisibility(View.VISIBLE);
                } else {
                    images.setImageResource(R.drawable.detail_dot);
                }

            }
            llIndicator.addView(images);
            // The layout params are read after addView because adding the view to the LinearLayout
            // is what gives it LinearLayout.LayoutParams; reading them before would return null
            // and the cast and gravity change would fail.
            layoutParams = (LinearLayout.LayoutParams) images.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            images.setLayoutParams(layoutParams);

        }


        final GoodsGalleryAdapter galleryAdapter = new GoodsGalleryAdapter(context, list, false, new GoodsGalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick() {
                // A tap on a page writes the shared static status in GoodsDetailsConstants, which
                // any other code reading that field will see.
                GoodsDetailsConstants.STATUS_NONE = GoodsDetailsConstants.STATUS_ACTIVE;
            }

            @Override
            public void onItemClickAt(int position) {
                // The pager itself is passed as the anchor so that when the preview closes, its
                // ViewPager branch can move the pager to the image last viewed.
                showImagePreview(galleryViewPager, list, position);
            }
        });
        galleryViewPager.setAdapter(galleryAdapter);
        galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change reports the new position to the view through showCount.
                view.showCount(position);
            }
        });
        // Starts on the first page, which matches the first indicator icon that was set to its
        // active drawable above.
        galleryViewPager.setCurrentItem(0);
    }

    /**
     * 关联商品 商品建议列表初始化
     */
    @Override
    public void initLinkGoods(RecyclerView rvSuggest, String same_goodsId, List<GoodsDetailsBaseInfoBean.LinkGoods> linkGoodsList) {
        // Related goods are laid out five per row.
        rvSuggest.setLayoutManager(new GridLayoutManager(activity, 5));
        BaseRecyclerAdapter<GoodsDetailsBaseInfoBean.LinkGoods> adapter = new BaseRecyclerAdapter<>(activity, linkGoodsList);
        adapter.addItemViewDelegate(new RecommendDelegate(activity, same_goodsId));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Guards against a position past the end of the list and against null entries
                // before the item is read.
                if (position < linkGoodsList.size() && linkGoodsList.get(position) != null) {
                    // A tap reloads the page only when both ids are present and differ, so tapping
                    // the product already shown does nothing. When it does reload, the new id is
                    // also posted on the EventBus for the material module.
                    if (!TextUtils.isEmpty(same_goodsId) && !TextUtils.isEmpty(linkGoodsList.get(position).getGoods_id()) && !same_goodsId.equals(linkGoodsList.get(position).getGoods_id())) {
                        loadGoodsDetails(linkGoodsList.get(position).getGoods_id());
                        EventBus.getDefault().post(new RefreshMaterialEventBean(linkGoodsList.get(position).getGoods_id()));
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                return false;
            }
        });
        this.adapter = new WrapperAdapter(adapter);
        rvSuggest.setAdapter(this.adapter);
    }

    /**
     * 商品评论列表初始化
     */
    @Override
    public void initComments(RecyclerView rvSuggest, List<GoodsDetailsGetCommentBean.CommentInfo> list) {
        // Comments are laid out in a single vertical list, one entry per comment.
        rvSuggest.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerAdapter<GoodsDetailsGetCommentBean.CommentInfo> adapter = new BaseRecyclerAdapter<>(activity, list);

        adapter.addItemViewDelegate(new JudgeDelegate(activity, new MaterialUploadListener() {
            @Override
            public void onUploadComplete(int index, String desc) {

            }

            @Override
            public void onImagesSelected(int index, List<GoodsGallery> images) {
                // The decor view is the anchor here, so the preview's ViewPager branch is skipped
                // and closing the preview moves nothing.
                showImagePreview(activity.getWindow().getDecorView(), images, index);
            }
        }));
        this.adapter = new WrapperAdapter(adapter);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // the view that contains it.
        rvSuggest.setNestedScrollingEnabled(false);
        rvSuggest.setAdapter(this.adapter);
    }

    /**
     * 商品分享
     */
    @Override
    public void showShareDialog(View anchor, GoodsDetailsBaseInfoBean baseInfoBean, String productSku) {
        // The context is cast to Activity, so this needs the presenter's context to be an
        // Activity.
        SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) context);
        sharePopupWindow.bindShareInfo(baseInfoBean, productSku);
        sharePopupWindow.setListener(new SharePopupWindow.OnShareListener() {
            @Override
            public void onShareAction() {
                // Choosing to share asks the server for share material for this goods id; the
                // result goes to the view through loadShareInfo.
                loadShareInfo(baseInfoBean.getGoods_id());
            }
        });
        sharePopupWindow.showAtBottom(anchor);
    }

    /**
     * 商品sku选择
     */
    @Override
    public void showSkuDialog(View anchor, GoodsDetailsProductsByBean skuList, final SkuNumberBean selectSku, final GoodsDetailsBaseInfoBean baseInfo, int action) {
        // The popup gets the SKU list, the selection holder, and the base price and thumbnail;
        // action is passed through unchanged for the popup to use.
        skuPopup = new SkuPopupWindow(activity, skuList, selectSku, baseInfo.getShop_price(), baseInfo.getGoods_thumb(), action, new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onRefresh() {
                view.hideLoading4();
            }

            @Override
            public void onAction(int which) {
                // The selection is checked when the action fires, not when the dialog opens:
                // without a chosen SKU or with a quantity of zero or less, nothing happens and the
                // popup stays open.
                if (selectSku == null || selectSku.getSkuBean() == null || selectSku.getNumber() <= 0) {
                    return;
                }

                // Action 1000 adds the selected SKU and quantity to the cart; any other value
                // leaves the popup for the order flow.
                if (which == 1000) {
                    view.showLoading(true);
                    repository.addToCart(selectSku.getSkuBean(), selectSku.getNumber())
                            .compose(getFragmentLifecycle().bindToLifecycle())
                            .subscribe(new ResponseObserver<BaseResponse<AddCartBean>>(view) {
                                @Override
                                public void onSuccess(BaseResponse<AddCartBean> result) {
                                    if (result != null) {
                                        // The popup is closed only when the code is 0 and data is
                                        // present. The cart count from the response is posted as a
                                        // string in a MainEventBean with ADD_CART so other screens
                                        // can update their cart badge. Any other code shows the
                                        // server message and keeps the popup open.
                                        if (result.code == 0 && result.data != null) {
                                            skuPopup.dismiss();
                                            ToastUtils.showAddCartToast(context);
                                            EventBus.getDefault().post(new MainEventBean(MainEventBean.ADD_CART, String.valueOf(result.data.getCart_num()), true));
                                        } else {
                                            ToastUtils.showToast(result.msg);
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // The loading indicator is hidden when the request completes,
                                    // in both the success and the error-code case.
                                    view.showLoading(false);
                                    super.onComplete();
                                }
                            });
                } else {
                    skuPopup.dismiss();
                    Intent intent = new Intent();

                    // Goods with is_invite_goods equal to 1 go to OrderBuyMmcActivity with only
                    // the product id and the goods id from the SKU list. All other goods go to
                    // OrderCommitActivity with the whole SkuNumberBean, checkout_type 1 and the
                    // goods id from the base info.
                    if (baseInfo.getIs_invite_goods() == 1) {
                        intent.putExtra("product_id",selectSku.getSkuBean().getProduct_id());
                        intent.putExtra("goods_id",skuList.getGoods_id());
                        OrderBuyMmcActivity.start(context, intent);
                    } else {
                        intent.putExtra("skubean", selectSku);
                        intent.putExtra("checkout_type", 1);
                        intent.putExtra("goods_id", baseInfo.getGoods_id());
                        OrderCommitActivity.start(context, intent);
                    }


                }
            }
        });

        skuPopup.showAtBottom(anchor);


    }

    @Override
    public void showCouponDialog(View anchor, GoodsDetailsPrpmotionBean.CouponInfo coupon_list) {

        // Builds one flat list for the popup: a type 1 heading for claimable coupons, then those
        // coupons or a single empty type 3 entry, then, only if usable coupons exist, a second
        // type 1 heading and the usable coupons. Example: 2 claimable and 0 usable gives [heading,
        // c1, c2]; 0 claimable and 1 usable gives [heading, empty, heading, u1].
        List<GoodsDetailsPrpmotionBean.CanMsg> canReceives = new ArrayList<>();
        canReceives.add(new GoodsDetailsPrpmotionBean.CanMsg("可领优惠券", 1));
        if (ListUtils.isNotEmpty(coupon_list.getCan_receive())) {
            canReceives.addAll(coupon_list.getCan_receive());
        } else {
            canReceives.add(new GoodsDetailsPrpmotionBean.CanMsg("", 3));
        }

        if (ListUtils.isNotEmpty(coupon_list.getCan_use())) {
            canReceives.add(new GoodsDetailsPrpmotionBean.CanMsg("可用优惠券", 1));
            canReceives.addAll(coupon_list.getCan_use());
        }
        discountPopup = new DiscountPopupWindow(activity, activity.getString(R.string.goodsdetails_pop_discount), canReceives, new DiscountDelegate.DiscountReceiveListener() {
            @Override
            public void onReceive(final GoodsDetailsPrpmotionBean.CanMsg msg) {
                // Claiming needs a login. Without one, the login screen opens and no request is
                // made.
                if (UserSession.getInstance(context).isLoggedIn()) {
                    view.showLoading(true);
                    repository.getCoupon(msg.getCoupon_id())
                            .compose(getFragmentLifecycle().bindToLifecycle())
                            .subscribe(new ResponseObserver<BaseResponse<BaseGoodsDetailsBean>>(view) {
                                @Override
                                public void onSuccess(BaseResponse<BaseGoodsDetailsBean> result) {
                                    if (result != null) {
                                        if (result.code == 0) {
                                            // On code 0 the entry is marked as received in place
                                            // and the stored popup is refreshed, so its list shows
                                            // the new state without being rebuilt.
                                            msg.setHaveReceive(true);
                                            discountPopup.refresh();
                                        } else {
                                            //提示领取失败
                                            ToastUtils.showToast(result.msg);
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    view.showLoading(false);
                                    super.onComplete();
                                }
                            });
                } else {
                    //弹出登录页面
                    LoginActivity.start((Activity) context);
                }
            }
        });
        discountPopup.showAtBottom(anchor);

    }

    /**
     * 地址选择
     */
    @Override
    public void showAddressDialog(View anchor, final String goodsId, final ShippingAddressBean address) {
        addressPopup = new LocationPopupWindow(activity, activity.getString(R.string.goodsdetails_pop_location), address, new LocationPopupWindow.LocationListener() {
            @Override
            public void onLevelSelected(int level, String id) {
                // Picking a region level asks for its child entries by the chosen id and the
                // address type of the address passed in. Only a code 0 response reaches the popup;
                // its level comes from the response, not from the level argument.
                repository.getAddressList(id, address.getAddress_type())
                        .compose(getFragmentLifecycle().bindToLifecycle())
                        .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsGetAddressListBean>>(view) {
                            @Override
                            public void onSuccess(BaseResponse<GoodsDetailsGetAddressListBean> result) {
                                if (result != null && result.code == 0) {
                                    addressPopup.showAddresses(result.data.getLevel(), result.data);
                                }
                            }
                        });
            }

            @Override
            public void onCleared() {
                // Clearing the selection reloads the products with interface type 2 and the same
                // address. The loading indicator shown here is hidden by loadAddressList's
                // onComplete.
                view.showLoading(true);
                loadAddressList(goodsId, 2, address);
            }
        });

        addressPopup.showAtBottom(anchor);
    }

    @Override
    public void showPromotionDialog(View anchor, List<GoodsDetailsPrpmotionBean.PromotionList> list) {
        // The title is the promotion count followed by the suffix, so three promotions give
        // "3个促销".
        String title = list.size() + "个促销";
        PromotionPopupWindow promotionPopup = new PromotionPopupWindow(activity, title, list);

        promotionPopup.showAtBottom(anchor);
    }

    /**
     * 显示图片预览
     */
    @Override
    public void showImagePreview(final View anchor, final List<GoodsGallery> galleries, int position) {
        // Each call builds a new preview popup starting at the given position and stores it so
        // that its own click callback can dismiss it.
        galleryPopup = new ImagePopupWindow(activity, galleries, position, new GoodsGalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick() {

            }

            @Override
            public void onItemClickAt(int position) {
                galleryPopup.dismiss();
                if (anchor instanceof ViewPager) {
                    // The preview list leaves the video out, so a position at or after the video
                    // is one behind the pager and one is added. For example, with the video
                    // first, preview image 0 maps to pager page 1.
                    int videoPosition = -1;
                    for (int i = 0; i < galleries.size(); i++) {
                        if (galleries.get(i).getType() == 1) {
                            videoPosition = i;
                        }
                    }
                    if (videoPosition != -1 && position >= videoPosition) {
                        ((ViewPager) anchor).setCurrentItem(position + 1);
                    } else {
                        ((ViewPager) anchor).setCurrentItem(position);
                    }
                }
            }
        });
        // The popup takes focus, and touches outside it do not close it. It is placed at the
        // bottom centre of the anchor's window.
        galleryPopup.setFocusable(true);
        galleryPopup.setOutsideTouchable(false);
        galleryPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void loadWebDetail(FrameLayout container, String url) {
        // The old web view is destroyed and removed before a new one is made, so only one page
        // stays loaded in the container.
        if (webView != null) {
            webView.destroy();
        }
        container.removeAllViews();
        webView = new MMX5WebView(context);
        container.addView(webView);
        WebSettings ws = webView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        ws.setLoadsImagesAutomatically(true);
        // Text zoom 120 draws page text at 120 percent of its normal size.
        ws.setTextZoom(120);
        // Full width with wrapping height lets the page's content height decide how tall the view
        // is.
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setHeightJavaScript(true);
        // The height script setting and the resize interface are set before loadUrl so they are in
        // place when the first page loads.
        new AppResizeInterface(activity).registerInterface(webView);
        webView.loadUrl(url);
    }

    @Override
    public void showPromotionList(LinearLayout llWeb, List<GoodsDetailsPrpmotionBean.PromotionList> list) {
        llWeb.removeAllViews();
        // At most two promotions are shown inline: the loop stops at index 2, so a list of five
        // shows its first two and an empty list leaves the container empty.
        for (int i = 0; i < list.size(); i++) {
            if (i == 2) {
                break;
            }
            // Inflating with no parent means attributes on the item layout's root are not applied
            // as layout params here.
            View viewPromotion = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_item_sales_promotion, null);
            ((TextView) viewPromotion.findViewById(R.id.promotion_tag)).setText(list.get(i).getPromotion_tag());
            ((TextView) viewPromotion.findViewById(R.id.promotion_price)).setText("¥" + list.get(i).getPromotion_price());

            llWeb.addView(viewPromotion);
        }
    }

    @Override
    public void setTextValue(TextView tvLocation, String s) {
        tvLocation.setText(s);
    }

    @Override
    public void showPromotionTags(FlowLayout flowLayout, GoodsDetailsPrpmotionBean.PromotionInfo promotion_info) {
        // Shows zero, one or two tags: one for a non-empty promotion tag and one for a non-empty
        // shipping tag, both built from the same item layout.
        flowLayout.removeAllViews();
        if (!TextUtils.isEmpty(promotion_info.getPromotion_tag())) {
            View viewPromotion = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_item_reduce_discount, null);
            ((TextView) viewPromotion.findViewById(R.id.reduce_discount)).setText(promotion_info.getPromotion_tag());
            flowLayout.addView(viewPromotion);
        }
        if (!TextUtils.isEmpty(promotion_info.getShipping_tag())) {
            View viewShipping = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_item_reduce_discount, null);
            ((TextView) viewShipping.findViewById(R.id.reduce_discount)).setText(promotion_info.getShipping_tag());
            flowLayout.addView(viewShipping);
        }


    }

    @Override
    public void showSingleTag(FlowLayout flowPromoTags, String title_liveremind_goodsdetail_product_content) {
        // Replaces any tags with one text view: black text, 20 px left padding, size 13 scaled
        // pixels.
        flowPromoTags.removeAllViews();
        TextView textView = new TextView(context);
        textView.setText(title_liveremind_goodsdetail_product_content);
        textView.setTextColor(ContextCompat.getColor(context, R.color.goods_black));
        textView.setPadding(20, 0, 0, 0);
        textView.setTextSize(13);
        flowPromoTags.addView(textView);

    }

    @Override
    public void showCouponLabels(FlowLayout flowLayout, List<GoodsDetailsPrpmotionBean.CanMsg> can_back) {
        // One label view per coupon entry, in list order; an empty list leaves the layout empty.
        flowLayout.removeAllViews();
        for (int i = 0; i < can_back.size(); i++) {
            View viewPromotion = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_item_discount, null);
            ((TextView) viewPromotion.findViewById(R.id.discount_msg)).setText(can_back.get(i).getCoupon_label());
            flowLayout.addView(viewPromotion);
        }
    }

    /**
     * 获取商品基本信息
     */
    @Override
    public void loadGoodsDetails(String goodsId) {
        // The three load methods for base info, address products and promotions share one error
        // mapping. Code 2160303 goes to showError with 2 and any other failure code with 1. A
        // response without data passes its own code and message with 2, and a null response gives
        // 2, 0 and an empty message.
        view.showLoading(true);
        repository.getGoodsBaseInfo(goodsId)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsBaseInfoBean>>(view) {
                    @Override
                    public void onFailure(int code, String msgCn) {
                        super.onFailure(code, msgCn);
                        if (code == 2160303) {
                            view.showError(2, code, msgCn);

                        } else {
                            view.showError(1, code, msgCn);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<GoodsDetailsBaseInfoBean> result) {
                        if (result != null && result.data != null) {
                            GoodsDetailsBaseInfoBean baseInfoBean = result.data;
                            view.showBaseInfo(baseInfoBean);
                        } else if (result != null) {
                            view.showError(2, result.code, result.msg);
                        } else {
                            view.showError(2, 0, "");
                        }
                    }
                });
    }


    /**
     * 获取商品sku地址
     */
    @Override
    public void loadAddressList(String goodsId, int interfaceType, ShippingAddressBean address) {
        // Loads the SKU data for the goods for the given interface type and address. The loading
        // indicator is hidden in onComplete after the base class runs, which also closes the
        // loading shown by the address popup's clear action.
        repository.getProductsByGoodsId(goodsId, interfaceType, address)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsProductsByBean>>(view) {
                    @Override
                    public void onFailure(int code, String msgCn) {
                        super.onFailure(code, msgCn);
                        if (code == 2160303) {
                            view.showError(2, code, msgCn);

                        } else {
                            view.showError(1, code, msgCn);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<GoodsDetailsProductsByBean> result) {
                        if (result != null && result.data != null) {
                            GoodsDetailsProductsByBean baseInfoBean = result.data;
                            view.showProducts(baseInfoBean);
                        } else if (result != null) {
                            view.showError(2, result.code, result.msg);
                        } else {
                            view.showError(2, 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showLoading(false);
                    }
                });
    }

    /**
     * 获取商品促销信息
     */
    @Override
    public void loadPromotions(String goodsId) {
        // Promotion data reaches the view only through showPromotion; failures use the same error
        // mapping as loadGoodsDetails.
        repository.getDetailPromotion(goodsId)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsPrpmotionBean>>(view) {
                    @Override
                    public void onFailure(int code, String msgCn) {
                        super.onFailure(code, msgCn);
                        if (code == 2160303) {
                            view.showError(2, code, msgCn);

                        } else {
                            view.showError(1, code, msgCn);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<GoodsDetailsPrpmotionBean> result) {
                        if (result != null && result.data != null) {
                            GoodsDetailsPrpmotionBean baseInfoBean = result.data;
                            view.showPromotion(baseInfoBean);
                        } else if (result != null) {
                            view.showError(2, result.code, result.msg);
                        } else {
                            view.showError(2, 0, "");
                        }
                    }
                });
    }

    /**
     * 获取商品评论信息
     */
    @Override
    public void loadComments(String goodsId) {
        // A failed or empty comment response is not reported to the view, so the comment area is
        // simply left as it was.
        repository.getGoodsComment(goodsId)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsGetCommentBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<GoodsDetailsGetCommentBean> result) {
                        if (result != null && result.data != null) {
                            GoodsDetailsGetCommentBean baseInfoBean = result.data;
                            view.showComments(baseInfoBean);
                        }
                    }
                });
    }

    /**
     * 获取商品描述信息
     */
    @Override
    public void loadDesc(final String goodsId) {
        // The loading indicator is shown before the request and hidden in onComplete. An empty
        // description response leaves the view unchanged.
        view.showLoading(true);
        repository.getGoodsDesc(goodsId)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsGetDesc>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<GoodsDetailsGetDesc> result) {
                        if (result != null && result.data != null) {
                            GoodsDetailsGetDesc baseInfoBean = result.data;
                            view.showDesc(baseInfoBean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.showLoading(false);
                        super.onComplete();
                    }
                });
    }

    /**
     * 加载分享信息
     */
    @Override
    public void loadShareInfo(String goodsId) {
        view.showLoading(true);
        // Share material comes from the material module's repository, not this screen's request
        // object. Loading is hidden here only in onFailure; a successful result goes to
        // showMaterialShare.
        new MaterialRepository().getMaterialShare(goodsId)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<MaterialShareBean>>(view) {

                    @Override
                    public void onFailure(int code, String msgCn) {
                        super.onFailure(code, msgCn);
                        view.showLoading(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<MaterialShareBean> result) {
                        if (result != null && result.data != null) {
                            MaterialShareBean baseInfoBean = result.data;
                            view.showMaterialShare(baseInfoBean);
                        }
                    }
                });
    }


    @Override
    public void pausePlayer() {
        // Runs the page's pausePlayerCallback function through a javascript URL in the current web
        // view; nothing happens if loadWebDetail has not made one yet.
        if (webView != null) {
            webView.loadUrl("javascript:pausePlayerCallback()");
        }
    }

}
