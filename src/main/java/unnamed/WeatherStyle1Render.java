/*
 * A widget provider with no code of its own; WidgetProvider does all the work.
 */
package unnamed;

public class WeatherStyle1Render extends WidgetProvider {
}
