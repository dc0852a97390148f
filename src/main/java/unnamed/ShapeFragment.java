/*
 * Offers one button per entry of the shapes array, and each button saves its index under bg_shape.
 * getShape reads the value back, falling back to the default when it is unset or not an Integer.
 */
package unnamed;

import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

/**
 * The corner shape page of the design screen (0 square .. 3 most rounded).
 */
public class ShapeFragment extends SettingFragment {
    public static final String KEY = "bg_shape";

    public ShapeFragment() {
        super(R.string.design_bg_shape);
    }

    @Override
    protected void addViews() {
        LinearLayout row = addRow();
        String[] shapes = requireContext().getResources().getStringArray(R.array.design_shapes);
        for (int i = 0; i < shapes.length; i++) {
            // The index is what gets stored, so the array's order fixes which shape each number
            // means.
            addChoice(row, shapes[i], KEY, i);
        }
    }

    public static int getShape(RenderContext renderContext, int def) {
        return renderContext.get(KEY, Integer.class, def);
    }
}
