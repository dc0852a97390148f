package unnamed;

import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

/**
 * The text size page of the design screen: a row of common sizes (sp).
 */
public class FontSizeFragment extends SettingFragment {
    private static final int[] SIZES = {12, 14, 16, 18};

    public FontSizeFragment() {
        super(R.string.design_text_size);
    }

    @Override
    protected void addViews() {
        LinearLayout row = addRow();
        for (int size : SIZES) {
            addChoice(row, String.valueOf(size), FontSettingsTab.KEY, size);
        }
    }
}
