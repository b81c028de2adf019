/*
 * Process-wide driver list and loading flag, kept in static Compose state so any composition that
 * reads them recomposes when they change.
 */
package app.driver;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DriverRegistry {

	public static final DriverRegistry instance = new DriverRegistry();
	public static final SnapshotStateList drivers = SnapshotStateKt.mutableStateListOf();
	public static final MutableState loading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

	private DriverRegistry() {}

	public static final void replaceDrivers(final List newDrivers) {
		Intrinsics.checkNotNullParameter(newDrivers, "newDrivers");
		SnapshotStateList current = drivers;
		// Clear followed by addAll keeps duplicates from newDrivers. An empty newDrivers leaves
		// the list empty.
		current.clear();
		current.addAll(newDrivers);
	}
}
