package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The heat map's tips: how to read its colours.
 */
public class ChartView extends LayoutTemplate {
    public ChartView(BaseWidget widget) {
        super(widget, R.layout.widget_network_stats_tips);
    }
}
