/*
 * Shows a yes/no confirmation dialog whose content ConfirmDialogHost draws inside a ComposeView.
 * newInstance puts the title and message in the arguments bundle, and setListener supplies the
 * listener. The two callbacks handed to the host each dismiss the dialog and notify the listener
 * if one is set.
 */
package app.fragments;

import app.driver.ConfirmDialogHost;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import pl.solnolix.px333_20.R;

public class ConfirmDialogFragment extends DialogFragment {
    private ConfirmListener listener;
    public ConfirmDialogFragment() {
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
    public static ConfirmDialogFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_message", message);
        ConfirmDialogFragment frag = new ConfirmDialogFragment();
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

    public ConfirmDialogFragment setListener(ConfirmListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title bar; the title text goes to the Compose host instead.
        setStyle(STYLE_NO_TITLE, R.style.app_BlurDialogTheme);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or missing keys fall back to empty strings.
        String title = getArguments() != null ? getArguments().getString("arg_title", "") : "";
        String message = getArguments() != null ? getArguments().getString("arg_message", "") : "";

        setCancelable(true);
        ComposeView composeView = new ComposeView(requireContext());
        // Labels and callbacks are passed by position, so their order must match the host's
        // parameter order.
        ConfirmDialogHost.attach(composeView,
                title,
                message,
                getString(R.string.no),
                getString(R.string.yes),
                this::onCancel,
                this::onConfirm);
        return composeView;
    }

    private void onConfirm() {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    private void onCancel() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }
}
