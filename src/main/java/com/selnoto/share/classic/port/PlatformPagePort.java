/*
 * Portrait version of the platform page. It asks for portrait orientation before the base page's
 * own creation runs, and builds its cell list with the portrait adapter.
 */
package com.selnoto.share.classic.port;

import com.selnoto.share.OnekeyShareThemeImpl;
import com.selnoto.share.classic.PlatformPage;
import com.selnoto.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {
    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // Called ahead of super.onCreate(), so the orientation request is made before any of the
        // base setup runs.
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
