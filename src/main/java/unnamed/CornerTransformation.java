package unnamed;

import android.graphics.Bitmap;

/**
 * Rounds a bitmap's corners (radius in pixels): pixels outside the rounded rectangle become
 * transparent.
 */
public class CornerTransformation {
    private final float radius;

    public CornerTransformation(float radius) {
        this.radius = radius;
    }

    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            // Distance of the pixel's centre past the straight edges, towards the nearest corner.
            float dy = Math.max(0, Math.max(radius - y - .5f, y + .5f - (h - radius)));
            for (int x = 0; x < w; x++) {
                float dx = Math.max(0, Math.max(radius - x - .5f, x + .5f - (w - radius)));
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * w + x] = 0;
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
