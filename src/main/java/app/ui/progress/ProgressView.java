package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.LevelChannelView;

/**
 * Progress bar for a relay channel, 0..255 from left to right: the bar is filled up to the
 * picked level, and a touch sets the level.
 */
public class ProgressView extends LevelChannelView {

    private Paint fillPaint = new Paint();

    public ProgressView(Context context) {
        super(false, context);
        fillPaint.setColor(0xFFAA3F49);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY);
        canvas.drawBitmap(pickerBitmap, 0, 0, null);
        canvas.drawRect(0, 0, mCoord, viewHeight, fillPaint);
        drawMarker(canvas, mCoord);
        canvas.restore();
    }
}
