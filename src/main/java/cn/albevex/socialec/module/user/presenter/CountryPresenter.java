/*
 * Loads the country and zone list for a CountryView by building a signed query URL and fetching it
 * through the shared API service. The list reaches showCountries only when it is non-empty, and
 * loading is cleared when the stream completes.
 */
package cn.albevex.socialec.module.user.presenter;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.api.UrlBuilder;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract.MvpPresenter;
import cn.albevex.socialec.module.user.choose.bean.CountryBean;
import cn.albevex.socialec.module.user.contract.CountryContract.CountryView;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.TimeUtils;
import util.sign.SignUtils;

import java.util.List;
import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CountryPresenter extends BasePresenter<CountryView> implements MvpPresenter<CountryView> {

    public void loadCountries() {
        view.showLoading(true);
        // A TreeMap keeps the parameters sorted by key, so the signature is computed over a fixed
        // order. The "sign" entry is added only after signing, so it is never part of its own
        // input.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("ver", ScreenUtil.getVersionName(context));
        params.put("t", TimeUtils.getTimestamp(context));
        params.put("key", "YOUR_APP_KEY");
        String sign = SignUtils.sign(params, 1, 11);
        params.put("sign", sign);
        String baseUrl = "https://passport.example/ajax/zoneList";

        String url = UrlBuilder.buildUrl(baseUrl, params);

        // The request is first moved onto RxUtils' schedulers and then composed with the base
        // presenter's hideLoading and lifecycle binding. onComplete below also hides loading
        // directly.
        ApiClient.getInstance().getApiService().getZoneList(url)
                .compose(RxUtils.rxSchedulerObservable())
                .compose(hideLoading().bindLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<List<CountryBean>>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<List<CountryBean>> data) {
                        // A null response, null data or an empty list means showCountries is not
                        // called.
                        if (data != null && data.data != null && data.data.size() != 0) {
                            view.showCountries(data.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showLoading(false);
                    }
                });
    }
}
