/*
 * A vertical strip of five equal tap areas, with segmentFive on top and segmentOne at the bottom.
 * onDraw marks as Active the segment whose number equals LedLevelUtils.toBrightnessStep of the
 * stored position, and marks the touched segment as Focus. A release inside the touched segment
 * sets the slider position to LedLevelUtils.getMaxLevel of that segment's number. The touched
 * segment is kept in the inherited listener field from down to up or cancel.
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

public class SegmentPickerView extends AbstractSlider {
    private segmentbuttons.SegmentOneView segmentOne;
    private segmentbuttons.SegmentTwoView segmentTwo;
    private segmentbuttons.SegmentThreeView segmentThree;
    private segmentbuttons.SegmentFourView segmentFour;
    private segmentbuttons.SegmentFiveView segmentFive;
    /**
     * One fifth of viewHeight, used as each segment's height and as the step between their top
     * edges.
     */
    private int unitSize = 0;

    public SegmentPickerView(Context context) {
        super(context);

        pickedValues[0] = 0f;
        segmentOne = new segmentbuttons.SegmentOneView(this);
        segmentTwo = new segmentbuttons.SegmentTwoView(this);
        segmentThree = new segmentbuttons.SegmentThreeView(this);
        segmentFour = new segmentbuttons.SegmentFourView(this);
        segmentFive = new segmentbuttons.SegmentFiveView(this);

    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every segment is reset to Inactive first. A step outside 1..5 then leaves all five
        // inactive.
        PickerListener less = segmentFive;
        less.setState(ItemState.Inactive);
        less = segmentOne;
        less.setState(ItemState.Inactive);
        less = segmentTwo;
        less.setState(ItemState.Inactive);
        less = segmentThree;
        less.setState(ItemState.Inactive);
        less = segmentFour;
        less.setState(ItemState.Inactive);

        switch(LedLevelUtils.toBrightnessStep((int)pickedValues[0])) {
            case 5: segmentFive.setState(ItemState.Active); break;
            case 4: segmentFour.setState(ItemState.Active); break;
            case 3: segmentThree.setState(ItemState.Active); break;
            case 2: segmentTwo.setState(ItemState.Active); break;
            case 1: segmentOne.setState(ItemState.Active); break;
        }

        // Applied after the Active pass, so the touched segment shows Focus even when it is the
        // active one.
        if (listener!=null) listener.setState(ItemState.Focus);

        segmentOne.draw(canvas);
        segmentTwo.draw(canvas);
        segmentThree.draw(canvas);
        segmentFour.draw(canvas);
        segmentFive.draw(canvas);

    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        if (w > 0 && h > 0) {
            // With viewHeight 500 the unit is 100: segmentFive covers 0..100, segmentFour
            // 100..200, and so on down to segmentOne at 400..500. Integer division can leave a few
            // rows below segmentOne, e.g. 3 rows for a height of 503.
            unitSize = (viewHeight / 5);

            // Button size comes from the segment height, so all five buttons share one size.
            final int buttonSize = halfOfSmaller(unitSize, viewWidth);

            segmentFive.setPosition(0, 0);
            segmentFive.setSize(viewWidth, unitSize);
            segmentFive.setButtonSize(buttonSize,buttonSize);

            segmentFour.setPosition(0, unitSize);
            segmentFour.setSize(viewWidth, unitSize);
            segmentFour.setButtonSize(buttonSize,buttonSize);

            segmentThree.setPosition(0, unitSize * 2);
            segmentThree.setSize(viewWidth, unitSize);
            segmentThree.setButtonSize(buttonSize,buttonSize);

            segmentTwo.setPosition(0, unitSize * 3);
            segmentTwo.setSize(viewWidth, unitSize);
            segmentTwo.setButtonSize(buttonSize,buttonSize);

            segmentOne.setPosition(0, unitSize * 4);
            segmentOne.setSize(viewWidth, unitSize);
            segmentOne.setButtonSize(buttonSize, buttonSize);



            segmentOne.prepare();
            segmentTwo.prepare();
            segmentThree.prepare();
            segmentFour.prepare();
            segmentFive.prepare();
        }
    }

    @Override protected int halfOfSmaller(int height, int width) {
        return (height >= width) ? (width * 2 / 3) : (height * 2 / 3);
    }

    @Override public boolean onTouchEvent(final MotionEvent event) {
        final int ex = (int) event.getX();
        final int ey = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // Compares y against each bottom edge from the top down. Anything below
                // segmentTwo, including leftover rows, goes to segmentOne, so listener is always
                // set before invalidate.
                if (ey < segmentFive.getBounds().bottom) {
                    listener = segmentFive;
                } else if (ey < segmentFour.getBounds().bottom) {
                    listener = segmentFour;
                } else if (ey < segmentThree.getBounds().bottom) {
                    listener = segmentThree;
                } else if (ey < segmentTwo.getBounds().bottom) {
                    listener = segmentTwo;
                }else {
                    listener = segmentOne;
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

                    // Maps the released segment to its number (the final else is segmentFour) and
                    // sets the slider to that level. onPositionChanged then updates pickedValues,
                    // so the next onDraw moves the Active mark.
                    if (wasItem.contains(ex, ey))  {
                        int currentValueRGB = 0;
                        if (wasItem == segmentOne) {
                            currentValueRGB = LedLevelUtils.getMaxLevel(1);
                        } else if (wasItem == segmentTwo) {
                            currentValueRGB = LedLevelUtils.getMaxLevel(2);
                        } else if (wasItem == segmentThree) {
                            currentValueRGB = LedLevelUtils.getMaxLevel(3);
                        } else if (wasItem == segmentFive) {
                            currentValueRGB = LedLevelUtils.getMaxLevel(5);
                        } else {
                            currentValueRGB = LedLevelUtils.getMaxLevel(4);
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
