/*
 * Lazily created singleton that builds the cart-count request and keeps the last cart count string
 * that callers set.
 */
package cn.albevex.socialec.module.base.startup;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.cart.bean.CartNumBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CartNumManager {
    private static volatile CartNumManager instance;
    /**
     * fetchCartNum never writes this field; it changes only through setCartNum and is null until
     * then.
     */
    private String cartNum;
    
    private CartNumManager(){}
    
    public static CartNumManager getInstance(){
        if(instance == null){
            synchronized (CartNumManager.class){
                if(instance == null){
                    instance = new CartNumManager();
                }
            }
        }
        return instance;
    }
    
    public String getCartNum() {
        return cartNum;
    }
    
    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }
    
    /**
     * 拉取购物车数量
     */
    public Observable<BaseResponse<CartNumBean>> fetchCartNum(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.cartNumUrl, paramsMap);
        // Returns the stream without subscribing; the caller subscribes, reads CartNumBean from
        // the reply and may store the count with setCartNum.
        return  ApiClient.getInstance().getCartService().getCartNum(url).compose(RxUtils.rxSchedulerObservable());
    }
}
