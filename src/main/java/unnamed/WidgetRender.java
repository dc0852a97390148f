package unnamed;

/**
 * What a widget's render returns: RemoteViews that AppWidgetCenter hands to the launcher.
 */
public interface WidgetRender {
}
