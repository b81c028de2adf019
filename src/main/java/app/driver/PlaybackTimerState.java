/*
 * Observable state for a playback timer: a name, a duration, elapsed time, a running flag and a
 * start time. Each is held in a Compose MutableState with structural equality, so composables
 * reading them recompose only when a written value differs. The code here does not fix the units
 * of the long values. Getters unbox the stored values, and the long setters box them.
 */
package app.driver;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackTimerState {

	/**
	 * Starts empty and setName rejects null, so getName never returns null.
	 */
	private final MutableState name = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
	private final MutableState duration = SnapshotStateKt.mutableStateOf(0L, SnapshotStateKt.structuralEqualityPolicy());
	private final MutableState elapsed = SnapshotStateKt.mutableStateOf(0L, SnapshotStateKt.structuralEqualityPolicy());
	/**
	 * Starts false and changes only through setRunning.
	 */
	private final MutableState running = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
	private final MutableState startTime = SnapshotStateKt.mutableStateOf(0L, SnapshotStateKt.structuralEqualityPolicy());

	public final long getStartTime() { return ((Number) startTime.getValue()).longValue(); }

	public final boolean isRunning() { return (Boolean) running.getValue(); }

	public final long getElapsed() { return ((Number) elapsed.getValue()).longValue(); }

	public final String getName() { return (String) name.getValue(); }

	public final long getDuration() { return ((Number) duration.getValue()).longValue(); }

	public final void setStartTime(long value) { startTime.setValue(value); }

	public final void setRunning(boolean value) { running.setValue(value); }

	public final void setElapsed(long value) { elapsed.setValue(value); }

	public final void setName(String s) {
		Intrinsics.checkNotNullParameter(s, "<set-?>");
		name.setValue(s);
	}

	public final void setDuration(long value) { duration.setValue(value); }
}
