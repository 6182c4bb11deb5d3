/*
 * Builds arrays of share-target labels, each read from a string resource through StringUtils. Both
 * public methods return the same ten labels and differ only in their order. SMS comes last in
 * each.
 */
package com.selnoto.util;

import com.selnoto.R;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {

	/**
	 * Order: WeChat, WeChatCircle, Weibo, QQFriend, QQZone, then Facebook, Instagram, Twitter,
	 * Mail and SMS. A caller that maps a chosen index back to a platform must use this same order.
	 */
	public static String[] goShare() {
		List<String> goShare = new ArrayList<>();
		goShare.add(getString(R.string.Camera_Home_WeChat));
		goShare.add(getString(R.string.Camera_Home_WeChatCircle));
		goShare.add(getString(R.string.Camera_Home_Weibo));
		goShare.add(getString(R.string.Camera_Home_QQFriend));
		goShare.add(getString(R.string.Camera_Home_QQZone));

		goShare.add(getString(R.string.Camera_Home_Facebook));
		goShare.add(getString(R.string.Camera_Home_Instagram));
		goShare.add(getString(R.string.Camera_Home_Twitter));
		goShare.add(getString(R.string.Camera_Home_Mail));
		goShare.add(getString(R.string.Camera_Home_SMS));
		return listToArray(goShare);
	}

	/**
	 * Same ten labels as goShare, but Facebook, Instagram, Twitter and Mail come first. Index 0
	 * here is Facebook, while in goShare it is WeChat.
	 */
	public static String[] goShareEn() {
		List<String> goShare = new ArrayList<>();
		goShare.add(getString(R.string.Camera_Home_Facebook));
		goShare.add(getString(R.string.Camera_Home_Instagram));
		goShare.add(getString(R.string.Camera_Home_Twitter));
		goShare.add(getString(R.string.Camera_Home_Mail));
		goShare.add(getString(R.string.Camera_Home_WeChat));

		goShare.add(getString(R.string.Camera_Home_WeChatCircle));
		goShare.add(getString(R.string.Camera_Home_Weibo));
		goShare.add(getString(R.string.Camera_Home_QQFriend));
		goShare.add(getString(R.string.Camera_Home_QQZone));
		goShare.add(getString(R.string.Camera_Home_SMS));
		return listToArray(goShare);
	}

	/**
	 * Copies the list into an array of exactly list.size(). An empty list gives a zero-length
	 * array.
	 */
	private static String[] listToArray(List<String> list) {
		String[] array = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}
		return array;
	}

	private static String getString(int id) {
		return StringUtils.getString(id);
	}
}
