/*
 * A loading dialog in the MyDialog style showing pop_loading, with a transparent window
 * background, a window width equal to the screen width in pixels, and touches outside it not
 * dismissing it.
 */
package com.selnoto.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selnoto.R;

public class LoadingDialog extends Dialog {
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        initDialog();
    }

    /**
     * 初始化布局，透明背景，宽度铺满屏幕
     */
    private void initDialog() {
        setContentView(R.layout.pop_loading);
        // The transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is changed; the height keeps whatever the window attributes already hold.
        params.width = dm.widthPixels;
        getWindow().setAttributes(params);
        // Outside touches are ignored, but the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }
}
