/*
 * Collects share settings from the caller (content values in a map, custom logo buttons, silent
 * flag, target platform and theme) and on show passes them all to a fresh theme implementation
 * that performs the share. Setters only record values, so they must run before show; a second show
 * reuses the same map and logo list. The map's entries later become the ShareSDK share parameters.
 */
package com.selnoto.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一键分享：记下调用方设置的内容，show 时交给主题去分享或显示平台页
 */
public class OnekeyShare {

    /**
     * Setting the same key twice keeps the last value; unset keys are simply absent.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private final ArrayList<CustomerLogo> customerLogos = new ArrayList<>();
    /**
     * Defaults to CLASSIC, the only theme.
     */
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private boolean silent;
    /**
     * Null lets the user pick on the platform page; a name shares straight to that platform.
     */
    private String platform;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        CustomerLogo cl = new CustomerLogo();
        cl.logo = logo;
        cl.label = label;
        cl.listener = listener;
        // Each call appends one more button, so logos appear in the order added, after the
        // platforms.
        customerLogos.add(cl);
    }

    public void show(Context context) {
        // A new impl each time, so nothing carries over between shows except what this object
        // holds.
        OnekeyShareThemeImpl impl = theme.getImpl();
        // Map and list are handed over by reference, so values set after show still count until
        // the map is copied at share time.
        impl.setShareParamsMap(params);
        impl.setSilent(silent);
        impl.setCustomerLogos(customerLogos);
        impl.setPlatform(platform);
        impl.show(context);
    }
}
