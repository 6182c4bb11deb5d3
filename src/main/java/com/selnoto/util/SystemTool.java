/*
 * Static helpers over Android system services: they read SIM country, network, location-provider,
 * package-version and process state, hide the soft keyboard, and register a saved image with the
 * gallery through a scan broadcast plus a MediaStore insert. A few helpers do only string or
 * number work, such as packing a dotted version into an int, formatting a timezone offset and
 * reading the current UTC offset in hours. The methods share no state other than the log tag, so
 * they can be called in any order, and each one looks up the service it needs from the Context it
 * is given.
 */
package com.selnoto.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 类的功能描述  系统信息类
 */
public class SystemTool {

	/**
	 * Log tag that isChinaSIMDefault and getCountryCode pass to Loger.i.
	 */
	static String tag = "SystemTool";

	/**
	 * 刷新相册功能
	 */
	public static void scanPhotos(String path, Context context) {
		// The file is announced by the scan broadcast and also inserted into the external images
		// table, with the path as its data column and a fixed JPEG MIME type. A path that
		// StringUtils.isStringNull rejects does nothing, and an IllegalArgumentException from
		// either step is swallowed.
		Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		if (!StringUtils.isStringNull(path)) {
			try {
				Uri localUri = Uri.fromFile(new File(path));
				localIntent.setData(localUri);
				context.sendBroadcast(localIntent);
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("_data", path);
				localContentValues.put("description", "save image ---");
				localContentValues.put("mime_type", "image/jpeg");
				ContentResolver localContentResolver = context.getContentResolver();
				localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				localContentResolver.insert(localUri, localContentValues);
			}catch(IllegalArgumentException ex){

			}
		}
	}

