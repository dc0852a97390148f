/*
 * Builds chains of view elements for a widget layout and sets click intents on its views. Each
 * chain helper stores the element it is given in the caller's map under the id argument. It then
 * returns a fresh element of the next kind, bound to the same template, so a caller walks a
 * layout's views one call at a time and passes each returned element back in. The helpers differ
 * only in the kind of element they return, and the map key comes from the id argument, not from
 * the stored element's own id. The text helpers build StringBuilders and joined strings.
 */
package unnamed;

import android.content.Intent;

import java.util.Map;

/**
 * Helpers for building a widget's view elements. The chain helpers put the element before into the
 * map under its id and return a new element for the next id; the click helpers set the click
 * intent on a view and return the intent for the next.
 */
public class ViewUtils {

    /**
     * Stores element under id, replacing any earlier entry for that key, and hands back next
     * unchanged; the raw Map accepts any key and value. For example, put(5, map, e, new
     * ImageElement(t, 6)) leaves map holding 5 → e and returns the element for view 6.
     */
    private static <T extends ViewElement> T put(int id, Map map, ViewElement element, T next) {
        map.put(id, element);
        return next;
    }

    /**
     * As with every chain helper here, the new element is bound to template and nextId, which need
     * not match the stored element's template or id.
     */
    public static ImageElement putAndNewImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    public static ViewElement putImageAndNewView(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ViewElement(template, nextId));
    }

    public static TextElement putTextAndNewLabel(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static ImageElement putTextAndNewImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    public static TextElement putImageAndNewText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static ImageElement putImageAndNewImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    public static ViewElement putAndNewView(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ViewElement(template, nextId));
    }

    public static TextElement putAndNewText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement putTextAndNewText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static ViewElement bindRoot(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ViewElement(template, nextId));
    }

    public static TextElement bindTextAfterImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement bindTextAfterText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement bindTextAfterLayout(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement createLabelAfterImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement createLabelAfterText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static TextElement createLabelAfterLayout(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static ImageElement chainClickTargetToImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    /**
     * This is the only helper that returns a ContainerElement; callers choose a helper by the kind
     * of element the next view needs.
     */
    public static ContainerElement chainImageToGroup(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ContainerElement(template, nextId));
    }

    /**
     * Likewise, this is the only helper that returns a LayoutElement.
     */
    public static LayoutElement chainImageToLayout(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new LayoutElement(template, nextId));
    }

    public static TextElement chainImageToText(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new TextElement(template, nextId));
    }

    public static ImageElement chainTextToImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    public static ImageElement chainImageToImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    public static ImageElement chainLayoutToImage(int id, Map map, ViewElement element, LayoutTemplate template, int nextId) {
        return put(id, map, element, new ImageElement(template, nextId));
    }

    /**
     * Registers intent on viewId through the template and returns the same intent object, so one
     * intent can be set on several views in turn.
     */
    public static Intent bindClickIntent(LayoutTemplate template, int viewId, Intent intent) {
        template.setClickIntent(viewId, intent);
        return intent;
    }

    /**
     * Delegates to bindClickIntent unchanged, as buildClickIntent below also does.
     */
    public static Intent attachClickIntent(LayoutTemplate template, int viewId, Intent intent) {
        return bindClickIntent(template, viewId, intent);
    }

    public static Intent buildClickIntent(LayoutTemplate template, int viewId, Intent intent) {
        return bindClickIntent(template, viewId, intent);
    }

    /**
     * A null start throws NullPointerException, as the StringBuilder(String) constructor does.
     */
    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return createBuilder(start);
    }

    /**
     * Appends the parts in order with no separator; no parts gives an empty builder, and a null
     * part is written as the text null.
     */
    public static StringBuilder buildMessage(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** The two texts joined, in the order given. */
    public static String joinLabel(String first, String second) {
        // A null argument is concatenated as the text null rather than throwing.
        return first + second;
    }
}
