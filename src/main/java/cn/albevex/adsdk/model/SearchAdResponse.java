/*
 * Wraps SearchAdMode in the MMResponse envelope and adds nothing.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

public class SearchAdResponse extends MMResponse<SearchAdMode>
{
}
