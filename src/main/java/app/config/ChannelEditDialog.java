/*
 * Edits the channel values of one patch entry in the current clip through a dialog hosted by the
 * scene editor, which supplies the entry by position and the patch. Audio modes get a fixed panel
 * of warmth buttons, brightness presets and nudges, a dimmer and, for Audio7Ch, three fine
 * sliders. Other categories get one slider row per channel, built from a template. Slider and
 * button edits write into Clip.getCurrentClip() and are then sent to the logged-in device. A
 * snapshot of the clip's first 64 values, taken on open, lets Back undo every edit, and
 * suppressListeners stops listeners from writing back positions that the code itself sets.
 */
package app.config;

import app.device.DeviceRegistry;
import pl.solnolix.px333_20.R;
import app.device.Clip;
import app.device.Patch;
import app.device.PatchEntry;
import app.device2.DeviceClient;
import app.effects.SettingType;
import app.format.DynamicWhiteEffect;
import app.format.EffectMode;
import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.DeviceListAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelEditDialog extends DialogFragment {

    /**
     * Entry being edited; its index is the first absolute channel in the clip and its size is how
     * many channels readValues returns.
     */
    private PatchEntry device;
    /**
     * Patch used by applyChannelValue to find every channel carrying the same tag as an edited
     * row.
     */
    private Patch mapping;
    private View rootView;
    /**
     * Raised while code moves sliders, so onProgressChanged ignores those changes instead of
     * writing and sending them again.
     */
    private boolean suppressListeners = false;
    /**
     * Copy of the clip's values 0 to 63 taken in onCreateView, written back by saveValues when
     * Back is pressed.
     */
    private short[] savedValues;
    /**
     * Holds ChannelRow objects, filled only by buildChannelRows, so it stays empty in the audio
     * layout.
     */
    private final List rows = new ArrayList<>();

    /**
     * Hands this entry and this dialog to the scene editor's colour picker, which can later call
     * refreshValues.
     */
    private void onEditClick(SceneEditorFragment sceneEditor, View view) {
        sceneEditor.showColorPicker(device, this);
    }

    /**
     * Bound to the five brightness preset buttons by setupPresetClick and writes offset 2 of the
     * entry.
     */
    private void onModeClick(int brightness, View view) {
        writeValue(2, LedLevelUtils.getMaxLevel(brightness));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Shows the scene editor's popup menu anchored on the tapped button, for this entry.
     */
    private void onProgramClick(SceneEditorFragment sceneEditor, View view) {
        sceneEditor.showPopupMenu(view, device, this);
    }

    /**
     * Back is consumed on both key down and key up, so the dialog's own cancel never runs, but the
     * restore happens only once, on key up. Other keys return false and keep their default
     * handling.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Back restores the values captured when the dialog was opened.
            saveValues();
            dismiss();
            return true;
        } else {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    /**
     * View holder for one slider row. index is the channel's offset inside the entry, not its
     * absolute clip index.
     */
    private static class ChannelRow {
        int index;
        SettingType channelType;
        SeekBar slider;
        TextView valueText;
        ImageView icon;
    }

    /**
     * Lets the anonymous seek listeners implement only onProgressChanged.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The position is read back in onCreateView and passed to the scene editor's itemAt.
     */
    public static ChannelEditDialog newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("arg_position", position);
        ChannelEditDialog fragment = new ChannelEditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a 0–255 channel value to a rounded percentage, e.g. 128 gives 12800 / 255 = 50.2, shown
     * as "50%", and 255 gives "100%".
     */
    private static String percentText(int value) {
        return Math.round((float) value * 100 / 255) + "%";
    }

    /**
     * Moves the audio panel's controls to the clip's current values. It is called after every
     * writeValue, so the listeners must be muted or each setProgress would write again.
     */
    private void refreshControls() {
        short[] values = this.readValues();
        this.suppressListeners = true;
        // Offset 0 holds warmth. Steps 1 to 3 light one of the three white buttons, and any other
        // step lights none.
        int white = LedLevelUtils.toWarmthStep(values[0]);
        this.rootView.findViewById(R.id.btn_white_yellow).setActivated(white == 1);
        this.rootView.findViewById(R.id.btn_white_neutral).setActivated(white == 2);
        this.rootView.findViewById(R.id.btn_white_blue).setActivated(white == 3);
        // Offset 2 holds brightness. Steps 5 down to 1 map to the high through low preset buttons.
        int brightness = LedLevelUtils.toBrightnessStep(values[2]);
        this.rootView.findViewById(R.id.btn_preset_high).setActivated(brightness == 5);
        this.rootView.findViewById(R.id.btn_preset_mid_high).setActivated(brightness == 4);
        this.rootView.findViewById(R.id.btn_preset_mid).setActivated(brightness == 3);
        this.rootView.findViewById(R.id.btn_preset_mid_low).setActivated(brightness == 2);
        this.rootView.findViewById(R.id.btn_preset_low).setActivated(brightness == 1);
        ((TextView) this.rootView.findViewById(R.id.lbl_brightness_value)).setText(String.valueOf(LedLevelUtils.toLevelIndex(values[1])));
        // Offset 3 is scaled to the dimmer's 0–100 range, e.g. 128 / 255 * 100 = 50.2, which
        // rounds to 50.
        int dimmer = Math.round((float) values[3] / 255 * 100);
        ((SeekBar) this.rootView.findViewById(R.id.seek_dimmer)).setProgress(dimmer);
        ((TextView) this.rootView.findViewById(R.id.lbl_dimmer_value)).setText(dimmer + "%");
        // Only Audio7Ch has the fine sliders, at offsets 4, 5 and 6.
        if (this.device.getCategory() == EffectMode.Audio7Ch) {
            this.updateChannelSeek(R.id.seek_channel_r, R.id.lbl_channel_r_value, values[4]);
            this.updateChannelSeek(R.id.seek_channel_g, R.id.lbl_channel_g_value, values[5]);
            this.updateChannelSeek(R.id.seek_channel_b, R.id.lbl_channel_b_value, values[6]);
        }
        this.suppressListeners = false;
    }

    /**
     * Slider progress is the level shifted by 10, e.g. level 3 becomes progress 13 with label "3",
     * and a level of 14 is clamped to 10, giving progress 20.
     */
    private void updateChannelSeek(int seekBarId, int labelId, short value) {
        int level = LedLevelUtils.toSliderPosition(value);
        level = Math.max(-10, Math.min(10, level));
        ((SeekBar) this.rootView.findViewById(seekBarId)).setProgress(level + 10);
        ((TextView) this.rootView.findViewById(labelId)).setText(String.valueOf(level));
    }

    /**
     * Does nothing until the view exists and the layout has a preview, so it is safe to call from
     * listeners at any time.
     */
    private void refreshPreview() {
        int wheelColor;
        if (this.rootView != null && this.rootView.findViewById(R.id.color_preview) != null) {
            short[] values = this.readValues();
            int[] dualColors = DeviceListAdapter.getSwatchColors(this.device.getCategory(), values);
            View singleSwatch = this.rootView.findViewById(R.id.color_preview);
            View dualSwatches = this.rootView.findViewById(R.id.color_preview_dual);
            // A non-null pair from getSwatchColors switches to the two-swatch preview. Otherwise a
            // single swatch shows one colour.
            if (dualColors != null) {
                singleSwatch.setVisibility(View.GONE);
                dualSwatches.setVisibility(View.VISIBLE);
                setSwatchColor(this.rootView.findViewById(R.id.color_preview_left), dualColors[0]);
                setSwatchColor(this.rootView.findViewById(R.id.color_preview_right), dualColors[1]);
            } else {
                dualSwatches.setVisibility(View.GONE);
                singleSwatch.setVisibility(View.VISIBLE);
                // An Empty entry shows its offset-0 value as a grey, e.g. 200 gives rgb(200, 200,
                // 200).
                if (this.device.getCategory() == EffectMode.Empty) {
                    short white = values[0];
                    wheelColor = Color.rgb(white, white, white);
                } else {
                    wheelColor = this.device.getCategory().getColor2(values, requireContext());
                }
                setSwatchColor(singleSwatch, wheelColor);
            }
        }
    }

    /**
     * Writes the whole 64-value snapshot back, including channels of other entries, then sends it.
     * It does nothing if no snapshot was taken or no clip is current.
     */
    private void saveValues() {
        Clip frame = Clip.getCurrentClip();
        if (this.savedValues != null && frame != null) {
            for (int i = 0; i < this.savedValues.length; ++i) {
                frame.setValueAt(i, this.savedValues[i]);
            }
            this.sendToDevice();
        }
    }

    /**
     * Sending is skipped when no device is current or it is not logged in, so edits then stay only
     * in the clip.
     */
    private void sendToDevice() {
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient().sendPacket(DeviceRegistry.getCurrentDevice());
        }
    }

    /**
     * mutate() gives this view its own drawable state, so recolouring does not change other views
     * that share the same background resource.
     */
    private static void setSwatchColor(View view, int color) {
        ((GradientDrawable) view.getBackground().mutate()).setColor(color);
    }

    /**
     * Steps the offset-1 level and clamps it to 1..85, e.g. level 85 with +1 stays 85, and level 1
     * with -1 stays 1.
     */
    private void adjustBrightness(int delta) {
        short[] values = this.readValues();
        int level = LedLevelUtils.toLevelIndex(values[1]);
        level = Math.max(1, Math.min(85, level + delta));
        this.writeValue(1, LedLevelUtils.toChannelValue(level));
    }

    /**
     * Picks the slider's fill drawable and icon from the channel type. Any type not listed,
     * including null, gets grey fill and a hidden icon.
     */
    private void applyChannelStyle(ChannelRow row) {
        int liquidId;
        int iconId;
        SettingType channel = row.channelType;
        if (channel == SettingType.R) {
            liquidId = R.drawable.liquid_red;
            iconId = R.drawable.filter_red;
        } else if (channel == SettingType.G) {
            liquidId = R.drawable.liquid_green;
            iconId = R.drawable.filter_green;
        } else if (channel == SettingType.B) {
            liquidId = R.drawable.liquid_blue;
            iconId = R.drawable.filter_blue;
        } else if (channel == SettingType.W) {
            liquidId = R.drawable.liquid_yellow;
            iconId = R.drawable.filter_white;
        } else if (channel == SettingType.Brightness) {
            liquidId = R.drawable.liquid_orange;
            iconId = R.drawable.filter_orange;
        } else if (channel == SettingType.Warmth) {
            liquidId = R.drawable.liquid_white;
            iconId = R.drawable.filter_white;
        } else {
            liquidId = R.drawable.liquid_gray;
            iconId = 0;
        }
        // Mutated so that applyWarmthColor's tint on this slider does not spread to other sliders
        // using the same drawable.
        Drawable liquid = this.getResources().getDrawable(liquidId).mutate();
        row.slider.setProgressDrawable(liquid);
        if (iconId != 0) {
            row.icon.setImageResource(iconId);
        } else {
            row.icon.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the slider's progress layer and the row icon with the colour for the warmth value. The
     * slider is tinted only when its drawable is layered and its progress layer is a ClipDrawable.
     */
    private void applyWarmthColor(ChannelRow row, int value) {
        int tint = DynamicWhiteEffect.warmthToColor(value);
        if (row.slider.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable layered = (LayerDrawable) row.slider.getProgressDrawable();
            if (layered.findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable) {
                layered.findDrawableByLayerId(android.R.id.progress).setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            }
        }
        row.icon.setColorFilter(tint);
    }

    /**
     * Returns the entry's slice, so element i is the entry's channel i, not clip index i.
     */
    private short[] readValues() {
        return Clip.getCurrentClip().getSlice(this.device.getIndex(), this.device.getSize());
    }

    /**
     * The offset is relative to the entry's first channel. After writing, the controls are
     * refreshed and the whole clip is sent.
     */
    private void writeValue(int offset, int value) {
        Clip.getCurrentClip().setValueAt(this.device.getIndex() + offset, (short) value);
        this.refreshControls();
        this.sendToDevice();
    }

    /**
     * With a tagged channel type on a non-Empty entry, the value goes to every index the patch
     * lists for that tag. These indices are used as absolute clip indices, with no entry offset
     * added.
     */
    private void applyChannelValue(ChannelRow row, int value) {
        Clip frame = Clip.getCurrentClip();
        if (this.device.getCategory() != EffectMode.Empty && row.channelType != null && row.channelType.isEnabled()) {
            Integer[] tagged = this.mapping.getIndicesByTag(row.channelType);
            Integer[] sum = tagged;
            int count = sum.length;

            for (int i = 0; i < count; ++i) {
                int index = sum[i];
                frame.setValueAt(index, (short) value);
            }
        } else {
            // Otherwise only this row's own channel changes, at entry index plus row offset.
            frame.setValueAt(this.device.getIndex() + row.index, (short) value);
        }
    }

    /**
     * Audio-panel setup: wires the fixed buttons and sliders and then syncs them once from the
     * clip.
     */
    private void setupControls() {
        // The brightness and dimmer sections are shown only for Audio7Ch. Plain Audio uses the
        // same layout with them hidden.
        boolean audio = this.device.getCategory() == EffectMode.Audio7Ch;
        this.rootView.findViewById(R.id.section_brightness_label).setVisibility(audio ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.section_dimmer_label).setVisibility(audio ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.row_dimmer).setVisibility(audio ? View.VISIBLE : View.GONE);
        // The white buttons pass warmth steps 1 to 3 to onPresetClick, which writes offset 0.
        this.setupModeClick(R.id.btn_white_yellow, 1);
        this.setupModeClick(R.id.btn_white_neutral, 2);
        this.setupModeClick(R.id.btn_white_blue, 3);
        // The preset buttons pass brightness steps 5 down to 1 to onModeClick, which writes offset
        // 2.
        this.setupPresetClick(R.id.btn_preset_high, 5);
        this.setupPresetClick(R.id.btn_preset_mid_high, 4);
        this.setupPresetClick(R.id.btn_preset_mid, 3);
        this.setupPresetClick(R.id.btn_preset_mid_low, 2);
        this.setupPresetClick(R.id.btn_preset_low, 1);
        this.rootView.findViewById(R.id.btn_brightness_down).setOnClickListener(v -> this.onNudgeDown(v));
        this.rootView.findViewById(R.id.btn_brightness_up).setOnClickListener(v -> this.onNudgeUp(v));
        SeekBar dimmer = (SeekBar) this.rootView.findViewById(R.id.seek_dimmer);
        dimmer.setMax(100);
        dimmer.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!suppressListeners) {
                    // Scales 0–100 back to 0–255, e.g. progress 50 gives round(127.5) = 128 at
                    // offset 3.
                    writeValue(3, Math.round((float) progress / 100 * 255));
                }
            }
        });
        if (audio) {
            this.setupFineSeek(R.id.seek_channel_r, 4);
            this.setupFineSeek(R.id.seek_channel_g, 5);
            this.setupFineSeek(R.id.seek_channel_b, 6);
        }
        this.refreshControls();
    }

    /**
     * The slider runs 0..20 so that progress minus 10 gives a signed level from -10 to 10, the
     * inverse of updateChannelSeek.
     */
    private void setupFineSeek(int seekBarId, int channel) {
        SeekBar seekBar = (SeekBar) this.rootView.findViewById(seekBarId);
        seekBar.setMax(20);
        seekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!suppressListeners) {
                    // e.g. progress 13 gives level 3, which brightnessToRgb converts to the value
                    // stored at this channel's offset.
                    int value = LedLevelUtils.brightnessToRgb(progress - 10);
                    writeValue(channel, value);
                }
            }
        });
    }

    private void setupModeClick(int viewId, int brightness) {
        this.rootView.findViewById(viewId).setOnClickListener(v -> this.onPresetClick(brightness, v));
    }

    /**
     * Non-audio setup: builds one row per channel of the entry and shows the preview. Each row
     * keeps its own listener, which edits the clip directly instead of going through writeValue.
     */
    private void buildChannelRows(LayoutInflater inflater, SceneEditorFragment sceneEditor) {
        EffectMode category = this.device.getCategory();
        View colorButton = this.rootView.findViewById(R.id.btn_edit);
        // The colour-picker button is shown only for RGB and RGBW entries.
        if (category == EffectMode.RGB || category == EffectMode.RGBW) {
            colorButton.setVisibility(View.VISIBLE);
            colorButton.setOnClickListener(v -> this.onEditClick(sceneEditor, v));
        }
        LinearLayout channelLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_channels);
        short[] values = this.readValues();

        for (int i = 0; i < this.device.getSize(); ++i) {
            final ChannelRow row = new ChannelRow();
            row.index = i;
            row.channelType = category.getChannel(i);
            // Besides the title from channelLabel, each row gets a DMX label: the absolute channel
            // plus one, padded to three digits, e.g. entry index 9 with channel 0 gives "DMX010".
            View channelView = inflater.inflate(R.layout.channel_item, channelLayout, false);
            row.slider = (SeekBar) channelView.findViewById(R.id.slider_channel);
            row.valueText = (TextView) channelView.findViewById(R.id.lbl_value);
            row.icon = (ImageView) channelView.findViewById(R.id.icon_channel);
            ((TextView) channelView.findViewById(R.id.lbl_title)).setText(this.channelLabel(row.channelType, this.device.getIndex() + i));
            ((TextView) channelView.findViewById(R.id.lbl_dmx)).setText(String.format("DMX%03d", this.device.getIndex() + i + 1));
            this.applyChannelStyle(row);
            row.slider.setMax(255);
            // The progress is set before the listener is attached, so filling the row does not
            // write to the clip or send anything.
            row.slider.setProgress(values[i]);
            row.valueText.setText(percentText(values[i]));
            row.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!suppressListeners) {
                        applyChannelValue(row, progress);
                        row.valueText.setText(percentText(progress));
                        // Only Warmth rows change colour as they move. The other channels keep the
                        // fill chosen by applyChannelStyle.
                        if (row.channelType == SettingType.Warmth) {
                            applyWarmthColor(row, progress);
                        }

                        // The preview is refreshed and the clip sent on every change, not only
                        // when dragging stops.
                        refreshPreview();
                        sendToDevice();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Gives a Warmth row its starting colour, which the listener would otherwise set only
            // after the first move.
            if (row.channelType == SettingType.Warmth) {
                this.applyWarmthColor(row, values[i]);
            }

            this.rows.add(row);
            channelLayout.addView(channelView);
        }

        this.refreshPreview();
    }

    private void setupPresetClick(int viewId, int brightness) {
        this.rootView.findViewById(viewId).setOnClickListener(v -> this.onModeClick(brightness, v));
    }

    /**
     * Warmth gets the fixed white-channel title, typed channels get their own title, and a null or
     * Empty type falls back to a one-based number, e.g. absolute index 4 gives channel 5.
     */
    private String channelLabel(SettingType channel, int absoluteIndex) {
        if (channel == SettingType.Warmth) {
            return this.getString(R.string.white_channel);
        } else if (channel != SettingType.Empty && channel != null) {
            return channel.getTitle(this.getResources());
        } else {
            return this.getString(R.string.channel_n, absoluteIndex + 1);
        }
    }

    /**
     * Returns null when the dialog is not hosted by a SceneEditorFragment. onCreateView then finds
     * no device and dismisses.
     */
    private SceneEditorFragment getSceneEditor() {
        Fragment parent = this.getParentFragment();
        return parent instanceof SceneEditorFragment ? (SceneEditorFragment) parent : null;
    }

    /**
     * Both audio modes use the rgb_pixel_dialog layout and the full-width window.
     */
    private static boolean isAudioMode(EffectMode category) {
        return category == EffectMode.Audio || category == EffectMode.Audio7Ch;
    }

    private void onNudgeDown(View view) {
        this.adjustBrightness(-1);
    }

    private void onNudgeUp(View view) {
        this.adjustBrightness(1);
    }

    /**
     * Bound to the three white buttons by setupModeClick and writes the warmth step's value at
     * offset 0.
     */
    private void onPresetClick(int brightness, View view) {
        this.writeValue(0, LedLevelUtils.getStepValue(brightness));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // A transparent window background lets the layout's own background form the dialog
                // shape.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                if (this.device != null && isAudioMode(this.device.getCategory())) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    dialog.getWindow().setLayout(-1, -2);
                }
            }

            // Set in onStart because the dialog only exists after onCreateView, and it routes Back
            // to onBackKey.
            dialog.setOnKeyListener((d, keyCode, event) -> this.onBackKey(d, keyCode, event));
        }
    }

    /**
     * Syncs the visible controls with the clip after a change made elsewhere, and does nothing
     * before the view and entry are set.
     */
    public void refreshValues() {
        if (this.rootView != null && this.device != null) {
            if (isAudioMode(this.device.getCategory())) {
                this.refreshControls();
            } else {
                short[] values = this.readValues();
                // Muted so that each setProgress below does not rewrite the clip or send a packet.
                this.suppressListeners = true;
                for (Object obj : this.rows) {
                    ChannelRow row = (ChannelRow) obj;
                    row.slider.setProgress(values[row.index]);
                    row.valueText.setText(percentText(values[row.index]));
                    if (row.channelType == SettingType.Warmth) {
                        this.applyWarmthColor(row, values[row.index]);
                    }
                }

                this.suppressListeners = false;
                this.refreshPreview();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    /**
     * The entry and patch come from the parent scene editor, so this works only when the dialog is
     * shown as its child fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SceneEditorFragment sceneEditor = this.getSceneEditor();
        if (sceneEditor != null) {
            this.device = sceneEditor.itemAt(this.requireArguments().getInt("arg_position"));
            this.mapping = sceneEditor.getScene();
        }

        // The layout is chosen before the checks below, so a view can still be returned when the
        // dialog dismisses itself.
        int layoutId = this.device != null && isAudioMode(this.device.getCategory()) ? R.layout.rgb_pixel_dialog : R.layout.rgb_pro_dialog;
        this.rootView = inflater.inflate(layoutId, container, false);
        // With no entry, patch or current clip there is nothing to edit, so the dialog closes.
        // State loss is allowed because this can run during a fragment transaction.
        if (this.device == null || this.mapping == null || Clip.getCurrentClip() == null) {
            this.dismissAllowingStateLoss();
            return this.rootView;
        } else {
            // The snapshot covers the whole 64-value frame, not only this entry, so Back also
            // undoes edits that reached other entries through tagged channels.
            this.savedValues = Clip.getCurrentClip().getSlice(0, 64);
            ((TextView) this.rootView.findViewById(R.id.lbl_device)).setText(
                    this.device.getCategory() == EffectMode.Empty ? this.getString(R.string.channel_n, this.device.getIndex() + 1) : this.device.getDisplayName(this.getResources())
            );
            this.rootView.findViewById(R.id.btn_back).setOnClickListener(v -> this.onCloseClick(v));
            this.rootView.findViewById(R.id.btn_program).setOnClickListener(v -> this.onProgramClick(sceneEditor, v));
            // The layout choice decides which setup runs. Only the channel-row path fills rows and
            // uses the patch.
            if (layoutId == R.layout.rgb_pixel_dialog) {
                this.setupControls();
            } else {
                this.buildChannelRows(inflater, sceneEditor);
            }

            this.setCancelable(true);
            return this.rootView;
        }
    }

    /**
     * Has the scene editor redraw its grid so that it shows the values left by the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        SceneEditorFragment sceneEditor = this.getSceneEditor();
        if (sceneEditor != null) {
            sceneEditor.refreshGrid();
        }
    }
}
