/*
 * Downloads one file over HTTP on its own thread into a folder on external storage, shows progress
 * in a status-bar notification, and reports to the caller's Handler. The constructor picks the
 * folder from the file name. run checks the storage, sends MSG_DOWNING, prepares the notification
 * parts, and then calls downloadFile, which streams the body to disk and refreshes the
 * notification as the percentage rises. On success an .apk is opened with the package installer
 * and any other file's path goes into the result message. Every path through run ends by sending
 * that result message from its finally block.
 */
package com.selnoto.main.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selnoto.R;
import com.selnoto.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Extends Thread so callers start it with start(); run then does its blocking network and file
 * work off the calling thread.
 */
public class DownLoadUtils extends Thread
{

	/**
	 * 下载未下载
	 */
	public final static int MSG_UNDOWN = 0;

	/**
	 * 下载完成提示
	 */
	public final static int MSG_FINISH = 1;

	/**
	 * 下载中
	 */
	public final static int MSG_DOWNING = 3;

	/**
	 * 下载失败提示
	 */
	public final static int MSG_FAILURE = 2;

	private Context mContext;
	/** 下载通知 */
	private Notification mDownNotification;
	/** 下载通知视图 */
	private RemoteViews mContentView;
	/** 下载通知消息 */
	private PendingIntent mDownPendingIntent;
	/** 通知管理 */
	private NotificationManager mNotifManager;
	private String mDownloadUrl;
	private String mFileName;
	/** 下载接口 */
	private Handler mHandler;
	/**
	 * Result message, filled in by run and sent once from its finally block; it is a different
	 * object from the MSG_DOWNING message sent at the start.
	 */
	private Message msg;
	
	// 文件夹
	private final String FILE_FOLDER;

	/**
	 * 下载工具，更新相关TAG
	 * 
	 * @param handler
	 * @param url
	 */
	public DownLoadUtils(Context context, Handler handler, String url, String fileName)
	{
		this.mContext = context;
		this.mHandler = handler;
		this.mDownloadUrl = url;
		this.mFileName = fileName;
		mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		msg = new Message();
		// A name ending in ".apk" is saved under "download" and any other name under
		// "DCIM/Camera", both relative to the external storage root; for example "angler.apk" ends
		// up at <storage>/download/angler.apk.
		if(mFileName.endsWith(".apk")) {
			FILE_FOLDER = "download";
		} else {
			FILE_FOLDER = "DCIM/Camera";
		}
	}

	public void run()
	{
		try
		{
			// If storage is not mounted, a toast showing the current state string is posted
			// through the Handler and the result is MSG_FAILURE.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				// 下载中
				Message msg1 = new Message();
				msg1.what = MSG_DOWNING;
				// This is sent before any I/O, so the caller learns of the download before the
				// final result arrives.
				mHandler.sendMessage(msg1);
				File sdcardDir = Environment.getExternalStorageDirectory();
				File folder = new File(sdcardDir + File.separator + FILE_FOLDER);
				if (!folder.exists())
				{
					// mkdir creates only this last folder level.
					folder.mkdir();
				}
				File saveFilePath = new File(folder, mFileName);
				// 通知
				mDownNotification = new Notification();
				mDownNotification.icon = R.drawable.logo;
				mDownNotification.tickerText = StringUtils.getString(R.string.Camera_Home_StartDownload);
				mDownNotification.when = System.currentTimeMillis();
				mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;
				// 通知行为默认清除
				mDownNotification.flags = Notification.FLAG_AUTO_CANCEL;
				
				// 通知视图
				mContentView = new RemoteViews(mContext.getPackageName(), R.layout.public_download_notify);
				mContentView.setImageViewResource(R.id.down_iv, android.R.drawable.stat_sys_download);
				// 通知消息
				mDownPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
				// 下载
				boolean downSuc = downloadFile(mDownloadUrl, saveFilePath);
				if (downSuc)
				{
					msg.what = MSG_FINISH;
					if (mFileName.endsWith(".apk")) {
						// 打开文件
						Intent intent = new Intent("android.intent.action.VIEW");
						// NEW_TASK is needed because mContext may not be an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(saveFilePath), "application/vnd.android.package-archive");
						mContext.startActivity(intent);
					} else {
						Bundle b = new Bundle();
						// The "jsonStr" key carries the saved file's absolute path for non-apk
						// downloads.
						b.putString("jsonStr", saveFilePath.getAbsolutePath());
						msg.setData(b);
					}
				}
				else
				{
					msg.what = MSG_FAILURE;
					Notification.Builder builder1 = new Notification.Builder(mContext);
					builder1.setSmallIcon(android.R.drawable.stat_sys_download_done);
					builder1.setTicker(StringUtils.getString(R.string.Camera_Home_DataLoadFailed));
					builder1.setContentTitle("通知");
					builder1.setContentText("点击查看详细内容");
					builder1.setWhen(System.currentTimeMillis());
					builder1.setDefaults(Notification.DEFAULT_ALL);  
					builder1.setAutoCancel(true);
					Intent intent = new Intent();
					PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
					builder1.setContentIntent(pendingIntent);
					Notification notification1 = builder1.build();
					// Id 124 keeps this failure notice separate from the progress notification,
					// which is keyed by R.id.down_iv.
					mNotifManager.notify(124, notification1);
				}
			}
			else
			{
				mHandler.post(new Runnable() {
					public void run() {
						Toast.makeText(mContext, Environment.getExternalStorageState(), Toast.LENGTH_SHORT).show();
					}
				});
				msg.what = MSG_FAILURE;
			}
		}
		catch (Exception e)
		{
			// Any exception, including one from startActivity after a successful download, turns
			// the result into MSG_FAILURE.
			msg.what = MSG_FAILURE;
			Log.e("DownApp", "AppFileDownUtils catch Exception:", e);
		} finally {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param urlPath
	 * @param saveFilePath
	 * @return boolean 是否下载成功
	 */
	public boolean downloadFile(String urlPath, File saveFilePath)
	{
		// Stays false unless a 200 response is fully read, written and closed without an
		// exception.
		boolean isSucc = false;

		try
		{
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (null == conn)
			{
				return isSucc;
			}
			
			// 读取超时
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// 文件大小
				int fileSize = conn.getContentLength();
				// 已下载的文件大小
				int downFileSize = 0;
				int tempProgress = -1;
				int progress = 0;
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(saveFilePath);
				byte[] buffer = new byte[1024];
				int ch = 0;

				while ((ch = is.read(buffer)) != -1)
				{
					downFileSize = downFileSize + ch;
					// 计算下载完成百分比
					progress = (int) (downFileSize * 100.0 / fileSize);
					fos.write(buffer, 0, ch);

					synchronized (this)
					{
						// When the byte count reaches the content length, the progress
						// notification is removed.
						if (downFileSize == fileSize)
						{
							// 下载完成，取消任务栏通知
							mNotifManager.cancel(R.id.down_iv);
						}
						else if (tempProgress + 5 < progress)
						{
							tempProgress = progress;
							// 设置下载进度
							mContentView.setTextViewText(R.id.down_progress_txt, progress + "%");
							mContentView.setProgressBar(R.id.down_progress_bar, 100, progress, false);
							mDownNotification.contentView = mContentView;
							mDownNotification.contentIntent = mDownPendingIntent;
							mNotifManager.notify(R.id.down_iv, mDownNotification);
						}
						
					}
				}
				fos.flush();
				fos.close();
				is.close();
				isSucc = true;
			}

		}
		catch (Exception e)
		{
			Log.e("DownApp", "downloadFile catch Exception:", e);
		}
		
		return isSucc;
	}
}
