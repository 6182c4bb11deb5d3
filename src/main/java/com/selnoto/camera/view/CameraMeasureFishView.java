/*
 * Draws a background image with two draggable end points and a graduated ruler between them, and
 * turns their pixel distance into a length. The length is scaled by the factor from
 * setOpenCvCallbackValue, rounded to one decimal and reported through CameraMeasureFishViewUpdata
 * on every draw. setBG must supply the bitmap before the first measure pass, because createBitmap
 * reads it. The first window-focus event places both end-point squares and builds the
 * RulerCalculator, and no ruler is drawn before that. Touch events move the squares, and while a
 * drag lasts a PopupWindow magnifier enlarges the area under the finger.
 */
package com.selnoto.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.selnoto.R;
import com.selnoto.camera.model.MeasureFishModel;
import com.selnoto.util.DensityUtils;
import com.selnoto.util.PaintUtils;

import java.math.BigDecimal;
import java.util.List;

public class CameraMeasureFishView extends View {

    /**
     * Static, yet each constructor rewrites it from density (120dp), so every instance and the
     * inner Magnifier share the most recently set value; it is the magnifier popup's side length.
     */
    private static int SIZE = 320;
    /**
     * Half the side of the magnified source square (30dp after the constructor); the magnifier
     * maps 2*RADIUS source pixels onto 3*RADIUS, a 1.5x zoom.
     */
    private static int RADIUS = 80;
    /**
     * Half the side of each square touch target around an end point; reset to 25dp in the
     * constructor.
     */
    int areaW = 50;

    private static String tag = "CameraMeasureFishView";
    private Rect startArea;
    private Rect endArea;

    private Paint linePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Which end point the current gesture drags: 0 none, 1 start, 2 end.
     */
    int flag = 0;
    /**
     * Stays true until the first focus event has placed the end-point squares; onDraw skips all
     * drawing while it is true.
     */
    boolean oneflag = true;

    /**
     * Snapshot of this view's drawing cache that the magnifier draws from; it is taken on
     * ACTION_DOWN before the popup is shown, so it is set before Magnifier.onDraw reads it.
     */
    Bitmap canvasCacheBitmap;
    private Bitmap backGroundBitmap; //背景图
    Context context;
    Paint dottedPaint, mearPaint, rulerPaint, textPaint, calibrationPaint, calibrationCoarsePaint;

    /**
     * Host callback: Updata receives the rounded length after every draw, and setViewShow is
     * called with false while an end point is dragged and with true on release or cancel.
     */
    public static interface CameraMeasureFishViewUpdata {
        /**
         * 获取规尺长度
         *
         * @param l
         */
        void Updata(float l);

        void setViewShow(boolean b);
    }

    CameraMeasureFishViewUpdata updata;


    private RulerCalculator rulerCalculator; // 规尺计算器

    /**
     * Height of the filled ruler rectangle drawn between the end points.
     */
    private float rulerWidth = 0F; // 规尺宽度（规尺具有宽高）
    private float rulerScaleWidth = 0F; // 规尺刻度宽度（小刻度线，超长刻度线距离规尺边的距离，大刻度线距离小刻度长度的一半）

    private float measureIconSize = 0F; // 测量按钮大小

    private Point measureBtn1Pos = new Point(); // 测量按钮1位置
    private Point measureBtn2Pos = new Point(); // 测量按钮2位置

    /**
     * Set only by an ACTION_DOWN inside the start square, and cleared at the top of every touch
     * event; while set, drawRuler anchors the fill rectangle at the end point instead of the start
     * point.
     */
    private boolean isMeasureBtn1CanMove = false; // 测量按钮1是否可以移动

    private Bitmap resBitmap;
    private Canvas canvas;

    boolean isSave;
    boolean isShow;
    String fishName;
    float fishlength;

    public void setOpenCvCallbackValue(double openCvCallbackValue) {
        this.openCvCallbackValue = openCvCallbackValue;
    }

