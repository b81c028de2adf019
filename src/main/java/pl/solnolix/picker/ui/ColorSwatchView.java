/*
 * A square swatch that fills itself with one color and, when highlighted, draws an outline in the
 * accent color. It exchanges its color as an HSV triple through getPickedValues and
 * setPickedValues. When a ColorPreviewView is dropped on it, it saves the dropped color in
 * PreferenceStore under its title, index and group, then shows that color. The paints and the size
 * are set up in onMeasure, which must run with a non-zero size before the first draw.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import pl.solnolix.px333_20.R;
import settings.PreferenceStore;

public class ColorSwatchView extends BaseColorView implements ColorSource
{	
	/**
	 * Position of the swatch in its palette; it is also part of the key its color is saved under.
	 */
	public int index;
	private int color;
	private int width;
	private int height;
	/**
	 * Group number passed with the title and index when the color is saved.
	 */
	private int colorGroup;
	/**
	 * Created in onMeasure only once a size is known; drawFill depends on it being set.
	 */
	private Paint fillPaint;
	private Paint strokePaint;
	private Rect bounds;
	private boolean highlighted;
	private String title;
	
	public ColorSwatchView(int paintColor, int category, String label, int itemIndex, Context context)
	{
		super(context);
		bounds = new Rect();
		highlighted = false;
		color = paintColor;
		colorGroup = category;
		title = label;
		index = itemIndex;
	}
	private void drawFill(Canvas canvas)
	{
		fillPaint.setColor(color);
		canvas.drawRect(bounds, fillPaint);
		
		if(highlighted) {
			drawHighlight(canvas);
		}
	}
	private void drawHighlight(Canvas canvas)
	{
		strokePaint.setColor(getResources().getColor(R.color.custom_accent));
		// The outline covers the full square. Its thickness is set in onMeasure.
		Rect rect = new Rect(0, 0, width, height);
		canvas.drawRect(rect, strokePaint);
	}
	@Override
	public void onDragStart(ColorSelector colorPicker, int left, int top, int right, int bottom, DragOptions options, Object coordinate)
	{
		
	}
	@Override
	public boolean onDragOver(ColorSelector colorPicker, int top, int left, int right, int bottom, DragOptions options, Object coordinate)
	{
		// Returning true accepts the drag at any position over the swatch.
		return true;
	}
	@Override
	public void onDragExit(ColorSelector colorPicker, int top, int left, int right, int bottom, DragOptions options, Object coordinate)
	{
		
	}
	@Override
	public void onDragEnd(ColorSelector colorPicker, int top, int left, int right, int bottom, DragOptions options, Object coordinate)
	{
		
	}
	// Stores the dropped color for this swatch and shows it.
	@Override
	public void onDrop(ColorSelector colorPicker, int top, int left, int right, int bottom, DragOptions options, Object coordinate)
	{
		PreferenceStore config = new PreferenceStore(getContext());
		// The dropped object must be a ColorPreviewView. Its HSV values are saved as an opaque
		// color int, and the same values are then shown by this swatch.
		config.saveColor(title, index, Color.HSVToColor(((ColorPreviewView)coordinate).getPickedValues()), colorGroup);
		setPickedValues(((ColorPreviewView)coordinate).getPickedValues());
	}
	public int getColor()
	{
		return color;
	}
	public boolean getHighlight()
	{
		return highlighted;
	}
	@Override
	public float[] getPickedValues()
	{
		float[] colorValues = new float[3];
		// The color int is converted to {hue, saturation, value}. For example, opaque red gives
		// {0, 1, 1}.
		Color.colorToHSV(color, colorValues);
		return colorValues;
	}
	@Override
	public void refresh()
	{
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		drawFill(canvas);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthParam = MeasureSpec.getSize(widthMeasureSpec);
		int heightParam = MeasureSpec.getSize(heightMeasureSpec);
		// The side length is the larger of the two sizes, so the swatch is always drawn square.
		// For example, 120 x 0 becomes 120 x 120. When both sizes are 0 nothing is set up.
		if (widthParam > 0 || heightParam > 0) {
			if (widthParam >= heightParam) {
				width = widthParam;
				height = widthParam;
			}
			else{
				width = heightParam;
				height = heightParam;
			}
			bounds.set(0, 0, width, height);
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(color);
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			// Integer division gives (120 + 120) / 16 = 15 px for a 120 px swatch.
			strokePaint.setStrokeWidth((width + height) / 16);
			currentColor = getResources().getColor(R.color.custom_accent);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setColor(int paintColor)
	{
		color = paintColor;
		invalidate();
	}
	public void setHighlight(boolean value)
	{
		highlighted = value;
		invalidate();
	}
	@Override
	public void setPickedValues(float[] colorValues)
	{
		// The HSV triple becomes a fully opaque color, and the swatch is redrawn.
		color = Color.HSVToColor(colorValues);
		invalidate();
	}
}
