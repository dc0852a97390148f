package unnamed;

/**
 * What a finished horoscope load does to its widget: it is rendered again.
 */
public class UpdateCallback {
    public final BaseWidget widget;

    public UpdateCallback(BaseWidget widget) {
        this.widget = widget;
    }

    public void onUpdated() {
        widget.refresh();
    }
}
