/*
 * Shared, lazily created helper that points a Fresco SimpleDraweeView at an image, either a
 * network URL parsed as given or an app resource id.
 */
package com.selnoto.adbPublicModule.imagesfresco;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class DisplayImage {

    private static DisplayImage instance;

    public static DisplayImage getInstance() {
        if (instance == null) {
            instance = new DisplayImage();
        }
        return instance;
    }

    public void displayImageFromNet(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    public void displayResImage(SimpleDraweeView view, int resId) {
        // UriUtil turns the id into a res: scheme URI, so Fresco loads the bundled drawable like
        // any other URI.
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }
}
