package unnamed;

/**
 * The widget's tappable parent layout.
 */
public class ClickTarget extends ViewElement {
    public ClickTarget(LayoutTemplate template, int id) {
        super(template, id);
    }

    /** The same padding on all sides, in pixels. */
    public void setPadding(int padding) {
        template.setViewPadding(id, padding, padding, padding, padding);
    }
}
