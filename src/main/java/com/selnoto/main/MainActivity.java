/*
 * Runs the launch screen: after a 1.5 s wait it either shows a cached start-page ad with a skip
 * countdown or goes straight to HomeActivity. A user who fails the welcome check is sent to
 * WelcomeActivity instead. A single TimeCount field drives the flow, and its onFinish uses isSkip
 * to tell the two phases apart: false means the first wait ended, so addAd runs, and true means
 * the ad countdown ended. Taps on the skip label or on the ad leave early, and isWatchAd stops a
 * second HomeActivity launch when the ad timer later expires.
 */
package com.selnoto.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnoto.R;
import com.selnoto.camera.act.HomeActivity;
import com.selnoto.camera.act.WelcomeActivity;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.library.ad.util.AdUtil;
import com.selnoto.main.adpater.AdAdpater;
import com.selnoto.network.ParamApi;
import com.selnoto.network.Url;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.JsonParserHelper;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;
import com.selnoto.util.SystemTool;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements AdUtil.AdUtilEvent,AdAdpater.AdAdapterEvent {
    private String tag = "MainActivity";
    @Bind(R.id.adPager)
    ViewPager adPager;
    @Bind(R.id.angler)
    ImageView angler;
    @Bind(R.id.attentionPicIv)
    SimpleDraweeView attentionPicIv;
    @Bind(R.id.finishTv)
    TextView finishTv;

    private TimeCount time;
    private AdAdpater adapter;
    private List<AdRes.DataBean> info;
    private int playTime;//广告图片总共播放时间
    private int currentItem = -1;//广告图片下标
    /**
     * Set by watchAd so that the ad timer's onFinish only finishes this activity, because
     * HomeActivity has already been started with the ad.
     */
    private boolean isWatchAd;
    /**
     * Phase flag for TimeCount.onFinish: false during the first 1.5 s wait, set true once an ad is
     * on screen.
     */
    public boolean isSkip;//是否跳过
    public static final int HANDLER_KEY_ADPLAY = 1;//播放广告

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_KEY_ADPLAY:
                    // Only indices in 0..info.size()-1 are applied, so the initial -1 is ignored.
                    if(currentItem < info.size() && currentItem > -1){
                        adPager.setCurrentItem(currentItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        ButterKnife.bind(this);

        //友盟统计
        if(Url.isTest){
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.setDebugMode(true);
        }else {
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.setDebugMode(false);
        }

        // A failed welcome check sends the user to WelcomeActivity and skips the ad flow, so no
        // timer is started.
        if (!CatchesPreferences.checkWelcome()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            this.finish();
        }else{
            SystemTool.getCountryCode(this);
            // First countdown of 1500 ms with 1000 ms ticks; its onFinish sees isSkip false and
            // calls addAd.
            time = new TimeCount(1500,1000);
            time.start();

            // Skipping stays disabled until callbackResponseHandler has an ad to show.
            if(finishTv != null) finishTv.setEnabled(false);
        }
    }

    @OnClick({R.id.finishTv})
    public void onClick(View v){
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.finishTv:
                Loger.i(tag,"finishTv onClick");
                // Stops the countdown so that its onFinish cannot start another activity after
                // this one has left.
                if(time != null) time.cancel();

                intent.setClass(MainActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Reads the start-page ad JSON stored in preferences. An empty string, a null parse result or
     * an empty data list leads straight to HomeActivity. Only a non-empty list is handed to
     * callbackResponseHandler, which parses the same string again.
     */
    private void addAd(){
        //检测本地缓存
        String str = CatchesPreferences.getAdStr(AdUtil.AdType.start_page);
        Loger.i(tag,"------广告--str：" + str);
        if(!StringUtils.isStringNull(str)){
            Loger.i(tag,"本地缓存");
            AdRes adRes = JsonParserHelper.getInstance().gsonObj(str,AdRes.class);
            if(adRes != null){
                info = adRes.getData();
                if(info != null && info.size() >0){
                    callbackResponseHandler(str);
                }else{
                    toHomeOrWelcome();
                }

            }else{
                toHomeOrWelcome();
            }

        }else{
            toHomeOrWelcome();
        }
    }

    /**
     * 没有广告时的跳转
     */
    private void toHomeOrWelcome() {
        Log.i(tag,"-----------------执行跳转-------------" + CatchesPreferences.checkIsFirst());

        // Always opens HomeActivity, after setting the first flag to true and saving the
        // preferences.
        Intent intent = new Intent();
        intent.setClass(MainActivity.this,HomeActivity.class);
        CatchesPreferences.setFirstFlag(true);
        CatchesPreferences.save();
        startActivity(intent);
        finish();
    }

    @Override
    public void adsuccess(AdRes adRes) {
    }

    @Override
    public void browse() {
        Loger.i(tag,"browse浏览");
    }

    @Override
    public void watchAd(AdRes.DataBean adInfo) {
        // An ad without a URL is ignored, so tapping it neither leaves this screen nor affects the
        // countdown.
        if(!StringUtils.isStringNull(adInfo.getUrl())){
            isWatchAd = true;
            Intent intent = new Intent(MainActivity.this,HomeActivity.class);
            Bundle bundle = new Bundle();
            // The ad bean travels to HomeActivity as a Serializable extra under the key data.
            bundle.putSerializable("data",adInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void setAdapter(){
        Loger.i(tag,"setAdapter");
        // The adapter is built once with this activity as its tap listener; later calls only swap
        // in the new list.
        if(adapter == null){
            adapter = new AdAdpater(this,info,this);
            adPager.setAdapter(adapter);
        }else{
            adapter.setValue(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening HomeActivity or calling addAd after the
        // activity is gone. unbind then nulls the views, which is why the timer code checks
        // finishTv for null.
        if(time != null) time.cancel();
        ButterKnife.unbind(this);
    }

    /**
     * 处理广告数据并开始计时
     * @param result
     */
    private void callbackResponseHandler(String result) {
        Loger.i(tag,"callbackResponseHandler");
        // addAd only passes strings that already parsed to a non-empty list, so this guard does
        // not trigger on that path.
        if (StringUtils.isStringNull(result) || "[]".equals(result)) {
            return;
        }

        Loger.i(tag,"---result---" + result);
        AdRes adRes = JsonParserHelper.getInstance().gsonObj(result, AdRes.class);
        if(adRes != null){
            info = adRes.getData();
            if(info != null && info.size() >0){
                //播放
                playTime = info.size() * 1000;

                // Skip countdown length in seconds, read from the first ad's paras; it stays 5
                // when the bean or its paras are null.
                int remaintime = 5;
                AdRes.DataBean dataBean = info.get(0);
                if(dataBean != null){
                    AdRes.DataBean.ParasEntity parasEntity = dataBean.getParas();
                    if(parasEntity != null) remaintime = parasEntity.getRemaintime();
                }

                if(finishTv != null) {
                    finishTv.setVisibility(View.VISIBLE);
                    finishTv.setEnabled(true);
                }
                setAdapter();
                // From here on, the next onFinish closes the screen instead of calling addAd
                // again.
                isSkip = true;

                //广告查看详情
                Map<String,Object> map = ParamApi.getInstance().adDetail(listToJson("" + info.get(0).getAdno()),0);
                // Reports the first ad's number, wrapped by listToJson as a one-element adno
                // array, through AdUtil.adDetail.
                AdUtil adUtil = new AdUtil(this);
                adUtil.adDetail(map);
                Loger.i(tag,"---adDetail---");

                //计时
                time = new TimeCount(remaintime * 1000,1000);
                // Replaces the finished 1.5 s timer with the ad countdown; for example, remaintime
                // 3 gives 3000 ms with one tick per second.
                time.start();
            }else{
                toHomeOrWelcome();
            }

        }else{
            toHomeOrWelcome();
        }
    }

    /**
     * Wraps one ad number as [{"adno": ano}]. If put throws, the exception is printed and the
     * empty object is still appended.
     */
    public JSONArray listToJson(String ano) {
        JSONArray jsonArray = new JSONArray();
        JSONObject oldJson = new JSONObject();
        try {
            oldJson.put("adno", ano);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(oldJson);
        return jsonArray;
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // isSkip true means the ad countdown ran out; false means the first wait did.
            if (isSkip){
                isSkip = false;
                if(isWatchAd){//广告跳转状态
                    isWatchAd = false;
                    finish();
                }else{
                    toHomeOrWelcome();
                }
            }else{
                addAd();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Loger.i(tag,"---millisUntilFinished---" + millisUntilFinished);
            // Integer division rounds down, so 4998 ms remaining shows as 4 after the skip label
            // text.
            String str = StringUtils.getString(R.string.Camera_Home_Skip) + millisUntilFinished / 1000;
            if (finishTv != null) finishTv.setText(str);
        }
    }

}
