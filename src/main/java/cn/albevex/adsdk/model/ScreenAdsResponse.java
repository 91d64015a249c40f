/*
 * Wraps ScreenAdsModel in the MMResponse envelope and adds a trackType string.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

public class ScreenAdsResponse extends MMResponse<ScreenAdsModel>
{
    public String trackType;
}
