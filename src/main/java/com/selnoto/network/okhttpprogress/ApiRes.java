/*
 * Retrofit interface with one GET call that returns the raw response body.
 */
package com.selnoto.network.okhttpprogress;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiRes {
    @GET("/public/getNewVersion")
    Call<ResponseBody> getNewVersion();
}
