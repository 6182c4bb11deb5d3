/*
 * Small replacement for the dialog library's NormalDialog (the library is not served): a title,
 * the content and one or two buttons, built in code, with the texts, colours and sizes applied.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    private boolean titleShow = true;
    private float cornerRadius;
    private String title = "";
    private String content = "";
    private int btnNum = 2;
    private String[] btnTexts = {"", ""};
    private int contentGravity;
    private int contentTextColor = Color.BLACK;
    private int dividerColor = Color.GRAY;
    private float[] btnTextSizes = {15f, 15f};
    private int[] btnTextColors = {Color.BLACK, Color.BLACK};
    private float widthScale = 0.85f;
    private OnBtnClickL[] listeners = new OnBtnClickL[2];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    /**
     * This stub ignores the style value, unlike the library's NormalDialog, which uses it to
     * choose its layout style.
     */
    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        btnTextSizes = sizes;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(cornerRadius);
        root.setBackground(bg);
        if (titleShow) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextColor(Color.BLACK);
            root.addView(titleTv);
        }
        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        contentTv.setGravity(contentGravity);
        contentTv.setTextColor(contentTextColor);
        root.addView(contentTv);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < btnNum; i++) {
            TextView btn = new TextView(context);
            btn.setText(btnTexts[Math.min(i, btnTexts.length - 1)]);
            btn.setTextSize(btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            btn.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            btn.setGravity(android.view.Gravity.CENTER);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setAttributes(params);
    }
}
