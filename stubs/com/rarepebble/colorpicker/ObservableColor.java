package com.rarepebble.colorpicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour picker library's ObservableColor (not served by the Maven registry): a
 * colour that tells its observers when it changes.
 */
public class ObservableColor {

	int color;
	private final List<ColorObserver> observers = new ArrayList<>();

	ObservableColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	void addObserver(ColorObserver observer) {
		observers.add(observer);
	}

	void setColor(int color) {
		this.color = color;
		for (ColorObserver observer : observers) observer.updateColor(this);
	}
}
