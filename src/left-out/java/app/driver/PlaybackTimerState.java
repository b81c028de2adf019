package app.driver;

import K.m1_2;

import K.q0_2;

/**
 * The timer values for one playback. The name starts empty, duration, elapsed and start time start
 * at 0, and running starts false.
 */
public final class PlaybackTimerState {

	private final q0_2 name = m1_2.g("", null, 2, null);
	private final q0_2 duration = m1_2.g(0L, null, 2, null);
	private final q0_2 elapsed = m1_2.g(0L, null, 2, null);
	private final q0_2 running = m1_2.g(false, null, 2, null);
	private final q0_2 startTime = m1_2.g(0L, null, 2, null);

	public final long getStartTime() { return ((Number) startTime.getValue_2()).longValue(); }

	public final boolean isRunning() { return (Boolean) running.getValue_2(); }

	public final long getElapsed() { return ((Number) elapsed.getValue_2()).longValue(); }

	public final String getName() { return (String) name.getValue_2(); }

	public final long getDuration() { return ((Number) duration.getValue_2()).longValue(); }

	/**
	 * None of these setters check ranges, so no order between start, elapsed and duration is
	 * enforced here.
	 */
	public final void setStartTime(long value) { startTime.setValue(value); }

	public final void setRunning(boolean value) { running.setValue(value); }

	public final void setElapsed(long value) { elapsed.setValue(value); }

	public final void setName(String s) {
		l2.n_2.e(s, "<set-?>");
		name.setValue(s);
	}

	public final void setDuration(long value) { duration.setValue(value); }
}
