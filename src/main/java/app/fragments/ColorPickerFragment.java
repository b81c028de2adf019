/*
 * Shows a color picker dialog that reports colors to a listener. Every change in the picker is
 * passed on at once, OK reports the picker's current color, and Cancel reports the color the
 * dialog started with. The starting color travels in the arguments bundle, so it survives
 * recreation. The listener is a plain field and must be set before the dialog is shown.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.rarepebble.colorpicker.ColorPickerView;
import com.rarepebble.colorpicker.ObservableColor;

import pl.solnolix.px333_20.R;

public class ColorPickerFragment extends DialogFragment {
    private int selectedColor;
    private OnColorSelectedListener listener;
    public ColorPickerFragment() {
        // 0xFF000000 is opaque black, used when no color argument is given.
        selectedColor = 0xFF000000;
        listener = null;
    }
    public interface OnColorSelectedListener {
        void onColorSelected(int rgb);
    }
    public static ColorPickerFragment newInstance(int currentColor) {
        Bundle args = new Bundle();
        args.putInt("color", currentColor);
        ColorPickerFragment frag = new ColorPickerFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_color_picker, null);
        ColorPickerView picker = layout.findViewById(R.id.colorPickerView);
        // Alpha is hidden, so only RGB is edited.
        picker.showAlpha(false);
        picker.setColor(selectedColor);

        picker.addColorObserver((color) -> onColorPicked(color));

        return new AlertDialog.Builder(requireActivity())
                .setView(layout)
                .setTitle("RGB")
                .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> onPositiveClick(picker, dialog, which))
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> onNegativeClick(dialog, which))
                .create();
    }

    private void onColorPicked(ObservableColor color) {
        if (listener != null) listener.onColorSelected(color.getColor());
    }

    public ColorPickerFragment setListener(OnColorSelectedListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a listener, as after the system recreates the fragment, the dialog closes itself
        // because no result could be delivered.
        if (getArguments() != null) { selectedColor = getArguments().getInt("color"); }
        else { selectedColor = 0xFF000000; }
        if (listener == null) dismissAllowingStateLoss();
    }

    private void onPositiveClick(ColorPickerView picker, DialogInterface dialog, int which) {
        if (listener != null) listener.onColorSelected(picker.getColor());
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        // Cancel reports the starting color again, so a listener that followed the live changes
        // can go back to it.
        if (listener != null) listener.onColorSelected(selectedColor);
    }
}
