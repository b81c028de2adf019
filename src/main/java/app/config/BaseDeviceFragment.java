/*
 * Base for device configuration fragments that edit one patch entry of the current device through
 * a ChannelController and a private copy of the current clip. onAttach reads the "is_program" and
 * "device_index" arguments, finds the entry by order, clones the current clip and builds the
 * controller. onCreateView then calls setupOrientation and bindValues, so a subclass must create
 * its views in setupOrientation before bindValues binds them. Each colour change writes the
 * controller values into the copy and sends a packet when the current device is logged in. The
 * copy becomes the current clip on resume and when the back item is chosen.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.PatchEntry;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.ChannelController;
import app.device2.DeviceClient;

/**
 * Device configuration fragments base
 *
 * */
public abstract class BaseDeviceFragment extends Fragment implements BaseColorView.ColorChangeListener {

    // To hold data
    private PatchEntry device = null;
    /**
     * A clone of the current clip made in onAttach, so edits stay on this object until onResume or
     * flushParams installs it as the current clip.
     */
    private Clip parameters = null;
    protected ChannelController controller;

    private boolean isProgram = false;
    /**
     * Set when refreshTask is posted and cleared when it runs, so at most one task is queued at a
     * time.
     */
    private boolean refreshPending = false;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Protected so subclasses can replace the task; as written it only clears the pending flag.
     */
    protected Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            setRefreshPending(false);
        }
    };

    /**
     * Utwórz na bazie orientacji urządzenia.
     * */
    protected abstract void setupOrientation(int currentOrientation, Context context);

    /** A view kept across view creations leaves the old layout before it joins the new one. */
    protected static void detachFromParent(View child) {
        // Only a ViewGroup parent can remove the view; a view without a parent is left as it is.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /* Powiąż picker z wartościami przy tworzeniu fragmentu */
    protected void bindValues() {
        // Loads this entry's float values from the clip copy into the controller; subclasses bind
        // their views to the controller before calling this, so the loaded values reach those
        // views.
        controller.setValues( parameters.getFloatValues( device ) );
    }

    public PatchEntry getDevice() {
        return device;
    }

    protected boolean isRefreshPending() {
        return refreshPending;
    }

    protected void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onColorChanged(BaseColorView colorView) {
        // Every change is written into the copy first, so a later flushParams or onResume carries
        // the latest values.
        parameters.setFloatValues(device, controller.getValues() );

        // For example, changes at 0, 10 and 20 ms post one task only, and a change after it runs
        // at 30 ms posts a new one.
        if (!isRefreshPending()) {
            setRefreshPending(true);
            handler.postDelayed( refreshTask, 30L);
        }

        // Nothing is sent without a current device or while it is not logged in.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn() ) {
            new DeviceClient( requireActivity() ).sendPacket(DeviceRegistry.getCurrentDevice());
        }
    }

    @Override
    public void onResume() {
        // The copy is installed before super.onResume, so it is the current clip from the moment
        // the fragment resumes.
        Clip.setCurrentClip(parameters);
        super.onResume();

        // Resending on resume brings the device in line with the values shown.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn() ) {
            new DeviceClient( requireActivity() ).sendPacket(DeviceRegistry.getCurrentDevice());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both arguments must be set on the fragment before it is attached.
        isProgram = getArguments().getBoolean("is_program");

        // device obtained from parameter, not directly
        device = DeviceRegistry.getCurrentDevice().getState().getPatch().getEntryByOrder( getArguments().getInt("device_index") );

        // Obtain parameter of current mode
        try {
            // Cloning keeps edits on a separate object; the current clip itself is not changed
            // until the copy is installed.
            parameters = Clip.getCurrentClip().clone();
        } catch (CloneNotSupportedException e) {
            Toast.makeText(requireActivity(), "Copy error", Toast.LENGTH_SHORT).show();
        }

        // create sub controller
        controller = new ChannelController( device, this );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // oblicza orientację
        setupOrientation(
                requireActivity().getResources().getConfiguration().orientation,
                requireActivity());

        // Wypełnij wartościami przy tworzeniu
        bindValues();

        // Enables the options menu so onOptionsItemSelected receives the back item.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Remove pending update
        handler.removeCallbacks( refreshTask );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove pending update
        handler.removeCallbacks( refreshTask );
    }

    @Override
    public void onPause() {
        // The task is removed on pause, detach and destroy, so no delayed task runs after the
        // fragment leaves the screen; removing a task that is not queued does nothing.
        super.onPause();
        // Remove pending update
        handler.removeCallbacks( refreshTask );
    }

    /**
     * Zbiera dane z kontrolera, do bieżącego klipu
     * */
    public void flushParams() {
        // Called before leaving through the back item, so the next screen reads the edited values.
        Clip.setCurrentClip( parameters );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {

            case R.id.device_back:
                // Flushing before the back stack pops means the edits are installed before this
                // fragment goes away.
                flushParams();

                requireActivity().getSupportFragmentManager().popBackStack();
                return true;

            default:
                break;
        }

        // Any item other than the back item is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
