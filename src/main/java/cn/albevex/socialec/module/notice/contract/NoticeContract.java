/*
 * Defines the callbacks the notice presenter uses to push pages, end a load and switch to the list
 * content.
 */
package cn.albevex.socialec.module.notice.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;

import java.util.List;

public class NoticeContract {

    public interface NoticeView extends MvpContract.MvpView{
        /**
         * When isRefresh is true, the beans replace the current list, and otherwise they are
         * appended to it.
         */
        void showNotices(boolean isRefresh,List<NoticeListBean> beans);
        void showLoadResult(boolean isRefresh);
        void showListContent();
    }
}
