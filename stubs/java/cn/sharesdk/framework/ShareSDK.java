/*
 * Stand-in for the share SDK (a social sign-in and sharing service that cannot be had here).
 * It sends nothing anywhere: a share is logged and reported to the listener.
 */
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    private static final String[] NAMES = {"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone",
            "Facebook", "Instagram", "Twitter", "Email", "ShortMessage"};

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static List<Platform> getPlatformList() {
        List<Platform> list = new ArrayList<>();
        for (String name : NAMES) {
            list.add(new Platform(name));
        }
        return list;
    }
}
