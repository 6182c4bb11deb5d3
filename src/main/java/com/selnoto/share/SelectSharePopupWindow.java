/*
 * Shows a full-width bottom popup with a horizontal row of share platforms and a cancel button.
 * Tapping a platform hands its key to showShare, which configures an OnekeyShare from the Share
 * passed at construction and shows it, and then the popup dismisses. Tapping above the platform
 * group or pressing cancel also dismisses it. The context sits in a static field, so the click
 * handler and isInstall use the context of the most recently built popup.
 */
package com.selnoto.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selnoto.R;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;

public class SelectSharePopupWindow extends PopupWindow {
    private View mMenuView;
    private Button shareCancelBtn;
    private RecyclerView shareRv;
    private Share sh;

    /**
     * Static, so every instance shares it and each new instance overwrites it; the item click
     * handler and isInstall read it.
     */
    private static Context ctx;

    private OnekeyShare oks;

    private String tag = getClass().getName();


    /**
     * Instance field initialisers such as shareListOnItemClick and tag run after super(context)
     * and before this body, so init can already register the listener.
     */
    public SelectSharePopupWindow(Context context, Share sh) {
        super(context);
        SelectSharePopupWindow.ctx = context;
        this.sh = sh;
        init(context);
    }

    private void init(Context context) {
        Loger.i(tag, "Share:" + sh.toString());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.bottom_sharepopupwindow, null);


        shareRv = (RecyclerView) mMenuView.findViewById(R.id.shareRv);

        // One span in horizontal orientation lays the items out as a single scrolling row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        shareRv.setLayoutManager(staggeredGridLayoutManager);
        ShareAdapter adapter = new ShareAdapter(context);
        shareRv.setAdapter(adapter);
        // ShareAdapter reads its listener field at click time, so registering the listener after
        // setAdapter still takes effect.
        adapter.setOnItemClickListener(shareListOnItemClick);


        shareCancelBtn = (Button) mMenuView.findViewById(R.id.shareCancelBtn);
        //取消按钮

        shareCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x88000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The touch's y is relative to mMenuView and shareGrp's top is relative to its
                // parent, so a release at y 120 against a top of 300 dismisses the popup.
                int height = mMenuView.findViewById(R.id.shareGrp).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                    if (y < height)
                        dismiss();

                // Returning true consumes every touch on the content view, including those that do
                // not dismiss.
                return true;
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        SelectSharePopupWindow.ctx = context;
    }

    /**
     * Receives the platform key string rather than an index.
     */
    ShareAdapter.ItemClickListener shareListOnItemClick = new ShareAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, String platform) {
            Log.i(tag, "-----------------platform:" + platform);
            showShare(ctx, platform);
            dismiss();
        }
    };

    /**
     * platformToShare must not be null, because it is compared against "QZone" below.
     */
    public void showShare(Context context, String platformToShare) {
        // A new OnekeyShare is built on each call, so settings from an earlier share never carry
        // over.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        if (platformToShare != null)
            oks.setPlatform(platformToShare);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // When StringUtils.isStringNull reports no share id, the image URL is passed as both the
        // image path and the file path.
        if (StringUtils.isStringNull(sh.getShareId())) {
            oks.setImagePath(sh.getImageUrl());
            oks.setFilePath(sh.getImageUrl());
        }

        // The site fields are set for QZone, under the key ShareAdapter hands on.
        if (platformToShare.equals("QZone")) {
            oks.setSite(StringUtils.getString(R.string.Camera_Home_TagCatch));//qq空间
            oks.setSiteUrl("https://www.app.example");
            oks.setComment(StringUtils.getString(R.string.ssdk_oks_share));
        }
        oks.setVenueName(StringUtils.getString(R.string.Camera_Home_TagCatch));
        oks.setVenueDescription("This is a beautiful place!");

        // 自定义Logo
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        String label = StringUtils.getString(R.string.Camera_Home_TagCatch);
        // The custom logo's click listener does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);

        oks.show(context);
    }

    /**
     * Returns true when the package manager finds the package, and false on any exception,
     * including an unknown package. It reads the static ctx, so a popup must have been constructed
     * first.
     */
    public boolean isInstall(String packagename) {
        boolean isInstalled = false;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                isInstalled = true;
        } catch (Exception e) {
            e.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }
}
