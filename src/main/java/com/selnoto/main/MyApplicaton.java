/*
 * Sets up process-wide state at startup. onCreate installs MultiDex, stores itself as the static
 * instance and loads CatchesPreferences before the other steps. It then initialises Fresco with an
 * OkHttp client, starts LocationService and requests the start-page ad list through AdUtil.
 * Nothing waits on the ad request here; MainActivity later reads the start-page ad string from
 * CatchesPreferences.
 */
package com.selnoto.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.selnoto.adbPublicModule.imagesfresco.ImagePipelineConfigUtil;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.library.ad.util.AdUtil;
import com.selnoto.network.ParamApi;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.service.LocationService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.Map;

import okhttp3.OkHttpClient;

public class MyApplicaton extends Application {
    static Context context;
    public static MyApplicaton instance;
    private String tag = MyApplicaton.class.getSimpleName();

    /**
     * Normally returns the object stored by onCreate; a new one is constructed only while instance
     * is still null.
     */
    public static MyApplicaton getInstance(){
        if(instance == null){
            instance = new MyApplicaton();
        }
        return instance;
    }

    public Context getContext(){
        // Also keeps the application context in the static context field.
        context = getApplicationContext();
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance=this;
        CatchesPreferences.load(this);

        initImage();
        //获取定位
        Intent startIntent = new Intent(this, LocationService.class);
        startService(startIntent);

        //请求广告
        initAd();

    }

    /**
     * 请求启动页广告
     */
    private void initAd() {
        // Asks for ads of type start_page; both callbacks are empty, so nothing in this class uses
        // the reply.
        Map<String,Object> map = ParamApi.getInstance().adList(AdUtil.AdType.start_page.name());
        AdUtil adUtil = new AdUtil(new AdUtil.AdUtilEvent() {
            @Override
            public void adsuccess(AdRes adRes) {
            }
            @Override
            public void browse() {
            }
        });
        adUtil.adList(map, AdUtil.AdType.start_page);
    }

    private void initImage() {
        OkHttpClient okHttpClient = new OkHttpClient();
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigUtil.getDefaultImagePipelineConfig(
                getApplicationContext(),okHttpClient);
        // Fresco has to be initialised before any SimpleDraweeView, such as the ones in the ad
        // pager, loads an image.
        Fresco.initialize(getApplicationContext(),imagePipelineConfig);
    }

}
