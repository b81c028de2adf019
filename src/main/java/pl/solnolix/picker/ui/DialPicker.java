/*
 * Draws a circular dial that steps an integer track value, wrapping within 1 to 85, and reports
 * each step to a ColorChangeListener. onMeasure derives all geometry from the smaller view side.
 * That geometry is an outer ring with two arrow-shaped holes, an inner hand ring whose marker hole
 * updateRotation turns to match the value, and a center square holding a label and the two-digit
 * value. onTouchEvent hands each event to a GestureDetector, whose TouchListener steps the value
 * on a press over an arrow and fires the long-click listener on a long press inside the handle
 * circle. It then tracks drags around the ring, stepping once per neighbouring zone crossed.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.px333_20.R;

public class DialPicker extends BaseColorView {

    /**
     * Shared by every DialPicker instance; when false, value steps give no haptic feedback, while
     * long presses still vibrate (see performFeedback).
     */
    private static boolean vibrationEnabled = true;

    /**
     * Angular width of one zone, set by setZoneCount: with the default 8 zones, pi/4 radians and
     * 45 degrees.
     */
    private float sliceRadians, sliceDegrees;
    private TouchListener touchHandler = null;
    /**
     * Pixel geometry recomputed in onMeasure from the smaller view side; these defaults only hold
     * until the first measure with a non-zero size.
     */
    private int
            zoneCount = 8,
            viewSize = 1,
            outerRadius = 1,
            middleRadius = 1,
            handleRadius = 1,
            markerOffset = 1,
            centerX = 0,
            centerY = 0;

    /**
     * centerButtonRect is the square inside the handle circle that holds the label and value
     * rects; ringRect bounds the middle circle and is redrawn after each step; the two arrow rects
     * are the hit areas for decrement (left of center) and increment (right).
     */
    private Rect
            centerButtonRect = null,
            ringRect = null,
            labelRect = null,
            valueRect = null,
            arrowRect = null,
            mirroredArrowRect = null;

    /**
     * rotatedHandPath is handPath turned by the current zone angle, and it is the one drawn.
     */
    private Path
            arrowPath = null,
            mirroredArrowPath = null,
            ringPath = null,
            handPath = null,
            rotatedHandPath = null;

    Matrix rotationMatrix = null;

    private Paint
            arrowPaint = null,
            ringPaint = null,
            handPaint = null;

    /**
     * Zone the hand was last rotated to; updateRotation skips the rebuild while it is unchanged,
     * so setZoneCount and onMeasure set it to Integer.MIN_VALUE to force one.
     */
    int lastRotatedZone = 0;

    private int labelTextSize = 12, valueTextSize = 12;

    private Paint labelPaint = null, valuePaint = null;

    private float labelBaseline = 1, valueBaseline = 1;

    /**
     * previousZone is the zone of the last tracked touch, or -1 while no drag around the ring is
     * being tracked.
     */
    private int
            trackValue,
            previousZone = 0,
            textColor = Color.BLACK;

    /**
     * Set once onMeasure has laid out real coordinates; invalidation is skipped until then.
     */
    private boolean measured = false;

    private View.OnLongClickListener longClickListener;

    private String labelText;

    private GestureDetector gestureDetector;

    public DialPicker(ColorChangeListener colorListener, View.OnLongClickListener longClickListener, int trackValue, Context context) {
        super(context);

        this.trackValue = trackValue;
        this.colorListener = colorListener;
        this.longClickListener = longClickListener;

        rotationMatrix = new Matrix();

        ringPath = new Path();

        ringPaint = new Paint();
        ringPaint.setColor(getContext().getResources().getColor(R.color.tintColorBrighter));
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAntiAlias(true);

        handPath = new Path();
        rotatedHandPath = new Path();

        handPaint = new Paint();
        handPaint.setColor(getContext().getResources().getColor(R.color.tintColor));
        handPaint.setStyle(Paint.Style.FILL);
        handPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);

        arrowPath = new Path();
        mirroredArrowPath = new Path();

        arrowPaint = new Paint();
        arrowPaint.setColor(Color.BLACK);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(textColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setAntiAlias(true);

        centerButtonRect = new Rect();
        ringRect = new Rect();
        labelRect = new Rect();
        valueRect = new Rect();
        arrowRect = new Rect();
        mirroredArrowRect = new Rect();

        labelText = getContext().getString(R.string.hour) + ":";

        touchHandler = new TouchListener();

        gestureDetector = new GestureDetector(getContext(), touchHandler);

        // Computes the slice angles for the default count and forces a first rotation; the
        // geometry is still zero here, so onMeasure rotates again later.
        setZoneCount(getZoneCount());
    }

    private class TouchListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance of the latest event from the center, pushed in by onTouchEvent before each
         * event reaches the detector, so onLongPress judges where the finger last was.
         */
        private int touchDistance = 0;

        private void setTouchDistance(int touchDistance) {
            this.touchDistance = touchDistance;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // The step happens on the down event itself, so a press on an arrow changes the value
            // at once.
            return hitArrow(event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (touchDistance <= handleRadius) {
                // false makes the vibration fire even while value-step vibration is off.
                performFeedback(false);
                longClickListener.onLongClick(DialPicker.this);
            }
        }
    }

    private double vectorLength(double[] segment) {
        return Math.sqrt(Math.pow(segment[0], 2) + Math.pow(segment[1], 2));
    }

    private void layoutArrow(Rect boundingRect) {
        buildArrow(boundingRect);
        mirrorArrow(arrowPath, arrowRect);
    }

    /**
     * For a strip of height h, the stem is h/4 wide and the triangle h*sqrt(3)/2, the height of an
     * equilateral triangle of side h, and the pair is centered. Example: h = 20 gives 5 and 17; in
     * a 49-pixel strip both start 13 pixels in. arrowRect shrinks to those 22 pixels, so only the
     * drawn arrow is a hit area.
     */
    private void buildArrow(Rect boundingRect) {
        int arrowRectWidth = (int) (boundingRect.height() * 0.25f);
        int arrowWidth = (int) (boundingRect.height() * Math.sqrt(3) / 2);
        int arrowRectRight = boundingRect.left + (boundingRect.width() - (arrowRectWidth + arrowWidth)) / 2 + arrowRectWidth;
        RectF arrowTriangleRect = new RectF(boundingRect.left + (boundingRect.width() - (arrowRectWidth + arrowWidth)) / 2, boundingRect.top, arrowRectRight, boundingRect.bottom);
        arrowRect.set(boundingRect.left + (boundingRect.width() - (arrowRectWidth + arrowWidth)) / 2, boundingRect.top, arrowRectRight + arrowWidth, boundingRect.bottom);

        arrowPath.reset();
        arrowPath.addRect(arrowTriangleRect, Path.Direction.CW);
        // The triangle's apex is the middle of the stem's right edge; its base is the vertical
        // line arrowWidth further right.
        arrowPath.moveTo(arrowTriangleRect.right, arrowTriangleRect.top + arrowTriangleRect.height() / 2);
        arrowPath.lineTo(arrowTriangleRect.right + arrowWidth, boundingRect.top);
        arrowPath.rLineTo(0, boundingRect.height());
        arrowPath.close();
    }

    /**
     * Reflects across the vertical line through the center: a right edge at centerX - 60 becomes a
     * left edge at centerX + 60, with the same size.
     */
    private void mirrorArrow(Path arrowPath, Rect arrowRect) {
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.preScale(-1, 1, centerX, centerY);

        int arrowRectMirroredX = centerX + (centerX - arrowRect.right);

        mirroredArrowRect.set(arrowRectMirroredX, arrowRect.top, arrowRectMirroredX + arrowRect.width(), arrowRect.bottom);

        mirroredArrowPath.set(arrowPath);
        mirroredArrowPath.transform(mirrorMatrix);
    }

    /**
     * Redraws ringRect, which also contains the hand and the value text.
     */
    private void decrementAndNotify() {
        decrementValue();
        performFeedback(true);
        colorListener.onColorChanged(this);
        invalidateRect(ringRect);
    }

    private void drawHand(Canvas canvas) {
        canvas.drawPath(rotatedHandPath, handPaint);
    }

    private void drawValueText(Canvas canvas) {
        // Always two digits: 5 is drawn as 05.
        canvas.drawText(String.format("%02d", getTrackValue()), valueRect.centerX(), valueRect.centerY() + valueBaseline, valuePaint);
    }

    private void drawLabel(Canvas canvas) {
        canvas.drawText(labelText, labelRect.centerX(), labelRect.centerY() + labelBaseline, labelPaint);
    }

    private void drawLabels(Canvas canvas) {
        drawLabel(canvas);
        drawValueText(canvas);
    }

    private void drawRing(Canvas canvas) {
        canvas.drawPath(ringPath, ringPaint);
    }

    /**
     * Counterpart of decrementAndNotify, used by the right arrow and clockwise drags.
     */
    private void incrementAndNotify() {
        incrementValue();
        performFeedback(true);
        colorListener.onColorChanged(this);
        invalidateRect(ringRect);
    }

    private boolean isMeasured() {
        return measured;
    }

    public static boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    private void setCenterRect(Rect rect, int radius) {
        setCenteredRect(rect, inscribedSide(radius));
    }

    private void setRadiusRect(Rect rect, int radius) {
        setCenteredRect(rect, radius * 2);
    }

    /**
     * Integer halving drops a pixel from odd sides: a side of 57 yields a 56-pixel rect.
     */
    private void setCenteredRect(Rect rect, int size) {
        int pad = size / 2;
        rect.set(centerX - pad, centerY - pad, centerX + pad, centerY + pad);
    }

    /**
     * The left arrow decrements and the right arrow increments; a press in neither changes
     * nothing.
     */
    private boolean hitArrow(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        if (arrowRect.contains(touchX, touchY)) {
            decrementAndNotify();
            return true;
        } else if (mirroredArrowRect.contains(touchX, touchY)) {
            incrementAndNotify();
            return true;
        }
        return false;
    }

    /**
     * true marks a value step, which vibrates only while vibration is enabled.
     */
    private void performFeedback(boolean forceFeedback) {
        if (!forceFeedback || isVibrationEnabled())
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    private int getPreviousZone() {
        return previousZone;
    }

    /**
     * With 8 zones, a point straight below the center has angle pi/2 and lands in zone 2.
     */
    private int zoneAt(float x, float y) {
        float angle = angleOf(x, y);
        return (int) Math.floor(angle / sliceRadians);
    }

    /**
     * Places the marker, which points up at rotation 0, at zone (trackValue mod zoneCount) - 1:
     * with 8 zones, 10 gives zone 1 and 45 degrees clockwise, and 8 gives -45 degrees. zoneCount
     * zero makes the modulo throw ArithmeticException.
     */
    private void updateRotation() {
        int rotatedZone = trackValue % zoneCount - 1;
        if (rotatedZone != lastRotatedZone) {
            lastRotatedZone = rotatedZone;
            float zoneRotationAngle = rotatedZone * sliceDegrees;
            rotationMatrix.reset();
            rotationMatrix.postRotate(zoneRotationAngle, centerX, centerY);
            rotatedHandPath.set(handPath);
            rotatedHandPath.transform(rotationMatrix);
        }
    }

    // Left edge is where the top edge of the rect meets the outer circle.
    private Rect computeArrowRect(float boundingRectSide) {
        double xL, yL;

        yL = centerY - boundingRectSide;

        // Solves (x - centerX)^2 + (yL - centerY)^2 = outerRadius^2 for x and keeps the smaller
        // root, centerX - sqrt(outerRadius^2 - side^2). Example: radius 100 and side 10 give
        // centerX - 99.5, cast to centerX - 99, for a strip 20 tall.
        xL = solveHalf(-2.0 * centerX, Math.sqrt(4.0 * Math.pow(centerX, 2)
                + 4.0 * (Math.pow(outerRadius, 2)
                - Math.pow(centerX, 2)
                - Math.pow(yL, 2)
                + 2 * yL * centerY
                - Math.pow(centerY, 2))));

        return createRect((int) xL, (int) yL, (int) (centerY + boundingRectSide));
    }

    private Rect createRect(int left, int top, int bottom) {
        // The right edge is where the middle circle meets the horizontal axis on the left.
        return new Rect(left, top, centerX - middleRadius, bottom);
    }

    /**
     * Smaller root of x^2 + a*x + c, given b = sqrt(a^2 - 4c).
     */
    private double solveHalf(double a, double b) {
        return (-a - b) / 2;
    }

    /**
     * Gives the clockwise screen angle from 3 o'clock, in 0 to 2 pi, with y flipped to point up.
     * Below the center it is the angle to the rightward vector; otherwise it is pi plus the angle
     * to the leftward one. So 6 o'clock is pi/2, 9 o'clock pi and 12 o'clock 3pi/2.
     */
    private float angleOf(float x, float y) {
        double[] rightSegment, topSegment, bottomSegment;

        double angleOffset = 0;

        topSegment = new double[] {outerRadius, 0};
        bottomSegment = new double[] {-outerRadius, 0};
        rightSegment = new double[] {x - centerX, centerY - y};

        if (y > centerY) {
            return (float) (angleOffset + Math.acos(dotProduct(topSegment, rightSegment) / (vectorLength(topSegment) * vectorLength(rightSegment))));
        } else {
            angleOffset = (float) Math.PI;
            return (float) (angleOffset + Math.acos(dotProduct(bottomSegment, rightSegment) / (vectorLength(bottomSegment) * vectorLength(rightSegment))));
        }
    }

    private void setMeasured(boolean measured) {
        this.measured = measured;
    }

    private void setPreviousZone(int previousZone) {
        this.previousZone = previousZone;
    }

    public static void setVibration(boolean enabled) {
        vibrationEnabled = enabled;
    }

    private int distanceFromCenter(float x, float y) {
        // Truncated, so a touch 40.9 pixels out counts as 40 and stays within a handle radius of
        // 40.
        return (int) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
    }

    private double dotProduct(double[] segmentA, double[] segmentB) {
        return segmentA[0] * segmentB[0] + segmentA[1] * segmentB[1];
    }

    private int inscribedSide(double radius) {
        // r times sqrt(2), rounded: a radius of 40 gives 57.
        return (int) Math.round(2 * radius / Math.sqrt(2));
    }

    private float textBaselineOffset(Paint paint) {
        // With ascent -10 and descent 3 this is 6.5 - 3 = 3.5, so the glyphs span 6.5 above and
        // below the rect center.
        return (paint.descent() - paint.ascent()) / 2 - paint.descent();
    }

    private void layoutTexts(Rect boundingRect) {
        // The top quarter of the center square is for the label; the rest is for the value.
        int labelHeight = Math.round(centerButtonRect.height() * 0.25f);
        layoutLabel(boundingRect, labelHeight);
        layoutValue(boundingRect, labelHeight);
    }

    private void layoutLabel(Rect boundingRect, int labelHeight) {
        labelRect.set(boundingRect.left, boundingRect.top, boundingRect.right, boundingRect.top + labelHeight);
        labelTextSize = TextFitter.fitTextSize(labelPaint, labelRect, labelText);
        labelPaint.setTextSize(labelTextSize);
        // The baseline has to be recomputed whenever the text size changes.
        labelBaseline = textBaselineOffset(labelPaint);
    }

    private void layoutValue(Rect boundingRect, int labelHeight) {
        valueRect.set(boundingRect.left, boundingRect.top + labelHeight, boundingRect.right, boundingRect.bottom);
        // Fitted to a two-digit sample so the size does not change with the value.
        valueTextSize = TextFitter.fitTextSize(valuePaint, valueRect, "00");
        valuePaint.setTextSize(valueTextSize);
        valueBaseline = textBaselineOffset(valuePaint);
    }

    public void decrementValue() {
        // Wraps from 1 to 85; it neither notifies the listener nor redraws.
        if (--trackValue < 1)
            trackValue = 85;
        updateRotation();
    }

    public void incrementValue() {
        // Wraps from 85 to 1.
        if (++trackValue > 85)
            trackValue = 1;
        updateRotation();
    }

    public void invalidateRect(Rect rect) {
        if (isMeasured()) {
            Rect invalidatePadding = new Rect(rect);
            invalidate(invalidatePadding);
        }
    }

    @Override
    public float[] getPickedValues() {
        // setPickedValues maps back through toLevelIndex.
        return new float[] {LedLevelUtils.toChannelValue(getTrackValue())};
    }

    public int getTrackValue() {
        return trackValue;
    }

    public int getZoneCount() {
        return zoneCount;
    }

    @Override
    public void refresh() {
        if (isMeasured())
            invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRing(canvas);
        drawHand(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dial uses the smaller side and is centered in the view. Example: 300 by 400 gives
        // radii 150, 75 and 60, markerOffset 7 and center (150, 200).
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width > 0 && height > 0) {
            if (width <= height)
                viewSize = width;
            else
                viewSize = height;

            outerRadius = viewSize / 2;
            middleRadius = Math.round(0.5f * outerRadius);
            handleRadius = Math.round(0.4f * outerRadius);
            markerOffset = (middleRadius - handleRadius) / 2;
            centerX = width / 2;
            centerY = height / 2;

            // The strip's half-height is a quarter of handleRadius.
            Rect arrowRect = computeArrowRect(handleRadius * 0.25f);
            layoutArrow(arrowRect);

            ringPath.reset();
            ringPath.addCircle(centerX, centerY, outerRadius, Path.Direction.CW);
            ringPath.addCircle(centerX, centerY, middleRadius, Path.Direction.CW);
            ringPath.addPath(arrowPath);
            ringPath.addPath(mirroredArrowPath);
            // Even-odd fill leaves the middle circle empty and cuts both arrows, which lie between
            // the middle and outer circles, out as holes.
            ringPath.setFillType(Path.FillType.EVEN_ODD);

            handPath.reset();
            handPath.addCircle(centerX, centerY, middleRadius, Path.Direction.CW);
            handPath.addCircle(centerX, centerY, handleRadius, Path.Direction.CW);
            handPath.addCircle(centerX, centerY - middleRadius + markerOffset, markerOffset, Path.Direction.CW);
            // A band between handle and middle circle, with a marker hole touching both; with
            // radii 75 and 60 it has radius 7, centered 68 above the center.
            handPath.setFillType(Path.FillType.EVEN_ODD);

            rotatedHandPath.set(handPath);
            // Forces updateRotation to turn the new geometry even if the zone is unchanged.
            lastRotatedZone = Integer.MIN_VALUE;

            setCenterRect(centerButtonRect, handleRadius);
            setRadiusRect(ringRect, middleRadius);

            updateRotation();
            layoutTexts(centerButtonRect);

            setMeasured(true);
            refresh();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;
        float x = event.getX();
        float y = event.getY();

        int touchDistance = distanceFromCenter(x, y);
        touchHandler.setTouchDistance(touchDistance);

        // The detector sees every event, even those outside the dial.
        gestureDetector.onTouchEvent(event);

        if (touchDistance <= outerRadius) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (touchDistance > handleRadius) {
                        // Records the starting zone so the first move has something to compare
                        // with.
                        setPreviousZone(zoneAt(x, y));
                    } else {
                        // Touching center, not rotating.
                        setPreviousZone(-1);
                    }
                    processed = true;
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (touchDistance > handleRadius) {
                        int zone = zoneAt(x, y);
                        // Only do if we've already initialized it, otherwise it's our first touch.
                        if (getPreviousZone() >= 0) {
                            // Step only when moving into a neighbouring zone.
                            if (zone != getPreviousZone()) {
                                // With 8 zones, moving from 7 to 0 increments and from 0 to 7
                                // decrements. A jump over several zones steps nothing but still
                                // becomes the previous zone.
                                if ((zone == getPreviousZone() + 1) || (getPreviousZone() == zoneCount - 1 && zone == 0)) {
                                    incrementAndNotify();
                                } else if ((zone == getPreviousZone() - 1) || (getPreviousZone() == 0 && zone == zoneCount - 1)) {
                                    decrementAndNotify();
                                }
                            }
                        }
                        setPreviousZone(zone);
                    } else {
                        // Touched center, set previous to -1 until we move back out of center range.
                        setPreviousZone(-1);
                    }
                    processed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Up event, reset the previous zone.
                    setPreviousZone(-1);
                    processed = true;
                    break;
            }
        } else {
            // Touch outside of our radius resets the previous zone.
            setPreviousZone(-1);
            processed = false;
        }
        return processed;
    }

    @Override
    public void setPickedValues(float[] values) {
        // The float is truncated before conversion, and setTrackValue drops results outside 0 to
        // 85.
        setTrackValue(LedLevelUtils.toLevelIndex((int) values[0]));
    }

    public void setTextColor(int color) {
        textColor = color;
        labelPaint.setColor(textColor);
        valuePaint.setColor(textColor);
        // Both texts lie inside the center square, so only it is redrawn.
        invalidateRect(centerButtonRect);
    }

    public void setTrackValue(int trackValue) {
        // Values outside 0 to 85 are ignored, and unlike the step methods this does not notify the
        // listener.
        if ((trackValue >= 0) && (trackValue <= 85)) {
            this.trackValue = trackValue;
            updateRotation();
            invalidateRect(ringRect);
        }
    }

    public void setZoneCount(int zones) {
        // zones must be positive. A new count re-places the hand, since the same value falls in
        // another zone.
        zoneCount = zones;
        sliceRadians = 2 * (float) Math.PI / zoneCount;
        sliceDegrees = 360f / zones;
        lastRotatedZone = Integer.MIN_VALUE;
        updateRotation();
    }
}
