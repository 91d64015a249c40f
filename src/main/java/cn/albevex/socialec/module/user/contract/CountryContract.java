/*
 * Callback through which a presenter hands a country-picker view the list of countries to show.
 */
package cn.albevex.socialec.module.user.contract;

import cn.albevex.socialec.base.mvp.MvpContract.MvpView;
import cn.albevex.socialec.module.user.choose.bean.CountryBean;

import java.util.List;

public interface CountryContract {
    interface CountryView extends MvpView {

        void showCountries(List<CountryBean> countries);
    }
}
