/*
 * Runs a started service that asks the AMap client for one high-accuracy fix and, when the result
 * is usable, stores its geohash through CatchesPreferences and then releases the client. onCreate
 * records the running instance in a static field and makes the first request. startLocation can be
 * called through that instance to repeat the request with a fresh client. stopLocation stops and
 * destroys the client and clears the field.
 */
package com.selnoto.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.Geohash;

public class LocationService extends Service implements AMapLocationListener {

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    String TAG = "LocationService";
    /**
     * Set in onCreate and not cleared here, so getLocationService returns null until the service
     * has been created.
     */
    static LocationService locationService;
    long beforeTime;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no binder, so clients start this service but get no interface by
        // binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = this;
        initLocationUtil();
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
        Log.i(TAG, "onCreate() executed");
    }

    public static LocationService getLocationService() {
        return locationService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any client still held, e.g. when no usable fix arrived before the service
        // ended.
        stopLocation();
        Log.i(TAG, "onDestroy() executed");

    }

    /**
     * Releases a running client and builds a fresh one on every call, so it works again after
     * stopLocation released the old one.
     */
    public void startLocation() {
        stopLocation();
        initLocationUtil();
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    /**
     * Does nothing when no client exists, so calling it after onLocationChanged already released
     * the client has no further effect.
     */
    public void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Overwrites mlocationClient with a new client that reports to this service. The client is set
     * up for a single high-accuracy fix with address lookup and with mock locations refused.
     */
    private void initLocationUtil() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplication());
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取地址
        mLocationOption.setNeedAddress(true);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //WIFI
        mLocationOption.setWifiActiveScan(true);
        //是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each failure path (a null result, an error code or rejected coordinates) goes to fial,
        // which only logs, so nothing is stored and the client stays alive.
        if (amapLocation != null) {
            Log.i(TAG, "amapLocation.getErrorCode():" + amapLocation.getErrorCode());
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // A latitude or longitude of exactly 0 or 1 is rejected, e.g. (0.0, 116.4) goes to
                // fial.
                if (amapLocation.getLatitude() == 0 || amapLocation.getLongitude() == 0 || amapLocation.getLatitude() == 1 || amapLocation.getLongitude() == 1) {
                    fial();
                } else {
                    //保存定位结果的geohash并停止定位
                    String strLoc = Geohash.encode(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // setMyLocation commits at once, and then the client is released because only
                    // this one fix is wanted.
                    CatchesPreferences.setMyLocation(strLoc);
                    Log.i(TAG, "strLoc:" + strLoc);
                    stopLocation();
                }
                //定位成功：
                Log.i(TAG, "更新的定位坐Lat: " + amapLocation.getLatitude() + " Lng: " + amapLocation.getLongitude());
            } else {
                fial();
            }
        } else {
            fial();
        }
    }

    private void fial() {
        Log.i(TAG, "定位失败");
    }
}
