/*
 * Shows one goods item's detail page and loads its data in a chain of presenter calls and view
 * callbacks. initView binds the views first and then starts loading; showBaseInfo resets the
 * per-goods state and asks for promotions. showPromotion then calls loadAddressList, and
 * showProducts requests comments only when none are held yet. The description is fetched only when
 * the user pulls up to the second page. The fields bean, productsBean, promotionBean, addressBean,
 * commentBean, skuNumber and goodsId are shared by these callbacks and read later by onClick, so
 * each click handler checks for null before using them.
 */
package cn.albevex.socialec.module.goodsdetails.fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.contract.GoodsDetailsConstants;
import cn.albevex.socialec.module.goodsdetails.contract.GoodsDetailsContract;
import cn.albevex.socialec.module.goodsdetails.bean.EmptyGoodsEventBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuListBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.module.goodsdetails.presenter.GoodsDetailsPresenter;
import cn.albevex.socialec.module.goodsdetails.utils.CountdownUtils;
import cn.albevex.socialec.module.goodsdetails.view.ExpanableTextView;
import cn.albevex.socialec.module.goodsdetails.view.HackyViewPager;
import cn.albevex.socialec.module.goodsdetails.view.PullUpToLoadMore;
import cn.albevex.socialec.module.invate.activity.InvateShopActivity;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.share.ShareHelper;
import cn.albevex.socialec.module.search.view.FlowLayout;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.web.MMWebActivity;
import image.ImageLoader;
import util.ListUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The annotation names GoodsDetailsPresenter as the presenter class; getPresenter returns that
 * type, as the generic parameters of the base class require.
 */
@CreatePresenter(value = GoodsDetailsPresenter.class)
public class GoodsDetailsFragment extends BaseMvpFragment<GoodsDetailsContract.GoodsDetailsView, GoodsDetailsPresenter> implements View.OnClickListener, GoodsDetailsContract.GoodsDetailsView {

    /**
     * View fields are bound once in tryLazyLoad and are reused for every goods item shown later.
     */
    private RelativeLayout viewPagerLayout, priceLayout, shopkeeperUpLayout, judgeMoreBtn, leftLayout;
    private PullUpToLoadMore ptlm;
    private TextView pullUpTxt, symbolTxt, priceTxt, reducTitle, reducMsg, hour, min, seconds, dateTxt, hourTxt, goodsdetailsTxt,
            goodspointTxt, shopkeeperMsg, shopkeeperMoney, sizeMsg, locationTxt, locationPayTxt, serviceTxt, moreAnnouncement,
            judgeNum, judgeGood,  noticeTitle, noticeMsg, customerService, addShoppingCart, button_Right, text_left;

    private ViewPager hackyViewPager;

    private ExpanableTextView announcementMsg;
    private LinearLayout dot, countdownLayout, salesPromotion, salesPromotionMsg, discountLayout, sizeLayout, locationLayout, locationPayLayout, serviceLayout,
            recommendLayout, announcementLayout, noticeLayout;
    private FlowLayout reduceDiscountLayout, discountMsgLayout;

    private RecyclerView recommendRecyclerView, judgeRecyclerView;
    private FrameLayout webContent;
    private ImageView noticeImg;

    /**
     * Base info of the goods on screen; null until the first showBaseInfo, then read by
     * showProducts, hideLoading4, showCount, sharing and most click cases.
     */
    private GoodsDetailsBaseInfoBean bean;
    /**
     * Set by showProducts and cleared in showBaseInfo; the SKU dialogs in onClick only open while
     * it is non-null.
     */
    private GoodsDetailsProductsByBean productsBean;
    /**
     * Match-parent by wrap-content params with a 15 pixel top margin, built in tryLazyLoad and
     * reused to put the price block back in its normal style.
     */
    private LinearLayout.LayoutParams viewPagerLayoutParams;
    /**
     * At most one timer is kept here, because startCountTime cancels any earlier one before it
     * creates a new one.
     */
    private CountDownTimer countTime;
    private ShippingAddressBean addressBean;
    /**
     * Replaced with a fresh SkuNumberBean for each goods item and passed to every SKU dialog;
     * hideLoading4 uses getSkuBean on it to decide whether a SKU has been chosen.
     */
    private SkuNumberBean skuNumber;
    private GoodsDetailsPrpmotionBean promotionBean;
    /**
     * While null, showProducts requests comments; showBaseInfo clears it so that a new goods item
     * loads its own comments.
     */
    private GoodsDetailsGetCommentBean commentBean;
    /**
     * While null, pulling up to the second page requests the description; the description is
     * stored even when it is null.
     */
    private GoodsDetailsGetDesc goodsDetailsDesc;
    /**
     * Taken from the return-cash part of the last promotion response and passed to the share
     * dialog; it is not cleared between goods items.
     */
    private String share_buy;
    /**
     * Starts empty, is replaced from the fragment arguments, and is then overwritten with the id
     * the server returns in showBaseInfo.
     */
    private String goodsId="";
    private ShareHelper helper;
    private LoadingDialog loadingDialog;

    /**
     * onTick writes digits only while countFlag is true; onDestroy clears it before it cancels the
     * timer.
     */
    private boolean lazyLoadFlag = false, countFlag = false;
    private EmptyStateView emptyViewHelper;
    /**
     * Root content layout; showBaseInfo makes it visible, and it is passed to the empty-state
     * helper when an error is shown.
     */
    private RelativeLayout layout;


