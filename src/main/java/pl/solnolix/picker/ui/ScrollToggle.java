/*
 * Contract for switching scrolling on or off with one flag.
 */
package pl.solnolix.picker.ui;

public interface ScrollToggle {
	void setEnableScroll(boolean flag); 
}
