/*
 * Builds a grid of rows and columns: each row layout is filled with cells the adapter makes and
 * then added to the grid layout.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

import java.util.List;

/**
 * A grid of rows of cells that its adapter makes, filled row by row.
 */
public class GridElement<A extends GridAdapter> extends LayoutTemplate {
    private final A adapter;
    private final int columns;
    private final int rows;

    public GridElement(BaseWidget widget, A adapter, int columns, int rows) {
        super(widget, R.layout.widget_grid);
        this.adapter = adapter;
        this.columns = columns;
        this.rows = rows;
    }

    public void setData(List<DayInfo> data) {
        for (int r = 0; r < rows; r++) {
            LayoutTemplate row = new LayoutTemplate(widget, R.layout.widget_grid_row);
            for (int c = 0; c < columns; c++) {
                // Cells are indexed r * columns + c, e.g. row 2, column 3 of 7 columns is 17, so
                // data needs rows * columns entries.
                row.addView(R.id.grid_row, adapter.getView(r * columns + c, data.get(r * columns + c)));
            }
            addView(R.id.grid_layout, row);
        }
    }
}
