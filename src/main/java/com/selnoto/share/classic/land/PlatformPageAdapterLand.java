/*
 * Platform page adapter with six cells per row; e.g. 8 cells give rows of 6 and 2.
 */
package com.selnoto.share.classic.land;

import com.selnoto.share.classic.PlatformPage;
import com.selnoto.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    protected int getLineSize() {
        return 6;
    }
}
