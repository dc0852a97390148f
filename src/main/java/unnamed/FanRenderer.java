/*
 * A widget provider type with no members beyond those of WidgetProvider.
 */
package unnamed;

public class FanRenderer extends WidgetProvider {
}
