/*
 * Single-method callback that receives a ShareSDK platform together with its share parameters.
 */
package com.selnoto.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