    /**
     * Multiplier from pixels to the reported length; until it is set it is 0, so every reported
     * length is 0.0.
     */
    private double openCvCallbackValue;

    public CameraMeasureFishView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // These static sizes must be set before init(), which sizes the popup from SIZE and the
        // source square from RADIUS.
        areaW = DensityUtils.dip2px(context, 25);
        SIZE = DensityUtils.dip2px(context, 120);
        RADIUS = DensityUtils.dip2px(context, 30);

        rulerWidth = DensityUtils.dip2px(context, 20);
        rulerScaleWidth = DensityUtils.dip2px(context, 10);

        measureIconSize = DensityUtils.dip2px(context, 5);
        // The drawing cache is what the touch listener hands to the magnifier, so it is enabled
        // here and rebuilt on demand after each destroyDrawingCache.
        this.setDrawingCacheEnabled(true);
        buildDrawingCache();
        ScreenH = DensityUtils.getScreenH(context);

        this.setOnTouchListener(listener);
        init();
    }

    int w, h;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        // The result bitmap takes the measured size, and the background is copied into it unscaled
        // at the origin; setBG must already have run.
        createBitmap(w, h);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    int ScreenH;

    /**
     * 首次获得焦点时初始化两个测量点的区域和规尺计算器
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: with a 1080x1920 view and areaW 50, the start square is (310,910,410,1010),
        // centred at (360,960), and the end square is centred at (720,960).
        if (oneflag) {

            int w = getWidth();
            int h = getHeight();

            startArea = new Rect(w / 3 - areaW, h / 2 - areaW, w / 3 + areaW, h / 2 + areaW);
            endArea = new Rect(w * 2 / 3 - areaW, h / 2 - areaW, w * 2 / 3 + areaW, h / 2 + areaW);

            Log.e("", "=======" + startArea.centerX() + "|||" + startArea.centerY() + "|||" + endArea.centerX() + "|||" + endArea.centerY());
            oneflag = false;
            rulerCalculator = new RulerCalculator(getWidth(), getHeight(), rulerWidth, rulerScaleWidth, measureIconSize);

            invalidate();
        }
        Log.i(tag, "onWindowFocusChanged");

    }

    /**
     * c is cast to the callback interface, so a non-null c that does not implement it throws
     * ClassCastException; bit and cameraRet must be non-null.
     */
    public void setBG(Bitmap bit, MeasureFishModel cameraRet, Object c) {
        backGroundBitmap = bit;
        measureFishModel = cameraRet;
        if (c != null) {
            this.updata = (CameraMeasureFishViewUpdata) c;
        }
        // w and h now hold the bitmap size rather than the measured size, and drawText places its
        // panel from h.
        w = bit.getWidth();
        h = bit.getHeight();
        invalidate();

        Log.i(tag, "cameraRet:" + cameraRet.toString());
    }


    private void createBitmap(int w, int h) {
        // When the background has been recycled, no new result bitmap is made and any previous one
        // is kept.
        if (!backGroundBitmap.isRecycled()) {
            // RGB_565 has no alpha channel, so the result bitmap is fully opaque.
            resBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Log.i(tag, "resBitmap W:" + resBitmap.getWidth() + " H:" + resBitmap.getHeight());
            canvas = new Canvas(resBitmap);
            canvas.drawBitmap(backGroundBitmap, 0, 0, null);
        }
    }

    MeasureFishModel measureFishModel;

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = new Canvas(resBitmap);
        // Nothing is drawn until the first focus event has created the squares and the calculator,
        // since onDrawBg reads startArea and endArea.
        if (!oneflag) {
            onDrawBg(canvas);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        //恢复Canvas之前保存的状态，防止保存后对Canvas执行的操作对后续的绘制有影响。
        canvas.restore();
    }

    public void setSave(boolean save) {
        isSave = save;
        invalidate();
    }

    public void setShow(boolean show) {
        isShow = show;
        invalidate();
    }

    public void setFishName(String fishName) {
        this.fishName = fishName;
        invalidate();
    }


    private void onDrawBg(Canvas canvas) {
        canvas.drawBitmap(resBitmap, 0, 0, null);
        Log.e("", "======2=" + startArea.centerX() + "|||" + startArea.centerY() + "|||" + endArea.centerX() + "|||" + endArea.centerY());

        // The end points are always the centres of the touch squares, so moving a square during a
        // drag moves the ruler end.
        measureBtn1Pos.x = startArea.centerX();
        measureBtn1Pos.y = startArea.centerY();
        measureBtn2Pos.x = endArea.centerX();
        // The one-pixel drop means the two initial centres never lie on the same row.
        measureBtn2Pos.y = endArea.centerY() + 1;


        // Example: centres (360,960) and (720,961) give sqrt(360² + 1²) ≈ 360.0014 px; a NaN
        // distance is reported as 0.
        float distancePointlength = (float) rulerLength();
        if (Float.isNaN(distancePointlength)) {
            distancePointlength = 0;
        }
        // With a factor of 0.05 the 360.0014 px above becomes 18.00007, which rounds to 18.0.
        fishlength = (float) (distancePointlength * openCvCallbackValue);

        fishlength = retainDecimal(fishlength, 1);

        Log.i(tag, "distancePoint:" + distancePointlength + "  fishlength:" + fishlength);

        drawRuler(canvas);




        if (updata != null) {
            updata.Updata(fishlength);
        }
    }


    /**
     * 绘制规尺
     */
    private void drawRuler(Canvas canvas) {
        // The calculator is null until the first focus event, so no ruler is drawn before it.
        if (rulerCalculator != null) {
            rulerCalculator.calculate(Tools.point2PointO(measureBtn1Pos), Tools.point2PointO(measureBtn2Pos));
            List<Point> points = Tools.pointfs2Points(rulerCalculator.getRulerLinePoints());
            // The two dashed lines connect point 0 to 1 and point 2 to 3 of the calculator's line
            // points; any other count draws nothing.
            if (points != null && points.size() == 4) {
                // 绘制规尺的连线
                Path pathRuler1 = new Path();
                pathRuler1.moveTo(points.get(0).x, points.get(0).y);
                pathRuler1.lineTo(points.get(1).x, points.get(1).y);
                canvas.drawPath(pathRuler1, dottedPaint);

                Path pathRuler2 = new Path();
                pathRuler2.moveTo(points.get(2).x, points.get(2).y);
                pathRuler2.lineTo(points.get(3).x, points.get(3).y);
                canvas.drawPath(pathRuler2, dottedPaint);


            }
            List<Point> rulerPoints = Tools.pointfs2Points(rulerCalculator.getRulerPoints());
            // The four outline corners are joined as 0-2, 1-3, 0-1 and 2-3 to close the ruler's
            // frame.
            if (rulerPoints != null && rulerPoints.size() == 4) {
                // 绘制规尺的边缘线
                Path pathRuler1 = new Path();
                pathRuler1.moveTo(rulerPoints.get(0).x, rulerPoints.get(0).y);
                pathRuler1.lineTo(rulerPoints.get(2).x, rulerPoints.get(2).y);

                canvas.drawPath(pathRuler1, linePaint);

                Path pathRuler2 = new Path();
                pathRuler2.moveTo(rulerPoints.get(1).x, rulerPoints.get(1).y);
                pathRuler2.lineTo(rulerPoints.get(3).x, rulerPoints.get(3).y);
                canvas.drawPath(pathRuler2, linePaint);

                Path pathRuler3 = new Path();
                pathRuler3.moveTo(rulerPoints.get(0).x, rulerPoints.get(0).y);
                pathRuler3.lineTo(rulerPoints.get(1).x, rulerPoints.get(1).y);
                canvas.drawPath(pathRuler3, linePaint);

                Path pathRuler4 = new Path();
                pathRuler4.moveTo(rulerPoints.get(2).x, rulerPoints.get(2).y);
                pathRuler4.lineTo(rulerPoints.get(3).x, rulerPoints.get(3).y);
                canvas.drawPath(pathRuler4, linePaint);


                // Half-transparent white fill; makelinePaint returns a stroke paint, so the style
                // is switched to FILL afterwards.
                Paint paint = makelinePaint(0x80ffffff, 1f); // 绘制颜色
                paint.setStyle(Paint.Style.FILL);

                // The fill is drawn as an axis-aligned rectangle rulerDistance long and rulerWidth
                // high, then rotated into place; getRotationBetweenLines measures clockwise from
                // straight up, so subtracting 90 gives the angle from the +x axis.
                double rulerDistance = rulerLength();

                // 规尺填充区域的旋转角度
                float angle2 = getRotationBetweenLines(
                        (rulerPoints.get(0).x + rulerPoints.get(1).x) / 2,
                        (rulerPoints.get(0).y + rulerPoints.get(1).y) / 2,
                        (rulerPoints.get(2).x + rulerPoints.get(3).x) / 2,
                        (rulerPoints.get(2).y + rulerPoints.get(3).y) / 2) - 90;

                // Example: the end point straight to the right gives rotation 90 and angle 0, so
                // no turn; straight below gives 180, a 90° clockwise turn that points the
                // rectangle downward.
                float rx1 = (rulerPoints.get(0).x + rulerPoints.get(1).x) / 2;
                float ry1 = (rulerPoints.get(0).y + rulerPoints.get(1).y) / 2;
                curLeft = measureBtn1Pos.x;
                curTop = (int) (measureBtn1Pos.y - rulerWidth / 2f);
                curRight = (int) (measureBtn1Pos.x + rulerDistance);
                curBot = (int) (measureBtn1Pos.y + rulerWidth / 2f);

                // While the start point is grabbed, the rectangle extends leftward from the end
                // point and turns about the midpoint of corners 2 and 3; a start point directly to
                // the left yields 270 − 270 = 0.
                if (isMeasureBtn1CanMove) {
                    angle2 = getRotationBetweenLines(
                            (rulerPoints.get(2).x + rulerPoints.get(3).x) / 2,
                            (rulerPoints.get(2).y + rulerPoints.get(3).y) / 2,
                            (rulerPoints.get(0).x + rulerPoints.get(1).x) / 2,
                            (rulerPoints.get(0).y + rulerPoints.get(1).y) / 2) - 270;
                    rx1 = (rulerPoints.get(2).x + rulerPoints.get(3).x) / 2;
                    ry1 = (rulerPoints.get(2).y + rulerPoints.get(3).y) / 2;
                    curLeft = (int) (measureBtn2Pos.x - rulerDistance);
                    curTop = (int) (measureBtn2Pos.y - rulerWidth / 2f);
                    curRight = measureBtn2Pos.x;
                    curBot = (int) (measureBtn2Pos.y + rulerWidth / 2f);

                }

                // The rotation is bracketed by save and restore so the later tick drawing uses the
                // unrotated canvas.
                canvas.save();
                canvas.rotate(angle2, rx1, ry1);
                canvas.drawRect(new Rect(curLeft,
                        curTop,
                        curRight,
                        curBot), paint);

                canvas.restore(); // 重置之前设置的矩阵

            }
            List<Point> bottomScalePoints = Tools.pointfs2Points(rulerCalculator.getRulerBottomScalePoints());
            List<Point> top1ScalePoints = Tools.pointfs2Points(rulerCalculator.getRulerTop1ScalePoints());
            List<Point> top2ScalePoints = Tools.pointfs2Points(rulerCalculator.getRulerTop2ScalePoints());
            // Bottom and first-top tick points are paired by index; the try/catch skips any index
            // missing from the top list without stopping the loop.
            if (bottomScalePoints != null && bottomScalePoints.size() > 0
                    && top1ScalePoints != null && top1ScalePoints.size() > 0) {
                for (int i = 0; i < bottomScalePoints.size(); i++) {
                    try {
                        Path path = new Path();
                        // Every fifth tick (i = 4, 9, 14, …) runs the full height from its top
                        // point; the others start at the midpoint, giving half-length ticks.
                        if ((i + 1) % 5 == 0) {
                            path.moveTo(top1ScalePoints.get(i).x, top1ScalePoints.get(i).y);
                        } else {
                            path.moveTo((bottomScalePoints.get(i).x + top1ScalePoints.get(i).x) / 2,
                                    (top1ScalePoints.get(i).y + bottomScalePoints.get(i).y) / 2);
                        }
                        path.lineTo(bottomScalePoints.get(i).x, bottomScalePoints.get(i).y);
                        canvas.drawPath(path, linePaint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            if (bottomScalePoints != null && bottomScalePoints.size() > 0
                    && top2ScalePoints != null && top2ScalePoints.size() > 0) {
                // The second top list adds a red tick only at odd i, joined to bottom point
                // (i+1)*5−1: i=1 to bottom 9 and i=3 to bottom 19, that is, every tenth tick.
                for (int i = 0; i < top2ScalePoints.size(); i++) {
                    // Skips any second-top point whose paired bottom index lies past the end of
                    // the bottom list.
                    if (bottomScalePoints.size() > ((i + 1) * 5 - 1)) {
                        if (i % 2 == 1) {
                            Path path = new Path();
                            path.moveTo(top2ScalePoints.get(i).x, top2ScalePoints.get(i).y);
                            path.lineTo(bottomScalePoints.get((i + 1) * 5 - 1).x, bottomScalePoints.get((i + 1) * 5 - 1).y);
                            canvas.drawPath(path, linePaint2);
                        }
                    }


                }

            }


        }

    }

    /**
     * Bounds of the unrotated fill rectangle drawn most recently.
     */
    int curLeft, curTop, curRight, curBot;



    /**
     * Draws a rounded panel at the bottom-left of the result canvas, with the fish name (if any)
     * above the length and a "cm" suffix.
     */
    private void drawText() {
        Rect rectFish = null, rectlength, unit;
        // Text bounds depend on text size, so each string is measured at the same size it is later
        // drawn at: 35 for the name, 55 for the length and 25 for the unit.
        textPaint.setTextSize(35f);

        if (!TextUtils.isEmpty(fishName)) {
            rectFish = PaintUtils.getInstance().getRect(textPaint, fishName);
        }
        textPaint.setTextSize(55f);
        rectlength = PaintUtils.getInstance().getRect(textPaint, "" + fishlength);
        textPaint.setTextSize(25f);
        unit = PaintUtils.getInstance().getRect(textPaint, "cm");


        // The panel height is the text heights plus 30 px of padding; its width is the wider of
        // the name and length-plus-unit.
        int rectH, rectW;
        if (rectFish != null) {
            rectH = (rectFish.height() + rectlength.height()) + 30;
        } else {
            rectH = rectlength.height() + 30;
        }

        if (rectFish != null) {
            if (rectFish.width() > (rectlength.width() + unit.width())) {
                rectW = rectFish.width();
            } else {
                rectW = rectlength.width() + unit.width();
            }
        } else {
            rectW = rectlength.width() + unit.width();
        }


        //绘制底下白色小条
        RectF r = new RectF();
        // The panel spans from x=20 to rectW+50 and from 40 px above the text block down to 20 px
        // above the bottom edge h.
        r.left = 20;
        r.top = h - rectH - 40;
        r.right = rectW + 50;
        r.bottom = h - 20;
        canvas.drawRoundRect(r, 10, 10, calibrationPaint);


        int h;

        textPaint.setTextSize(35f);

        if (rectFish != null) {
            h = (int) (r.top + 20 + rectFish.height() / 2);
            canvas.drawText(fishName, r.left + 10, h, textPaint);
        } else {
            // Without a name, the length baseline is centred vertically in the panel.
            h = (int) ((int) ((r.bottom - r.top) / 2) + r.top - rectlength.height() / 2);
        }

        textPaint.setTextSize(55f);

        // With a name, the length baseline goes 20 px below the name's; without one, half the
        // length's height further down.
        if (rectFish != null) {
            h += rectFish.height() + 20;
        } else {
            h += rectlength.height() / 2 + 20;
        }

        canvas.drawText(fishlength + "", r.left + 10, h, textPaint);
        textPaint.setTextSize(25f);
        canvas.drawText("cm", r.left + 20 + rectlength.width(), h, textPaint);
    }


    /**
     * 返回规尺长度
     *
     * @return 规尺长度
     */
    public double rulerLength() {
        // Euclidean pixel distance between the two end points, as last set by onDrawBg.
        return distance(measureBtn1Pos, measureBtn2Pos);
    }

    /**
     * 返回两点间的距离
     *
     * @param btn1Pos 按钮1的坐标
     * @param btn2Pos 按钮2的坐标
     * @return 规尺长度
     */
    private double distance(Point btn1Pos, Point btn2Pos) {
        // Integer coordinates are widened before squaring, so large offsets do not overflow int.
        return Math.sqrt(Math.pow((btn1Pos.x - btn2Pos.x), 2) +
                Math.pow((btn1Pos.y - btn2Pos.y), 2));
    }


    private void popWindows(Rect rect) {
        // Centres the 2*RADIUS source square on the finger and pushes it back inside the left and
        // top edges: with RADIUS 60 and the finger at (20,300) it moves from (-40,240) to
        // (0,240,120,360).
        srcRect.offsetTo(rect.centerX() - RADIUS, rect.centerY() - RADIUS);
        dstPoint.set(rect.centerX(), rect.centerY());
        if (srcRect.left < 0) {
            srcRect.offset(-srcRect.left, 0);
        } else if (srcRect.right > backGroundBitmap.getWidth()) {
        }
        if (srcRect.top < 0) {
            srcRect.offset(0, -srcRect.top);
        } else if (srcRect.bottom > backGroundBitmap.getHeight()) {
        }
        isShowPop = true;
    }


    /**
     * A gesture that starts inside a touch square drags that end point; the magnifier follows it
     * until release or cancel.
     */
    private OnTouchListener listener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dropping the cache makes the next getDrawingCache render the current frame rather
            // than a stale one.
            v.destroyDrawingCache();
            isMeasureBtn1CanMove = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int cX = (int) event.getX();
                    int cY = (int) event.getY();
                    Log.i(tag, "---cX:" + cX + "cy:" + cY);
                    // The start square is tested first, so when the squares overlap the start
                    // point wins.
                    if (startArea.contains(cX, cY)) {
                        isMeasureBtn1CanMove = true;
                        flag = 1;
                        canvasCacheBitmap = v.getDrawingCache();
                        showZoom.run();
                        Log.i(tag, "在开始范围");
                    } else if (endArea.contains(cX, cY)) {
                        flag = 2;
                        canvasCacheBitmap = v.getDrawingCache();
                        showZoom.run();
                        Log.i(tag, "在结束范围");
                    } else {
                        flag = 0;
                        // Returning false for a press outside both squares declines the gesture,
                        // so no move or up events of it arrive here.
                        return false;
                    }


                    break;
                case MotionEvent.ACTION_MOVE:
                    int cX2 = (int) event.getX();
                    int cY2 = (int) event.getY();
                    Log.i(tag, "---ACTION_MOVE cX2:" + cX2 + "cY2:" + cY2);
                    int r = areaW;
                    if (flag == 1) {
                        if (updata != null) {
                            updata.setViewShow(false);
                        }
                        // The square is recentred on the finger, which makes the finger the new
                        // end point on the next draw.
                        startArea = new Rect(cX2 - areaW, cY2 - areaW, areaW + cX2, areaW + cY2);
                        Rect r2 = new Rect(cX2 - r, cY2 - r, cX2 + r, cY2 + r);
                        popWindows(r2);

                    } else if (flag == 2) {
                        if (updata != null) {
                            updata.setViewShow(false);
                        }
                        endArea = new Rect(cX2 - areaW, cY2 - areaW, areaW + cX2, areaW + cY2);
                        Rect r3 = new Rect(cX2 - r, cY2 - r, cX2 + r, cY2 + r);
                        popWindows(r3);
                    }
                    invalidate();
                    canvasCacheBitmap = v.getDrawingCache();
                    if (isShowPop) {
                        if (!popup.isShowing()) {
                            showZoom.run();
                        }
                        // Popup placement: with SIZE 240, topH 160 and RADIUS 60, a point lower
                        // than y=400 puts the magnifier at y=160; otherwise it goes to ScreenH −
                        // 240 − 90, away from the finger.
                        int temp = (int) (ScreenH - SIZE - (RADIUS * 1.5));
                        if (flag == 1) {
                            if (startArea.centerY() > SIZE + topH) {
                                // Width and height of -1 keep the popup's current size.
                                popup.update(10, topH, -1, -1);
                            } else {
                                popup.update(10, temp, -1, -1);
                            }
                        } else if (flag == 2) {
                            if (endArea.centerY() > SIZE + topH) {
                                popup.update(10, topH, -1, -1);
                            } else {
                                popup.update(10, temp, -1, -1);
                            }
                        }
                        magnifier.invalidate();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release or cancel the magnifier closes and the host's views come back.
                    // setViewShow(false) hid them while dragging.
                    popup.dismiss();
                    invalidate();
                    canvasCacheBitmap = v.getDrawingCache();
                    isShowPop = false;
                    if (updata != null) {
                        updata.setViewShow(true);
                    }


                    break;
            }
            return true;
        }
    };
    int topH;
    private Magnifier magnifier;
    boolean isShowPop;//是否显示放大镜
    private PopupWindow popup;
    private Rect srcRect;
    private Point dstPoint;

    Runnable showZoom = new Runnable() {
        @Override
        public void run() {
            // Runs at once on the touch thread, not posted; the popup appears 50 px right of and
            // below the view's top-left.
            popup.showAtLocation(CameraMeasureFishView.this, Gravity.NO_GRAVITY, CameraMeasureFishView.this.getLeft() + 50, CameraMeasureFishView.this.getTop() + 50);
        }
    };


    /**
     * Builds the paints, the magnifier and its popup; it relies on SIZE, RADIUS and areaW already
     * being set from density.
     */
    private void init() {
        topH= DensityUtils.dip2px(context, 80);
        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(ContextCompat.getColor(context, R.color.white));
        dottedPaint.setStrokeWidth(1.5F);

        mearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mearPaint.setStyle(Paint.Style.STROKE);
        mearPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        mearPaint.setStrokeWidth(1.5F);

        // Dashes of 6 px with 6 px gaps for the two lines that connect the end points.
        PathEffect effects = new DashPathEffect(new float[]{6, 6}, 0);
        dottedPaint.setPathEffect(effects);

        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rulerPaint.setColor(ContextCompat.getColor(context, R.color.camera_text));
        rulerPaint.setAlpha(178);


        textPaint = PaintUtils.getInstance().makeTextPaint(R.color.camera_text, 20);
        textPaint.setColor(ContextCompat.getColor(context, R.color.camera_text));


        calibrationPaint = PaintUtils.getInstance().makeTextPaint(R.color.transparent, 2);
        calibrationPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        calibrationPaint.setAlpha(204);


        calibrationCoarsePaint = PaintUtils.getInstance().makelinePaint(R.color.transparent, 5);


        // Red, thicker stroke for every tenth tick; linePaint below draws the ruler frame and the
        // other ticks.
        linePaint2.setColor(getContext().getResources().getColor(R.color.red_a80d0c));
        linePaint2.setStrokeWidth(3f);
        linePaint2.setStyle(Paint.Style.STROKE);

        linePaint.setColor(getContext().getResources().getColor(R.color.camera_ruler_text));
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);


        magnifier = new Magnifier(context);
        // The popup is SIZE = 4*RADIUS square, wide enough for the 3*RADIUS magnified circle.
        popup = new PopupWindow(magnifier, SIZE, SIZE);
        srcRect = new Rect(0, 0, RADIUS * 2, RADIUS * 2);
        dstPoint = new Point(0, 0);
    }


    /**
     * Enlarges the region srcRect marks in canvasCacheBitmap by 1.5x inside a circle with a
     * translucent white border.
     */
    class Magnifier extends View {

        // 画笔
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 放大框
        private Rect rect;
        private Path clip;

        public Magnifier(Context context) {
            super(context);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2F);
            mPaint.setAlpha(150);
            // Destination square 3*RADIUS wide; the source square is 2*RADIUS, hence the 1.5x
            // zoom.
            rect = new Rect(0, 0, RADIUS * 3, RADIUS * 3);

            clip = new Path();
            // The clip radius is one pixel larger than the border circle so the outer half of its
            // 2 px stroke is kept.
            clip.addCircle(RADIUS * 1.5F, RADIUS * 1.5F, RADIUS * 1.5F + 1F, Path.Direction.CW);//添加一个圆
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Log.i(tag, "Magnifier:onDraw");
            //绘制放大后的图
            if (!canvasCacheBitmap.isRecycled()) {
                // The clip turns the square zoomed image into a disc.
                canvas.clipPath(clip);
                canvas.drawBitmap(canvasCacheBitmap, srcRect, rect, null);
                canvas.drawCircle(CameraMeasureFishView.RADIUS * 1.5F, CameraMeasureFishView.RADIUS * 1.5F, CameraMeasureFishView.RADIUS * 1.5F, mPaint);
            }
        }
    }

    /**
     * 返回中心点指向目标点的方向角（竖直向上为0度，顺时针）
     *
     * @param centerX 中心点x
     * @param centerY 中心点y
     * @param xInView 目标点x
     * @param yInView 目标点y
     * @return 角度
     */
    public static float getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        // This is returned when no branch matches, which covers equal points and targets on the
        // same row to the right of the center.
        double rotation = 90;

        // The numerator is zero, so k1 is 0 for any nonzero centerX, and the formula below reduces
        // to atan(|k2|), the line's angle from horizontal in degrees.
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        // Example: centre (100,100) to target (200,0) gives k2 = −1, so 45°, and the up-right
        // branch returns 90 − 45 = 45.
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180;

        // Screen y grows downward, so a smaller y means the target is above the centre; each
        // quadrant shifts the horizontal angle into a clockwise bearing from straight up.
        if (xInView > centerX && yInView < centerY) {
            rotation = 90 - tmpDegree;
        } else if (xInView > centerX && yInView > centerY) {
            rotation = 90 + tmpDegree;
        } else if (xInView < centerX && yInView >= centerY) {
            rotation = 270 - tmpDegree;
            if (rotation == 0) {
                rotation = 90;
            }
        } else if (xInView < centerX && yInView < centerY) {
            rotation = 270 + tmpDegree;
        } else if (xInView == centerX && yInView < centerY) {
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180;
        }
        return (float) rotation;
    }


    /**
     * 返回画笔
     *
     * @param color
     * @param width
     * @return
     */
    public Paint makelinePaint(int color, float width) {
        // Round joins and caps keep stroke ends smooth; the caller picks colour and width.
        final Paint mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);

        mLinePaint.setColor(color);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(width);

        return mLinePaint;
    }


    /**
     * 保留的小数
     *
     * @param f
     * @param a 是保留的小数位数
     * @return
     */
    public float retainDecimal(double f, int a) {

        // new BigDecimal(double) keeps the double's exact binary value, so HALF_UP rounds only
        // exactly representable halves upward: 2.25 becomes 2.3, while a value stored just below a
        // half rounds down.
        BigDecimal b = new BigDecimal(f);
        return b.setScale(a, BigDecimal.ROUND_HALF_UP).floatValue();
    }


}
