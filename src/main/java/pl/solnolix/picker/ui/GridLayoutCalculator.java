/*
 * Picks the number of grid columns from the physical screen width and derives the grid width. The
 * constructor reads the minimum and maximum columns and a cell size from integer resources, then
 * computes both values once. The column count is rounded down to a power of two and clamped. The
 * width is the display width minus one edge for each gap between columns.
 */
package pl.solnolix.picker.ui;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;

/**
 * Wylicza liczbę kolumn i szerokość siatki na podstawie szerokości ekranu w milimetrach.
 */
public class GridLayoutCalculator {

    private final int cellSize;
    private final int minColumns;
    private final int maxColumns;
    private int columnCount;
    private int gridWidth;

  
    public GridLayoutCalculator(Fragment fragment) {
        minColumns = fragment.getResources().getInteger(R.integer.min_col);
        maxColumns = fragment.getResources().getInteger(R.integer.max_col);
        cellSize = fragment.getResources().getInteger(R.integer.dpi_cell_size);
        computeLayout(fragment);
    }
    /**
     * Converts a pixel size into the given unit by reversing the usual unit-to-pixel scaling;
     * unknown units give 0. For example, 1080 px at xdpi 420 gives 1080 / (420 / 25.4) ≈ 65.3 mm.
     */
    public static float convertUnit(int unit, float size, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return size;
            case TypedValue.COMPLEX_UNIT_DIP:
                return size / metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return size / metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return size / (metrics.xdpi * (1.0f / 72));
            case TypedValue.COMPLEX_UNIT_IN:
                return size / metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return size / (metrics.xdpi * (1.0f / 25.4f));
        }

        return 0;
    }

    /**
     * Oblicza liczbę kolum i szerokość gridu.
     */
    private void computeLayout(Fragment fragment) {
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.requireActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int displayWidth = metrics.widthPixels;
        float widthMm = convertUnit(TypedValue.COMPLEX_UNIT_MM, displayWidth, metrics);
        int edgeSize = fragment.getResources().getDimensionPixelSize(R.dimen.grid_edge_size);
        // For example, 65.3 mm / 10 gives 6 columns, which rounds down to the power of two 4. If
        // the count is 0, log gives -infinity, pow returns 0, and the clamp raises it to
        // minColumns.
        columnCount = (int) Math.floor(widthMm / cellSize);
        columnCount = (int) Math.pow(2, Math.floor(Math.log(columnCount) / Math.log(2)));
 
        if (columnCount < minColumns)
            columnCount = minColumns;
        else if (columnCount > maxColumns)
            columnCount = maxColumns;

        // Subtracts one edge width for each of the columnCount - 1 boundaries between columns.
        gridWidth = displayWidth - (columnCount - 1) * edgeSize;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getGridWidth() {
        return gridWidth;
    }
}
