/*
 * Base of the platform picker: onCreate puts every ShareSDK platform, then the caller's custom
 * logos, into one cell list, lets the subclass's adapter lay them out and shows the result in a
 * dialog. Picking a platform dismisses the dialog and shares through the impl. Subclasses may
 * force an orientation; the caller's orientation is saved on the first change and restored when
 * the dialog closes.
 */
package com.selnoto.share.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.selnoto.share.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 平台页：列出各平台与调用方的自定义图标；点平台即分享，点图标执行其监听
 */
public abstract class PlatformPage {

    protected final OnekeyShareThemeImpl impl;
    private Dialog dialog;
    /**
     * Null until an orientation is first forced; set once so later changes don't overwrite the
     * value to restore.
     */
    private Integer callerOrientation;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void onCreate() {
        // Platforms first, then logos, in one untyped list that the adapter sorts out by type.
        ArrayList<Object> cells = new ArrayList<Object>(ShareSDK.getPlatformList());
        if (impl.getCustomerLogos() != null) {
            cells.addAll(impl.getCustomerLogos());
        }
        Context context = impl.getContext();
        dialog = new Dialog(context);
        dialog.setContentView(newAdapter(cells).createView(context));
        // Fires on any dismissal, back key or performShare alike.
        dialog.setOnDismissListener(d -> {
            if (callerOrientation != null) {
                requestOrientation(callerOrientation);
            }
        });
        dialog.show();
    }

    protected void requestPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void requestLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void requestOrientation(int orientation) {
        // Only an Activity can change orientation; with any other context the request is ignored.
        if (impl.getContext() instanceof Activity) {
            Activity activity = (Activity) impl.getContext();
            if (callerOrientation == null) {
                callerOrientation = activity.getRequestedOrientation();
            }
            activity.setRequestedOrientation(orientation);
        }
    }

    public void performShare(Platform platform) {
        // The dialog is created in onCreate, so performShare is valid only after it.
        dialog.dismiss();
        impl.share(platform);
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
