package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The confirm and label dialogs hand the user's choice to their listeners and close. */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {

	private final List<String> calls = new ArrayList<>();

	private ComposeView show(DialogFragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment.show(activity.getSupportFragmentManager(), "dialog");
		shadowOf(Looper.getMainLooper()).idle();
		ComposeView view = find(fragment.getDialog().getWindow().getDecorView());
		((ViewRootForTest) view.getChildAt(0)).measureAndLayoutForTest();
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private static ComposeView find(View root) {
		if (root instanceof ComposeView) return (ComposeView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ComposeView found = find(((ViewGroup) root).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	private static void click(ComposeView view, String text) {
		List<SemanticsNode> nodes = new ArrayList<>();
		nodes.add(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode());
		for (int i = 0; i < nodes.size(); i++) {
			SemanticsNode node = nodes.get(i);
			nodes.addAll(node.getChildren());
			if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) continue;
			for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
				if (s.getText().equals(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
					AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
					action.getAction().invoke();
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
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
		assertEquals(List.of("action", "confirm"), calls);
		assertFalse(yes.isAdded() || no.isAdded());
	}

	@Test
	public void labelPickerReportsThePickedPosition() {
		LabelPickerFragment picker = LabelPickerFragment.newInstance("Offline", "Manual", "Search").setListener(index -> calls.add("picked " + index));
		click(show(picker), "Search");
		assertEquals(List.of("picked 2"), calls);
		assertFalse(picker.isAdded());
	}
}
