/*
 * A widget provider with an empty body; it inherits all its behaviour from WidgetProvider.
 */
package unnamed;

public class MusicStyle5Design extends WidgetProvider {
}
