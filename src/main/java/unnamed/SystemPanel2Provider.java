/*
 * A widget provider with an empty body; it inherits all its behaviour from WidgetProvider.
 */
package unnamed;

public class SystemPanel2Provider extends WidgetProvider {
}
