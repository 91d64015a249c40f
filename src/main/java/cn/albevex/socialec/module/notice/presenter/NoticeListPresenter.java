/*
 * Loads notices one page at a time from NoticeRepository and hands each non-empty page to the
 * view, keeping a one-based page counter and an end-of-list flag between calls. Each request is
 * bound to the view's lifecycle. On failure the view is told to show its list content again after
 * the base observer's own handling.
 */
package cn.albevex.socialec.module.notice.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.notice.contract.NoticeContract;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;
import cn.albevex.socialec.module.notice.model.NoticeRepository;
import cn.albevex.socialec.push.helper.PushManager;

import java.util.List;

import network.bean.DataListBean;
import network.response.BaseResponse;

import util.ListUtils;

/**
 * Presenter for the paged notice list; pageIndex and isLastPage survive between calls, so
 * loadNotices(true) is the only way back to page one.
 */
public class NoticeListPresenter extends BasePresenter<NoticeContract.NoticeView> implements MvpContract.Presenter<NoticeContract.NoticeView> {

    private int pageIndex = 1;
    // set once a later page comes back empty
    private boolean isLastPage = false;

    NoticeRepository model = new NoticeRepository();

    public void loadNotices(boolean clear) {
        if (clear) {
            pageIndex = 1;
            isLastPage = false;
        }
        // Once the end is reached, no request is made and the view is told the list is finished.
        if (isLastPage) {
            view.showLoadResult(true);
        } else {
            model.fetchNoticePage(pageIndex).compose(getMvpView().bindLifecycle())
                    .subscribe(new ResponseObserver<BaseResponse<DataListBean<NoticeListBean>>>(view) {
                        @Override
                        public void onSuccess(BaseResponse<DataListBean<NoticeListBean>> response) {
                            // A null response or null data leaves pageIndex unchanged, so the next
                            // call asks for the same page again.
                            if (response!=null && response.data!=null) {
                                List<NoticeListBean> noticeListBeanList = response.data.getList();
                                if (ListUtils.isNotEmpty(noticeListBeanList)) {
                                    isLastPage = false;
                                    PushManager.reportPoints(1,0);
                                    view.showNotices(clear, noticeListBeanList);
                                } else {
                                    // An empty first page means there are no notices at all; it is
                                    // reported as showLoadResult(false) and does not set
                                    // isLastPage.
                                    if (pageIndex == 1) {
                                        view.showLoadResult(false);
                                    } else {
                                        isLastPage = true;
                                        view.showLoadResult(true);
                                    }
                                }
                                // Runs for empty pages too. Example: page 1 has items, so
                                // pageIndex becomes 2; page 2 is empty, so isLastPage is set and
                                // pageIndex becomes 3; the next non-clearing call makes no
                                // request.
                                pageIndex++;
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            view.showListContent();
                        }

                    });
        }
    }
}
