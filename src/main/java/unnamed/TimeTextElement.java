package unnamed;

/**
 * A TextClock of the widget; its layout gives the time format.
 */
public class TimeTextElement extends TextElement {
    public TimeTextElement(LayoutTemplate template, int id) {
        super(template, id);
    }
}
