/*
 * Platform page adapter with four cells per row; e.g. 9 cells give rows of 4, 4 and 1.
 */
package com.selnoto.share.classic.port;

import com.selnoto.share.classic.PlatformPage;
import com.selnoto.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    protected int getLineSize() {
        return 4;
    }
}
