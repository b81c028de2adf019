/*
 * Holds the arguments of one driverListScreen call so that call can be run again against the
 * Composer handed to invoke. invoke passes every stored field through as it is, except changed,
 * which goes through RecomposeScopeImplKt.updateChangedFlags first. Its flags argument is never
 * read.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

// Re-invokes the driver list screen with the captured arguments.
public final class DriverListContent implements Function2 {
	/**
	 * Stored exactly as given. The constructor neither copies the list nor checks any field for
	 * null.
	 */
	public final List drivers;
	public final String emptyTitle;
	public final String emptySubtitle;
	public final String settingsLabel;
	public final Function1 onDriverClick;
	public final Function1 onSettingsClick;
	public final Function1 onDriverLongClick;
	/**
	 * The caller's change bitmask, and the only field that invoke alters before forwarding it.
	 */
	public final int changed;
	/**
	 * Passed to driverListScreen unchanged on every invoke.
	 */
	public final int defaults;

	public DriverListContent(List drivers, String emptyTitle, String emptySubtitle, String settingsLabel, Function1 onDriverClick, Function1 onSettingsClick, Function1 onDriverLongClick, int changed, int defaults) {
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
	 * The composer is cast to Composer, so another type throws ClassCastException. Bit 0 of changed
	 * is set, as for every restart.
	 */
	@Override
	public final Object invoke(Object composer, Object flags) { DriverListHostKt.driverListScreen(drivers, emptyTitle, emptySubtitle, settingsLabel, onDriverClick, onSettingsClick, onDriverLongClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults); return Unit.INSTANCE; }
}
