/*
 * Plain holder that groups a logo bitmap, its label and a click listener.
 */
package com.selnoto.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

    public Bitmap logo;
    public String label;
    public View.OnClickListener listener;
}
