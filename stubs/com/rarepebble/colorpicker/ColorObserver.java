package com.rarepebble.colorpicker;

/**
 * Stand-in for the colour picker library's observer (not served by the Maven registry): told of
 * each colour the user picks.
 */
public interface ColorObserver {
	void updateColor(ObservableColor observableColor);
}
