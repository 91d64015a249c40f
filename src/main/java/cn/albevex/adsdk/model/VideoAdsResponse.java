package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * Video-ad response payload.
 */
public class VideoAdsResponse extends MMResponse<VideoAdsModel>
{
}
