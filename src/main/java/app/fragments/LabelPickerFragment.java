/*
 * Shows a menu of text labels, drawn by ActionMenuHost in a ComposeView, and reports the position
 * of the chosen label to a listener. newInstance stores the labels in the arguments bundle so they
 * survive recreation; the listener is a plain field and is not restored.
 */
package app.fragments;

import app.driver.ActionMenuHost;
import app.driver.ActionMenuItem;

import kotlin.Unit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.solnolix.px333_20.R;

public class LabelPickerFragment extends DialogFragment {
    private OnLabelSelectedListener listener;

    public LabelPickerFragment() {
    }

    public interface OnLabelSelectedListener {
        void onSelected(int op);
    }

    public static LabelPickerFragment newInstance(String... options) {
        Bundle args = new Bundle();
        args.putStringArrayList("arg_labels", new ArrayList<>(Arrays.asList(options)));
        LabelPickerFragment frag = new LabelPickerFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LabelPickerFragment setListener(OnLabelSelectedListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.app_BlurDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments, or no stored list, yields an empty menu.
        List<String> labels = getArguments() != null ? getArguments().getStringArrayList("arg_labels") : null;
        List<ActionMenuItem> items = new ArrayList<>();
        if (labels != null) {
            // Each label becomes one menu item with a null second value; list order fixes the
            // index reported back.
            for (String label : labels) items.add(new ActionMenuItem(label, null));
        }

        setCancelable(true);
        ComposeView composeView = new ComposeView(requireContext());

        // The host passes the index as an Object. The dialog is dismissed before the listener is
        // told, and without a listener a selection only closes it.
        ActionMenuHost.attach(composeView, items, index -> {
            dismiss();
            if (listener != null) listener.onSelected((Integer) index);
            return Unit.INSTANCE;
        });
        return composeView;
    }
}
