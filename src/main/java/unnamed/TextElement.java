/*
 * Sets the text, colour and size of one TextView in a template, by view id.
 */
package unnamed;

import android.util.TypedValue;

public class TextElement extends ViewElement {
    public TextElement(LayoutTemplate template, int id) {
        super(template, id);
    }

    public void setText(CharSequence text) {
        template.setTextViewText(id, text);
    }

    public void setTextColor(int color) {
        template.setTextColor(id, color);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        template.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Unlike setTextSize, a size in dp ignores the user's font scale.
     */
    public void setTextSizeDp(float size) {
        template.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
