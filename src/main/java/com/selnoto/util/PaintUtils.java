/*
 * Text and line drawing helpers built on Android Paint. They create configured paints, break a
 * string into lines that fit a width, draw outlined text, and find the largest text size whose
 * measured bounds fit a limit. The size searches change the text size one unit per pass and
 * measure with getRect each time, so their cost grows with the resulting size. One lazily created
 * instance is shared; it keeps no drawing state, since each method works on the Paint it is given
 * or makes.
 */
package com.selnoto.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Paint 文字绘制  默认文字大小
 */
public class PaintUtils {

    static PaintUtils instance;

    private String tag = "PaintUtils";

    /**
     * 获取PaintUtils  实例化对象
     *
     * @return
     */
    public static PaintUtils getInstance() {
        if (instance == null) {
            instance = new PaintUtils();
        }
        return instance;
    }

    /**
     * 输出多行 自动换行字符串
     *
     * @param tpaint   paint
     * @param weidth   显示宽度
     * @param targeStr 字符串
     * @return
     */
    public ArrayList<String> staticLayout(Paint tpaint, int weidth,
                                          String targeStr) {
        ArrayList<String> al = new ArrayList<String>();
        CharSequence text = targeStr;
        int start = 0;
        int end = text.length();
        float[] widths = new float[1];
        int bPoint = 0, ePoint = 0, sPoint = 0, onebPoint = 0;
        boolean first = true;
        boolean islastLoop = false;
        while (start < end) {
            // breakText returns how many characters from start fit within weidth. widths receives
            // the measured width but is not read afterwards.
            bPoint = tpaint.breakText(text, start, end, true, weidth, widths);
            // The first line's fit count becomes the reference that decides whether later chunks
            // are wrapped at a space.
            if (first) {
                onebPoint = bPoint;
                first = false;
            }
            ePoint = targeStr.substring(start, start + bPoint).indexOf('\n');
            // Wrapping at the last space is tried only when this chunk fits at least as many
            // characters as the first did. A shorter fit, such as the final remainder, is taken
            // whole. Example with room for five characters: "ab cd ef" yields "ab ", "cd ", "ef".
            if (onebPoint <= bPoint) {
                islastLoop = true;
                sPoint = targeStr.substring(start, start + bPoint).lastIndexOf(' ');
            } else {
                islastLoop = false;
                sPoint = bPoint;
            }
            // A newline in the chunk ends the line there, and the newline itself is skipped. A
            // newline at the chunk's start gives an empty line.
            if (ePoint >= 0) {
                al.add(targeStr.substring(start, start + ePoint));
                start += (ePoint + 1);
            } else if (sPoint > 0) {
                if (islastLoop) {
                    // The line keeps its trailing space, and the next line starts right after it.
                    al.add(targeStr.substring(start, start + sPoint + 1));
                    start += (sPoint + 1);
                } else {
                    // Here sPoint equals bPoint, so the whole fitted chunk is taken, the same as
                    // the final branch.
                    al.add(targeStr.substring(start, start + sPoint));
                    start += (sPoint);
                }
            } else {
                // With no newline and no space past index 0, the chunk is cut mid-word at the fit
                // count. Each pass advances start by the characters consumed, so weidth must fit
                // at least one character.
                al.add(targeStr.substring(start, start + bPoint));
                start += bPoint;
            }
        }
        return al;
    }

    /**
     * 设置Paint 格式
     *
     * @param color    颜色
     * @param textsize 文字大小
     * @return
     */
    public Paint makeTextPaint(int color, float textsize) {

        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        //设置无锯齿
        mPaint.setAntiAlias(true);

        //设置颜色
        mPaint.setColor(color);
        //设置文字大小
        mPaint.setTextSize(textsize);

        return mPaint;
    }

    public Paint makeTextPaint(int color, float textsize, double alpha) {

        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        //设置无锯齿
        mPaint.setAntiAlias(true);

        //设置颜色
        mPaint.setColor(color);
        //设置文字大小
        mPaint.setTextSize(textsize);

        // alpha is a fraction from 0 to 1; for example, 0.5 gives (int) 127.5 = 127. It must come
        // after setColor, because setColor also replaces alpha with the color's own alpha bits.
        mPaint.setAlpha((int) (255 * alpha));

        return mPaint;
    }

    /**
     * 绘制描边文字
     *
     * @param paint
     * @param canvas   在canvas   显示文字
     * @param mibianColor     描边颜色
     * @param textcolor        文字颜色
     * @param Text     显示的文字
     * @param llx      文字x坐标
     * @param lly      文字y坐标
     * @param textsize  文字大小
     */
    public void drawMiaoBian(Paint paint, Canvas canvas, int mibianColor, int textcolor,
                             String Text, float llx, float lly, float textsize) {

        // The outline is the text drawn eight times in mibianColor, shifted one pixel to each side
        // and diagonal. The fill is then drawn last, at the exact position, so it covers the
        // middle of those copies.
        paint.setColor(mibianColor);
        paint.setTextSize(textsize);
        canvas.drawText(Text, llx - 1, lly, paint);
        canvas.drawText(Text, llx + 1, lly, paint);
        canvas.drawText(Text, llx, lly - 1, paint);
        canvas.drawText(Text, llx, lly + 1, paint);
        canvas.drawText(Text, llx + 1, lly + 1, paint);
        canvas.drawText(Text, llx - 1, lly - 1, paint);
        canvas.drawText(Text, llx + 1, lly - 1, paint);
        canvas.drawText(Text, llx - 1, lly + 1, paint);

        // The passed paint is left set to textcolor and textsize after this returns, so a caller
        // reusing it sees those values.
        paint.setColor(textcolor);
        canvas.drawText(Text, llx, lly, paint);

    }

