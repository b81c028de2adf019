package app.driver;

import K.m1_2;

import K.q0_2;

import U.v_2;

import java.util.List;

public final class DriverRegistry {

	public static final DriverRegistry instance = new DriverRegistry();
	public static final v_2 drivers = m1_2.d();
	public static final q0_2 loading = m1_2.g(false, null, 2, null);

	private DriverRegistry() {}

	/**
	 * The shared list is cleared before adding, so the previous drivers are replaced, not appended
	 * to.
	 */
	public static final void replaceDrivers(final List newDrivers) {
		l2.n_2.e(newDrivers, "newDrivers");
		v_2 current = drivers;
		current.clear();
		current.addAll(newDrivers);
	}
}