    /**
     * Stores the id under the "goodsId" key, which initData reads back from getArguments.
     */
    public static GoodsDetailsFragment newInstance(String goods_id) {
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goods_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Counts down to the end of the promotion and reloads the goods when it runs out.
     *
     * @param time remaining time in seconds
     */
    private void startCountTime(long time) {
        // Cancels the previous timer, so two timers never write to the same hour, minute and
        // second views.
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
        countFlag = true;
        // The duration is given in milliseconds, so 90 seconds left becomes 90000.
        countTime = new CountDownTimer(time * 1000, 1) {
            public void onFinish() {
                // When the time runs out, the goods item is reloaded, and showBaseInfo and
                // showPromotion then redraw the price area for the new promotion state.
                getPresenter().loadGoodsDetails(goodsId);
            }

            public void onTick(final long millisUntilFinished) {
                // Integer division drops the remainder, so 5999 ms shows as 5 seconds.
                long second = millisUntilFinished / 1000;
                if (countFlag == true) {
                    if (millisUntilFinished == 0) {
                        getPresenter().setTextValue(hour, "00");
                        getPresenter().setTextValue(min, "00");
                        getPresenter().setTextValue(seconds, "00");
                        cancel();
                    } else {
                        // Any result that does not have exactly three parts leaves the previous
                        // digits on screen.
                        String[] time = CountdownUtils.splitHoursMinutesSeconds(second);
                        if (time.length == 3) {
                            getPresenter().setTextValue(hour, time[0]);
                            getPresenter().setTextValue(min, time[1]);
                            getPresenter().setTextValue(seconds, time[2]);
                        }
                    }
                }
            }
        };
        countTime.start();
    }


    /**
     * Passes this fragment as the listener, so the reload button with id tv_empty_reload reaches
     * onClick, which calls loadGoodsDetails again.
     */
    private void initEmptyView() {
        ViewStub vsEmpty = (ViewStub) findView(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(vsEmpty, this);
    }

    /**
     * Must run after tryLazyLoad, because the presenter's callbacks write to the views bound
     * there. If there are no arguments, goodsId stays as the empty string.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");
        }
        // The presenter is given the activity before the first load request is made.
        getPresenter().setActivity(getActivity());
        getPresenter().loadGoodsDetails(goodsId);
        // Creates the share helper here, so showMaterialShare relies on initData having run.
        initMaterialShare();

    }

    /**
     * The listener reports true when the user pulls up to the description page and false when they
     * drag back down. The label's icon and text are swapped to match.
     */
    private void initScrollListener() {
        ptlm.setScrollViewListener(new PullUpToLoadMore.ScrollStateListener() {
            @Override
            public void onPullStateChanged(boolean pullUp) {
                if (pullUp) {
                    Drawable drawable= ContextCompat.getDrawable(context, R.drawable.icon_pulldown);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0,  drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                    pullUpTxt.setCompoundDrawables(drawable,null,null,null);
                    pullUpTxt.setText(getActivity().getResources().getString(R.string.dragdown));
                    // The video is resumed only while STATUS_NONE equals STATUS_ACTIVE; onDestroy
                    // sets STATUS_NONE to STATUS_INACTIVE.
                    if (GoodsDetailsConstants.STATUS_NONE == GoodsDetailsConstants.STATUS_ACTIVE) {
                        JZVideoPlayer.goOnPlayOnPause();
                    }
                    // The description is requested only once per goods item, because showDesc
                    // stores the result and showBaseInfo clears it.
                    if (goodsDetailsDesc == null) {
                        getPresenter().loadDesc(goodsId);
                    }
                } else {
                    Drawable drawable= ContextCompat.getDrawable(context, R.drawable.icon_pullup);
                    drawable.setBounds(0, 0,  drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                    pullUpTxt.setCompoundDrawables(drawable,null,null,null);
                    pullUpTxt.setText(getActivity().getResources().getString(R.string.dragup));
                    // Pauses the presenter's player when the user returns to the first page.
                    getPresenter().pausePlayer();
                }
            }
        });


    }


    /**
     * Always hides the loading dialog first. Error code 2 posts an EmptyGoodsEventBean on the
     * EventBus and updates the empty view without a message; any other code passes the message
     * codes and text on.
     */
    @Override
    public void showError(int errorCode, int msgCode, String errorMessage) {
        showLoading(false);
        if (errorCode != 2) {
            emptyViewHelper.updateStateWithMessage(errorCode,bean,layout,msgCode,errorMessage);
        } else {
            EventBus.getDefault().post(new EmptyGoodsEventBean());
            emptyViewHelper.updateState(errorCode,bean,layout) ;
        }
    }

    /**
     * Does nothing until base info with share data has arrived; share_buy may still be null if no
     * promotion has returned cash data.
     */
    public void shareGoods(View view) {
        if(bean!=null&&bean.getShare()!=null) {
            getPresenter().showShareDialog(view, bean,share_buy);
        }
    }

    /**
     * Runs on each successful goods load. It resets the state of the previous goods item, fills in
     * the base fields and ends by requesting promotions, which continues the load chain.
     */
    @Override
    public void showBaseInfo(GoodsDetailsBaseInfoBean goodsBaseInfo) {
        if (goodsBaseInfo != null) {
            layout.setVisibility(View.VISIBLE);
            text_left.setText("\u4e70");
            button_Right.setText("\u5356");
            this.bean = goodsBaseInfo;
            goodsId = bean.getGoods_id();
            // The countdown stays hidden until showPromotion decides whether a timed promotion
            // applies.
            countdownLayout.setVisibility(View.GONE);

            // reset the data of the previously shown goods
            webContent.removeAllViews();
            // Clearing these fields lets the pull listener, showProducts and the click handlers
            // treat the new goods item as not yet loaded.
            goodsDetailsDesc = null;
            productsBean = null;
            promotionBean = null;
            addressBean = null;
            commentBean = null;
            skuNumber=new SkuNumberBean(2,"\u6570\u91cf");

            if (ListUtils.isNotEmpty(goodsBaseInfo.getGoods_gallery())) {
                viewPagerLayout.setVisibility(View.VISIBLE);
                getPresenter().initGallery(hackyViewPager, dot, goodsBaseInfo.getGoods_gallery());
            } else {
                viewPagerLayout.setVisibility(View.GONE);
            }
            // Restores the normal price style, which is the same as the non-promotion branch of
            // showPromotion, so that a red promotion banner from the previous goods item does not
            // remain.
            symbolTxt.setVisibility(View.VISIBLE);
            goodsdetailsTxt.setPadding(0, 0, 0, 0);
            priceLayout.setLayoutParams(viewPagerLayoutParams);
            priceLayout.setPadding(0, 30, 0, 18);
            priceLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.goods_white));
            priceTxt.setTextSize(25f);
            getPresenter().setTextValue(priceTxt, goodsBaseInfo.getShop_price());
            getPresenter().setTextValue(reducTitle, goodsBaseInfo.getMarket_price());
            // setFlags replaces all of the paint's flags with the strike-through flag alone, which
            // crosses out the market price.
            reducTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            getPresenter().setTextValue(goodsdetailsTxt, goodsBaseInfo.getGoods_name());

            if (!TextUtils.isEmpty(goodsBaseInfo.getGoods_sellpoint())) {
                goodspointTxt.setVisibility(View.VISIBLE);
                getPresenter().setTextValue(goodspointTxt, goodsBaseInfo.getGoods_sellpoint());
            } else {
                goodspointTxt.setVisibility(View.GONE);
            }
            // The size row is shown only when the server sends a label for choosing attributes;
            // hideLoading4 later rewrites this text.
            if (!TextUtils.isEmpty(goodsBaseInfo.getAttr_choose_label())) {
                sizeLayout.setVisibility(View.VISIBLE);
                getPresenter().setTextValue(sizeMsg, goodsBaseInfo.getAttr_choose_label());
            } else {
                sizeLayout.setVisibility(View.GONE);
            }
            if (ListUtils.isNotEmpty(goodsBaseInfo.getLink_goods())) {
                recommendLayout.setVisibility(View.VISIBLE);
                getPresenter().initLinkGoods(recommendRecyclerView, goodsId, goodsBaseInfo.getLink_goods());
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(goodsBaseInfo.getNotice())) {
                announcementLayout.setVisibility(View.GONE);
            } else {
                announcementLayout.setVisibility(View.VISIBLE);
                getPresenter().setTextValue(announcementMsg, goodsBaseInfo.getNotice());
                // Limits the notice to two lines; the delayed check then decides whether the
                // expand button is needed.
                announcementMsg.setMaxLines(2);
                // show the "more" button only once the text has been laid out and cut
                announcementMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getIsCut reports whether the two-line limit cut the text; the expand
                        // case in onClick removes the limit and hides the button.
                        if (announcementMsg.getIsCut()) {
                            moreAnnouncement.setVisibility(View.VISIBLE);
                        } else {
                            moreAnnouncement.setVisibility(View.GONE);
                        }
                    }
                }, 500);
            }
            // Sets the bottom buttons from btn_type. showProducts repeats this with the btn_type
            // from the products response.
            getPresenter().updateButtonState(bean.getBtn_type(), customerService, addShoppingCart, leftLayout, text_left, button_Right);
            // For button type 8, a non-empty invite amount replaces the right button's text with
            // the formatted invite-friend string.
            if (goodsBaseInfo.getBtn_type() == 8 && !TextUtils.isEmpty(goodsBaseInfo.getInvite_return_money())) {
                button_Right.setText(String.format(activity.getResources().getString(R.string.btn_type_invitefriend), goodsBaseInfo.getInvite_return_money()));
            }
            getPresenter().loadPromotions(goodsId);

        }

    }

    /**
     * A total of 12 is shown as "(12)". A total of 0 turns the rate grey, removes the arrow and
     * replaces the rate with the no-comment string. A null response only sets that string, and
     * commentBean stays null.
     */
    @Override
    public void showComments(GoodsDetailsGetCommentBean goodsComment) {
        if (goodsComment != null) {
            this.commentBean = goodsComment;
            int totalCount = goodsComment.getTotalCount();
            String str = String.format("(%s)", totalCount);
            getPresenter().setTextValue(judgeNum, str);
            getPresenter().setTextValue(judgeGood, goodsComment.getFavorable_rate());
            if (totalCount > 0) {
                judgeGood.setTextColor(ContextCompat.getColor(context, R.color.goods_red));
                Drawable drawable= ContextCompat.getDrawable(context, R.drawable.detail_arrowright);
                drawable.setBounds(0, 0,  drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                judgeGood.setCompoundDrawables(null,null,drawable,null);
            } else {
                judgeGood.setTextColor(ContextCompat.getColor(context, R.color.goods_grey));
                judgeGood.setCompoundDrawables(null,null,null,null);
                getPresenter().setTextValue(judgeGood, getActivity().getResources().getString(R.string.goodsdetails_not_commit));
            }
            // The comment list is passed on even when the total is zero.
            getPresenter().initComments(judgeRecyclerView, goodsComment.getCommentInfo());
        } else {
            getPresenter().setTextValue(judgeGood, getActivity().getResources().getString(R.string.goodsdetails_not_commit));
        }
    }

    /**
     * The result is stored even when it is null, so a later pull-up requests the description
     * again. A null result clears the web content and hides the notice text and image.
     */
    @Override
    public void showDesc(GoodsDetailsGetDesc desclist) {
        this.goodsDetailsDesc = desclist;
        if (this.goodsDetailsDesc == null) {
            webContent.removeAllViews();
            noticeLayout.setVisibility(View.GONE);
            noticeImg.setVisibility(View.GONE);
        } else {
            ptlm.topAtTop = true;
            // Loads the goods_desc markup into the FrameLayout through the presenter, after
            // ptlm.topAtTop has been set.
            getPresenter().loadWebDetail(webContent, desclist.getGoods_desc());
            if (!TextUtils.isEmpty(desclist.getNotice_content())) {
                noticeLayout.setVisibility(View.VISIBLE);
                getPresenter().setTextValue(noticeTitle, desclist.getNotice_title());
                getPresenter().setTextValue(noticeMsg, desclist.getNotice_content());
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(desclist.getDetail_card_url())) {
                noticeImg.setVisibility(View.VISIBLE);
                // Loads the card image with de_pic as its placeholder resource.
                ImageLoader.create(activity, noticeImg).loadString(desclist.getDetail_card_url(), R.drawable.de_pic);
            } else {
                noticeImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills in the shipping, service and address rows, takes btn_type from this response, sets the
     * buy and sell labels, and requests comments if none are held. After the shipping block, bean
     * is dereferenced without a check, so this callback expects showBaseInfo to have run first.
     */
    @Override
    public void showProducts(GoodsDetailsProductsByBean goodsDetailsProducts) {
        if (goodsDetailsProducts != null && goodsDetailsProducts.getShipping_info() != null) {
            if (bean != null) {
                // The products response overrides the button type from base info, and the buttons
                // are redrawn with it.
                bean.setBtn_type(goodsDetailsProducts.getBtn_type());
                getPresenter().updateButtonState(bean.getBtn_type(), customerService, addShoppingCart, leftLayout, text_left, button_Right);
            }
            locationLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goodsDetailsProducts.getShipping_info().getShipping_rule_str())) {
                locationPayLayout.setVisibility(View.VISIBLE);
                // The shipping rule and service text are parsed as HTML, and each row is hidden
                // when its text is empty.
                locationPayTxt.setText(Html.fromHtml(goodsDetailsProducts.getShipping_info().getShipping_rule_str()));
            } else {
                locationPayLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goodsDetailsProducts.getShipping_info().getService_text())) {
                serviceLayout.setVisibility(View.VISIBLE);
                serviceTxt.setText(Html.fromHtml(goodsDetailsProducts.getShipping_info().getService_text()));
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
            StringBuffer areaId = new StringBuffer();
            if (goodsDetailsProducts.getShipping_info().getShipping_address() != null) {
                addressBean = goodsDetailsProducts.getShipping_info().getShipping_address();
                // The parts are joined with no separator, so province, city, district and town run
                // together in one string.
                areaId.append(addressBean.getProvince_name()).append(addressBean.getCity_name()).append(addressBean.getDistrict_name()).append(addressBean.getTown_name());
            }
            // When no address came back, the placeholder string for no selected location is shown
            // instead.
            if (areaId.length() == 0) {
                areaId.append(activity.getResources().getString(R.string.goodsdetails_pop_location_noselect));
            }
            getPresenter().setTextValue(locationTxt, areaId.toString());

        }
        // Stored even when it is null, which disables the SKU dialogs in onClick.
        this.productsBean = goodsDetailsProducts;
        // Button type 8 keeps the invite label set in showBaseInfo. Types 1, 4 and 6 get labels
        // from the promotion's return cash: for example, a share_buy of "5" is formatted into the
        // btn_type_sell string, and when it is missing the plain sell label is used.
        if (bean.getBtn_type() != 8) {
            if (bean.getBtn_type() == 1 || bean.getBtn_type() == 4 || bean.getBtn_type() == 6) {
                if (promotionBean != null && promotionBean.getGoods_info() != null && promotionBean.getGoods_info().getReturn_cash() != null && !TextUtils.isEmpty(promotionBean.getGoods_info().getReturn_cash().getShare_buy())) {
                    getPresenter().setTextValue(button_Right, String.format(getActivity().getResources().getString(R.string.btn_type_sell), promotionBean.getGoods_info().getReturn_cash().getShare_buy()));
                } else {
                    getPresenter().setTextValue(button_Right, "\u5356");
                }
                if (promotionBean != null && promotionBean.getGoods_info() != null && promotionBean.getGoods_info().getReturn_cash() != null && !TextUtils.isEmpty(promotionBean.getGoods_info().getReturn_cash().getSelf_buy())) {
                    getPresenter().setTextValue(text_left, String.format(getActivity().getResources().getString(R.string.btn_type_buy), promotionBean.getGoods_info().getReturn_cash().getSelf_buy()));
                } else {
                    getPresenter().setTextValue(text_left, "\u4e70");
                }
            }
        }
        // Requests comments only once per goods item, because showBaseInfo clears commentBean.
        if (commentBean == null) {
            getPresenter().loadComments(goodsId);
        }

    }

    /**
     * Applies the promotion response. It picks the banner or normal price style, runs or freezes
     * the countdown, and shows the invite, promotion and coupon rows. It ends by calling
     * loadAddressList. promotionBeans is dereferenced without a check, so it must not be null.
     */
    @Override
    public void showPromotion(GoodsDetailsPrpmotionBean promotionBeans) {
        this.promotionBean = promotionBeans;

        if (promotionBeans.getGoods_info() != null) {
            GoodsDetailsPrpmotionBean.GoodsInfo goodsInfo = promotionBeans.getGoods_info();
            if (TextUtils.isEmpty(goodsInfo.getLimit_text())) {
                reducMsg.setVisibility(View.GONE);
            } else {
                reducMsg.setVisibility(View.VISIBLE);
                reducMsg.setText(goodsInfo.getLimit_text());
            }
            // A promotion type equal to STATUS_INVALID or MAX_RETRY_COUNT switches the price block
            // to the red banner style with a countdown; any other type, or no promotion info, uses
            // the normal style.
            if (goodsInfo.getPromotion_info() != null && (goodsInfo.getPromotion_info().getPromotion_type() == GoodsDetailsConstants.STATUS_INVALID || goodsInfo.getPromotion_info().getPromotion_type() == GoodsDetailsConstants.MAX_RETRY_COUNT)) {
                GoodsDetailsPrpmotionBean.PromotionInfo promotionInfo = goodsInfo.getPromotion_info();
                goodsdetailsTxt.setPadding(0, 40, 0, 0);
                // New wrap-content params without the 15 pixel top margin that
                // viewPagerLayoutParams carries.
                priceLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                priceLayout.setPadding(0, 20, 0, 20);
                priceLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.goods_red));
                priceTxt.setTextSize(31f);
                symbolTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                priceTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                reducTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                countdownLayout.setVisibility(View.VISIBLE);
                // The promotion price replaces the shop price only when it is not empty.
                if (!TextUtils.isEmpty(promotionInfo.getPromotion_price())) {
                    getPresenter().setTextValue(priceTxt, promotionInfo.getPromotion_price());
                }
                getPresenter().showPromotionTags(reduceDiscountLayout, promotionInfo);

                // Seconds left until the promotion's end time.
                long time = CountdownUtils.remainingSeconds(promotionInfo.getEnd_time());
                // more than one day left: show days and hours without a running timer
                if (time > 1 * 24 * 60 * 60) {
                    // The threshold is 86400 seconds, so exactly one day left still goes to the
                    // ticking branch. With 90000 seconds left, the hour view shows strings[0] and
                    // the minute view shows strings[1], and the seconds view is hidden.
                    String[] strings = CountdownUtils.splitDaysHours(time);
                    dateTxt.setText(getActivity().getResources().getString(R.string.date));
                    hourTxt.setText(getActivity().getResources().getString(R.string.hour));
                    seconds.setVisibility(View.GONE);
                    if (strings.length == 2) {
                        getPresenter().setTextValue(hour, strings[0]);
                        getPresenter().setTextValue(min, strings[1]);
                    }
                } else {
                    // Within one day the seconds view is shown again. A positive time starts the
                    // timer; zero or less shows 00 for all three without a timer.
                    dateTxt.setText(getActivity().getResources().getString(R.string.seconds));
                    hourTxt.setText(getActivity().getResources().getString(R.string.seconds));
                    seconds.setVisibility(View.VISIBLE);
                    if (time > 0) {
                        startCountTime(time);
                    } else {
                        getPresenter().setTextValue(hour, "00");
                        getPresenter().setTextValue(min, "00");
                        getPresenter().setTextValue(seconds, "00");
                    }
                }
            } else {
                // The normal style: default padding and layout params, white background, red price
                // text, grey market price. The promotion tags and limit text are removed and the
                // countdown is hidden.
                goodsdetailsTxt.setPadding(0, 0, 0, 0);
                priceLayout.setLayoutParams(viewPagerLayoutParams);
                priceLayout.setPadding(0, 30, 0, 18);
                priceLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.goods_white));
                priceTxt.setTextSize(25f);
                symbolTxt.setTextColor(ContextCompat.getColor(context, R.color.goods_red));
                priceTxt.setTextColor(ContextCompat.getColor(context, R.color.goods_red));
                reducTitle.setTextColor(ContextCompat.getColor(context, R.color.goods_grey));


                reduceDiscountLayout.removeAllViews();
                reducMsg.setVisibility(View.GONE);

                countdownLayout.setVisibility(View.GONE);
            }
            // The invite row is shown only when is_show is 1. The rebate is prefixed with the
            // currency symbol string, and an empty rebate clears the text.
            if (goodsInfo.getInvite_entrance() != null && goodsInfo.getInvite_entrance().getIs_show() == 1) {
                shopkeeperUpLayout.setVisibility(View.VISIBLE);
                getPresenter().setTextValue(shopkeeperMsg, goodsInfo.getInvite_entrance().getInvite_text());
                if(!TextUtils.isEmpty(goodsInfo.getInvite_entrance().getInvite_rebate())) {
                    getPresenter().setTextValue(shopkeeperMoney, getActivity().getResources().getString(R.string.goodsdetails_symbol) + goodsInfo.getInvite_entrance().getInvite_rebate());
                }else{
                    getPresenter().setTextValue(shopkeeperMoney,"");
                }
            } else {
                shopkeeperUpLayout.setVisibility(View.GONE);
            }
            // If there is no return cash, share_buy keeps whatever value it had before.
            if (goodsInfo.getReturn_cash() != null) {
                share_buy = goodsInfo.getReturn_cash().getShare_buy();
            }
            if (ListUtils.isNotEmpty(goodsInfo.getPromotion_list())) {
                salesPromotion.setVisibility(View.VISIBLE);
                getPresenter().showPromotionList(salesPromotionMsg, goodsInfo.getPromotion_list());
                // More than two entries make the row clickable with an arrow; for example, three
                // entries enable it and two disable it.
                if (goodsInfo.getPromotion_list().size() > 2) {
                    salesPromotion.setEnabled(true);
                    findView(R.id.details_sales_arrow).setVisibility(View.VISIBLE);
                } else {
                    salesPromotion.setEnabled(false);
                    findView(R.id.details_sales_arrow).setVisibility(View.GONE);
                }
            } else {
                salesPromotion.setVisibility(View.GONE);
            }
        } else {
            // Without goods info, only the promotion row is hidden; the price style and the invite
            // row keep their earlier state.
            salesPromotion.setVisibility(View.GONE);
        }
        if (promotionBeans.getCoupon_info() != null) {
            GoodsDetailsPrpmotionBean.CouponInfo couponInfo = promotionBeans.getCoupon_info();
            discountLayout.setVisibility(View.VISIBLE);
            // A non-empty coupon list makes the row clickable and shows the labels. Otherwise the
            // single list label is shown, or the row is hidden when that label is empty too.
            if(ListUtils.isNotEmpty(couponInfo.getList())){
                discountLayout.setEnabled(true);
                getPresenter().showCouponLabels(discountMsgLayout, couponInfo.getList());
                findView(R.id.details_discount_arrow).setVisibility(View.VISIBLE);
            }else{
                discountLayout.setEnabled(false);
                findView(R.id.details_discount_arrow).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(couponInfo.getCoupon_list_label())) {
                    getPresenter().showSingleTag(discountMsgLayout, couponInfo.getCoupon_list_label());
                } else {
                    discountLayout.setVisibility(View.GONE);
                }
            }

        } else {
            discountLayout.setVisibility(View.GONE);
        }
        // Passes the current addressBean, which is null unless showProducts has already stored one
        // for this goods item, with the fixed argument 1.
        getPresenter().loadAddressList(goodsId,1,addressBean);
    }

    @Override
    public void showMaterialShare(MaterialShareBean materialShare) {
        // Uses the helper created in initMaterialShare, so initData must have run first.
        helper.shareMaterial(materialShare);
    }

    @Override
    public void showLoading(boolean show) {
        // Runs the base class handling and then shows or dismisses the fragment's own loading
        // dialog.
        super.showLoading(show);
        if (show == true) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    /**
     * Highlights the gallery dot at position. It expects the dot row to have one child per gallery
     * entry, because the same index is used for both. Selecting a type 1 (video) entry hides the
     * dot row; selecting any other type shows it.
     */
    @Override
    public void showCount(int position) {
        for (int i = 0; i < dot.getChildCount(); i++) {
            ImageView dotIMg = (ImageView) dot.getChildAt(i);
            if (bean.getGoods_gallery().get(i).getType() == 1) {
                if (i == position) {
                    dotIMg.setImageResource(R.drawable.detail_vedioon);
                    dot.setVisibility(View.INVISIBLE);
                } else {
                    dotIMg.setImageResource(R.drawable.detail_vedio);
                }
            } else {
                if (i == position) {
                    dotIMg.setImageResource(R.drawable.detail_dotonred);
                    dot.setVisibility(View.VISIBLE);
                } else {
                    dotIMg.setImageResource(R.drawable.detail_dot);
                }
            }
        }
    }

    /**
     * Shows the chosen SKU attributes, or the attributes that still have to be chosen.
     */
    @Override
    public void hideLoading4() {
        StringBuffer stringBuffer = new StringBuffer();
        if (skuNumber.getSkuBean() != null) {
            stringBuffer.append("\u5df2\u9009 ");
            // Goes from the last list entry to the first, so the titles appear in reverse list
            // order. This branch also needs sku_list to be non-null.
            for(int i=productsBean.getSku_list().size()-1;i>=0;i--){
                SkuListBean skuListBean =  productsBean.getSku_list().get(i);
                if (skuListBean.getNativeSku() != null) {
                    stringBuffer.append(skuListBean.getNativeSkuTitle());
                    stringBuffer.append(" ");
                }
            }

            sizeMsg.setText(stringBuffer);
        } else {
            stringBuffer.append("\u8bf7\u9009\u62e9 ");
            boolean show = false;

            // A null SKU list is treated as empty, which leads to the fallback label.
            for (SkuListBean skuListBean : productsBean.getSku_list() != null ? productsBean.getSku_list() : new ArrayList<SkuListBean>()) {
                if (skuListBean.getNativeSku() != null) {
                    show = true;
                    stringBuffer.append(skuListBean.getAttr_type_label());
                    stringBuffer.append(" ");
                }
            }

            if (show) {
                sizeMsg.setText(stringBuffer);
            } else {
                sizeMsg.setText(bean.getAttr_choose_label());
            }
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_fragment;
    }

    /**
     * The views are bound before initData starts loading, because the load callbacks write to
     * those views.
     */
    @Override
    protected void initView() {
        tryLazyLoad();
        initData();
    }

    /**
     * Binds the views and their click listeners.
     */
    public void tryLazyLoad() {
        loadingDialog = new LoadingDialog(context);
        layout = (RelativeLayout) findView(R.id.goodsdetails_layout);
        ptlm = (PullUpToLoadMore) findView(R.id.ptlm);
        pullUpTxt = (TextView) findView(R.id.dragdown);
        viewPagerLayout = (RelativeLayout) findView(R.id.details_viewpager_layout);
        hackyViewPager = (HackyViewPager) findView(R.id.details_viewpager);
        // Keeps up to five gallery pages on each side of the current page alive instead of
        // recreating them.
        hackyViewPager.setOffscreenPageLimit(5);
        dot = (LinearLayout) findView(R.id.viewpager_reddot);
        // Top margin in pixels; the same instance is reused each time the price block is put back
        // in its normal style.
        viewPagerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPagerLayoutParams.topMargin = 15;
        priceLayout = (RelativeLayout) findView(R.id.details_price_layout);
        symbolTxt = (TextView) findView(R.id.symbol);
        priceTxt = (TextView) findView(R.id.details_price_txt);
        reducTitle = (TextView) findView(R.id.details_reduc_title);
        reducMsg = (TextView) findView(R.id.details_reduc_msg);
        reduceDiscountLayout = (FlowLayout) findView(R.id.reduce_discount_layout);
        countdownLayout= (LinearLayout) findView(R.id.countdown_layout);
        hour = (TextView) findView(R.id.hour);
        min = (TextView) findView(R.id.min);
        seconds = (TextView) findView(R.id.seconds);
        dateTxt = (TextView) findView(R.id.date_text);
        hourTxt = (TextView) findView(R.id.hour_text);
        goodsdetailsTxt = (TextView) findView(R.id.details_goodsdetails_txt);
        goodspointTxt = (TextView) findView(R.id.details_goodspoint_txt);
        shopkeeperUpLayout = (RelativeLayout) findView(R.id.details_shopkeeper_up);
        shopkeeperUpLayout.setOnClickListener(this);
        shopkeeperMsg = (TextView) findView(R.id.details_shopkeeper_msg);
        shopkeeperMoney = (TextView) findView(R.id.details_shopkeeper_money);
        salesPromotion = (LinearLayout) findView(R.id.details_sales_promotion);
        salesPromotion.setOnClickListener(this);
        salesPromotionMsg = (LinearLayout) findView(R.id.details_sales_promotion_msg);
        discountLayout = (LinearLayout) findView(R.id.details_discount);
        discountLayout.setOnClickListener(this);
        discountMsgLayout = (FlowLayout) findView(R.id.details_discount_msg);

        sizeLayout = (LinearLayout) findView(R.id.details_size);
        sizeLayout.setOnClickListener(this);
        sizeMsg = (TextView) findView(R.id.details_size_msg);
        locationLayout = (LinearLayout) findView(R.id.details_location);
        locationLayout.setOnClickListener(this);
        locationTxt = (TextView) findView(R.id.details_location_txt);
        locationPayLayout = (LinearLayout) findView(R.id.details_location_pay);
        locationPayTxt = (TextView) findView(R.id.details_location_pay_txt);
        serviceLayout = (LinearLayout) findView(R.id.details_service);
        serviceTxt = (TextView) findView(R.id.details_service_txt);
        recommendLayout = (LinearLayout) findView(R.id.details_recommend);
        recommendRecyclerView = (RecyclerView) findView(R.id.details_recommend_recyclerview);
        announcementLayout = (LinearLayout) findView(R.id.details_announcement);
        announcementMsg = (ExpanableTextView) findView(R.id.details_announcement_msg);
        moreAnnouncement = (TextView) findView(R.id.details_announcement_more);
        moreAnnouncement.setOnClickListener(this);
        judgeMoreBtn = (RelativeLayout) findView(R.id.judge_more_btn);
        judgeMoreBtn.setOnClickListener(this);
        judgeNum = (TextView) findView(R.id.judge_num);
        judgeGood = (TextView) findView(R.id.judge_good);
        judgeRecyclerView = (RecyclerView) findView(R.id.details_judge_recyclerview);
        webContent = (FrameLayout) findView(R.id.webview_layout);
        noticeLayout = (LinearLayout) findView(R.id.notice_layout);
        noticeTitle = (TextView) findView(R.id.notice_title);
        noticeMsg = (TextView) findView(R.id.notice_msg);
        noticeImg = (ImageView) findView(R.id.notice_img);
        customerService = (TextView) findView(R.id.customer_service);
        customerService.setOnClickListener(this);
        addShoppingCart = (TextView) findView(R.id.add_shopping_cart);
        addShoppingCart.setOnClickListener(this);
        leftLayout = (RelativeLayout) findView(R.id.button_left);
        leftLayout.setOnClickListener(this);
        text_left = (TextView) findView(R.id.text_left);
        button_Right = (TextView) findView(R.id.button_Right);
        button_Right.setOnClickListener(this);
        initScrollListener();
        initEmptyView();
    }

    /**
     * The image callback shares the material images only when share_type is 2; otherwise it hides
     * the loading dialog and shows a toast. The text callback shows the material content as a tip.
     * Both read bean when they fire, so they use the goods item on screen at that time.
     */
    public void initMaterialShare() {
        helper = new ShareHelper(context);
        helper.setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareImages() {
                if (bean != null && bean.getMaterial_info() != null&& bean.getShare_type()==2) {
                    helper.shareImages(loadingDialog, bean.getMaterial_info().getImages());
                } else {
                    showLoading(false);
                    ToastUtils.showToast("\u4fdd\u5b58\u6210\u529f");
                }
            }

            @Override
            public void onShareText() {
                if (bean != null && bean.getMaterial_info() != null) {
                    helper.showTip(bean.getMaterial_info().getContent());
                }
            }
        });

    }

    /**
     * Actions that need a signed-in user open the login screen instead. The SKU dialog is opened
     * with code 100 from the size row; other callers pass 101 or 102 depending on the button and
     * btn_type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                getPresenter().loadGoodsDetails(goodsId);
                break;
            case R.id.details_announcement_more:
                // The expand button hides itself and removes the line limit on the notice.
                v.setVisibility(View.GONE);
                announcementMsg.setMaxLines(Integer.MAX_VALUE);
                break;
            case R.id.customer_service:
                if (bean != null&&!TextUtils.isEmpty(bean.getEchat_link())) {
                    MMWebActivity.launch(getActivity(),"", bean.getEchat_link());
                }
                break;
            case R.id.add_shopping_cart:
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    if (productsBean!=null&&bean!=null) {
                        getPresenter().showSkuDialog(v , productsBean, skuNumber,bean, 101);
                    }
                }
                break;
            case R.id.button_left:
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    if (productsBean!=null&&bean!=null) {
                        // Button types 1 and 6 open the SKU dialog with 102 from the left button;
                        // every other type uses 101.
                        if (bean.getBtn_type() == 1 || bean.getBtn_type() == 6) {
                            getPresenter().showSkuDialog(v, productsBean, skuNumber,bean, 102);
                        } else {
                            getPresenter().showSkuDialog(v, productsBean, skuNumber, bean,101);
                        }
                    }
                }
                break;
            case R.id.button_Right:
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    if (bean != null) {
                        // Types 1, 4 and 6 share, types 2 and 7 open the SKU dialog with 102, type
                        // 5 uses 101, and type 8 opens the invite screen; any other type does
                        // nothing.
                        if (bean.getBtn_type() == 1 || bean.getBtn_type() == 4 || bean.getBtn_type() == 6) {
                            shareGoods(v);
                        } else if (bean.getBtn_type() == 2 || bean.getBtn_type() == 7) {
                            if (productsBean!=null) {
                                getPresenter().showSkuDialog(v, productsBean, skuNumber, bean, 102);
                            }
                        } else if (bean.getBtn_type() == 5) {
                            if (productsBean!=null) {
                                getPresenter().showSkuDialog(v, productsBean, skuNumber,bean, 101);
                            }
                        } else if (bean.getBtn_type() == 8) {
                            InvateShopActivity.start(getActivity(),1);
                        }
                    }
                }
                break;
            case R.id.details_discount:
                if (promotionBean != null) {
                    getPresenter().showCouponDialog(v, promotionBean.getCoupon_info());
                }
                break;
            case R.id.judge_more_btn:
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    if (commentBean != null&&!TextUtils.isEmpty(commentBean.getMore_comment())) {
                        MMWebActivity.launch(getActivity(),"", commentBean.getMore_comment());
                    }
                }
                break;
            case R.id.details_location:
                // Creates an empty address, so the address dialog always receives a non-null bean.
                if (addressBean == null) {
                    addressBean = new ShippingAddressBean();
                }
                getPresenter().showAddressDialog(v ,goodsId,addressBean);
                break;
            case R.id.details_sales_promotion:
                if (promotionBean != null) {
                    // Passes the promotion list of the stored promotion; the row is enabled only
                    // when that list has more than two entries.
                    getPresenter().showPromotionDialog(v, promotionBean.getGoods_info().getPromotion_list());
                }
                break;
            case R.id.details_shopkeeper_up:
                if (promotionBean != null&&promotionBean.getGoods_info()!=null&&promotionBean.getGoods_info().getInvite_entrance()!=null&&!TextUtils.isEmpty(promotionBean.getGoods_info().getInvite_entrance().getInvite_url())) {
                    MMWebActivity.launch(getActivity(), "", promotionBean.getGoods_info().getInvite_entrance().getInvite_url());
                }
                break;
            case R.id.details_size:
                if (productsBean != null) {
                    getPresenter().showSkuDialog(v , productsBean, skuNumber,bean, 100);
                }
                break;
        }
    }




    /**
     * Clears countFlag before cancelling, so a tick that is still pending does not write digits.
     * It then resets STATUS_NONE to STATUS_INACTIVE and releases all videos before calling the
     * base class.
     */
    @Override
    public void onDestroy() {
        if (countTime != null) {
            countFlag = false;
            countTime.cancel();
            countTime = null;
        }
        GoodsDetailsConstants.STATUS_NONE = GoodsDetailsConstants.STATUS_INACTIVE;
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * The video is resumed only while STATUS_NONE equals STATUS_ACTIVE; the presenter's player is
     * paused in every case.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (GoodsDetailsConstants.STATUS_NONE == GoodsDetailsConstants.STATUS_ACTIVE) {
            JZVideoPlayer.goOnPlayOnPause();
        }
        getPresenter().pausePlayer();
    }

}
