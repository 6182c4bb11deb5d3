/*
 * TextView that outlines its text in black: onDraw first draws the text layout with the view's own
 * paint set to a stroke, then lets TextView draw the filled text on top.
 */
package com.selnoto.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字：先以描边画一遍文字，再正常绘制
 */
public class StrokeTextView extends TextView {

    private static final float STROKE_WIDTH = 4F;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH);
            paint.setColor(Color.BLACK);
            canvas.save();
            // The offset matches where TextView places its layout, left compound padding and top
            // extended padding, so the outline lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Style must go back to FILL before super draws with the same paint; super.onDraw sets
            // the text color again, and FILL ignores the leftover stroke width.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
