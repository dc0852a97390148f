package unnamed;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * The web API's base URL: the app-wide setting "api_base_url", else the one in the resources.
 */
public class ApiConfig {
    public static final String KEY = "api_base_url";

    public static String baseUrl() {
        return AppWidgetCenter.INSTANCE.storage.prefs.getString(KEY, BaseApp.INSTANCE.getString(R.string.api_base_url));
    }
}
