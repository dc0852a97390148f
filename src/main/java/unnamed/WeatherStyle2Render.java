/*
 * A second provider type that behaves exactly like WidgetProvider and the first weather style.
 */
package unnamed;

public class WeatherStyle2Render extends WidgetProvider {
}
