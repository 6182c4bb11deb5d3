/*
 * Retrofit interface for two GET calls on one endpoint, chosen by the fixed method query value;
 * the map supplies any extra query parameters.
 */
package com.selnoto.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiPublic {
    @GET("/v1/appAd?method=getAdList2")
    Call<ResponseBody> adList(@QueryMap Map<String, Object> map);

    @GET("/v1/appAd?method=adDetail2")
    Call<ResponseBody> adDetail(@QueryMap Map<String, Object> map);
}
