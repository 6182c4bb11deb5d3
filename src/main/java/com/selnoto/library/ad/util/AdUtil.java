/*
 * Wraps the two ad requests of ApiAd obtained through HttpUtil. Both run asynchronously with
 * Retrofit's enqueue and report to the AdUtilEvent given to the constructor. adList parses the
 * JSON into AdRes, caches the raw JSON per AdType and then calls adsuccess; adDetail calls browse
 * once it has a body. Failures produce no callback.
 */
package com.selnoto.library.ad.util;

import android.util.Log;

import com.selnoto.library.ad.model.AdRes;
import com.selnoto.network.HttpUtil;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.JsonParserHelper;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdUtil {
    String tag ="AdUtil";
    public AdUtil(AdUtilEvent event){
        this.event= event;
    }

    /**
     * Each value keys a separate cached JSON string in CatchesPreferences.setAdStr.
     */
    public enum AdType{
        /**启动页*/
        start_page,
        /** 故事主页面顶部**/
        stories_top,
        /**公告*/
        notice,
        mall_top,
        /**故事发表页***/
        stories_post,
        /**天气*/
        weather
    }

    public interface AdUtilEvent{
        void adsuccess(AdRes adRes);
        void browse();
    }

/**
 * Set once in the constructor; the response callbacks dereference it, so it must not be null.
 */
AdUtilEvent event;

    public void getAdList(AdType adType){
        switch (adType){
            default:
                return;
        }
    }

    /**广告列表**/
    public void adList(Map<String,Object> map, final AdType adType){
        Loger.i(tag,"-------广告列表：");
        Call<ResponseBody> call=HttpUtil.getInstance().apiAd().adList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"adList:"+response.code());
                if(response.body()!=null&&!StringUtils.isStringNull(response.body().toString())){
                    try {
                        // The update time is recorded before the body is read, so it is stored
                        // even when the JSON turns out empty or unparseable.
                        CatchesPreferences.setAdLastUpdateTime(System.currentTimeMillis());
                        // string() consumes the body and can only be called once.
                        String json = response.body().string();
                        if(!StringUtils.isStringNull(json)){
                            Loger.i(tag,"---json---"+json);
                            AdRes adRes = JsonParserHelper.getInstance().gsonObj(json, AdRes.class);
                            // If parsing yields null, nothing is cached and adsuccess is not
                            // called.
                            if (adRes != null) {
                                CatchesPreferences.setAdStr(adType,json);
                                // Persists the stored JSON right after it is set.
                                CatchesPreferences.save();
                                 event.adsuccess(adRes);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**广告详情数据**/
    public void adDetail(Map<String,Object> map){
        Loger.i(tag,"-------广告详情数据：");
        // Logs every request parameter before sending.
        for (String key : map.keySet()) {
            Loger.i(tag,"----------key:"+key+" values:"+map.get(key));
        }
        Call<ResponseBody> call=HttpUtil.getInstance().apiAd().adDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"广告详情数据:"+response.code());
                if(response.body()!=null&&!StringUtils.isStringNull(response.body().toString())){
                    // Retrofit gives a null body for non-2xx responses, so browse fires only on
                    // success codes; the content itself is not parsed.
                    event.browse();
                    // The body is never read, so it is closed here to release the connection.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
