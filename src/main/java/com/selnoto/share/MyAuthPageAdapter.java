/*
 * Customises the ShareSDK authorisation page by hiding its logo and the last view in its title
 * bar. It also implements the platform action callbacks, which only log.
 */
package com.selnoto.share;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.selnoto.util.Loger;

import java.util.HashMap;

public class MyAuthPageAdapter extends AuthorizeAdapter implements PlatformActionListener {
    String tag = "MyAuthPageAdapter";

    public MyAuthPageAdapter() {
        super();
    }

    @Override
    public void onCreate() {
        // 隐藏标题栏中的logo
        this.hideShareSDKLogo();
        // Assumes the title layout has at least one child; with none, getChildAt(-1) returns null
        // and the setVisibility call fails.
        TitleLayout llTitle = this.getTitleLayout();
        int size = llTitle.getChildCount();
        llTitle.getChildAt(size - 1).setVisibility(View.GONE);
    }

    /**
     * 授权成功会回调这里
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Loger.i(tag, "---onComplete----");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Loger.i(tag, "---onError----");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Loger.i(tag, "---onCancel----");

    }
}
