/*
 * When a reply has a body, it stores the body and today's date in the widget's store, then asks
 * the UpdateCallback to redraw. A reply without a body is routed to onFailure with the server's
 * error message, so both failure paths share one toast rule.
 */
package unnamed;

import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.widget.interesting.data.Constellation;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a horoscope reply as the widget's "data" JSON, dated "update_date" (yyyMMdd), and has the
 * widget rendered again. Toasts the outcome only when the load was manual.
 */
public class ResponseHandler extends RankingCallback<Constellation> {
    private final UpdateCallback callback;
    private final boolean manual;

    public ResponseHandler(UpdateCallback callback, boolean manual) {
        this.callback = callback;
        this.manual = manual;
    }

    @Override
    public void onSuccess(ApiCall<Constellation> call, ApiResponse<Constellation> response) {
        if (response.body == null) {
            onFailure(call, new IllegalStateException(response.errorMessage()));
            return;
        }
        WidgetStore prefs = callback.widget.prefs;
        prefs.putString("data", new Gson().toJson(response.body));
        // In SimpleDateFormat, "yyy" prints the full year, so a four-digit year gives an
        // eight-digit stamp.
        prefs.putString("update_date", new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date()));
        // The redraw comes only after both keys are written, so the render reads the new data.
        callback.onUpdated();
        if (manual) {
            ToastUtils.show(R.string.data_update_success);
        }
    }

    @Override
    public void onFailure(ApiCall<Constellation> call, Throwable e) {
        if (manual) {
            ToastUtils.show(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
