/*
 * Wraps ListNormalAdsModel in the MMResponse envelope and adds a trackType string.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

public class NormalAdsResponse extends MMResponse<ListNormalAdsModel>
{
    public String trackType;
}
