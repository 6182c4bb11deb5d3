/*
 * Landscape version of the platform page. It asks for landscape orientation before the base page's
 * own creation runs, and builds its cell list with the landscape adapter.
 */
package com.selnoto.share.classic.land;

import com.selnoto.share.OnekeyShareThemeImpl;
import com.selnoto.share.classic.PlatformPage;
import com.selnoto.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {
    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // Called ahead of super.onCreate(), so the orientation request is made before any of the
        // base setup runs.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }
}
