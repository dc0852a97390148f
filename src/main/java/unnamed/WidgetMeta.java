package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a widget: its name, its size in launcher cells and what it needs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WidgetMeta {
    int widgetId();

    String widgetName();

    String widgetDescription();

    int previewWidth();

    int previewHeight();

    int needWidth();

    int needHeight();

    int searchId();

    /** The API level from which the preview is shown as a view. */
    int previewViewApi() default 0;

    /** Shown only to VIP users; others see a "VIP needed" status. */
    boolean needVip() default false;
}
