package unnamed;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

/**
 * A page of the design screen: edits one setting of the widget that the screen was opened for,
 * saves it in that widget's RenderContext and tells AppWidgetCenter. Choice buttons are tagged with
 * their value, seek bars with their key.
 */
public abstract class SettingFragment extends Fragment {
    static final int[] COLORS = {0xff424242, 0xffffffff, 0xff000000, 0xfff44336, 0xffffc107, 0xff4caf50,
            0xff2196f3};

    private final int title;
    protected LinearLayout layout;

    protected SettingFragment(int title) {
        this.title = title;
    }

    /** Adds the page's controls to layout. */
    protected abstract void addViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != 0) {
            addText(getString(title));
        }
        addViews();
        return layout;
    }

    protected void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        layout.addView(view);
    }

    protected int widgetId() {
        return requireActivity().getIntent().getIntExtra(SDKFunctionActivity.EXTRA_SYSTEM_WIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    protected RenderContext renderContext() {
        return new RenderContext(requireContext(), widgetId());
    }

    protected void save(String key, Object value) {
        renderContext().put(key, value);
        AppWidgetCenter.INSTANCE.settingsChanged(widgetId());
    }

    protected LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        layout.addView(row);
        return row;
    }

    /** A button in the row that saves the value under the key. */
    protected Button addChoice(LinearLayout row, String label, String key, Object value) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setTag(value);
        button.setOnClickListener(v -> save(key, value));
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    protected void addColors(String key) {
        LinearLayout row = addRow();
        for (int color : COLORS) {
            addChoice(row, "", key, color).setBackgroundColor(color);
        }
    }

    /** A seek bar over min..max that saves its value under the key as it moves. */
    protected void addSeekBar(String key, int min, int max, int value) {
        SeekBar bar = new SeekBar(getContext());
        bar.setTag(key);
        bar.setMax(max - min);
        bar.setProgress(value - min);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                save(key, min + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
    }
}
