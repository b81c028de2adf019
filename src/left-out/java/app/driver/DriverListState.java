package app.driver;

import app.device.Connection;

import K.m1_2;

import K.q0_2;

import U.v_2;

public final class DriverListState {

	private final q0_2 query = m1_2.g("", null, 2, null);
	private final q0_2 loading = m1_2.g(false, null, 2, null);
	/**
	 * The title starts as null and setTitle does no check, so getTitle can return null; the query
	 * starts as an empty string, and the loading and dialog flags start false.
	 */
	private final q0_2 title = m1_2.g(null, null, 2, null);
	private final q0_2 dialogOpen = m1_2.g(false, null, 2, null);
	private final v_2 drivers = m1_2.d();

	public final void addDriver(Connection driver) {
		l2.n_2.e(driver, "driver");
		drivers.add(driver);
	}

	/**
	 * Clearing affects only this instance's drivers list, not the static list in DriverRegistry.
	 */
	public final void clearDrivers() { drivers.clear(); }

	public final String getQuery() { return (String) query.getValue_2(); }

	public final String getTitle() { return (String) title.getValue_2(); }

	public final v_2 getDrivers() { return drivers; }

	public final boolean getDialogOpen() { return (Boolean) dialogOpen.getValue_2(); }

	public final boolean getLoading() { return (Boolean) loading.getValue_2(); }

	public final void setQuery(String value) {
		l2.n_2.e(value, "<set-?>");
		query.setValue(value);
	}

	public final void setTitle(String value) { title.setValue(value); }

	public final void setDialogOpen(boolean value) { dialogOpen.setValue(value); }

	public final void setLoading(boolean value) { loading.setValue(value); }
}
