package unnamed;

import android.appwidget.AppWidgetProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the AppWidgetProvider that the launcher calls for this widget.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WidgetBinding {
    Class<? extends AppWidgetProvider> value();
}