    /**
     * 获取画线的Paint
     *
     * @param color 画笔的颜色 int数值
     * @param siez  宽度
     * @return {@link android.graphics.Paint}
     */
    public Paint makelinePaint(int color, float siez) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        //设置无锯齿
        mPaint.setAntiAlias(true);
        //设置颜色
        mPaint.setColor(color);
        //设置画笔样式
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        //设置毛笔类型
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔笔触宽度
        mPaint.setStrokeWidth(siez);
        return mPaint;
    }


    /**
     * 根据指定PaintSize  文字宽度 获取合适的显示大小
     *
     * @param W   宽度
     * @param str 显示的字符串
     * @return newSize
     */
    public float paintSize(float W, String str) {
        // Starts at size 1 and grows by one per pass, measuring the string each time, until the
        // bounds width exceeds W. It then returns the size one step before. Example: if size 15
        // measures 98 wide and size 16 measures 104, W = 100 returns 15. The loop ends only when
        // the width passes W, so str needs visible glyphs.
        float newsize = 1;
        Paint paint = makeTextPaint(0xffff0000, newsize);
        Rect biunds;
        while (true) {
            paint.setTextSize(paint.getTextSize() + 1);
            biunds = getRect(paint, str);
            if (biunds.width() > W) {
                newsize = paint.getTextSize() - 1;
                break;
            }
        }
        return newsize;
    }

    /**
     * 获得合适textSize
     *
     * @param H   限制高度
     * @param str 测试的字符串
     * @return
     */
    public float paintHSize(float H, String str) {
        // Same search as paintSize, but it compares bounds height against H.
        float newsize = 1;
        Paint paint = makeTextPaint(0xffff0000, newsize);
        Rect biunds;
        while (true) {
            paint.setTextSize(paint.getTextSize() + 1);
            biunds = getRect(paint, str);
            if (biunds.height() > H) {
                newsize = paint.getTextSize() - 1;
                break;
            }
        }
        return newsize;
    }


    /**
     * 获取合适textSize
     *
     * @param p          画笔
     * @param str        测试的String
     * @param rect       缩放比例
     * @param isHeigtFix 限制是在高度上还是宽度
     * @return
     */
    public float textSize(Paint p, String str, float rect, boolean isHeigtFix) {

        // temp is the target extent: the text's current height or width, scaled by rect and
        // truncated to int. Example: width 80 with rect 1.5 gives 120.
        Rect bounds = getRect(p, str);
        int temp = (int) (isHeigtFix ? bounds.height() * rect : bounds.width() * rect);
        int ss = 0;
        boolean isBigThan = true;
        // With rect of at least 1 the size grows until the measurement exceeds temp. With rect
        // below 1 it shrinks until the measurement drops under temp. With rect exactly 1, the
        // first step up usually passes temp, so the original size comes back.
        if (rect >= 1) {
            isBigThan = true;
        } else {
            isBigThan = false;
        }

        if (isBigThan) {
            while (true) {
                p.setTextSize(p.getTextSize() + 1);
                bounds = getRect(p, str);
                ss = isHeigtFix ? bounds.height()
                        : bounds.width();

                if (ss > temp) {
                    break;
                }
            }
            // p is left one step above the returned size. The caller must set the size it wants
            // itself.
            return p.getTextSize() - 1;
        } else {
            while (true) {
                p.setTextSize(p.getTextSize() - 1);
                bounds = getRect(p, str);
                ss = isHeigtFix ? bounds.height()
                        : bounds.width();

                if (ss < temp) {
                    break;
                } else if (p.getTextSize() <= 1) {
                    // Stops shrinking once the size reaches 1 or less and returns that size, so
                    // the result never steps down further.
                    return p.getTextSize();
                }
            }

            // Returns the last tested size whose measurement still reached temp, one step above
            // the size that fell short.
            return p.getTextSize() + 1;
        }

    }

    /**
     * 获取字符串占的范围
     *
     * @param paint
     * @param str
     * @return
     */
    public Rect getRect(Paint paint, String str) {
        // getTextBounds gives the tight box of the drawn glyphs relative to the baseline origin.
        // Its height follows the actual characters, so it is not the line height.
        Rect biunds = new Rect();
        paint.getTextBounds(str, 0, str.length(), biunds);
        return biunds;
    }

}
