/*
 * A WidgetProvider subclass that adds nothing to what it inherits.
 */
package unnamed;

public class CardMusicDesign extends WidgetProvider {
}