	public static boolean isChinaSIM(Context context){
		// Starts as true, so a SIM that is not ready counts as China; only a ready SIM whose
		// network country ISO lacks "cn" gives false.
		boolean isChina = true;
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		//判断sim卡是否准备好
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			if(!StringUtils.isStringNull(telMgr.getNetworkCountryIso())&&telMgr.getNetworkCountryIso().contains("cn")){
				isChina = true;
			}else{
				isChina= false;
			}

		}
		return isChina;
	}

	public static boolean isChinaSIMDefault(Context context){
		// The initial false is overwritten on every path: a SIM that is not ready gives true, and
		// a ready SIM gives true only when the country ISO contains "cn".
		boolean isChina = false;
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		Loger.i(tag,"telMgr:"+telMgr.toString());
		//判断sim卡是否准备好
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			if (!StringUtils.isStringNull(telMgr.getNetworkCountryIso()) && telMgr.getNetworkCountryIso().contains("cn")) {
				isChina = true;
			} else {
				isChina = false;
			}
		}else{
			isChina = true;
		}
		return isChina;
	}

	public static String getCountryCode(Context context){
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		//判断sim卡是否准备好
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			//国家代码
			String countryStr = telMgr.getNetworkCountryIso().toUpperCase();
			// The code is upper-cased before this emptiness check; the empty string is returned
			// when the SIM is not ready or the code is empty.
			if(!StringUtils.isStringNull(countryStr)){
				Loger.i(tag,"countryStr:"+countryStr);
				return countryStr;
			}
		}
		return "";
	}

	//获取版本号
	public  static String getVersion(Context context){
		// Stays null when the package lookup throws, whereas getAppVersion returns an empty string
		// on failure.
		String version = null;

		try{
			//获取包管理器
			PackageManager manager =  context.getPackageManager();
			//获取包信息
			PackageInfo info =   manager.getPackageInfo(context.getPackageName(),0);
			//返回版本号
			version = info.versionName;

		}catch(Exception e){
			e.printStackTrace();

		}
		return version;
	}

	public static int getVersions(String str){
		// Missing parts keep these "0" defaults and later parts are padded to two digits, so
		// "1.2.13" becomes "1"+"02"+"13" = 10213 and "2.5" becomes "2"+"05"+"00" = 20500.
		String[] arry0 = new String[]{"0","0","0"};
		String []  arry = str.split("\\.");
		System.arraycopy(arry,0,arry0,0,arry.length);
		String ret = null;
		for(int i=0; i<arry0.length; i++){
			if(i==0){
				ret = arry0[i];
			}else {
				String t ="";
				if(arry0[i].length()==1) {
					t = 0+arry0[i];
				}else if(arry0[i].length()==2) {
					t = ""+arry0[i];
				}else{
					t = arry0[i];
				}
				ret += t;
			}
		}
		// A part that is not made of digits makes parseInt throw NumberFormatException.
		return Integer.parseInt(ret);
	}

	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = false;
		// An exception from the GPS query leaves gps false; the result is true when either the GPS
		// or the network provider is enabled.
		try {gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);} catch (Exception ex) {}
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps || network;
	}

	/**
	 * 判断系统网络状态
	 * @param context
	 * @return true 网络连通   false 网络不连通
	 */
	public static boolean isNetworkOpen(final Context context){
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		// Requires an active network that also reports connected, while checkNet accepts any
		// non-null active network.
		return net != null && net.isConnected();
	}

	public static float getTimeZoneD(){
		TimeZone tz = TimeZone.getDefault();

		// getOffset includes daylight saving at the current instant; dividing the milliseconds by
		// 1000, 60 and 60 gives hours, so 19800000 ms becomes 5.5.
		return (tz.getOffset(new Date().getTime())/1000f)/60F/60F;
	}

	public static boolean getNetOpen(Context context){
		ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing NetworkInfo counts as not connected. Mobile is checked before Wi-Fi, and either
		// one being connected is enough.
		if(mobNetInfo!=null&&mobNetInfo.isConnected()){
			return true;
		}else if(wifiNetInfo!=null&&wifiNetInfo.isConnected()){
			return true;
		}else{
			return false;
		}
	}

	public static void keyboardClose(Activity activity) {
		// Uses the application context's input method service; hideKeyboard uses the activity's.
		// Both do nothing when no view has focus.
		InputMethodManager imm = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();

		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideKeyboard(Activity activity){
		View view = activity.getCurrentFocus();
		if (view != null)  {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns an empty string when the package is not found.
	 */
	public static String getAppVersion(String PackageName, Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packinfo;
		try {
			packinfo = pm.getPackageInfo(PackageName, 0);

			return packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 判断应用是否安装
	 */
	public static boolean isPkgInstalled(String pkgName, Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * utcToGmt
	 * @param timezone 02.0 -05.5
	 * @return +02:00 -05:30
	 */
	public  static String utcToGmt(String timezone){
		String symbol = "+";
		if(timezone.substring(0, 1).trim().equals("-")){
			symbol="-";timezone=timezone.substring(1, timezone.length());
		}else{symbol="+";}
		System.out.println(timezone);
		String[] strarray= timezone.split("\\.");
		if(strarray[0].length()==1){strarray[0]="0"+strarray[0];}
		if(strarray[1].equals("0")){strarray[1]=strarray[1]+"0";}
		else if(strarray[1].equals("5")){strarray[1]="30";}
		else if(strarray[1].equals("75")){strarray[1]="45";}
		return symbol+strarray[0]+":"+strarray[1];
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getFormatPhoneNumber(Context context, String phoneNumber){
		Configuration config = context.getResources().getConfiguration();
		Locale locale = config.locale;
		// The region is the country of the current configuration locale.
		return PhoneNumberUtils.formatNumber(phoneNumber,locale.getCountry());
	}

	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = cm.getActiveNetworkInfo();
		return localNetworkInfo != null;
	}

	/**
	 * 判断wifi网络
	 */
	public static boolean isWiFi(Context cxt) {
		ConnectivityManager cm = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing Wi-Fi NetworkInfo maps to a null state, which is not CONNECTED, so the method
		// returns false.
		NetworkInfo.State state = wifi == null ? null : wifi.getState();
		if (NetworkInfo.State.CONNECTED != state) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 when this package's process has background importance, 1 for any other importance,
	 * and -1 when no running process matches the package name.
	 */
	public static int isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
					return 0;
				}else{
					return 1;
				}
			}
		}
		return -1;
	}

}
