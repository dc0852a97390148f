package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * A scrolling title line, added into a widget's layout.
 */
public class MarqueeFrame extends LayoutTemplate {
    public final Binding binding = new Binding();

    public MarqueeFrame(BaseWidget widget) {
        super(widget, R.layout.appwidget_music_marquee);
    }

    public class Binding {
        public final TextElement titleTv = new TextElement(MarqueeFrame.this, R.id.marquee_tv);
    }
}
