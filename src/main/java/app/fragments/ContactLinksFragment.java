/*
 * Shows an app information dialog, drawn by InfoDialogHost in a ComposeView, that lists the app
 * version and a set of contact rows. onCreateView builds the rows from string resources. The host
 * calls back to dismiss the dialog, to open a tapped row's text through openLink, or to open the
 * manual when one exists.
 */
package app.fragments;

import app.config.ManualHelper;

import app.driver.InfoDialogHost;
import app.driver.InfoField;

import kotlin.Unit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import pl.solnolix.px333_20.R;

public class ContactLinksFragment extends DialogFragment {
    public ContactLinksFragment() {
    }

    public static ContactLinksFragment newInstance() {
        return new ContactLinksFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.app_BlurDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays empty if the package lookup fails.
        String version = "";
        try {
            version = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // The third InfoField argument is false only for the description row.
        List<InfoField> fields = new ArrayList<>();
        fields.add(new InfoField(getString(R.string.app_info_field_app),
                getString(R.string.app_info_field_app_description), false));
        fields.add(new InfoField(getString(R.string.app_info_field_app_email),
                getString(R.string.app_info_field_app_email_data), true));
        // The git and news rows are added only when their data strings are non-empty.
        if (!getString(R.string.app_info_field_app_git_data).isEmpty())
            fields.add(new InfoField(getString(R.string.app_info_field_app_git),
                    getString(R.string.app_info_field_app_git_data), true));
        fields.add(new InfoField(getString(R.string.app_info_field_app_website),
                getString(R.string.app_info_field_app_website_data), true));
        if (!getString(R.string.app_info_field_app_news_data).isEmpty())
            fields.add(new InfoField(getString(R.string.app_info_field_app_news),
                    getString(R.string.app_info_field_app_news_data), true));
        fields.add(new InfoField(getString(R.string.app_info_field_app_permissions),
                getString(R.string.app_info_field_app_permissions_description), true));

        setCancelable(true);
        // Without a manual, both the help label and its callback are passed as null.
        final boolean showContextHelp = ManualHelper.hasManual(requireContext());

        ComposeView composeView = new ComposeView(requireContext());
        InfoDialogHost.attach(composeView,
                getString(R.string.info_title),
                getString(R.string.app_info_version_label),
                version,
                fields,
                this::dismiss,
                link -> onLinkClicked((String) link),
                showContextHelp ? getString(R.string.manual_help) : null,
                showContextHelp ? this::onHelpRequested : null);
        return composeView;
    }

    /**
     * Returns Unit because the host expects a Kotlin function result.
     */
    private Unit onLinkClicked(String text) {
        openLink(text);
        return Unit.INSTANCE;
    }

    private void onHelpRequested() {
        ManualHelper.openManual(requireActivity());
    }

    private void openLink(String link) {
        try {
            Intent intent;
            if (link.contains("@")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + link));
            } else if (link.startsWith("www.") || link.startsWith("http")) {
                String url = link.startsWith("http") ? link : "http://" + link;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
