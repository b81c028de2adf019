/*
 * Palette panel that builds 12 ColorSwatchView cells in two strips of six, filled with colors
 * stored in PreferenceStore under the host's category label. The grid is rebuilt on each measure
 * pass with a non-zero size. Tapping a swatch moves the highlight to it and passes its color to
 * the host's showPage. The panel consumes every touch that reaches it, and its setVisibility
 * override ties visibility to the highlight state, so DragLayer can hide it and the swatches can
 * be registered as drag sources.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Vector;

import app.config.BaseDragGridFragment;
import pl.solnolix.px333_20.R;
import settings.PreferenceStore;

public class DragOverlay extends LinearLayout
{
	private LinearLayout[] cellContainers;
	/**
	 * Two strips of six cells: rows in portrait, columns in landscape.
	 */
	private LinearLayout[] columns;
	private int cellSize = 0;
	/**
	 * Index of the highlighted swatch. It is kept across rebuilds, even though the swatch objects
	 * are replaced.
	 */
	private int selectedIndex = 0;
	private int margin = 0;
	private int padding = 0;
	/**
	 * Stays null until the first measure with a size; getSwatch and getSwatchCount depend on it.
	 */
	private Vector swatches = null;
	private BaseDragGridFragment listener = null;
	
	public DragOverlay(BaseDragGridFragment host, Context context)
	{
		super(context);
		listener = host;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The result of the normal dispatch is ignored, so every touch counts as handled here and
		// does not reach views beneath.
		super.dispatchTouchEvent(event);		
		return true;
	}
	public View getSwatch(int index)
	{
		return (View)swatches.elementAt(index);
	}
	public int getCellSize()
	{
		return cellSize;
	}
	public int getSwatchCount()
	{
		return swatches.size();
	}
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		// Rebuilds a 2 x 6 grid of swatches, laid out along the longer side.
		if(width > 0 && height > 0) {
			// Every sizable measure pass discards the old cells and creates new swatch objects, so
			// references to earlier swatches become stale.
			removeAllViews();
			setBackgroundColor(getResources().getColor(R.color.crom_background));
			int paddingSize = getResources().getDimensionPixelSize(R.dimen.selector_padding);
			setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			columns = new LinearLayout[2];
			cellContainers = new LinearLayout[12];
			swatches = new Vector();
			PreferenceStore config = new PreferenceStore(getContext());
			String title = listener.getDevice().getCategoryLabel(getResources());
			
			if(width < height) {
				setOrientation(LinearLayout.VERTICAL);
				// Example for a width of 1080: margin 18, padding 9, cellSize (1080 - 36) / 6 =
				// 174.
				margin = width / 60;
				padding = margin / 2;
				cellSize = (width - margin * 2) / 6;
				
				for(int col = 0;col < 2;col++) {
					columns[col] = new LinearLayout(getContext());
					columns[col].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					columns[col].setOrientation(LinearLayout.HORIZONTAL);
					addView(columns[col]);
				}
				for(int index = 0; index < 12; index++) {
					// Indices 0 to 5 go to the first strip and 6 to 11 to the second.
					int col = index / 6;
					cellContainers[index] = new LinearLayout(columns[col].getContext());
					cellContainers[index].setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
					cellContainers[index].setOrientation(LinearLayout.VERTICAL);
					cellContainers[index].setPadding(padding, padding, padding, padding);
					// A swatch's color is looked up by category title, cell index and the host's
					// item count. The same three values are later used by the swatch when it saves
					// a dropped color.
					int paintColor = config.getStoredColor(title, index, listener.getItemCount());
					swatches.add(new ColorSwatchView(paintColor, listener.getItemCount(), title, index, cellContainers[index].getContext()));
					cellContainers[index].addView((View)swatches.elementAt(index));
					columns[col].addView(cellContainers[index]);
				}
			}
			else {
				setOrientation(LinearLayout.HORIZONTAL);
				// In landscape the panel takes weight 1 along the width of its parent.
				setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
				margin = height / 60;
				padding = margin / 2;
				cellSize = (height - margin * 2) / 6;
				
				for(int col = 0; col < 2; col++) {
					columns[col] = new LinearLayout(getContext());
					columns[col].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
					columns[col].setOrientation(LinearLayout.VERTICAL);
					addView(columns[col]);
				}
				for(int index = 0; index < 12; index++) {
					int col = index / 6;
					cellContainers[index] = new LinearLayout(columns[col].getContext());
					cellContainers[index].setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
					cellContainers[index].setOrientation(LinearLayout.HORIZONTAL);
					cellContainers[index].setPadding(padding, padding, padding, padding);
					int paintColor = config.getStoredColor(title, index, listener.getItemCount());
					swatches.add(new ColorSwatchView(paintColor, listener.getItemCount(), title, index, cellContainers[index].getContext()));
					cellContainers[index].addView((View)swatches.elementAt(index));
					columns[col].addView(cellContainers[index]);
				}
			}
		}
		// Click listeners are attached again on every measure pass, including passes with zero
		// size, as long as swatches exist.
		for(int index = 0; swatches != null && index < swatches.size(); index++) {
			((ColorSwatchView)swatches.get(index)).setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view)
				{
					ColorSwatchView swatchView = (ColorSwatchView)view;
					((ColorSwatchView)swatches.elementAt(selectedIndex)).setHighlight(false);
					int index = swatches.indexOf(swatchView);
					// indexOf gives -1 for a swatch that is no longer in the current vector, and
					// such a tap changes nothing further.
					if(index < swatches.size() && index >= 0) {
						swatchView.setHighlight(true);
						selectedIndex = index;
						if (listener != null) {
							int color = swatchView.getColor();
							listener.showPage(color);
						}
						// Because the tapped swatch is now highlighted, the overridden
						// setVisibility turns this VISIBLE request into INVISIBLE, so a tap hides
						// the panel.
						setVisibility(VISIBLE);
					}
				}
			});
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		// Returning true here as well keeps touches on the panel's own background from falling
		// through.
		return true;
	}
	// Hiding also clears the highlight of the selected swatch; while a swatch is highlighted the overlay stays invisible.
	@Override
	public void setVisibility(int visibility)
	{
		// Trace: hiding with swatches present clears the selected highlight first. Any other
		// request while the selected swatch is highlighted becomes INVISIBLE, and only the
		// remaining cases apply the requested value.
		if (swatches != null && swatches.size() > selectedIndex && visibility == INVISIBLE) {
			((ColorSwatchView)swatches.elementAt(selectedIndex)).setHighlight(false);
			super.setVisibility(INVISIBLE);
		}
		else if (swatches != null && ((ColorSwatchView)swatches.elementAt(selectedIndex)).getHighlight()) {
			super.setVisibility(INVISIBLE);
		}
		else {
			super.setVisibility(visibility);
		}
	}
}
