/*
 * Edits four channel values of one patch entry on the current clip, using a ChannelController as
 * the single store that the dial, the level gauge and the picker dialogs read and write. onAttach
 * looks up the entry from the fragment arguments, loads its stored values and turns channels 0 to
 * 2 into UI indices. onCreateView then builds the dial (channel 1), the gauge (channel 3), the
 * mode buttons (channel 0) and the summary menu (channel 2). Every edit ends in saveSettings,
 * which writes the controller's values back to the clip and sends a packet when the current device
 * is logged in. Dial edits also queue a second save 500 ms later, and pause, detach and destroy
 * drop any queued save.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.PatchEntry;
import app.device2.DeviceClient;
import app.format.EffectMode;
import app.format.LedLevelUtils;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.CheckableImageButton;
import pl.solnolix.picker.ui.ChannelController;
import pl.solnolix.picker.ui.DialPicker;
import pl.solnolix.picker.ui.DimmerChannelView;
import pl.solnolix.picker.ui.LevelChannelView;
import pl.solnolix.picker.ui.NumberPicker;
import pl.solnolix.picker.ui.WidgetWrapperLayout;

/**
 * Listens for changes on its own dial and gauge, and as a long-click listener opens the level
 * dialog.
 */
public class ChannelLevelFragment extends Fragment implements BaseColorView.ColorChangeListener, View.OnLongClickListener {

    /**
     * Holds the working values of channels 0 to 3 for device. Every setter below writes through
     * it, so it must exist before setModeIndex, setSecondValue or setFirstValue is called;
     * onAttach creates it first for that reason.
     */
    private ChannelController channelHelper;

    private DialPicker trackBar = null;
    private WidgetWrapperLayout trackWrapper = null;
    private RelativeLayout.LayoutParams trackLayoutParams = null;

    private BaseColorView levelView = null;

    private TextView valueLabel = null;
    private Dialog percentDialog = null;

    private Dialog levelDialog = null;

    private NumberPicker percentPicker = null;
    private NumberPicker levelPicker = null;

    private CheckableImageButton thirdModeButton = null;
    private CheckableImageButton secondModeButton = null;
    private CheckableImageButton firstModeButton = null;

    private TextView summaryText = null;


    /**
     * Percent suffix read from resources in onCreate; used by buildValueText and by the percent
     * picker's formatter.
     */
    private String unitSuffix;



    /**
     * Patch entry being edited, and the clip whose stored float values for it are loaded in
     * onAttach and overwritten by saveSettings.
     */
    private PatchEntry device = null;
    private Clip audioFormat = null;
    /**
     * Read from the arguments only so it can be passed on to DeviceParamsFragment from the options
     * menu.
     */
    private boolean isProgram = false;

    /**
     * UI-side indices derived from channel values: firstValue is the summary choice (channel 2),
     * modeIndex the mode button choice (channel 0, where 0 means none), and secondValue the dial
     * and level-picker position (channel 1).
     */
    private int firstValue = 0;
    private int modeIndex = 0;
    private int secondValue = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * carries only the delayed refreshTask.
     */
    private final android.os.Handler handler = new android.os.Handler();


