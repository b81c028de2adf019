/*
 * Checks that SavedRemotes and ConnectionManager persist through the app's Context: each read uses
 * a new store, so a result held only in the writer's memory would fail.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Saved remotes and the stored login outlive the store that wrote them. */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedRemotesAreReadBackByANewStoreAndForgottenById() {
		SavedRemotes saved = new SavedRemotes(context);
		saved.saveRemote("10.0.0.5", 50001, "Stage", true);
		saved.saveRemote("10.0.0.6", 50001, "", false);
		saved.savePassword("10.0.0.5:50001", "secret", true);
		// This entry call leaves the existing label Stage in place, as the read-back below shows.
		saved.saveRemoteEntry("10.0.0.5", 50001, "Other", true, false);
		saved.saveRemote("10.0.0.6", 50001, "Bar", true);

		List<SavedRemotes.SavedRemote> remotes = new SavedRemotes(context).getRemotes();
		assertEquals(2, remotes.size());
		// A remote's id joins host and port as host:port.
		assertEquals("10.0.0.5:50001", remotes.get(0).getId());
		assertEquals("Stage", remotes.get(0).label);
		assertEquals("Bar", remotes.get(1).label);
		assertTrue(remotes.get(1).hasLabel);
		assertEquals("secret", new SavedRemotes(context).getPassword("10.0.0.5:50001"));
		assertTrue(new SavedRemotes(context).isPrimary("10.0.0.5:50001"));

		new SavedRemotes(context).removeRemote("10.0.0.5:50001");
		remotes = new SavedRemotes(context).getRemotes();
		assertEquals(1, remotes.size());
		assertEquals(50001, remotes.get(0).port);
		// Removing a remote drops its password too; the lookup then gives an empty string.
		assertEquals("", new SavedRemotes(context).getPassword("10.0.0.5:50001"));
	}

	@Test
	public void logoutEndsTheStoredLoginButKeepsThePassword() {
		ConnectionManager settings = new ConnectionManager(context);
		settings.setPrimaryLogin(true);
		settings.setPassword(true, "pw", true);
		// Primary login and a saved password alone do not count as a stored login; auto-login must
		// also be on.
		assertFalse(settings.hasStoredLogin());
		settings.setAutoLoginEnabled(true);
		assertTrue(new ConnectionManager(context).hasStoredLogin());

		settings.clearStoredLogin();
		assertFalse(new ConnectionManager(context).hasStoredLogin());
		// Clearing the stored login leaves the primary password readable.
		assertEquals("pw", new ConnectionManager(context).getPrimaryPassword());
	}
}
