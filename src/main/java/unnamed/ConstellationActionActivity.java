/*
 * Builds a scrollable text page for one widget. The widget is found by the system widget id in the
 * fragment's arguments, and its horoscope reading is parsed from JSON stored in its prefs under
 * "data". The page lists the sign and date, eight labelled values and the summary.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.interesting.data.Constellation;

/**
 * The horoscope widget's header page: the widget's reading of today in full.
 */
public class ConstellationActionActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseWidget widget = AppWidgetCenter.INSTANCE.findWidget(
                getArguments().getInt(SDKFunctionActivity.EXTRA_SYSTEM_WIDGET_ID));
        Constellation c = new Gson().fromJson(widget.prefs.getString("data", null), Constellation.class);
        TextView text = new TextView(getContext());
        text.setPadding(32, 32, 32, 32);
        // Gson returns null for a null string, so a widget with no stored "data" shows the not-set
        // message.
        if (c == null) {
            text.setText(R.string.not_set_constellation);
        } else {
            // labels and values are parallel arrays: entry i of each makes one line, so both must
            // change together.
            int[] labels = {R.string.constellation_all, R.string.constellation_love, R.string.constellation_work,
                    R.string.constellation_money, R.string.constellation_health, R.string.constellation_friend,
                    R.string.constellation_lucky_color, R.string.constellation_lucky_num};
            // The first five are ratings shown with a percent sign, e.g. 80 becomes "80%".
            String[] values = {c.getAll() + "%", c.getLove() + "%", c.getWork() + "%", c.getMoney() + "%",
                    c.getHealth() + "%", c.getQfriend(), c.getColor(), String.valueOf(c.getNumber())};
            StringBuilder sb = new StringBuilder(c.getName()).append(' ').append(c.getDatetime());
            for (int i = 0; i < labels.length; i++) {
                sb.append('\n').append(getString(labels[i])).append(": ").append(values[i]);
            }
            text.setText(sb.append("\n\n").append(c.getSummary()));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(text);
        return scrollView;
    }
}
