package app.driver;

import K.m_2;

import java.util.List;

import k2.l_2;

import k2.p_2;

// Re-invokes the driver list screen with the captured arguments.
public final class DriverListContent implements p_2 {
	public final List drivers;
	public final String emptyTitle;
	public final String emptySubtitle;
	public final String settingsLabel;
	public final l_2 onDriverClick;
	public final l_2 onSettingsClick;
	public final l_2 onDriverLongClick;
	public final int changed;
	public final int defaults;

	/**
	 * All arguments are stored as given, with no null checks. changed and defaults are passed back
	 * unchanged on every call.
	 */
	public DriverListContent(List drivers, String emptyTitle, String emptySubtitle, String settingsLabel, l_2 onDriverClick, l_2 onSettingsClick, l_2 onDriverLongClick, int changed, int defaults) {
		this.drivers = drivers;
		this.emptyTitle = emptyTitle;
		this.emptySubtitle = emptySubtitle;
		this.settingsLabel = settingsLabel;
		this.onDriverClick = onDriverClick;
		this.onSettingsClick = onSettingsClick;
		this.onDriverLongClick = onDriverLongClick;
		this.changed = changed;
		this.defaults = defaults;
	}

	/**
	 * The composer and flags are cast to m_2 and Integer, so other types throw ClassCastException.
	 */
	@Override
	public final Object i(Object composer, Object flags) { return DriverListHostKt.driverListScreenEntry(drivers, emptyTitle, emptySubtitle, settingsLabel, onDriverClick, onSettingsClick, onDriverLongClick, changed, defaults, (m_2) composer, (Integer) flags); }
}
