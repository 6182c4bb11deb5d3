/*
 * Lays out the page's cells as a vertical stack of rows with up to getLineSize() equal-width cells
 * each. A Platform cell shows its name and shares through the page when tapped; any other cell is
 * treated as a CustomerLogo and shows its label, its bitmap above the label and the caller's click
 * listener.
 */
package com.selnoto.share.classic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoto.share.CustomerLogo;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台页的格子，按每行 getLineSize() 个排列
 */
public abstract class PlatformPageAdapter {

    private final PlatformPage page;
    private final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    protected abstract int getLineSize();

    public View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            // A row starts at each multiple of the line size: 10 cells at size 4 give rows of 4, 4
            // and 2; i=0 always starts one, so row is set before its first use.
            if (i % getLineSize() == 0) {
                row = new LinearLayout(context);
                root.addView(row);
            }
            // Width 0 with weight 1 splits a row evenly, so a short last row stretches its cells:
            // two cells take half the width each.
            row.addView(createCell(context, cells.get(i)),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return root;
    }

    private View createCell(Context context, final Object cell) {
        TextView tv = new TextView(context);
        if (cell instanceof Platform) {
            tv.setText(((Platform) cell).getName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.performShare((Platform) cell);
                }
            });
        } else {
            // A cell of any other type would throw ClassCastException here.
            CustomerLogo logo = (CustomerLogo) cell;
            tv.setText(logo.label);
            // The bitmap is optional; without it only the label shows.
            if (logo.logo != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(context.getResources(), logo.logo), null, null);
            }
            // A null listener makes a tap do nothing, and a logo tap never dismisses the dialog.
            tv.setOnClickListener(logo.listener);
        }
        return tv;
    }
}
