/*
 * Full-screen Compose dialog that sets the brightness of one zone of the current device. The level
 * is held in a ChannelLevel from 0 to 255. The slider and the volume keys both change it, and each
 * change sends the level to the device as a percent and restarts a 3 second timer. When the timer
 * runs out, or OK is pressed, saveAndClose sends the final percent, closes the dialog and stores
 * the percent in the device state. The registry's ready flag is set true while the view exists and
 * false on close or pause.
 */
package pl.solnolix.picker.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import app.driver.ChannelLevel;
import app.driver.MasterDialogHost;
import kotlin.Unit;
import pl.solnolix.px333_20.R;

public class BrightnessDialog extends DialogFragment
{
	/**
	 * java.util.Timer cannot schedule again once cancelled, so each restart replaces it with a new
	 * instance.
	 */
	Timer timer;

	/**
	 * Zone taken from the "zone_index" argument; it is used both for device commands and for the
	 * state slot.
	 */
	private int zoneIndex = -1;
	/**
	 * Brightness on a 0..255 scale, shared with the Compose slider through MasterDialogHost.
	 */
	private ChannelLevel brightness;
	/**
	 * Bound to the main looper so timer callbacks, which run on the Timer's own thread, can be
	 * moved back to the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DialogInterface.OnDismissListener dismissListener;

	/**
	 * Sends the current level at once, so the device follows each step live, then starts the 3
	 * second countdown again.
	 */
	private void restartAutoClose()
	{
		if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
			new DeviceClient(getActivity()).sendCommandB(DeviceRegistry.getCurrentDevice(), zoneIndex, currentPercent());
		}
		timer.cancel();
		timer = new Timer();
		startAutoClose();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		Dialog dialog = getDialog();
		if(dialog != null && dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setOnKeyListener((di, key, event) -> handleKeyEvent(di, key, event));
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.AppBaseTheme_Dialog);
	}
	private Unit onBrightnessChanged(Integer percent)
	{
		restartAutoClose();
		return Unit.INSTANCE;
	}
	// Volume keys change the brightness in steps of 10.
	private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// For key-up events of the volume keys this returns true, so that half of the key press is
		// also consumed and never reaches the system volume handling.
		if (event.getAction() != KeyEvent.ACTION_DOWN) return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The level is clamped to 0..255. For example, 250 + 10 becomes 255.
			int level = Math.min(0xFF, brightness.getLevel() + 10);
			brightness.setLevel(level);
			restartAutoClose();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int level = Math.max(0, brightness.getLevel() - 10);
			brightness.setLevel(level);
			restartAutoClose();
			return true;
		}
		return false;
	}
	public void setDismissListener(DialogInterface.OnDismissListener listener)
	{
		this.dismissListener = listener;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The timer is started before the arguments are read, so the 3 second auto-close runs from
		// the moment the view is created.
		timer = new Timer();
		startAutoClose();
		DeviceRegistry.getInstance().setReady(true);
		{
			Bundle arguments = getArguments();
			// Precondition: the fragment must be created with arguments holding "zone_index".
			zoneIndex = arguments.getInt("zone_index");
		}
		// The state holds a percent, scaled here to 0..255. For example, 40% gives round(102.0) =
		// 102.
		brightness = new ChannelLevel(Math.round(2.55f * DeviceRegistry.getCurrentDevice().getState().getValue(zoneIndex)));
		setCancelable(true);
		ComposeView view = new ComposeView(requireContext());
		String title = getString(R.string.brightness) + " - " + DeviceRegistry.getCurrentDevice().getState().getSlot(zoneIndex).getLabel();
		// The slider callback only restarts the countdown and resend; the OK action saves and
		// closes at once.
		MasterDialogHost.attach(view, title, "OK", brightness, value -> onBrightnessChanged((Integer)value), () -> saveAndClose());
		return view;
	}
	private void saveAndClose()
	{
		// The timer can fire after the fragment has been removed, so a detached fragment does
		// nothing here.
		if (!isAdded()) return;
		if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
			new DeviceClient(getActivity()).sendCommandB(DeviceRegistry.getCurrentDevice(), zoneIndex, currentPercent());
		}
		timer.cancel();
		dismissAllowingStateLoss();
		DeviceRegistry.getInstance().setReady(false);
		if (DeviceRegistry.getCurrentDevice() != null) {
			// The percent is written back so the next opening starts from the value that was sent.
			DeviceRegistry.getCurrentDevice().getState().setValue(zoneIndex, currentPercent());
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		super.onDismiss(dialog);
		if (dismissListener != null) dismissListener.onDismiss(dialog);
	}
	@Override
	public void onPause()
	{
		// A pause closes the dialog without the final send that saveAndClose performs.
		if(timer != null) {
			timer.cancel();
			dismiss();
		}
		DeviceRegistry.getInstance().setReady(false);
		super.onPause();
	}
	private int currentPercent()
	{
		// This converts 0..255 back to a percent. For example, 102 gives round(40.0) = 40, so the
		// value opened from 40% round-trips to 40.
		return Math.round(100.0f * (float) brightness.getLevel() / (float) 0xFF);
	} 
	// Saves and closes the dialog after 3 seconds without input.
	private void startAutoClose()
	{
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// TimerTask.run executes on the Timer thread, so the close is posted to the main
				// thread.
				handler.post(() -> saveAndClose());
			}

		}, 3000);
	}
}
