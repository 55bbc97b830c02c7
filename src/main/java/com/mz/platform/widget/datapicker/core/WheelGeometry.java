/*
 * Orientation-dependent helpers for placing and rotating wheel items in 3-D, using the picker's
 * orientation code, in which 4 means horizontal.
 */
package com.mz.platform.widget.datapicker.core;

import android.graphics.Camera;
import android.graphics.Matrix;

public class WheelGeometry {

    public WheelGeometry() {

    }

    private int orientation = 2;

    public WheelGeometry(int orientation) {

        this.orientation = orientation;
    }


    public int resolveOffset(int index, int offset, int distance) {

        return offset;
    }


    /**
     * Uses smallRadius when horizontal and bigRadius otherwise, then returns ((1+position)*radius
     * + (position-1)*centerPos)/π truncated. For example, position 1 with radius 100 gives 200/π,
     * which truncates to 63.
     */
    public int computeOffset(int position, int centerPos, int smallRadius, int bigRadius) {

        return orientation == 4 ? (int)
                (((1 + position) * smallRadius + (-1 + position) * centerPos) / Math.PI)
                : (int) (((1 + position) * bigRadius + (-1 + position) * centerPos) / Math.PI);
    }


    /**
     * Tilts around the x axis by the negated angle, whatever the orientation.
     */
    public void rotateItem(Camera camera, float rotation) {

        camera.rotateX(-rotation);
    }

    /**
     * Moves the pivot to the view centre shifted on y by rotation, so the transform is applied
     * about that point and then moved back.
     */
    public void applyCenterShift(Matrix matrix, float rotation, float viewCenterX,
                                 float viewCenterY) {

        matrix.preTranslate(-viewCenterX, -(viewCenterY + rotation));
        matrix.postTranslate(viewCenterX, viewCenterY + rotation);
    }


    public int doubleSize(int size, int delta, int count) {

        return 2 * size;
    }
}
