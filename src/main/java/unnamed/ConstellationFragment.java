/*
 * Fills the sign page with one choice per name from the string array, each bound to KEY with the
 * name as its value.
 */
package unnamed;

import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

/**
 * The sign page of the design screen: one of the twelve signs (R.array.constellation_names).
 */
public class ConstellationFragment extends SettingFragment {
    public static final String KEY = "constellation_name";

    public ConstellationFragment() {
        super(0);
    }

    @Override
    protected void addViews() {
        String[] names = requireContext().getResources().getStringArray(R.array.constellation_names);
        LinearLayout row = null;
        for (int i = 0; i < names.length; i++) {
            // A row starts at indices 0, 4 and 8, so twelve names make three rows of four.
            if (i % 4 == 0) {
                row = addRow();
            }
            addChoice(row, names[i], KEY, names[i]);
        }
    }
}
