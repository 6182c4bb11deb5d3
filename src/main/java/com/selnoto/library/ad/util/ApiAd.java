/*
 * Retrofit interface for the two ad endpoints. Both GET /v1/appAd with a fixed method query
 * parameter, add the map entries as further query parameters and return the raw response body.
 */
package com.selnoto.library.ad.util;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiAd {

    /**
     * <pre>
     * 请求广告列表
     * </pre>
     *
     */
    @GET("/v1/appAd?method=getAdList2")
    Call<ResponseBody> adList(@QueryMap Map<String,Object> path);


    /**
     * <pre>
     * 广告详情数据
     * </pre>
     *
     */
    @GET("/v1/appAd?method=adDetail2")
    Call<ResponseBody> adDetail(@QueryMap Map<String,Object> path);

}
