/*
 * Compares the installed app version with the first entry of a server version model and, when the
 * app is older, shows an update dialog. Pressing that dialog's update button starts a
 * DownLoadUtils thread for the entry's URL and shows a progress dialog. Below minVer the dialog
 * has a single button and cannot be dismissed. Below verNum but not below minVer, it offers both
 * cancel and update. The dialog text is the entry's remark for the configured language, or a stock
 * string when the remark map is null.
 */
package com.selnoto.main.update;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.selnoto.R;
import com.selnoto.util.LanguageUtil;
import com.selnoto.util.StringUtils;
import com.selnoto.util.SystemTool;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.LinkedHashMap;

public class UpdateManager {
	private static final String tag = "UpdateManager";
	// 上下文
	private Context mContext;
	private VersionModel mVersionModel;
	/**
	 * Set in checkVerSion before either dialog is shown, and read later by the button listeners.
	 */
	VersionModel.DataBean mDataBean;
	public UpdateManager(Context ctx, VersionModel versionModel){
		mContext = ctx;
		mVersionModel = versionModel;
	}

	// 外部接口
	public void checkVerSion() {
		// 版本判断
		if (mVersionModel != null && mVersionModel.getData() != null && mVersionModel.getData().size() > 0) {
			mDataBean = mVersionModel.getData().get(0);
			int versions = SystemTool.getVersions(SystemTool.getAppVersion(mContext.getPackageName(), mContext));
			// Worked example: installed 5 with minVer 6 gives the forced dialog; installed 6 with
			// minVer 6 and verNum 7 gives the optional one; installed 7 gives no dialog.
			if(versions < mDataBean.getMinVer()) {
				// 强制更新
				if (mDataBean.getRemark() == null) {
					NormalDialogCustomAttr(StringUtils.getString(R.string.Camera_Home_NewVersionDetected));
				} else {
					LinkedHashMap<String, String> map = mDataBean.getRemark();
					NormalDialogCustomAttr(map.get(LanguageUtil.getInstance().getConfigLanguage()));
				}
			} else if (versions < mDataBean.getVerNum()) {
				// 非强制更新
				if (mDataBean.getRemark() == null) {
					updateDialogCustomAttr(StringUtils.getString(R.string.Camera_Home_NewVersionDetected));
				} else {
					LinkedHashMap<String, String> map = mDataBean.getRemark();
					updateDialogCustomAttr(map.get(LanguageUtil.getInstance().getConfigLanguage()));
				}
			}
		}		
	}
	
	// 更新
	private void NormalDialogCustomAttr(String content) {
		final NormalDialog dialog = new NormalDialog(mContext);
		dialog.isTitleShow(false)
		.cornerRadius(5)
		.content(content)
		.btnNum(1)
		.style(1)
		.title(StringUtils.getString(R.string.Camera_Home_Notice))
		.isTitleShow(true)
		.btnText(StringUtils.getString(R.string.Camera_Home_Update))
		.contentGravity(Gravity.CENTER)
		.contentTextColor(Color.parseColor("#333333"))
		.dividerColor(Color.parseColor("#222222"))
		.btnTextSize(15.5f, 15.5f)
		.btnTextColor(Color.parseColor("#007AFF"))
		.widthScale(0.85f)
		.show();
		// With both calls in place, neither an outside touch nor Back closes the dialog, so Update
		// is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnBtnClickL(
			new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					// The name ends in ".apk", so DownLoadUtils saves the file in the download
					// folder and opens the installer.
					DownLoadUtils loadUtils = new DownLoadUtils(mContext, myHanlder, mDataBean.getUrl(), "angler.apk");
					loadUtils.start();
					dialog.dismiss();
					mDownDialogUtils = new DownDialogUtils(mContext);
					// Passing false makes the progress dialog non-cancelable for the forced
					// update.
					mDownDialogUtils.showToastAlong(StringUtils.getString(R.string.Camera_Home_UpdateNotice), false);
				}
			}
        );
	}
	
	// 更新
	private void updateDialogCustomAttr(String content) {
		final NormalDialog dialog = new NormalDialog(mContext);
		dialog.isTitleShow(false)
		.cornerRadius(5)
		.content(content)
		.style(1)
		.title(StringUtils.getString(R.string.Camera_Home_Notice))
		.isTitleShow(true)
		.btnText(StringUtils.getString(R.string.Camera_Home_Cancel), StringUtils.getString(R.string.Camera_Home_Update))
		.contentGravity(Gravity.CENTER)
		.contentTextColor(Color.parseColor("#333333"))
		.dividerColor(Color.parseColor("#222222"))
		.btnTextSize(15.5f, 15.5f)
		.btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
		.widthScale(0.85f)
		.show();
		// Only outside touches are blocked here, so Back can still close this optional dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnBtnClickL(
			new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					// The left (cancel) button only closes the dialog.
					dialog.dismiss();
				}
			},
			new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					DownLoadUtils loadUtils = new DownLoadUtils(mContext, myHanlder, mDataBean.getUrl(), "catches.apk");
					loadUtils.start();
					dialog.dismiss();
					mDownDialogUtils = new DownDialogUtils(mContext);
					// Passing true lets the user dismiss the progress dialog while the download
					// continues.
					mDownDialogUtils.showToastAlong(StringUtils.getString(R.string.Camera_Home_StartDownload), true);
				}
			}
        );
	}
	// 下载完成后的handler
	Handler myHanlder = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Replaced on each update press; it holds the progress dialog shown while downloading.
	 */
	DownDialogUtils mDownDialogUtils;
}
