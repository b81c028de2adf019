/*
 * Picks one value from 0 to 255 on a horizontal bar over a left-to-right gradient of the dynamic
 * white colors, with the value running inversely to the marker: the left end is 255 and the right
 * end 0. onInitialize builds the paints and renders the gradient into pickerCanvas.
 * onPositionChanged turns a coordinate into the value and notifies colorListener, and refresh
 * turns the stored value back into a coordinate. getPickedValues returns the one-element array
 * itself, so callers see later changes.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import app.format.DynamicWhiteEffect;

public class HorizontalSlider extends HorizontalSliderBase {

    private static final int[] HUE_COLORS = DynamicWhiteEffect.dynamicWhiteColors;

    private Paint fillPaint, overlayPaint;

    private float[] currentValue = new float[1];

    public HorizontalSlider(Context context) {
        super(context);
        setMarkerAlpha(100);
    }

    private void drawBar(Canvas canvas) {
        canvas.save();
        canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY);
        canvas.drawBitmap(pickerBitmap, 0, 0, null);
        // Inset by viewHeight / 24, the gradient's stroke width, so the tint stays inside the
        // border.
        canvas.drawRect(new RectF(viewHeight / 24, viewHeight / 24, viewWidth - viewHeight / 24, viewHeight - viewHeight / 24), fillPaint);
        if (isPredictColor())
            canvas.drawRect(new RectF(viewHeight / 24, viewHeight / 24, viewWidth - viewHeight / 24, viewHeight - viewHeight / 24), overlayPaint);
        drawMarker(canvas, mCoord);
        canvas.restore();
    }

    private void createGradient() {
        new LinearGradient(0, 0, viewWidth, 0, HUE_COLORS, null, Shader.TileMode.CLAMP);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, HUE_COLORS);
        gradient.setDither(true);
        gradient.setLevel(10000);
        gradient.setBounds(0, 0, viewWidth, viewHeight);
        gradient.setStroke(viewHeight / 24, currentColor);
        gradient.draw(pickerCanvas);
        updateOverlayColor();
        // Inverted mapping: in a 300-pixel bar, 255 goes to 0 and 0 goes to 300.
        setmCoord(viewWidth - Math.round((currentValue[0] / 255) * viewWidth));
    }

    private void updateOverlayColor() {
        // Saturation zero turns the predicted hue and value into a gray.
        int overlayColor = Color.HSVToColor(new float[] {predictedColor[0], 0, predictedColor[2]});
        overlayPaint.setColor(overlayColor);
    }

    @Override
    public float[] getPickedValues() {
        return currentValue;
    }

    @Override
    public void refresh() {
        updateOverlayColor();
        setmCoord(viewWidth - Math.round((currentValue[0] / 255) * viewWidth));
        super.refresh();
        invalidate();
    }

    @Override
    protected void onInitialize() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setDither(true);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        // The paints must exist first, since createGradient sets the overlay color.
        createGradient();
        super.onInitialize();
    }

    @Override
    protected void onPositionChanged(int coordinate) {
        super.onPositionChanged(coordinate);
        // Capped at 255 before inversion: coordinate 75 of 300 gives 63.75, so the value is
        // 191.25.
        float pickedValue = ((float) coordinate / viewWidth) * 255;
        if (pickedValue > 255)
            pickedValue = 255;
        currentValue[0] = 255 - pickedValue;
        colorListener.onColorChanged(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas);
    }

    @Override
    public void setPickedValues(float[] values) {
        // Only the first element is copied; the marker moves to it on the next refresh.
        System.arraycopy(values, 0, currentValue, 0, 1);
        invalidate();
    }
}
