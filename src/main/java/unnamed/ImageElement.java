/*
 * Records image changes for one view id on the parent LayoutTemplate's RemoteViews, which take
 * effect when the views are applied; setTint and setTintColor only call setColorFilter.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageElement extends ViewElement {
    public ImageElement(LayoutTemplate template, int id) {
        super(template, id);
    }

    public void setImageResource(int resId) {
        template.setImageViewResource(id, resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        template.setImageViewBitmap(id, bitmap);
    }

    /** Tints the image with the colour (SRC_ATOP); 0 leaves it as it is. */
    public void setColorFilter(int color) {
        // Calls ImageView.setColorFilter(int) on the view by name when the RemoteViews are
        // applied.
        template.setInt(id, "setColorFilter", color);
    }

    public void setTint(int color) {
        setColorFilter(color);
    }

    public void setTintColor(int color) {
        setColorFilter(color);
    }

    /**
     * 0 is fully transparent and 255 is opaque.
     */
    public void setImageAlpha(int alpha) {
        template.setInt(id, "setImageAlpha", alpha);
    }

    public void setBackgroundColor(int color) {
        template.setInt(id, "setBackgroundColor", color);
    }
}
