/*
 * Reads and writes app settings through the static state of its base class, so
 * BasePreferences.load must have run first. Several keys are built from a prefix: the test flag
 * picks the IP key set, the ad type's name picks the ad key, and the app version prefixes the
 * first-run and welcome flags. Some setters commit at once, while others only stage values on the
 * shared editor.
 */
package com.selnoto.preferences;

import com.selnoto.library.ad.util.AdUtil;
import com.selnoto.main.MyApplicaton;
import com.selnoto.network.Url;
import com.selnoto.util.SystemTool;

import java.util.ArrayList;
import java.util.List;

public class CatchesPreferences extends BasePreferences {

    private static final String CHECKFIRST = "isAdFirst";
    private static final String WELCOME = "welcome";


    /**
     * Writes both values under the prefix that Url.isTest selects and commits at once; with the
     * flag set, the keys are testIp_ip and testIp_host.
     */
    public static void setIpHost(String ip, String host) {
        String testStr = "Ip";
        if (Url.isTest) {
            testStr = "testIp";
        }
        editor.putString(testStr + "_ip", ip);
        editor.putString(testStr + "_host", host);
        editor.commit();
    }

    /**
     * Returns a two-element list, IP first and host second, with empty strings for keys that were
     * never written.
     */
    public static List<String> getIpHost() {
        List<String> list = new ArrayList<>();
        String testStr = "Ip";
        if (Url.isTest) {
            testStr = "testIp";
        }
        String ip = sp.getString(testStr + "_ip", "");
        String host = sp.getString(testStr + "_host", "");
        list.add(ip);
        list.add(host);
        return list;
    }

    /**
     * Only stages the time as a decimal string; it reaches storage when a later commit runs, such
     * as save() or a committing setter.
     */
    public static void setAdLastUpdateTime(long time) {
        editor.putString("last_update_time_2", time + "");
    }

    public static void setAdStr(AdUtil.AdType adType, String json) {
        editor.putString("AD2_" + adType.name(), json);
        editor.commit();
    }

    public static String getAdStr(AdUtil.AdType adType) {
        return settings.getString("AD2_" + adType.name(), "");
    }


    /**
     * A new version gives a new key, e.g. 2.0_isAdFirst, which is absent and so reads false until
     * a committed setFirstFlag(true).
     */
    public static boolean checkIsFirst() {
        String currentVersion = SystemTool.getVersion(MyApplicaton.getInstance().getContext());
        return settings.getBoolean(currentVersion + "_" + CHECKFIRST, false);
    }

    /**
     * Like setWelcome, this only stages the flag, and a later commit must persist it.
     */
    public static void setFirstFlag(boolean isFirst) {
        String currentVersion = SystemTool.getVersion(MyApplicaton.getInstance().getContext());
        editor.putBoolean(currentVersion + "_" + CHECKFIRST, isFirst);
    }

    public static boolean checkWelcome() {
        String currentVersion = SystemTool.getVersion(MyApplicaton.getInstance().getContext());
        return settings.getBoolean(currentVersion + "_" + WELCOME, false);
    }

    public static void setWelcome(boolean isFirst) {
        String currentVersion = SystemTool.getVersion(MyApplicaton.getInstance().getContext());
        editor.putBoolean(currentVersion + "_" + WELCOME, isFirst);
    }

    public static void setMyLocation(String location) {
        editor.putString("MyLocation2", location);
        editor.commit();
    }

    public static String getMyLocation() {
        return settings.getString("MyLocation2", "");
    }
}
