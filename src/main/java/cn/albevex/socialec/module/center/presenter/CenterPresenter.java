/*
 * Loads the user center for the fragment. showLoading fetches base info and turns it into typed
 * rows, chosen by login and distribution status, then loadExtraInfo fetches extra info and adds
 * one row per section present. A refresh pass fetches base info only, and the view merges it with
 * mergeItems. refreshUserInfo logs in again through the passport service, stores the new user info
 * and drives the view's loading dialog. Rx requests are bound to the fragment lifecycle.
 */
package cn.albevex.socialec.module.center.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.http.callback.SimpleCallback;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.http.passport.login.PassportLogin;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.center.model.CenterRepository;
import cn.albevex.socialec.module.center.contract.CenterContract;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.user.event.UserEvent;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

import util.ListUtils;

public class CenterPresenter extends BasePresenter<CenterContract.View2>
        implements MvpContract.Presenter<CenterContract.View2> {

    //分销商
    private int[] distributionTypes = new int[]{1, 2, 3, 4, 7};
    //未登录
    private int[] defaultTypes = new int[]{9, 2, 3, 10};
    //非分销商
    private int[] nonDistributionTypes = new int[]{1, 2, 3, 10};
    /**
     * Source of base and extra info.
     */
    private final CenterRepository repository;
    private final UserInfoRepository userRepository;
    //Passport相关的
    private final PassportLogin passportRepository;


    public CenterPresenter() {
        this.repository = new CenterRepository();
        this.passportRepository = new PassportLogin();
        this.userRepository = new UserInfoRepository();
    }

    /**
     * Logged out uses defaultTypes. Logged in with is_distribution_user 1 uses distributionTypes;
     * any other value uses nonDistributionTypes. Each row carries the same baseInfo. Example: a
     * logged-in non-distribution user gets four rows typed 1, 2, 3, 10. When logged in,
     * getUser_info is dereferenced, so it must not be null.
     */
    private List<UserCenterDataBean> buildBaseItems(CenterBaseInfoBean baseInfo) {
        List<UserCenterDataBean> items = new ArrayList<>();
        int[] types;
        if (UserSession.getInstance(context).isLoggedIn()) {

            if (baseInfo.getUser_info().getIs_distribution_user() == 1) {
                types = distributionTypes;
                int isDistributionUser = baseInfo.getUser_info().getIs_distribution_user();
                // The session is updated and UserEvent posted only when the flag differs, so an
                // unchanged status causes no event on every load.
                if (UserSession.getInstance(context).getDistributionUser() != isDistributionUser) {
                    UserSession.getInstance(context).setDistributionUser(isDistributionUser);
                    UserEvent.post();
                }
            } else { //非分销商
                types = nonDistributionTypes;
            }
        } else { //未登录
            types = defaultTypes;
        }
        for (int i = 0; i < types.length; i++) {
            UserCenterDataBean item = new UserCenterDataBean();
            item.setType(types[i]);
            item.setData(baseInfo);
            items.add(item);
        }
        return items;
    }

    /**
     * Order is fixed as 8, 5, 6, one row per non-null section, so at most three rows; all sections
     * null yields an empty list.
     */
    private List<UserCenterDataBean> buildExtraItems(CenterExtraInfoBean extraInfo) {
        List<UserCenterDataBean> items = new ArrayList<>();
        if (extraInfo.getInvite_info() != null) {
            final UserCenterDataBean userCenterDataBean = new UserCenterDataBean();
            userCenterDataBean.setType(8);
            userCenterDataBean.setData(extraInfo);
            items.add(userCenterDataBean);
        }
        if (extraInfo.getShoper_school() != null) {
            final UserCenterDataBean userCenterDataBean = new UserCenterDataBean();
            userCenterDataBean.setType(5);
            userCenterDataBean.setData(extraInfo);
            items.add(userCenterDataBean);
        }
        if (extraInfo.getShoper_activity() != null) {
            final UserCenterDataBean userCenterDataBean = new UserCenterDataBean();
            userCenterDataBean.setType(6);
            userCenterDataBean.setData(extraInfo);
            items.add(userCenterDataBean);
        }
        return items;
    }

    /**
     * Only old rows of types 1, 2, 3, 4 or 7 are replaced, each by a new row of the same type,
     * with that position notified. Other types such as 9, 10 or the extra rows 5, 6, 8 are kept,
     * and the row count never changes, so a type missing from the old list is not added. Example:
     * old [1,2,3,10,8] with new [1,2,3,10] replaces positions 0 to 2 only. An empty old list does
     * nothing.
     */
    public void mergeItems(final List<UserCenterDataBean> oldItems, final List<UserCenterDataBean> newItems, final WrapperAdapter<UserCenterDataBean> adapter) {
        if (ListUtils.isNotEmpty(oldItems)) {
            for (int i = 0; i < oldItems.size(); i++) {
                UserCenterDataBean oldItem = oldItems.get(i);
                for (UserCenterDataBean newItem : newItems) {
                    switch (oldItem.getType()) {
                        case 1:
                            if (newItem.getType() == 1) {
                                oldItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        case 2:
                            if (newItem.getType() == 2) {
                                oldItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        case 3:
                            if (newItem.getType() == 3) {
                                oldItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        case 4:
                            if (newItem.getType() == 4) {
                                oldItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                        case 7:
                            if (newItem.getType() == 7) {
                                oldItems.set(i, newItem);
                                adapter.notifyItemChanged(i);
                            }
                            break;
                    }
                }
            }
        }
    }

    public void showLoading(final boolean isRefresh) {
        repository.fetchBaseInfo().compose(this.<BaseResponse<CenterBaseInfoBean>>getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<CenterBaseInfoBean>>(view) {

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Lets the view show its empty state when base info fails.
                view.hideLoading3();
            }

            @Override
            public void onSuccess(BaseResponse<CenterBaseInfoBean> response) {
                if (response != null && response.data != null) {
                    CenterBaseInfoBean baseInfo = response.data;
                    view.showBaseInfo(buildBaseItems(baseInfo), baseInfo, isRefresh);
                    // Extras are requested only after the base rows are in place, so their rows
                    // are appended after them.
                    loadExtraInfo(isRefresh);
                }
            }
        });
    }

    public void loadExtraInfo(final boolean isRefresh) {
        // Skipped on a refresh pass; failures fall through to the default ResponseObserver
        // handling.
        if (!isRefresh) {
            repository.fetchExtraInfo().compose(this.<BaseResponse<CenterExtraInfoBean>>getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<CenterExtraInfoBean>>(view) {
                @Override
                public void onSuccess(BaseResponse<CenterExtraInfoBean> response) {
                    if (response != null && response.data != null) {
                        CenterExtraInfoBean extraInfo = response.data;
                        view.showExtraInfo(buildExtraItems(extraInfo), extraInfo, isRefresh);
                    }
                }
            });
        }
    }

    /**
     * Switches the relation login with the session uid and app token. On success it clears the
     * local session, submits the returned passport info and saves the user info from the reply. If
     * the submit fails, it clears the session again. The dialog is shown on start and success and
     * dismissed in onFinish and when the submit completes.
     */
    public void refreshUserInfo() {
        UserSession session = UserSession.getInstance(context);
        passportRepository.switchRelationLogin(context, session.getUid(), session.getAppAuthToken(), new SimpleCallback<PassportUserInfoBean>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading4(true);
                }
            }

            @Override
            public void onSuccess(PassportUserInfoBean passportUserInfoBean) {
                if (view != null) {
                    view.showLoading4(true);
                }
                // Cleared before the submit, so any user info left in the session comes only from
                // the submit response.
                UserSession.getInstance(context).logout();
                userRepository.submitUserInfo(passportUserInfoBean).compose(getFragmentLifecycle().<BaseResponse<cn.albevex.socialec.module.user.bean.UserInfoBean>>bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<cn.albevex.socialec.module.user.bean.UserInfoBean>>(view) {

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        UserSession.getInstance(context).logout();
                    }

                    @Override
                    public void onSuccess(BaseResponse<cn.albevex.socialec.module.user.bean.UserInfoBean> response) {
                        if (response != null && response.data != null) {
                            UserSession.getInstance(context).saveUserInfo(response.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (view != null) {
                            view.showLoading4(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String passportUserInfoBean) {
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.showLoading4(false);
                }
            }
        });

    }
}
