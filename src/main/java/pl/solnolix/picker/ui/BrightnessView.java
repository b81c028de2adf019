package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Base of the views that edit one channel (what a ChannelSpec creates): a track along the view's
 * height (vertical) or width, with a marker at mCoord. A touch on the track moves the marker and
 * hands the coordinate to onPositionChanged, where a subclass turns it into its value and tells
 * colorListener. The track is drawn once into pickerBitmap when the view gets its size.
 */
public abstract class BrightnessView extends BaseColorView {
	/** Where the track starts inside the view; shared by every channel view. */
	public static int offsetX, offsetY;

	/** Size of the view, set when it is measured. */
	protected int viewWidth, viewHeight;

	/** Marker position along the track, in pixels. */
	protected int mCoord;

	/** The track, drawn by the subclass through pickerCanvas. */
	protected Bitmap pickerBitmap;
	protected Canvas pickerCanvas;

	/** Corner radius of the track. */
	protected float radius;

	/** Whether the track runs down the view rather than across it. */
	protected final boolean vertical;

	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected BrightnessView(Context context, boolean vertical) {
		super(context);
		this.vertical = vertical;
		markerPaint.setStyle(Paint.Style.FILL);
		markerPaint.setColor(Color.WHITE);
		markerEdgePaint.setStyle(Paint.Style.STROKE);
		markerEdgePaint.setStrokeWidth(2);
		markerEdgePaint.setColor(Color.BLACK);
	}

	public int getmCoord() {
		return mCoord;
	}

	public void setmCoord(int coord) {
		mCoord = adjust(coord);
	}

	/** Keeps a coordinate on the track. */
	protected int adjust(int coord) {
		return Math.max(0, Math.min(coord, vertical ? viewHeight : viewWidth));
	}

	/** Moves the marker to the given coordinate. */
	public void setBaseValue(int value) {
		setmCoord(value);
		invalidate();
	}

	/** Channel value 0..255 of a coordinate: 255 at the top of a vertical track, at the right of a horizontal one. */
	protected int coordToValue(int coord) {
		int value = Math.round(coord * 255f / (vertical ? viewHeight : viewWidth));
		return vertical ? 255 - value : value;
	}

	/** Coordinate of a channel value 0..255; the inverse of coordToValue. */
	protected int valueToCoord(float value) {
		int coord = Math.round(value / 255f * (vertical ? viewHeight : viewWidth));
		return vertical ? viewHeight - coord : coord;
	}

	/** Alpha (0..255) of the marker's fill; its edge stays opaque. */
	public void setMarkerAlpha(int alpha) {
		markerPaint.setAlpha(alpha);
	}

	/** Draws the marker across the track at coord. */
	protected void drawMarker(Canvas canvas, int coord) {
		int half = Math.max(3, (vertical ? viewWidth : viewHeight) / 12);
		RectF marker = vertical ? new RectF(1, coord - half, viewWidth - 1, coord + half)
				: new RectF(coord - half, 1, coord + half, viewHeight - 1);
		canvas.drawRect(marker, markerPaint);
		canvas.drawRect(marker, markerEdgePaint);
	}

	/** Called when the view has its size and a fresh pickerBitmap: paints and the track are made here. */
	protected void onInitialize() {
		invalidate();
	}

	/** Called with the marker's new coordinate after a touch. */
	protected void onPositionChanged(int position) {
	}

	/** Moves the marker to the picked values. */
	@Override
	public void refresh() {
		invalidate();
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
		final int wSize = MeasureSpec.getSize(wSpec);
		final int hSize = MeasureSpec.getSize(hSpec);
		if (wSize > 0 && hSize > 0) {
			viewWidth = wSize;
			viewHeight = hSize;
			if (pickerBitmap == null || pickerBitmap.getWidth() != wSize || pickerBitmap.getHeight() != hSize) {
				pickerBitmap = Bitmap.createBitmap(wSize, hSize, Bitmap.Config.ARGB_8888);
				pickerCanvas = new Canvas(pickerBitmap);
			}
			onInitialize();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setmCoord(Math.round(vertical ? event.getY() - offsetY : event.getX() - offsetX));
			onPositionChanged(mCoord);
			return true;
		default:
			return true;
		}
	}
}
