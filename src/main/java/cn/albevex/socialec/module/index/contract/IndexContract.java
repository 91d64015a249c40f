/*
 * Defines the home view's callbacks: receive the home data with a refresh flag, or an error tagged
 * with an int page.
 */
package cn.albevex.socialec.module.index.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.bean.IndexDataBean;

public class IndexContract {

    public interface IndexView extends MvpContract.MvpView {
        void showIndexData(boolean isRefresh, IndexDataBean data);

        void showError(int page, String message);
    }
}
