/*
 * Shows an ad's web page. onCreate binds the views, then init reads the title, url and id extras,
 * reports the ad view through AdUtil with this activity as callback, configures the WebView and
 * loads the url with custom headers. Links clicked inside the page are reloaded in the same
 * WebView with those headers, and the first such link is remembered, so returning to it by back
 * navigation closes the activity.
 */
package com.selnoto.library.ad.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnoto.R;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.library.ad.util.AdUtil;
import com.selnoto.network.HttpClientHelper;
import com.selnoto.network.ParamApi;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;
import com.selnoto.util.SystemTool;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告详情
 *
 * */
public class AdWebViewAct  extends Activity implements AdUtil.AdUtilEvent {

    String strTitle,url,adno;

    @Bind(R.id.ivBack)
    ImageView back;
    @Bind(R.id.tvTitle)
    TextView title;
    @Bind(R.id.web)
    WebView web;

    /**
     * The runtime class name, used only as the log tag.
     */
    private String tag = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_web);

        // Must run before init, which uses the bound title and web fields.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            strTitle = bundle.getString("title");
            url = bundle.getString("url");
            adno = bundle.getString("id");
            Loger.i(tag,"strTitle:"+strTitle);
            Loger.i(tag,"url:"+url);
            // When the title is empty, the layout's default text stays.
            if(!StringUtils.isStringNull(strTitle)){
                title.setText(strTitle);
            }
            if(!StringUtils.isStringNull(adno)){
                // The id is wrapped as [{"adno": id}] by listToJson; the result of the request
                // comes back through adsuccess or browse below.
                Map<String,Object> map= ParamApi.getInstance().adDetail(listToJson(adno),1);
                AdUtil adUtil=new AdUtil(this);
                adUtil.adDetail(map);
            }
        }

        web.setWebViewClient(new webViewClient());
        WebSettings ws = web.getSettings();
        ws.setBuiltInZoomControls(true);  //显示放大缩小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setDisplayZoomControls(false);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        ws.setDomStorageEnabled(true);
        // LOAD_DEFAULT follows the server's cache headers; it is replaced below when there is no
        // network.
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setUserAgentString(HttpClientHelper.getInstance().getMeta());
        //LOAD_CACHE_ELSE_NETWORK只要本地有（无论是否过期），就使用缓存中的     LOAD_NO_CACHE不使用缓存
        //LOAD_DEFAULT根据cache-control决定是否从网络上取数据。     LOAD_CACHE_ONLY不使用网络，只读取本地缓存数据
        //有网络就优先从网络加载 ，没有网络才从缓存加载使用
        if (!SystemTool.isNetworkOpen(this)) {
            // Offline, any cached copy is used even if it has expired.
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (!StringUtils.isStringNull(url)) {
            // Without a url the WebView stays blank, but the activity remains open.
            web.loadUrl(url,HttpClientHelper.getInstance().getHead());
        }
    }

    @Override
    public void adsuccess(AdRes adRes) {
        Loger.i(tag,"adsuccess");
    }

    @Override
    public void browse() {
        Loger.i(tag,"browse浏览");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the key steps back unless the current page is the first intercepted link,
        // in which case the activity finishes; without history the default back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            if(!isloadOne()){
                web.goBack();
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * isOne stays true until the first intercepted link; oneUrl keeps that link and tempUrl the
     * latest one.
     */
    boolean isOne=true;
    String oneUrl,tempUrl;
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Loger.i(tag,"22222222url:"+url);

                // 记录第一次跳转的地址，用于判断返回时是否已回到起始页
                if(isOne){
                    isOne=false;
                    oneUrl=url;
                }
                tempUrl=url;
                // Loading it again by hand attaches the same headers to every in-page navigation;
                // returning true stops the WebView's own load of the url.
                view.loadUrl(url,HttpClientHelper.getInstance().getHead());

            return true;
        }
    }

    public boolean isloadOne(){
        // True only when both urls are set and equal. Example: start at A, tap a link to B, so
        // oneUrl = tempUrl = B and this returns true; back then finishes the activity instead of
        // returning to A.
        return !StringUtils.isStringNull(oneUrl)&&!StringUtils.isStringNull(tempUrl)&&oneUrl.equals(tempUrl);
    }

    @OnClick(R.id.ivBack)
    public void back(){

        // Same rule as the hardware back key in onKeyDown.
        if(web.canGoBack()){
            if(isloadOne()){
                finish();
            }else{
                web.goBack();
            }

        }else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Builds a one-element array [{"adno": ano}]; if put throws, the exception is printed and the
     * empty object is still added.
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

}
