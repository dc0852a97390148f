/*
 * A widget provider type with no members beyond those of WidgetProvider.
 */
package unnamed;

public class Constellation2x2Renderer extends WidgetProvider {
}
