/*
 * Wraps ListAdsModel in the MMResponse envelope and adds a trackType string.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

public class ListAdsResponse extends MMResponse<ListAdsModel>
{
    public String trackType;
}
