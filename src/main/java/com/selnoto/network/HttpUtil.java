/*
 * Creates and keeps the Retrofit service objects for the ad and resource endpoints. Each is built
 * on its first request with Gson conversion and a client from HttpClientHelper.getClient(true), so
 * its calls carry the common headers. After that it is reused.
 */
package com.selnoto.network;

import com.selnoto.library.ad.util.ApiAd;
import com.selnoto.network.okhttpprogress.ApiRes;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {

	private static HttpUtil httpUtil;

	public static HttpUtil getInstance(){
		if(httpUtil==null){
			httpUtil=new HttpUtil();
		}
		return httpUtil;
	}

	private static final String TAG = "HttpUtil";

	private ApiAd apiAd;                   //广告
	private ApiRes apiRes;

	/**
	 * 广告
	 * @return
	 */
	public ApiAd apiAd(){
		// Built once; later calls return the same service and client, while headers and DNS data
		// are still read fresh on each request.
		if(apiAd==null){
			Retrofit retrofit =new Retrofit.Builder()
					.baseUrl(Url.AD_URL)
					.addConverterFactory(GsonConverterFactory.create())
					.client(HttpClientHelper.getInstance().getClient(true))
					.build();
			apiAd =retrofit.create(ApiAd.class);
		}
		return apiAd;
	}
	public ApiRes apiRes(){
		if(apiRes==null){
			Retrofit retrofit =new Retrofit.Builder()
					.baseUrl(Url.RES1_SOLOT_CO)
					.addConverterFactory(GsonConverterFactory.create())
					.client(HttpClientHelper.getInstance().getClient(true))
					.build();
			apiRes =retrofit.create(ApiRes.class);
		}
		return apiRes;
	}

}
