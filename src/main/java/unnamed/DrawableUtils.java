/*
 * Turns any drawable into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    /** The drawable's bitmap, or the drawable drawn at its own size. */
    public static Bitmap toBitmap(Drawable drawable) {
        // The BitmapDrawable's own bitmap comes back, not a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so width and height are clamped to at
        // least 1 pixel for createBitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
