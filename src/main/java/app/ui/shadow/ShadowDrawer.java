/*
 * Holds the paints, gradient stops and colors used to draw shadows. All three shadow colors come
 * from one base color at fixed alpha levels, and colorPaint carries the strongest of them.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ShadowDrawer {
    public static final float[] outerStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final float[] innerStops = {0.0f, 0.5f, 1.0f};

    public final Path shadowPath = new Path();
    public final Paint colorPaint;
    public Paint backPaint = new Paint();
    public final Paint blurPaint;
    public final Paint ambientPaint;

    /**
     * These color arrays are static, so every ShadowDrawer shares them; their lengths of 4 and 3
     * match outerStops and innerStops.
     */
    public final static int[] outerColors = new int[4];
    public final static int[] innerColors = new int[3];

    public int endColor;
    public int startColor;
    public int midColor;

    public ShadowDrawer() {
        colorPaint = new Paint();

        // This must run after colorPaint is assigned, because setBaseColor calls
        // colorPaint.setColor.
        setBaseColor(Color.BLACK);


        backPaint.setColor(Color.TRANSPARENT);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        ambientPaint = new Paint(blurPaint);
    }

    public void setBaseColor(int color) {
        // Only the alpha is replaced, out of 255. For black, endColor is 0x44000000, midColor is
        // 0x14000000 and startColor is fully transparent.
        endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        midColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        colorPaint.setColor(endColor);
    }
}
