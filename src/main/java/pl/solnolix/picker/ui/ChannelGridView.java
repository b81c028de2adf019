/*
 * Draws and edits a 64-channel patch grid. Free channels are drawn as single numbered cells, and
 * channels owned by a patch entry are drawn as one merged shape, possibly wrapping over rows,
 * labelled with the entry's name. onMeasure must run before onDraw: it derives columns, cell size,
 * text metrics and the per-category shaders, and onDraw walks the channels in order with them. A
 * touch inside the editable range selects a cell and schedules a long press. That press opens
 * either a rename dialog or a mode context menu. The view edits a clone of the current device's
 * patch, which saveName and deleteInRange store back into the device state.
 */
package pl.solnolix.picker.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.TreeMap;

import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device.Patch;
import app.device.PatchEntry;
import app.format.EffectMode;
import pl.solnolix.px333_20.R;
import app.device2.DeviceClient;

public class ChannelGridView extends View {

    /**
     * Integer division, so any remainder is dropped.
     */
    private static final int MAX_CELL_SIZE = 135 / (EffectMode.values().length - 2);
    /**
     * Zero-based channel index of the pressed cell; -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private Context context;
    private Patch deviceCollection;
    private int rows;
    private int columns;
    /**
     * Pixel sizes; one grid step (pitch) is gap + cellSize in both directions.
     */
    private float cellSize;
    private float gap;
    private Paint fillPaint;
    private RectF cellRect;
    private TextPaint labelPaint;
    private int viewHeight;
    private float minCellSize;
    private int maxChannels;
    /**
     * Offset added to a centre y so that drawn text is vertically centred on it.
     */
    private float textBaseline;
    private int viewWidth;
    private int normalColor;
    private int highlightColor;
    private int accentColor;
    private EditText nameEditor = null;
    private boolean editNames = false;
    private RectF selectionRect;
    /**
     * Keyed by EffectMode and filled by buildShaders; drawCell and drawGroup read it with a cast
     * to Shader.
     */
    private TreeMap shaderCache;
    private LinearGradient highlightShader;
    /**
     * Zero-based, inclusive editable channel range. Cells outside it get a fixed fill and cannot
     * be selected.
     */
    private int rangeStart = 0;
    private int rangeEnd = 63;

   
    public void setEditNames(boolean editNames) {
        this.editNames = editNames;
    }

    /**
     * Writes the dialog text into the entry, and sends it as a track update while the device is
     * logged in. It then stores this view's patch into the device state and repaints only the
     * selection area.
     */
    private void saveName(PatchEntry devEntry) {
        devEntry.setName(nameEditor.getText().toString());
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
              new DeviceClient(context).sendTrack(DeviceRegistry.getCurrentDevice(), 17, 1, 0x10, devEntry.getIndex(), nameEditor.getText().toString());
        DeviceRegistry.getCurrentDevice().getState().setPatch(deviceCollection);
        invalidateSelection();
    }

