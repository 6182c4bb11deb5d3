/*
 * Stand-in for the share SDK's platform: sharing logs the platform and what was shared through
 * android.util.Log and reports completion to the listener.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share " + name + " " + params.toMap());
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
