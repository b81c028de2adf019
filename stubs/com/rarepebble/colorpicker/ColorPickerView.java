package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour picker library's ColorPickerView (not served by the Maven registry): a
 * preview of the colour above one slider each for red, green, blue and alpha. Moving a slider
 * changes the colour and tells the observers; the alpha slider can be hidden.
 */
public class ColorPickerView extends LinearLayout {

	private final ObservableColor observableColor = new ObservableColor(Color.BLACK);
	private final View preview;
	private final SeekBar[] sliders = new SeekBar[4];
	private boolean updating = false;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		preview = new View(context);
		addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (!updating) pick(Color.argb(sliders[3].getProgress(), sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress()));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			addView(sliders[i]);
		}
		setColor(Color.BLACK);
	}

	public void showAlpha(boolean show) {
		sliders[3].setVisibility(show ? VISIBLE : GONE);
	}

	/** Shows the colour without telling the observers. */
	public void setColor(int color) {
		updating = true;
		sliders[0].setProgress(Color.red(color));
		sliders[1].setProgress(Color.green(color));
		sliders[2].setProgress(Color.blue(color));
		sliders[3].setProgress(Color.alpha(color));
		updating = false;
		preview.setBackgroundColor(color);
		observableColor.color = color;
	}

	public int getColor() {
		return observableColor.getColor();
	}

	public void addColorObserver(ColorObserver observer) {
		observableColor.addObserver(observer);
	}

	private void pick(int color) {
		preview.setBackgroundColor(color);
		observableColor.setColor(color);
	}
}