    /**
     * order is the 1-based number of the group's first channel, so the group covers zero-based
     * channels order-1 through order+size-2. The out-of-range check runs after the selection
     * check, so its fill wins. The method returns the position where the next channel should be
     * drawn.
     */
    private PointF drawGroup(PatchEntry group, float ox, float oy, int order, Canvas canvas) {
        PointF basePoint;
        if (selectedIndex >= order-1 && selectedIndex <= ( order + group.getSize() - 2 )) {
            fillPaint.setShader(highlightShader);
            labelPaint.setColor(highlightColor);
        } else {
            fillPaint.setShader((Shader) shaderCache.get(group.getCategory()));
            labelPaint.setColor(highlightColor);
        } 
        // urządzenie wychodzi poza edytowany zakres
        if (order-1 < rangeStart || ( order + group.getSize() - 2) > rangeEnd  ) {
            fillPaint.setShader(new LinearGradient(0f, 0f, 0, viewHeight, 0xFF242428, 0xFF242428, Shader.TileMode.REPEAT));
            labelPaint.setColor(context.getResources().getColor(R.color.grid_outside_text));
        }
        Path path = new Path();
        int first = group.getIndex();
        int last = group.getIndex() + group.getSize() - 1;
        PointF firstPoint = cellPosition(first);
        PointF lastPoint = cellPosition(last);
        // When the group wraps, it is drawn as three kinds of rectangles. With 8 columns, first 6
        // and last 17: cells 6-7 to the right edge of row 0, the whole of row 1 (the loop runs
        // only for i=1, since 2-0=2), then the left edge through cell 17 in row 2. The right edge
        // (gap+cellSize)*columns equals the right side of the last column.
        if (first / columns != last / columns) {
            // prostokąt pierwszego wiersza
            path.addRect(new RectF(firstPoint.x, firstPoint.y, (gap + cellSize) * columns, firstPoint.y + cellSize), Path.Direction.CW);
            for (int i = 1; i != last / columns - first / columns; ++i)
                path.addRect(new RectF(gap, firstPoint.y + (gap + cellSize) * i, (gap + cellSize) * columns, firstPoint.y + (gap + cellSize) * i + cellSize), Path.Direction.CW);

            path.addRect(new RectF(gap, lastPoint.y, lastPoint.x + cellSize, lastPoint.y + cellSize), Path.Direction.CW);
        } else
            path.addRect(new RectF(firstPoint.x, firstPoint.y, lastPoint.x + cellSize, lastPoint.y + cellSize), Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
        basePoint = new PointF(ox, oy);
        // początek wiersza, w którym rysowana jest nazwa urządzenia
        float labelStartX = ox;

        // k runs over the group's 1-based channel numbers; each number is centred in the upper
        // half of its cell, because cellRect is half a cell tall.
        for (int k = order; k < order + group.getSize(); k++) {
            canvas.drawText("" + k, basePoint.x + cellRect.centerX(), basePoint.y + cellRect.centerY() + textBaseline, labelPaint);
            // nazwa urządzenia na końcu wiersza albo na ostatnim kanale urządzenia
            if(k%columns==0 || k + 1 >= order + group.getSize() )  { 
            RectF txtRect = new RectF(0, 0, cellSize, cellSize / 2);
                txtRect = new  RectF(0, 0,  basePoint.x + cellSize - labelStartX , cellSize / 2);
                int cc=columns;
                // logi !!!!!!
                int channelCount=last-first+1;
                Log.d("cyce", "index " + k + " kolumny "+ cc + " ilosc kanalow " + channelCount + " nazwa urzadzenia " + group.getDisplayName(getResources()) + " co to jest width " + viewWidth + " co to jest grid witdth " + cellSize);
                // A group whose first channel sits in the last column gets a one-cell label width;
                // otherwise the width is 85% of all its cells together.
                if ( (first + 1) % columns == 0 )  {
                    CharSequence groupName = TextUtils.ellipsize(group.getDisplayName(getResources()), labelPaint,  cellSize  * 0.85f, TextUtils.TruncateAt.END);

                    canvas.drawText(groupName.toString(), labelStartX + txtRect.centerX(), cellSize / 2 + basePoint.y + txtRect.centerY() + textBaseline, labelPaint);
                    
                }  else {
                    CharSequence groupName = TextUtils.ellipsize(group.getDisplayName(getResources()), labelPaint,   (channelCount * cellSize) * 0.85f, TextUtils.TruncateAt.END);
                    canvas.drawText(groupName.toString(), labelStartX + txtRect.centerX(), cellSize / 2 + basePoint.y + txtRect.centerY() + textBaseline, labelPaint);
               } 
                labelStartX = gap;
               }
             
            // After every columns-th channel, the next one starts at the left of the next row.
            if (k % columns == 0) {
                basePoint.y = basePoint.y + (cellSize + gap);
                basePoint.x = gap;
            } else if (k + 1 < order + group.getSize()) {
                basePoint.x = basePoint.x + (gap + cellSize);
            } else
                basePoint.x = basePoint.x + (cellSize + gap);
        }
        return basePoint;
    }

    /**
     * Order of precedence is selected, then outside the range, then the empty shader with
     * normalColor. onTouchEvent only selects inside the range, so the first two cannot clash.
     */
    private void drawCell(float ox, float oy, int order, Canvas canvas) {
        if (selectedIndex == order-1) {
            fillPaint.setShader(highlightShader);
            labelPaint.setColor(highlightColor);
        } else if (order-1>rangeEnd || order-1 < rangeStart) {
            fillPaint.setShader(new LinearGradient(0f, 0f, 0, viewHeight, 0xFF242428, 0xFF242428, Shader.TileMode.REPEAT));
            labelPaint.setColor(context.getResources().getColor(R.color.grid_outside_text));
        } else {
            fillPaint.setShader((Shader) shaderCache.get(EffectMode.Empty));
            labelPaint.setColor(normalColor);
        }
        canvas.drawRect(ox, oy, ox + cellSize, oy + cellSize, fillPaint);
        canvas.drawText("" + (order), ox + cellRect.centerX(), oy + cellRect.centerY() + textBaseline, labelPaint);
    }

    /**
     * Created on the constructing thread; longPressAction is posted to it 500 ms after an in-range
     * ACTION_DOWN and removed on move-out, up or cancel.
     */
    final Handler handler = new Handler();
    Runnable longPressAction = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the selection was cleared first. In name-edit mode only occupied
            // channels open the rename dialog; otherwise the mode menu opens.
            if (selectedIndex != -1)
                if (isEditNames()) {
                    if (deviceCollection.isOccupied(selectedIndex)) {
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        showNameDialog(deviceCollection.getEntryAt(selectedIndex));
                    }
                } else {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    showContextMenu();
                }
        }
    };

    /**
     * selectionRect is assigned only in onTouchEvent, so this relies on an earlier in-range
     * ACTION_DOWN; the float bounds are truncated to ints.
     */
    private void invalidateSelection() {
        invalidate(new Rect((int) selectionRect.left, (int) selectionRect.top, (int) selectionRect.right, (int) selectionRect.bottom));
    }

    // okno zmiany nazwy urządzenia
    private void showNameDialog(final PatchEntry entry) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.enter_name));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveName(entry);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing.
            }
        });

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.channel_name_edit, null);
        nameEditor = (EditText) layout.findViewById(R.id.name_editor);
        nameEditor.setText(entry.getName().trim());
        builder.setView(layout);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Category None means "clear": whatever entry occupies index is removed. Otherwise the entry
     * is rejected if it would end past rangeEnd or if canPlace refuses. For example, index 62 with
     * size 3 ends at 64, which is over 63. Changes stay in the cloned patch until saveName or
     * deleteInRange stores it.
     */
    public void placeDevice(PatchEntry entry, int index) {
        if (entry.getCategory() == EffectMode.None) {
            if (deviceCollection.isOccupied(index)) {
                deviceCollection.remove2(deviceCollection.getEntryAt(index));
                invalidate();
            }
        } else if (((entry.getSize() + index - 1) > rangeEnd) || (!deviceCollection.canPlace(entry, index)))
            ToastHelper.show2(getContext(), R.string.patch_no_room_msg);
        else   {
            if (deviceCollection.isOccupied(index))
                deviceCollection.remove2(deviceCollection.getEntryAt(index));

            deviceCollection.insertAt(entry, index);
            invalidate();
        }
    }

    /**
     * Removes only entries that lie entirely inside the range, so entries that straddle its edges
     * stay. The patch is then stored and, when logged in, the matrix is synced.
     */
    public void deleteInRange() {
        for (int k = rangeStart; k <= rangeEnd; k++)
            if (deviceCollection.isOccupied(k)) {
                PatchEntry lamp = deviceCollection.getEntryAt(k);
                int lampStart = lamp.getIndex();
                int lampEnd = lamp.getIndex() + lamp.getSize() - 1;
                if (lampStart >= rangeStart && lampEnd <= rangeEnd) {
                    deviceCollection.remove2(lamp);
                    invalidate();
                }
            }
        DeviceRegistry.getCurrentDevice().getState().setPatch(deviceCollection);
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
            new DeviceClient(context).syncMatrix();
    }

    public void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidateSelection();
        }
    }

    public Patch getDeviceCollection() {
        return deviceCollection;
    }

    public int getGridHighlightColor() {
        return highlightColor;
    }

    public void setGridHighlightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    public int getGridNormalColor() {
        return normalColor;
    }

    public void setGridNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    /**
     * Gradients span one cell pitch, so they must be rebuilt whenever cellSize or gap change;
     * onMeasure does this.
     */
    public void buildShaders() {
        shaderCache = new TreeMap();

        for (EffectMode category : EffectMode.getAll())
            shaderCache.put(category, category.getGradient(cellSize + gap));

        highlightShader = new LinearGradient(0f, 0f, 0, cellSize + gap, 0xFF63A0FF, 0xFF2563EB, Shader.TileMode.REPEAT);
    }

    /**
     * Hits only inside a cell's drawn span, not in the gaps. With gap 4 and cellSize 40 (pitch
     * 44), x=50 gives column 1 with a span of 48..88, so it is a hit. x=46 gives the same column
     * but lies before 48, so the result is -1.
     */
    public int cellIndexAt(float x, float y) {
        int columnIndex = (int) (x / (gap + cellSize));
        float startGap = columnIndex * (gap + cellSize) + gap;

        if (!(x < startGap || x > startGap + cellSize)) {
            int rowIndex = (int) (y / (gap + cellSize));
            float topGap = rowIndex * (gap + cellSize) + gap;
            if (y < topGap || y > topGap + cellSize)
                return -1;
            int index = rowIndex * columns + columnIndex;
            if (index < maxChannels)
                return index;
        }

        return -1;
    }

    /**
     * Inverse of cellIndexAt, giving the cell's top-left corner. With 8 columns, index 10 is row
     * 1, column 2, so x = gap + 2 * pitch and y = gap + pitch.
     */
    public PointF cellPosition(int index) {
        int row = index / columns;
        int column = index - row * columns;

        float x = gap + (gap + cellSize) * column;
        float y = gap + (gap + cellSize) * row;

        return new PointF(x, y);

    }

    public boolean isEditNames() {
        return editNames;
    }

    /**
     * The selected channel travels as the menu group id and the mode id as the item id; Empty is
     * not offered.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        Resources r = context.getResources();
        menu.setHeaderTitle(r.getString(R.string.select_mode) + ":");
        for (EffectMode category : EffectMode.values())
            if (category != EffectMode.Empty)
                menu.add(selectedIndex, category.getId(), 0, category.getDescription(r));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ox = gap;
        float oy = gap;

        // k is the 1-based channel number. An occupied channel hands drawing to drawGroup, takes
        // back the next position and skips the entry's remaining channels.
        for (int k = 1; k <= maxChannels; ++k)
            if (!deviceCollection.isOccupied(k-1)) {
                drawCell(ox, oy, k, canvas);
                if (k % columns == 0) {
                    ox = gap;
                    // ox was just reset to gap, so this advances by exactly one pitch.
                    oy += cellSize + ox;
                } else
                    ox += gap + cellSize;
            } else {
                PatchEntry group = deviceCollection.getEntryAt(k - 1);
                PointF newPoint = drawGroup(group, ox, oy, k, canvas);
                ox = newPoint.x;
                oy = newPoint.y;
                k += group.getSize() - 1;
            }
    }

    /**
     * Only the width spec is used; the height follows from the row count.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        columns = (int) ((viewWidth - gap) / (minCellSize + gap));

        // Spreads the spare width over the columns. For width 420, gap 4 and min size 40: columns
        // = 416/44 = 9 and cellSize = 40 + (420 - 360 - 40)/9 ≈ 42.22, which fills 9*42.22 + 10*4
        // = 420.
        cellSize = minCellSize + (viewWidth - columns * minCellSize - (columns + 1) * gap) / columns;

        // The label size is fitted to a half-cell box, because numbers and names each use one
        // half.
        labelPaint.setTextSize(TextFitter.fitTextSize(fillPaint, new Rect(0, 0, (int) cellSize, (int) (cellSize / 2)), context.getString(R.string.occupied2)));

        textBaseline = (labelPaint.descent() - labelPaint.ascent()) / 2 - labelPaint.descent();

        cellRect = new RectF(0, 0, cellSize, cellSize / 2);

        // Ceiling division: 64 channels in 9 columns gives 7 rows plus 1 for the remainder, so 8
        // rows.
        rows = maxChannels / columns;
        if (maxChannels % columns != 0) rows += 1;

        viewHeight = (int) (rows * cellSize + (rows + 1) * gap);

        buildShaders();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int newSelection = cellIndexAt(event.getX(), event.getY());
            // Presses outside the editable range neither select nor start a long press.
            if ( newSelection != -1 && newSelection >= rangeStart && newSelection <= rangeEnd) {
                handler.postDelayed(longPressAction, 500L);
                selectedIndex = newSelection;
                PointF cell1;
                PointF cell2;

                if (!deviceCollection.isOccupied(newSelection)) {
                    cell1 = cellPosition(newSelection);
                    selectionRect = new RectF(cell1.x, cell1.y, cell1.x + cellSize, cell1.y + cellSize);
                } else {
                    int first = deviceCollection.getEntryAt(newSelection).getIndex();
                    cell1 = cellPosition(first);
                    int last = deviceCollection.getEntryAt(newSelection).getSize() + first - 1;
                    cell2 = cellPosition(last);
                    // An entry within one row is bounded from its first to its last cell; a
                    // wrapping entry gets the full grid width from its first row to its last.
                    if (first / columns == last / columns)
                        selectionRect = new RectF(cell1.x, cell1.y, cell2.x + cellSize, cell2.y + cellSize);
                    else
                        selectionRect = new RectF(gap, cell1.y, (gap + cellSize) * columns, cell2.y + cellSize);

                }

                invalidateSelection();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (selectedIndex >= 0)
                if (event.getX() < selectionRect.left || event.getX() > selectionRect.right || event.getY() < selectionRect.top || event.getY() > selectionRect.bottom) {
                    handler.removeCallbacks(longPressAction);
                    clearSelection();
                }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(longPressAction);
            clearSelection();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(longPressAction);
            clearSelection();
        }

        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public ChannelGridView(Context context, Instrument instrument) {
        super(context);
        this.rangeStart = instrument.getLow();
        this.rangeEnd = instrument.getHigh();
        // Works on a clone, so the project changes only when the patch is set back.
        deviceCollection = DeviceRegistry.getCurrentDevice().getState().getPatch().clone();

        // urządzenie zaczynające się przed zakresem przesuwa jego początek na swój ostatni kanał
        if (rangeStart != 0) {
            // Example: with rangeStart 10 and an entry at index 8 with size 5, its last channel 12
            // is past 10, so rangeStart becomes 12.
            if ((deviceCollection.isOccupied((rangeStart - 1))) && (deviceCollection.getEntryAt(rangeStart-1).getIndex()+deviceCollection.getEntryAt(rangeStart-1).getSize()-1)>rangeStart)
            rangeStart = deviceCollection.getEntryAt(rangeStart-1).getIndex()+deviceCollection.getEntryAt(rangeStart-1).getSize()-1 ;
        }
        if (rangeEnd != 63) {
            if ((deviceCollection.isOccupied((rangeEnd + 1))))
                deviceCollection.getEntryAt(rangeEnd + 1).getIndex();

        }
        // The grid always shows 64 channels, regardless of the instrument range.
        maxChannels = 64;
        this.context = context;
        minCellSize = this.context.getResources().getDimension(R.dimen.min_cell_size);
        gap = this.context.getResources().getDimension(R.dimen.grid_gap_size);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new TextPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);

        normalColor = this.context.getResources().getColor(R.color.grid_normal);
        highlightColor = this.context.getResources().getColor(R.color.grid_highlight);
        accentColor = this.context.getResources().getColor(R.color.grid_accent);

    }
}
