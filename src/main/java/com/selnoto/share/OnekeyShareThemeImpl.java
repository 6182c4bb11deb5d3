/*
 * Holds the settings handed over by OnekeyShare and, on show, either shares at once to the named
 * platform or opens a platform page chosen by the current screen orientation. The page reads the
 * context and custom logos back from here and calls share when a platform is picked, so the
 * setters and show must run before the page is used.
 */
package com.selnoto.share;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.selnoto.share.classic.PlatformPage;
import com.selnoto.share.classic.land.PlatformPageLand;
import com.selnoto.share.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 指定了平台时直接分享到该平台；未指定时按屏幕方向显示平台页
 */
public class OnekeyShareThemeImpl {

    private static final String TAG = "OnekeyShareThemeImpl";

    private HashMap<String, Object> shareParamsMap;
    private ArrayList<CustomerLogo> customerLogos;
    private boolean silent;
    private String platform;
    /**
     * Set only in show and null until then, so getContext is meaningful only once show has begun.
     */
    private Context context;

    public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCustomerLogos(ArrayList<CustomerLogo> customerLogos) {
        this.customerLogos = customerLogos;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<CustomerLogo> getCustomerLogos() {
        return customerLogos;
    }

    public void show(Context context) {
        this.context = context;
        if (platform != null) {
            // silent is read only here, for logging.
            Log.i(TAG, "share to " + platform + ", silent: " + silent);
            share(ShareSDK.getPlatform(platform));
        } else {
            PlatformPage page;
            // Any orientation other than landscape, including an undefined one, gets the portrait
            // page.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                page = new PlatformPageLand(this);
            } else {
                page = new PlatformPagePort(this);
            }
            // onCreate builds and shows the dialog right away.
            page.onCreate();
        }
    }

    public void share(Platform platform) {
        // The copy is taken at share time, so values added after show but before a platform is
        // picked are included, and ShareParams never holds the caller's map.
        platform.share(new Platform.ShareParams(new HashMap<>(shareParamsMap)));
    }
}
