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

    /** 1 shows the system's pressed highlight on a tap, other modes none. */
    public void setClickMode(int mode) {
        template.setInt(id, "setBackgroundResource", mode == 1 ? android.R.drawable.list_selector_background : 0);
    }
}
