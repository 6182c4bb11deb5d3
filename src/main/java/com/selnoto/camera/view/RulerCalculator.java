/*
 * Computes, from two measuring points, the geometry of a ruler band between them: its four
 * corners, two long lines through the points perpendicular to the band, and tick positions.
 * calculate clears and refills five lists that the getters return as-is, so each call replaces the
 * last result and readers must call it first. All math uses the unit vector from p1 to p2 and its
 * normal; when the points coincide every list stays empty.
 */
package com.selnoto.camera.view;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 规尺计算器：两测量点之间一条 rulerWidth 宽的带。
 * 角点 0、1 跨在点 1 两侧，2、3 跨在点 2 两侧；刻度沿 1-3 边（底边）排列，
 * 间距为测量按钮大小，top1 向内 rulerScaleWidth，每第五个刻度另有 top2 在对边。
 */
public class RulerCalculator {

    /**
     * View size is used only for the length of the perpendicular lines.
     */
    private final float viewW, viewH;
    private final float rulerWidth, rulerScaleWidth, scaleStep;

    private final List<PointF> rulerPoints = new ArrayList<>();
    private final List<PointF> rulerLinePoints = new ArrayList<>();
    private final List<PointF> bottomScalePoints = new ArrayList<>();
    private final List<PointF> top1ScalePoints = new ArrayList<>();
    private final List<PointF> top2ScalePoints = new ArrayList<>();

    public RulerCalculator(float viewW, float viewH, float rulerWidth, float rulerScaleWidth, float measureIconSize) {
        this.viewW = viewW;
        this.viewH = viewH;
        this.rulerWidth = rulerWidth;
        this.rulerScaleWidth = rulerScaleWidth;
        this.scaleStep = measureIconSize;
    }

    public void calculate(PointF p1, PointF p2) {
        rulerPoints.clear();
        rulerLinePoints.clear();
        bottomScalePoints.clear();
        top1ScalePoints.clear();
        top2ScalePoints.clear();

        float dx = p2.x - p1.x, dy = p2.y - p1.y;
        float length = (float) Math.hypot(dx, dy);
        // Coincident points give no direction and dividing by a zero length would produce NaN
        // coordinates, so the lists are left cleared.
        if (length == 0) {
            return;
        }
        // 沿规尺的单位向量 u 与法向量 n
        float ux = dx / length, uy = dy / length;
        // Rotating u by 90° gives n; e.g. p1=(0,0), p2=(10,0) gives u=(1,0), n=(0,1), so the band
        // spans y from -half to +half.
        float nx = -uy, ny = ux;
        float half = rulerWidth / 2f;

        // Even indices lie on the +n side and odd ones on the -n side, p1's pair first; so edge
        // 1-3 is the -n edge where ticks sit.
        rulerPoints.add(new PointF(p1.x + nx * half, p1.y + ny * half));
        rulerPoints.add(new PointF(p1.x - nx * half, p1.y - ny * half));
        rulerPoints.add(new PointF(p2.x + nx * half, p2.y + ny * half));
        rulerPoints.add(new PointF(p2.x - nx * half, p2.y - ny * half));

        // 过两测量点、垂直于规尺的虚线，长度覆盖整个视图
        float reach = Math.max(viewW, viewH);
        rulerLinePoints.add(new PointF(p1.x + nx * reach, p1.y + ny * reach));
        rulerLinePoints.add(new PointF(p1.x - nx * reach, p1.y - ny * reach));
        rulerLinePoints.add(new PointF(p2.x + nx * reach, p2.y + ny * reach));
        rulerLinePoints.add(new PointF(p2.x - nx * reach, p2.y - ny * reach));

        if (scaleStep > 0) {
            // One tick at each whole step from p1, p1 included: length 105 with step 20 gives
            // (int)5.25+1 = 6 ticks at 0, 20, …, 100, never past p2.
            int count = (int) (length / scaleStep) + 1;
            for (int i = 0; i < count; i++) {
                // Start at p1, move i steps along u, then half the width along -n to land on edge
                // 1-3.
                float bx = p1.x + ux * i * scaleStep - nx * half;
                float by = p1.y + uy * i * scaleStep - ny * half;
                bottomScalePoints.add(new PointF(bx, by));
                // top1 sits rulerScaleWidth in from that edge toward +n, so bottom[i] to top1[i]
                // is a short tick.
                top1ScalePoints.add(new PointF(bx + nx * rulerScaleWidth, by + ny * rulerScaleWidth));
                // Ticks i=4, 9, 14, … also get a point a full rulerWidth across, on the opposite
                // edge; top2 thus holds count/5 entries and its indexes do not line up with the
                // bottom list.
                if ((i + 1) % 5 == 0) {
                    top2ScalePoints.add(new PointF(bx + nx * rulerWidth, by + ny * rulerWidth));
                }
            }
        }
    }

    /**
     * Getters return the live internal lists, which the next calculate clears.
     */
    public List<PointF> getRulerPoints() {
        return rulerPoints;
    }

    public List<PointF> getRulerLinePoints() {
        return rulerLinePoints;
    }

    public List<PointF> getRulerBottomScalePoints() {
        return bottomScalePoints;
    }

    public List<PointF> getRulerTop1ScalePoints() {
        return top1ScalePoints;
    }

    public List<PointF> getRulerTop2ScalePoints() {
        return top2ScalePoints;
    }
}
