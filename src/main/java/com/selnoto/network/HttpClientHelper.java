/*
 * Builds the OkHttp clients and interceptors that the app's network calls go through, and the
 * common request headers. Each client resolves names through HttpsDns and gets one interceptor
 * from this class. That interceptor always adds Accept, and optionally a User-Agent from getMeta
 * and an SFDeviceId from getIMEI. It can also wrap the request or response body with a progress
 * listener. getHead returns the same three headers as a map for callers that attach headers
 * themselves.
 */
package com.selnoto.network;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.selnoto.main.MyApplicaton;
import com.selnoto.network.okhttpprogress.ProgressRequestBody;
import com.selnoto.network.okhttpprogress.ProgressRequestListener;
import com.selnoto.network.okhttpprogress.ProgressResponseBody;
import com.selnoto.network.okhttpprogress.ProgressResponseListener;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.LanguageUtil;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;
import com.selnoto.util.SystemTool;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {

	/**
	 * Single shared instance, made on the first getInstance call and returned to every later call.
	 */
	private static HttpClientHelper httpClientHelper;
	/**
	 * Application context read from the application object when the helper is built; getIMEI uses
	 * it for the telephony service and getMeta for display metrics.
	 */
	private Context context = MyApplicaton.getInstance().getContext();

	private static final String TAG = "HttpClientHelper";

	public static HttpClientHelper getInstance(){
		if(httpClientHelper==null){
			httpClientHelper=new HttpClientHelper();
		}
		return httpClientHelper;
	}
	/**
	 * Timeout in seconds for write, connect and read on the plain and response-progress clients;
	 * getProgressRequestClient doubles it to 120.
	 */
	private static final int TIME_OUT = 60;
	/**
	 * 没带进度的接口
	 * @param isAddHeader 是否添加公共请求头
	 */
	public OkHttpClient getClient(boolean isAddHeader){
		// A new client is built on every call. The header interceptor is an application
		// interceptor, which runs before the network interceptors, so Stetho sees the request
		// after the headers are added.
		OkHttpClient mOkHttpClient=new OkHttpClient.Builder()
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.addInterceptor(getProgressRequestInterceptor(isAddHeader,null))
				.dns(new HttpsDns())
				.addNetworkInterceptor(new StethoInterceptor())
				.build();
		return mOkHttpClient;
	}
	/**
	 * @param isAddHeader 是否添加公共请求头
	 */
	public OkHttpClient getProgressRequestClient(boolean isAddHeader,final ProgressRequestListener listener){
		OkHttpClient mOkHttpClient=new OkHttpClient.Builder()
				.writeTimeout(TIME_OUT*2, TimeUnit.SECONDS)
				.connectTimeout(TIME_OUT*2, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT*2, TimeUnit.SECONDS)
				.addInterceptor(getProgressRequestInterceptor(isAddHeader,listener))
				.dns(new HttpsDns())
				.addNetworkInterceptor(new StethoInterceptor())
				.build();
		return mOkHttpClient;
	}


	/**
	 * Returns one of two interceptors, chosen by isAddHeader. Both copy the incoming request and
	 * add headers. When a listener is given, they also replace the body with a ProgressRequestBody
	 * that wraps the original body and keeps the same method.
	 */
	public Interceptor getProgressRequestInterceptor(final boolean isAddHeader, final ProgressRequestListener progressListener){
		Interceptor interceptor;
		if(isAddHeader){
			interceptor= new Interceptor(){
				@Override 
				public Response intercept(Chain chain) throws IOException {
					Request.Builder builder=chain.request().newBuilder();
					// Headers are added, not set, so a request that already carries one of these
					// names ends up with both values.
					builder.addHeader("User-Agent",getMeta());
					builder.addHeader("Accept","application/json");
					builder.addHeader("SFDeviceId", getIMEI());
					if (progressListener != null){
						builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
					}
					Request mRequest =builder.build();
					Response mResponse=chain.proceed(mRequest);


					// Logged only after proceed returns; if the call throws an IOException, it
					// passes to the caller and nothing is logged.
					Loger.e(TAG,"origin url : "+chain.request().url().toString());
					return mResponse; 
				} 
			};
		} else {
			interceptor = new Interceptor(){
				@Override
				public Response intercept(Chain chain) throws IOException {
					// No User-Agent or device id in this branch; only the Accept header is added.
					Request.Builder builder=chain.request().newBuilder();
					builder.addHeader("Accept","application/json");
					if (progressListener != null){
						builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
					}
					Request mRequest=builder.build();
					Response mResponse=chain.proceed(mRequest);
					Loger.e(TAG,"origin url : "+chain.request().url().toString());
					return mResponse;
				}
			};
		}
		return  interceptor;
	}

	/**
	 * Builds the same two interceptors as getProgressRequestInterceptor, with identical header and
	 * progress handling.
	 */
	public Interceptor getProgressRequestInterceptor1(final boolean isAddHeader, final ProgressRequestListener progressListener){
		Interceptor interceptor;
		if(isAddHeader){
			interceptor= new Interceptor(){
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request.Builder builder=chain.request().newBuilder();
					builder.addHeader("User-Agent",getMeta());
					builder.addHeader("Accept","application/json");
					builder.addHeader("SFDeviceId", getIMEI());
					if (progressListener != null){
						builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
					}
					Request mRequest =builder.build();
					Response mResponse=chain.proceed(mRequest);


					Loger.e(TAG,"origin url : "+chain.request().url().toString());
					return mResponse;
				}
			};
		} else {
			interceptor = new Interceptor(){
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request.Builder builder=chain.request().newBuilder();
					builder.addHeader("Accept","application/json");
					if (progressListener != null){
						builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
					}
					Request mRequest=builder.build();
					Response mResponse=chain.proceed(mRequest);
					Loger.e(TAG,"origin url : "+chain.request().url().toString());
					return mResponse;
				}
			};
		}
		return  interceptor;
	}




	/**
	 * @param isAddHeader 是否添加公共请求头
	 */
	public OkHttpClient getProgressResponseClient(boolean isAddHeader,final ProgressResponseListener listener){
		// The interceptor is registered as a network interceptor, so it runs once per network
		// request, redirects and retries included, and sees the body as it comes off the wire.
		// Unlike the other two clients, this one has no Stetho interceptor.
		OkHttpClient mOkHttpClient=new OkHttpClient.Builder()
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.addNetworkInterceptor(getProgressResponseInterceptor(isAddHeader,listener))
				.dns(new HttpsDns())
				.build();
		return mOkHttpClient;
	}

	/**
	 * Header handling matches getProgressRequestInterceptor. Here the listener is tied to the
	 * response instead: after proceed returns, the body is swapped for a ProgressResponseBody
	 * wrapping the original.
	 */
	public Interceptor getProgressResponseInterceptor(final boolean isAddHeader, final ProgressResponseListener progressListener){
		Interceptor interceptor;
		if(isAddHeader){
			interceptor= new Interceptor(){
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request.Builder builder=chain.request().newBuilder();
					builder.addHeader("User-Agent",getMeta());
					builder.addHeader("Accept","application/json");
					builder.addHeader("SFDeviceId", getIMEI());
					Request mRequest =builder.build();
					Response mResponse=chain.proceed(mRequest);
					// The wrapped body must be placed on the returned response, since that is the
					// object the caller reads; without a listener the response goes back unchanged
					// and only the URL is logged.
					if (progressListener != null) {
						mResponse = mResponse.newBuilder()
								.body(new ProgressResponseBody(mResponse.body(),progressListener))
								.build();
					}else{
						Loger.e(TAG,"origin url : "+chain.request().url().toString());
					}
					return mResponse;
				}
			};
		}else{
			interceptor = new Interceptor(){
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request.Builder builder=chain.request().newBuilder();
					builder.addHeader("Accept","application/json");
					Request mRequest=builder.build();
					Response mResponse=chain.proceed(mRequest);
					if (progressListener != null) {
						mResponse = mResponse.newBuilder()
								.body(new ProgressResponseBody(mResponse.body(), progressListener))
								.build();
					}else{
						Loger.e(TAG,"origin url : "+chain.request().url().toString());
					}
					return mResponse;
				}
			};
		}
		return  interceptor;
	}

	/**
	 * Cached statically. A null or empty result is queried again on the next call. getDeviceId
	 * needs the READ_PHONE_STATE permission; with no id, or no right to read it, this is "".
	 */
	private static String IMEI;
	public String getIMEI(){
		if(IMEI==null|| IMEI .equals("")){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				IMEI= tm.getDeviceId();
			} catch (SecurityException e) {
				IMEI= null;
			}
		}
		// A null id, from either the SecurityException branch or getDeviceId itself, becomes an
		// empty string, so the addHeader calls never receive null.
		return IMEI==null ? "" : IMEI;
	}

	public String getMeta() {
		StringBuilder sb = new StringBuilder();
		String model = Build.MANUFACTURER;
		// When the model name already contains the manufacturer, the model is used alone;
		// otherwise the two are joined. For example, manufacturer Maker with model Maker M1 gives
		// Maker M1, and with model M1 it also gives Maker M1.
		if (Build.MODEL.indexOf(model) != -1) {
			model = Build.MODEL;
			System.out.println("包含该字符串");
		} else {
			model = model + " " + Build.MODEL;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Raw pixel counts joined by an asterisk, for example 1080*2340.
		String widthHeight = dm.widthPixels + "*" + dm.heightPixels;
		String strLoc = CatchesPreferences.getMyLocation();
		sb.append("newCatches/" + SystemTool.getVersion(context));
		sb.append(" (Android " + Build.VERSION.RELEASE + "; ");
		sb.append(model + "; ");
		sb.append(LanguageUtil.getInstance().getConfigLanguage() + "; ");
		// The closing parenthesis follows the stored location when one exists. Example result:
		// newCatches/<version> (Android <release>; Maker M1; <language>; 1080*2340;
		// Scale/2.00;<location>), or ending in Scale/2.00) with no location. The scale text is
		// fixed and not read from the display metrics.
		if(!StringUtils.isStringNull(strLoc)){
			sb.append(widthHeight + "; Scale/2.00;");
			sb.append(strLoc);
			sb.append(")");
		}else{
			sb.append(widthHeight + "; Scale/2.00)");
		}
		return sb.toString();
	}


	/**
	 * 调接口公共头
	 * @return
	 */
	public Map<String,String> getHead(){
		// A fresh map on each call, holding the same three headers the header-adding interceptors
		// attach; it is rebuilt every time, so the User-Agent reflects the current language and
		// location.
		Map<String,String> head=new HashMap<>();
		head.put("User-Agent",getMeta());
		head.put("Accept","application/json");
		head.put("SFDeviceId",getIMEI());
		return head;
	}

}
