/*
 * Converts between Android integer and float points.
 */
package com.selnoto.camera.view;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Tools {

    public static PointF point2PointO(Point point) {
        return new PointF(point.x, point.y);
    }

    /**
     * 浮点坐标四舍五入为像素点
     */
    public static List<Point> pointfs2Points(List<PointF> pointFs) {
        // Null maps to null, and an empty list to a new empty list.
        if (pointFs == null) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        for (PointF p : pointFs) {
            // Math.round rounds halves up: 2.5 becomes 3 and -2.5 becomes -2.
            points.add(new Point(Math.round(p.x), Math.round(p.y)));
        }
        return points;
    }
}
