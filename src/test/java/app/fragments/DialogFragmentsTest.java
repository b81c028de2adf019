package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.device.Connection;
import app.device.ConnectionState;
import app.device.DeviceRegistry;
import app.prefs.ConnectionManager;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.solnolix.picker.ui.LoginDialog;
import stubs.DeviceStandIn;

import java.util.ArrayList;
import java.util.List;

/** The confirm, label and login dialogs hand the user's choice on and close. */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {

	/**
	 * Records listener calls in order; JUnit makes a new instance per test, so each test starts
	 * with an empty list.
	 */
	private final List<String> calls = new ArrayList<>();

	private ComposeView show(DialogFragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment.show(activity.getSupportFragmentManager(), "dialog");
		// Idles the looper so the fragment transaction commits and getDialog returns the created
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		ComposeView view = find(fragment.getDialog().getWindow().getDecorView());
		((ViewRootForTest) view.getChildAt(0)).measureAndLayoutForTest();
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/**
	 * Depth-first search returning the first ComposeView, or null when the subtree has none; a
	 * view that is not a ViewGroup ends the loop at once.
	 */
	private static ComposeView find(View root) {
		if (root instanceof ComposeView) return (ComposeView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ComposeView found = find(((ViewGroup) root).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Collects every EditText in depth-first order, which fixes the field indexes the login test
	 * relies on.
	 */
	private static void edits(View root, List<EditText> out) {
		if (root instanceof EditText) out.add((EditText) root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) edits(((ViewGroup) root).getChildAt(i), out);
	}

	/** Clicks the node that shows text, or the control beside it (a checkbox before its label). */
	private static void click(ComposeView view, String text) {
		List<SemanticsNode> nodes = new ArrayList<>();
		nodes.add(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode());
		// Breadth-first walk: the index loop also reads nodes added during the walk, where a
		// for-each over the growing list would throw ConcurrentModificationException.
		for (int i = 0; i < nodes.size(); i++) {
			SemanticsNode node = nodes.get(i);
			nodes.addAll(node.getChildren());
			if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) continue;
			for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
				if (!s.getText().equals(text)) continue;
				// The text node itself is tried first, then the sibling just before it, such as a
				// checkbox before its label.
				List<SemanticsNode> candidates = new ArrayList<>(List.of(node));
				List<SemanticsNode> siblings = node.getParent() != null ? node.getParent().getChildren() : List.of();
				// Starting at 1 means a node that is its parent's first child gets no preceding
				// candidate.
				for (int k = 1; k < siblings.size(); k++) {
					if (siblings.get(k).getId() == node.getId()) candidates.add(siblings.get(k - 1));
				}
				for (SemanticsNode candidate : candidates) {
					// Only a candidate with an onClick action is pressed; the first one wins, and
					// the looper is idled so the dialog reacts before returning.
					if (candidate.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
						AccessibilityAction<Function0<Boolean>> action = candidate.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
						action.getAction().invoke();
						shadowOf(Looper.getMainLooper()).idle();
						return;
					}
				}
			}
		}
		// Reached when no node shows the text or neither candidate is clickable.
		throw new AssertionError("no clickable " + text);
	}

	@Test
	public void yesRunsTheListenersActionAndNoOnlyCloses() {
		ConfirmDialogFragment.ConfirmListener listener = new ConfirmDialogFragment.ConfirmListener() {
			@Override
			public void onConfirm() {
				calls.add("confirm");
			}

			@Override
			public void onCancel() {
				calls.add("action");
			}
		};
		ConfirmDialogFragment yes = ConfirmDialogFragment.newInstance("Forget", "Forget Stage?").setListener(listener);
		click(show(yes), "Yes");
		ConfirmDialogFragment no = ConfirmDialogFragment.newInstance("Forget", "Forget Stage?").setListener(listener);
		click(show(no), "No");
		// The first entry comes from onCancel and the second from onConfirm, and no other listener
		// call may happen across the two clicks.
		assertEquals(List.of("action", "confirm"), calls);
		// Both dialogs must have dismissed themselves after their button.
		assertFalse(yes.isAdded() || no.isAdded());
	}

	@Test
	public void labelPickerReportsThePickedPosition() {
		// Search is the third label, so the listener gets index 2 and the picker closes.
		LabelPickerFragment picker = LabelPickerFragment.newInstance("Offline", "Manual", "Search").setListener(index -> calls.add("picked " + index));
		click(show(picker), "Search");
		assertEquals(List.of("picked 2"), calls);
		assertFalse(picker.isAdded());
	}

	@Test
	public void loginByAddressReachesTheDeviceAndKeepsTheChoices() throws Exception {
		DeviceStandIn standIn = DeviceStandIn.start(DeviceStandIn.DEFAULT_ADDRESS);
		try {
			Context context = RuntimeEnvironment.getApplication();
			List<Intent> logins = new ArrayList<>();
			// One receiver catches both the login result and the configuration download, in
			// arrival order.
			IntentFilter filter = new IntentFilter("pl.solnolix.action.login");
			filter.addAction("pl.solnolix.action.configuration_downloaded");
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					logins.add(intent);
				}
			}, filter, Context.RECEIVER_NOT_EXPORTED);
			Connection device = new Connection(true);
			DeviceRegistry.getInstance().setCurrentDevice(device);
			new ConnectionManager(context).setAddress(DeviceStandIn.DEFAULT_ADDRESS);

			LoginDialog dialog = new LoginDialog();
			ComposeView view = show(dialog);
			List<EditText> fields = new ArrayList<>();
			edits(view, fields);
			fields.get(0).setText(standIn.password(0));
			fields.get(3).setText("Stage");
			// The administrator and remember options are clicked before Log in, so the stored
			// choices can be checked afterwards.
			click(view, "Log in as administrator");
			click(view, "Remember the password");
			click(view, "Log in");
			// The login goes on to download the configuration; the test waits for both.
			for (long end = System.currentTimeMillis() + 20000; logins.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
				// Idling delivers pending broadcasts to the receiver; after 20 seconds without
				// both, the loop ends and the get calls below fail.
				shadowOf(Looper.getMainLooper()).idle();
			}

			// The first broadcast must carry a true login flag.
			assertTrue(logins.get(0).getBooleanExtra("pl.solnolix.var.boolean.login", false));
			assertEquals("pl.solnolix.action.configuration_downloaded", logins.get(1).getAction());
			assertTrue(device.isLoggedIn());
			assertEquals(DeviceStandIn.DEFAULT_ADDRESS, ConnectionState.getHost());
			assertEquals(5, ConnectionState.getChannel());
			assertEquals("Stage", ConnectionState.getDeviceName());
			// A new ConnectionManager reads back the administrator choice and the remembered
			// password.
			ConnectionManager settings = new ConnectionManager(context);
			assertTrue(settings.isPrimaryLogin());
			assertEquals(standIn.password(0), settings.getPrimaryPassword());
		} finally {
			standIn.close();
		}
	}
}