    /**
     * Removing any pending run first means a burst of dial movements yields one delayed save, 500
     * ms after the last movement.
     */
    private void scheduleRefresh() {
        cancelRefresh();
        handler.postDelayed(refreshTask, 500);
    }
    /**
     * The clip write always happens. The network send is skipped when there is no current device
     * or it is not logged in, so in that case the edit reaches the clip only.
     */
    private void saveSettings() {
        audioFormat.setFloatValues(device, channelHelper.getValues());
        if (DeviceRegistry.getCurrentDevice()!=null && DeviceRegistry.getCurrentDevice().isLoggedIn())
            new DeviceClient().sendPacket(DeviceRegistry.getCurrentDevice());
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Kept in a field so the same Runnable instance is both posted and removed; a new method
     * reference created at each call would not be guaranteed to match in removeCallbacks.
     */
    Runnable refreshTask = this::refreshPreview;

    /**
     * Converts channel 3 from the 0–255 scale to a rounded percent: 128 gives 128/255*100 = 50.2,
     * which rounds to 50.
     */
    private int getPercentValue() {
        return Math.round((channelHelper.getValue(3) / 255.0f) * 100.0f);
    }

    /**
     * Checks at most one button. Indices 1, 2 and 3 map to the first, second and third button, and
     * 0 or any other index leaves all three unchecked.
     */
    private void updateModeButtons() {
        switch (getModeIndex()) {
            case 1:
                thirdModeButton.setChecked(false);
                secondModeButton.setChecked(false);
                firstModeButton.setChecked(true);
                break;
            case 2:
                thirdModeButton.setChecked(false);
                secondModeButton.setChecked(true);
                firstModeButton.setChecked(false);
                break;
            case 3:
                thirdModeButton.setChecked(true);
                secondModeButton.setChecked(false);
                firstModeButton.setChecked(false);
                break;
            default:
                thirdModeButton.setChecked(false);
                secondModeButton.setChecked(false);
                firstModeButton.setChecked(false);
                break;
        }
    }

    /**
     * The label comes from LedLevelUtils for the current firstValue, the same call used when the
     * view is first built.
     */
    private void updateSummary() {
        summaryText.setText(LedLevelUtils.getModeLabel(summaryText.getContext(), getFirstValue()));
    }


    /**
     * Pushes the stored dial position back onto the dial. onResume calls it before super.onResume.
     */
    private void syncTrackValue() {
        trackBar.setTrackValue(secondValue);
    }

    /**
     * Only saves. It is the target of refreshTask and the shared last step of the button, menu and
     * gauge handlers.
     */
    private void refreshPreview() {
        saveSettings();
    }

    @Override
    public void onResume() {

        syncTrackValue();
        super.onResume();

    }


    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getModeIndex() {
        return modeIndex;
    }


    /**
     * Text for the percent label: with channel 3 at 255 it gives 100 followed by unitSuffix.
     */
    String buildValueText() {
        return getPercentValue() + unitSuffix;
    }


    /**
     * Dispatches on which bound widget changed. The dial updates secondValue and saves now and
     * again after the delay, while the gauge refreshes the percent label and saves once.
     */
    @Override
    public void onColorChanged(BaseColorView widget) {
        if (widget == trackBar) {
            secondValue = trackBar.getTrackValue();
            saveSettings();
            scheduleRefresh();
        } else if (widget == levelView) {
            valueLabel.setText(buildValueText());
            refreshPreview();
        }
    }


    /**
     * Runs before onCreate, so unitSuffix is not loaded yet. The arguments must hold is_program
     * and device_index, and a current device must exist, because each is dereferenced directly.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        isProgram = getArguments().getBoolean("is_program");
        device = DeviceRegistry.getCurrentDevice().getState().getPatch().getEntryByOrder(getArguments().getInt("device_index"));
        channelHelper = new ChannelController(device, this);
        audioFormat = Clip.getCurrentClip();


        // Loads the clip's stored values, then maps channels 0, 1 and 2 to UI indices. Each setter
        // then writes its LedLevelUtils conversion back into the channel the value came from.
        channelHelper.setValues(audioFormat.getFloatValues(device));
        setModeIndex(LedLevelUtils.toWarmthStep((int) channelHelper.getValue(0)));
        setSecondValue(LedLevelUtils.toLevelIndex((int) channelHelper.getValue(1)));
        setFirstValue(LedLevelUtils.toBrightnessStep((int) channelHelper.getValue(2)));
        // Saves at once, so the clip and a logged-in device receive the values as the setters
        // wrote them back.
        refreshPreview();
    }





    /**
     * The value is cast to short before it is stored in firstValue, while channel 2 receives
     * getMaxLevel of the uncast value.
     */
    public void setFirstValue(int value) {
        firstValue = (short) value;
        channelHelper.setValue(2, LedLevelUtils.getMaxLevel(value));
    }

    /**
     * The summary label is the only view registered for a context menu here, and its item ids 1 to
     * 5 are the choices, so the item id is used directly as firstValue.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        setFirstValue(item.getItemId());
        refreshPreview();
        updateSummary();
        return true;
    }


    /**
     * Same short cast as setFirstValue; channel 1 receives LedLevelUtils.toChannelValue of the
     * index.
     */
    public void setSecondValue(int value) {
        secondValue = (short) value;
        channelHelper.setValue(1, LedLevelUtils.toChannelValue(value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because getString needs the fragment attached to a context.
        unitSuffix = getString(R.string.percent_suffix);
        setHasOptionsMenu(true);
    }


    /**
     * Unlike the other setters, this one does no short cast. The value 0 is the no-mode state,
     * used when an already selected button is pressed again.
     */
    public void setModeIndex(int value) {
        modeIndex = value;
        channelHelper.setValue(0, LedLevelUtils.getStepValue(value));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.channel_menu, menu);
        MenuItem item = menu.findItem(R.id.channel_program);
        // The program item is shown only for entries whose category is EffectMode.Audio7Ch.
        if (device.getCategory() != EffectMode.Audio7Ch) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.channel_level_layout, container, false);

        setHasOptionsMenu(true);

        // The dial fills and centres in the wrapper, which is set to scroll, and it is bound to
        // channel 1 of the controller.
        trackBar = new DialPicker(this, this, 0, this.getActivity());
        trackLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        trackLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        trackWrapper = v.findViewById(R.id.channel_color_handler);
        trackWrapper.setNeedsScroll(true);
        trackBar.setLayoutParams(trackLayoutParams);
        channelHelper.bind(trackBar, 1);
        trackBar.setTextColor(v.getContext().getResources().getColor(R.color.light_gray));
        trackWrapper.addView(trackBar);

        // Level dialog: a title-less picker over 1 to 85 that shows two digits, so 7 appears as
        // 07.
        levelDialog = new Dialog(getActivity());
        levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        levelDialog.setContentView(R.layout.picker_layout);
        levelPicker = levelDialog.findViewById(R.id.rangePicker);
        levelPicker.setRange(1, 85);

        levelPicker.setFormatter(new NumberPicker.ValueFormatter() {
            @Override
            public String format(int val) {
                return String.format("%02d", val);
            }
        });

        levelPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            @Override
            public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
                // wrap around between the two ends of the range
                if (newVal < 1) {
                    // Worked cases: stepping down from 1 gives oldVal 1, so the value jumps to 85;
                    // from 85 it jumps to 1; any other value below 1 is stored as 0.
                    if (oldVal == 1) {
                        newVal = 85;
                        levelPicker.setCurrent(newVal);
                    } else if (oldVal == 85) {
                        newVal = 1;
                        levelPicker.setCurrent(newVal);

                    } else {
                        newVal = 0;
                    }
                }
                // After storing and saving, the call to onColorChanged(trackBar) rereads
                // secondValue from the dial, saves again and reschedules the delayed save.
                setSecondValue(newVal);
                saveSettings();
                scheduleRefresh();
                onColorChanged(trackBar);
            }
        });


        // Tapping the summary opens its context menu, whose choices are built in
        // onCreateContextMenu.
        summaryText = v.findViewById(R.id.summary_text);
        summaryText.setText(LedLevelUtils.getModeLabel(v.getContext(), getFirstValue()));
        registerForContextMenu(summaryText);
        summaryText.setOnClickListener(v1 -> getActivity().openContextMenu(v1));

        LinearLayout.LayoutParams levelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);

        // Portrait uses LevelChannelView and any other orientation uses DimmerChannelView; either
        // one is bound to channel 3.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            levelView = new LevelChannelView(true, v.getContext());
        } else {
            levelView = new DimmerChannelView(true, v.getContext());
        }

        levelView.setLayoutParams(levelLayoutParams);
        channelHelper.bind(levelView, 3);
        ((LinearLayout) v.findViewById(R.id.gauge_view_container)).addView(levelView);


        // Percent dialog: the same picker layout over 0 to 100, with the unit suffix appended to
        // each value.
        percentDialog = new Dialog(getActivity());
        percentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        percentDialog.setContentView(R.layout.picker_layout);
        percentPicker = percentDialog.findViewById(R.id.rangePicker);
        percentPicker.setRange(0, 100);

        percentPicker.setFormatter(new NumberPicker.ValueFormatter() {
            @Override
            public String format(int val) {
                return val + unitSuffix;
            }
        });

        percentPicker.setOnChangeListener(new NumberPicker.ValueChangeListener() {
            @Override
            public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
                // Converts back to 0–255: 50% gives 127.5, which rounds to 128, and
                // getPercentValue maps 128 back to 50.
                channelHelper.setValue(3, Math.round((newVal / 100.0F) * 255.0F));
                levelView.refresh();
                onColorChanged(levelView);
            }
        });


        valueLabel = v.findViewById(R.id.percent_value_label);

        // A long press opens the percent dialog preset to the current channel 3 percent.
        valueLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                percentPicker.setCurrent(getPercentValue());
                percentDialog.show();
                return true;
            }
        });


        // Each mode button toggles. Pressing it selects its mode, and pressing it again while
        // selected returns to 0; the button states are then redrawn from modeIndex.
        thirdModeButton = v.findViewById(R.id.btnCompact);
        thirdModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModeIndex() != 3) {
                    setModeIndex(3);
                } else {
                    setModeIndex(0);
                }
                refreshPreview();
                updateModeButtons();
            }
        });


        secondModeButton = v.findViewById(R.id.btnAudio);
        secondModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModeIndex() != 2) {
                    setModeIndex(2);
                } else {
                    setModeIndex(0);
                }
                refreshPreview();
                updateModeButtons();
            }
        });

        firstModeButton = v.findViewById(R.id.btnCW);
        firstModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModeIndex() != 1) {
                    setModeIndex(1);
                } else {
                    setModeIndex(0);
                }
                refreshPreview();
                updateModeButtons();
            }
        });

        // Initial labels and button states come from the values set in onAttach. refreshAll runs
        // last so that every bound widget shows the controller's values.
        valueLabel.setText(buildValueText());
        updateSummary();
        updateModeButtons();
        channelHelper.refreshAll();

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pause, detach and destroy each drop the queued save.
        cancelRefresh();
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Item ids 1 to 5 also serve as the firstValue choices read back by onContextItemSelected.
        menu.add(0, 1, 0, LedLevelUtils.getModeLabel(v.getContext(), 1));
        menu.add(0, 2, 0, LedLevelUtils.getModeLabel(v.getContext(), 2));
        menu.add(0, 3, 0, LedLevelUtils.getModeLabel(v.getContext(), 3));
        menu.add(0, 4, 0, LedLevelUtils.getModeLabel(v.getContext(), 4));
        menu.add(0, 5, 0, LedLevelUtils.getModeLabel(v.getContext(), 5));

    }

    @Override
    public boolean onLongClick(View v) {
        // Presets the level dialog to the stored dial index before showing it.
        levelPicker.setCurrent(getSecondValue());
        levelDialog.show();
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Replaces the main content with DeviceParamsFragment for the same entry, passing the
        // program flag and the entry's index. The transaction is added to the back stack, so
        // pressing back returns here.
        if (item.getItemId() == R.id.channel_program) {

            Fragment channelFragment = new DeviceParamsFragment();
            Bundle args = new Bundle();

            args.putBoolean("is_program", isProgram);
            args.putInt("device_index", device.getIndex());
            channelFragment.setArguments(args);

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, channelFragment).addToBackStack(null).commit();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRefresh();

    }

}
