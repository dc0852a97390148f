package unnamed;

import android.graphics.Color;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import java.util.List;

/**
 * Makes the month grid's cells: each day's number on the heat colour of its usage level; padding
 * cells stay blank.
 */
public class GridAdapter {
    private final BaseWidget widget;
    private final List<UsageBucket> usages;
    private final String[] heatColors;

    public GridAdapter(BaseWidget widget, List<UsageBucket> usages, String[] heatColors) {
        this.widget = widget;
        this.usages = usages;
        this.heatColors = heatColors;
    }

    public RemoteViews getView(int position, DayInfo day) {
        LayoutTemplate cell = new LayoutTemplate(widget, R.layout.widget_grid_cell);
        if (day != null) {
            cell.setTextViewText(R.id.cell_tv, String.valueOf(day.day));
            cell.setInt(R.id.cell_tv, "setBackgroundColor",
                    Color.parseColor(heatColors[usages.get(position).level].trim()));
        }
        return cell;
    }
}
