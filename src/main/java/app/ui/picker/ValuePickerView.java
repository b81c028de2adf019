/*
 * An up/down picker laid out like DigitPickerView: arrow areas above and below a black value
 * panel, with taps and long-press repeats handled the same way. currentValue runs from -10 to 10
 * with wrap-around. It is converted to a channel value with LedLevelUtils.brightnessToRgb and read
 * back with toSliderPosition. The constructor's mode picks the label shown above the value and, in
 * MODE_HIGH, adds a suffix string that depends on the sign of the value.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import app.format.LedLevelUtils;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.AbstractSlider;
import pl.solnolix.picker.ui.PickerListener;
import pl.solnolix.picker.ui.PickerListener.ItemState;
import pl.solnolix.picker.ui.TextFitter;

public class ValuePickerView extends AbstractSlider {
    /**
     * These values index the labels array, so mode must be 0, 1 or 2 for drawContent to find a
     * label.
     */
    public static int MODE_OFF = 0;
    public static int MODE_LOW = 1;
    public static int MODE_HIGH = 2;
    private int slotSize = 0;
    private int pickerTop = 0;
    private int pickerGap = 0;
    private Rect bounds = new Rect();
    private Paint textPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint labelPaint = new Paint();
    private arrowbuttons.UpButtonView upButton;
    private arrowbuttons.DownButtonView downButton;
    private String upLabel;
    private String downLabel;
    private String[] labels;
    /**
     * Kept in -10..10 by increment and decrement. onPositionChanged and setPickedValues set it
     * from toSliderPosition.
     */
    private int currentValue = 0;
    private int mode;
    /**
     * Same repeat timing as the digit picker: starts at 300, shrinks to no less than 50, and is
     * reset when the press ends.
     */
    private long repeatDelay = 300; // milisekundy
    private final Handler handler;
    private boolean longPressed = false;
    private GestureDetector gestureDetector;
    private LongPressListener gestureListener = null;
    private Context context = null;

    // Repeats the held button's action while the long press lasts
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            applyPress(listener);
            accelerateRepeat();
            handler.postDelayed(this, repeatDelay);
        }
    };

    // Shortens the repeat interval, but not below 50 ms
    private void accelerateRepeat() {
        if (repeatDelay > 50) {
            // Trace from 300: 225, 168, 126, 94, 70, 52, then 39 is raised to 50.
            repeatDelay = (int)(repeatDelay * 0.75f);
            if (repeatDelay < 50) repeatDelay = 50;
        }
    }

    public ValuePickerView(Context context,int mode) {
        super(context);
        // The array order matches MODE_OFF, MODE_LOW and MODE_HIGH.
        labels = new String[] {context.getString(R.string.component_off),context.getString(R.string.mode_low),context.getString(R.string.mode_high)};
        this.mode = mode;
        this.context = context;
        handler = new Handler();
        pickedValues[0] = 0f;
        upButton = new arrowbuttons.UpButtonView(this);
        downButton = new arrowbuttons.DownButtonView(this);

        upLabel = getResources().getString(R.string.action_up);
        downLabel = getResources().getString(R.string.action_down);

        labelPaint.setTextSize(12);
        labelPaint.setFakeBoldText(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.BLACK);

        gestureListener = new LongPressListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    private void updateTextSize(int buttonSize) {

        // Fits the value text to a buttonSize square, using the slider positions for channel
        // values 0 and 255 as the range ends, with no further reduction.
        textPaint.setTextSize(TextFitter.fitTextSize(textPaint, new Rect(0,0,buttonSize,buttonSize), ""+LedLevelUtils.toSliderPosition(0), ""+LedLevelUtils.toSliderPosition(255)));
    }

    /**
     * Wraps below the range: -10 - 1 = -11 becomes 10.
     */
    public void decrement() {
        currentValue--;
        if (currentValue < -10) currentValue = 10;
    }

    /**
     * Wraps above the range: 10 + 1 = 11 becomes -10.
     */
    public void increment() {
        currentValue++;
        if (currentValue > 10) currentValue = -10;
    }

    @Override
    protected void onPositionChanged(int position) {
        super.onPositionChanged(position);
        pickedValues[0] = position;
        // currentValue is rederived from the raw position, so a stepped value ends up as whatever
        // toSliderPosition returns for its channel value.
        currentValue = LedLevelUtils.toSliderPosition(position);
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both buttons are reset each frame, so only the held button shows Focus, and drawContent
        // runs after each button so the panel stays on top.
        PickerListener less = downButton;
        less.setState(ItemState.Inactive);
        PickerListener more = upButton;
        more.setState(ItemState.Inactive);

        if (listener!=null) listener.setState(ItemState.Focus);

        downButton.draw(canvas);
        drawContent(canvas);

        upButton.draw(canvas);
        drawContent(canvas);
    }

    private void applyPress(final PickerListener item) {

        if (item == upButton) {
            increment();
        } else if (item == downButton) {
            decrement();
        }

        // Steps only when the item is an arrow, then pushes the converted value through setmCoord
        // and onPositionChanged.
        int currentValueRGB = LedLevelUtils.brightnessToRgb(currentValue);
        setmCoord(currentValueRGB);
        onPositionChanged(currentValueRGB);
    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // With viewHeight 800 the unit is 100: up area 0..300, panel 300..500, down area 500..800.
        // The button size is two thirds of the smaller of 300 and the width.
        if (w > 0 && h > 0) {
            slotSize = (viewHeight / 8);
            pickerGap = slotSize * 2;
            pickerTop = slotSize * 3;

            bounds.set(0,pickerTop, viewWidth, pickerTop + pickerGap);

            final int buttonSize = halfOfSmaller(pickerTop, viewWidth);

            final int textSize = TextFitter.fitTextSize(labelPaint, new Rect(0, 0, buttonSize, buttonSize), upLabel, downLabel);

            upButton.setPosition(0,0);
            upButton.setSize(viewWidth, pickerTop);
            upButton.setButtonSize(buttonSize,buttonSize);
            upButton.setTextSize(textSize);

            downButton.setPosition(0, pickerTop + pickerGap);
            downButton.setSize(viewWidth, pickerTop);
            downButton.setButtonSize(buttonSize,buttonSize);
            downButton.setTextSize(textSize);

            updateTextSize(buttonSize);

            downButton.prepare();
            upButton.prepare();
        }
    }

    @Override public boolean onTouchEvent(final MotionEvent event) {
        final int ex = (int) event.getX();
        final int ey = (int) event.getY();

        // Every event reaches the detector first so a held arrow can trigger onLongPress.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // The top area selects up and the down button's span selects down. A touch on the
                // panel assigns nothing.
                if (ey < upButton.getBounds().bottom) {
                    listener = upButton;
                } else if (ey >= downButton.getBounds().top && ey < downButton.getBounds().bottom) {
                    listener = downButton;
                }
                
                if (listener !=null) invalidate(listener.getBounds());

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (listener!=null) {
                    // Leaving the view ends a repeat if one is running, and otherwise repaints the
                    // button's area.
                    if ((ex >= 0 && ey >= 0 && ex <= viewWidth && ey <= viewHeight) == false) {
                        final Rect rect = listener.getRefreshBounds();
                        listener = null;
                        if (longPressed) stopRepeat();
                        else invalidate(rect);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {

                final PickerListener wasItem = listener;

                listener = null;


                if (wasItem != null) {

                    // A release inside the button after a long press only stops the repeat. A
                    // plain tap does one step and notifies colorListener.
                    if (wasItem.contains(ex, ey))  {
                        if (longPressed) {
                            stopRepeat();
                        }
                        else {
                            applyPress(wasItem);
                            colorListener.onColorChanged(this);
                        }
                    } else {
                        if (longPressed) stopRepeat();
                        else invalidate(wasItem.getBounds());
                    }

                }
                break;
            }

            // Any other action, such as ACTION_CANCEL, cancels the press like leaving the view.
            default: {

                if (listener != null) {
                    final Rect rect = listener.getBounds();
                    listener = null;
                    if (longPressed) stopRepeat();
                    else invalidate(rect);
                }
            }

        }

        return true;
    }

     /**
      * Ends the repeat, notifies colorListener once for the whole hold, and restores the 300
      * delay.
      */
     private void stopRepeat() {
        longPressed = false;
        handler.removeCallbacks(repeatRunnable);

        colorListener.onColorChanged(this);
        resetRepeatDelay();
         invalidate();
     }

    private void resetRepeatDelay() {
        this.repeatDelay = 300;
    }

    @Override
    protected int halfOfSmaller(int height, int width) {
        // Returns two thirds of the smaller argument, e.g. (300, 200) gives 133.
        return (height >= width) ? (width * 2 / 3) : (height * 2 / 3);
    }

    @Override
    public void setPickedValues(float[] pickedValues) {
        // Copies only slot 0 and rederives currentValue, without calling super or invalidate.
        this.pickedValues[0] = pickedValues[0];
        currentValue = LedLevelUtils.toSliderPosition((int) pickedValues[0]);
    }

    private void drawContent(Canvas canvas) {
        canvas.drawRect(bounds, backgroundPaint);

        // The suffix is empty unless mode is MODE_HIGH and the value is nonzero. In MODE_HIGH, -3
        // draws "-3" followed by the colour string, and 4 draws "4" followed by the white string.
        String drawValue = "";
        if ((mode == MODE_HIGH) && (currentValue < 0)) {
            drawValue = context.getString(R.string.colour);
        } else if ((mode == MODE_HIGH) && (currentValue >0)) {
            drawValue = context.getString(R.string.white);
        }

        canvas.drawText(((currentValue)+drawValue), bounds.centerX(),
                bounds.centerY() + TextFitter.getBaselineOffset(textPaint), textPaint);

        Paint modePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        modePaint.setColor(Color.WHITE);
        modePaint.setTextAlign(Paint.Align.CENTER);
        modePaint.setTextSize(25);

        String drawMode;
        // Indexed directly by mode, so a mode outside 0..2 throws here.
        drawMode = labels[mode];

        canvas.drawText(drawMode, bounds.centerX(),
                bounds.top + TextFitter.getBaselineOffset(modePaint) * 4,
                modePaint);

    }

    /**
     * Starts the repeat only while an arrow is held. post runs the first step immediately, with
     * haptic feedback.
     */
    private class LongPressListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {

            if (listener != null) {
                longPressed = true;
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                handler.post(repeatRunnable);
            }

        }
    }
}
