/*
 * A vertical picker with three tap areas: the top segment fills the upper half, and the middle and
 * bottom segments each fill a quarter below it. onDraw marks as Active the segment matching
 * LedLevelUtils.toWarmthStep of the stored position, and marks the touched one as Focus. A release
 * inside the touched segment sets the slider position to LedLevelUtils.getStepValue of 3, 2 or 1
 * from top to bottom. Touch hit-testing uses the offsets computed in onMeasure rather than the
 * segments' bounds.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.AbstractSlider;
import pl.solnolix.picker.ui.PickerListener;
import pl.solnolix.picker.ui.PickerListener.ItemState;

public class ThreeSegmentPickerView extends AbstractSlider {
    private stepbuttons.TopSegmentView topSegment;
    private stepbuttons.MiddleSegmentView middleSegment;
    private stepbuttons.BottomSegmentView bottomSegment;
    /**
     * topOffset is half of viewHeight, which is the top segment's height and the middle segment's
     * top. stepHeight is a quarter, the height of the middle and bottom segments.
     */
    private int topOffset = 0;
    private int stepHeight = 0;

    public ThreeSegmentPickerView(Context context) {
        super(context);

        pickedValues[0] = 0f;
        topSegment = new stepbuttons.TopSegmentView(this);
        middleSegment = new stepbuttons.MiddleSegmentView(this);
        bottomSegment = new stepbuttons.BottomSegmentView(this);

    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All three are reset to Inactive first. A warmth step outside 1..3 leaves none active.
        PickerListener less = topSegment;
        less.setState(ItemState.Inactive);
        less = middleSegment;
        less.setState(ItemState.Inactive);
        less = bottomSegment;
        less.setState(ItemState.Inactive);

        switch(LedLevelUtils.toWarmthStep((int)pickedValues[0])) {
            case 3: topSegment.setState(ItemState.Active); break;
            case 2: middleSegment.setState(ItemState.Active); break;
            case 1: bottomSegment.setState(ItemState.Active); break;
        }

        if (listener!=null) listener.setState(ItemState.Focus);

        topSegment.draw(canvas);
        middleSegment.draw(canvas);
        bottomSegment.draw(canvas);

    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        if (w > 0 && h > 0) {
            // With viewHeight 400: top covers 0..200, middle 200..300 and bottom 300..400.
            topOffset = (viewHeight / 2);
            stepHeight = topOffset/2;

            // Sized from stepHeight, so the taller top area gets the same button size as the other
            // two.
            final int buttonSize = halfOfSmaller(stepHeight, viewWidth);

            topSegment.setPosition(0, 0);
            topSegment.setSize(viewWidth, topOffset);
            topSegment.setButtonSize(buttonSize,buttonSize);

            middleSegment.setPosition(0, topOffset);
            middleSegment.setSize(viewWidth, stepHeight);
            middleSegment.setButtonSize(buttonSize,buttonSize);

            bottomSegment.setPosition(0, topOffset + stepHeight);
            bottomSegment.setSize(viewWidth, stepHeight);
            bottomSegment.setButtonSize(buttonSize, buttonSize);



            topSegment.prepare();
            middleSegment.prepare();
            bottomSegment.prepare();
        }
    }

    @Override public boolean onTouchEvent(final MotionEvent event) {
        final int ex = (int) event.getX();
        final int ey = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // A touch at or beyond topOffset + stepHeight, including any rows past the
                // computed heights, selects the bottom segment. listener is therefore never null
                // here.
                if (ey < topOffset) {
                    listener = topSegment;
                } else if (ey < topOffset+stepHeight) {
                    listener = middleSegment;
                } else {
                    listener = bottomSegment;
                }

                invalidate(listener.getBounds());
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (listener!=null) {
                    // Dragging outside the view cancels the press and repaints the segment's
                    // refresh area.
                    if ((ex >= 0 && ey >= 0 && ex <= viewWidth && ey <= viewHeight) == false) {
                        final Rect rect = listener.getRefreshBounds();
                        listener = null;
                        invalidate(rect);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {

                final PickerListener wasItem = listener;

                listener = null;

                if (wasItem != null) {

                    // Top, middle and bottom map to steps 3, 2 and 1. The value goes through
                    // setmCoord and onPositionChanged so the stored position and the Active mark
                    // follow it.
                    if (wasItem.contains(ex, ey))  {
                        int currentValueRGB = 0;
                        if (wasItem == topSegment) {
                            currentValueRGB = LedLevelUtils.getStepValue(3);
                        }
                        else if (wasItem == middleSegment) {
                            currentValueRGB = LedLevelUtils.getStepValue(2);
                        }
                        else {
                            currentValueRGB = LedLevelUtils.getStepValue(1);
                        }
                        setmCoord(currentValueRGB);
                        onPositionChanged(currentValueRGB);
                    }
                    else {
                        invalidate(wasItem.getBounds());
                    }
                }
                break;
            }

            // Any other action, such as ACTION_CANCEL, drops the press and repaints that segment.
            default: {

                if (listener != null) {
                    final Rect rect = listener.getBounds();
                    listener = null;
                    invalidate(rect);
                }
            }

        }

        // Returns true for every event, so the view keeps receiving the whole gesture.
        return true;
    }
}
