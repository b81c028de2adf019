/*
 * Observable state for a driver list screen: query text, a loading flag, an optional title, a
 * dialog-open flag and a list of Connection entries. Each scalar sits in a Compose MutableState
 * with structural equality, so readers in composition recompose only when a written value differs
 * from the current one. getDrivers returns the live SnapshotStateList, so edits made through it
 * are seen like those made by addDriver and clearDrivers.
 */
package app.driver;

import app.device.Connection;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.internal.Intrinsics;

public final class DriverListState {

	private final MutableState query = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
	private final MutableState loading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
	/**
	 * Starts null and setTitle accepts null, so getTitle can return null.
	 */
	private final MutableState title = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
	private final MutableState dialogOpen = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
	private final SnapshotStateList drivers = SnapshotStateKt.mutableStateListOf();

	public final void addDriver(Connection driver) {
		// A null driver throws here. Duplicates are not checked and are appended again.
		Intrinsics.checkNotNullParameter(driver, "driver");
		drivers.add(driver);
	}

	public final void clearDrivers() { drivers.clear(); }

	public final String getQuery() { return (String) query.getValue(); }

	public final String getTitle() { return (String) title.getValue(); }

	public final SnapshotStateList getDrivers() { return drivers; }

	/**
	 * The state only receives Boolean values through setDialogOpen, so this unboxing cast holds.
	 */
	public final boolean getDialogOpen() { return (Boolean) dialogOpen.getValue(); }

	public final boolean getLoading() { return (Boolean) loading.getValue(); }

	public final void setQuery(String value) {
		Intrinsics.checkNotNullParameter(value, "<set-?>");
		query.setValue(value);
	}

	public final void setTitle(String value) { title.setValue(value); }

	public final void setDialogOpen(boolean value) { dialogOpen.setValue(value); }

	public final void setLoading(boolean value) { loading.setValue(value); }
}
