/*
 * Builds an exposure-tracking string from a map of goods id to per-customer timestamps.
 * getCustomerId walks the requested goods ids, looks each one up in the map, and joins the
 * customer ids whose stored time lies within the last 24 hours. The map and recordId are set from
 * outside. Nothing here fills or prunes the map.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ListUtils;

/**用于统计商品浏览埋点所用的bean
**/
public class CustomerIDBeanList implements Serializable {

    public static final String CUSTOMERID = "CusetomerID";
    private Map<String,CustomerIDBean> map;
    private String recordId;

    public void setMap(Map<String, CustomerIDBean> map) {
        this.map = map;
    }

    public Map<String, CustomerIDBean> getMap() {
        return map;
    }

    public String getRecordID() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }


    public static class CustomerIDBean implements Serializable {
        /**
         * Maps a customer id to its exposure time in epoch seconds, since getCustomerId compares
         * it with currentTimeMillis divided by 1000. Customer ids are emitted in this HashMap's
         * iteration order.
         */
        private HashMap<String,Long> custimerIdList = new HashMap<>();

        public void setCustimerIdList(HashMap<String, Long> custimerIdList) {
            this.custimerIdList = custimerIdList;
        }

        public HashMap<String, Long> getCustimerIdList() {
            return custimerIdList;
        }

    }

    /**获取统计曝光
     * @param context Context
     * @param goodsList List<String> 需要统计的宝贝的集合
     * @return String 格式为 goodsId|customerId|customerId,goodsId|customerId
     */
    public String getCustomerId(Context context , List<String> goodsList){
        // Stays empty when ListUtils reports the list empty or the map is null. Example: g1 with
        // c1 seen 100 s ago and c2 seen 90000 s ago, and g2 with c3 seen 10 s ago, gives
        // "g1|c1,g2|c3"; c2 is dropped because 90000 exceeds 86400.
        String customerId = "";
        if (!ListUtils.isEmpty(goodsList) && getMap() != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for(String goodsId:goodsList) {
                // Tracks whether this goods id has been written yet, so a goods id with no recent
                // customer adds nothing, not even a comma.
                boolean isFirst = true;
                //如果该商品id存在于历史统计中
                if(getMap().containsKey(goodsId)){
                    CustomerIDBean customerIDBean = getMap().get(goodsId);
                    //获得该商品历史的CusetomerID_List
                    if(customerIDBean.getCustimerIdList() != null) {
                        //遍历历史统计中该商品的CusetomerID_List
                        for(String key:customerIDBean.getCustimerIdList().keySet()) {
                            long  historyTime = customerIDBean.getCustimerIdList().get(key);//cusetomerId 的曝光时间
                            //时间换算成秒
                            long currentTime = System.currentTimeMillis()/1000;
                            //曝光时间距今小于24小时
                            if( currentTime - historyTime < 24 * 60 * 60) {
                                if(isFirst) {//第一次最前面需要加商品id
                                    stringBuffer.append(goodsId);
                                    isFirst =  false;
                                }
                                stringBuffer.append("|").append(key);
                            }
                        }
                        if (!isFirst) {
                            stringBuffer.append(",");
                        }
                    }else{//历史统计商品id为对应的customer_list 为空 直接调用break 结束循环
                        // Leaves the whole goods loop, so goods ids after this one are not
                        // examined at all.
                        break;
                    }
                }
            }
            // Every goods entry written ends in a comma, so a non-empty buffer always ends with
            // one to remove.
            if(stringBuffer.length() > 0) {//删除最后的逗号
                stringBuffer.deleteCharAt(stringBuffer.length() -1);
            }
            customerId = stringBuffer.toString();

        }
        return customerId;
    }

}
