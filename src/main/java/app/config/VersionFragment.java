/*
 * Shows the app's version by inflating the activity_version layout and writing this package's
 * versionName from the PackageManager into its text view. The lookup runs whenever the stored view
 * differs from the newly inflated one, which is always the case after a fresh inflate. If the
 * package cannot be found, the error is printed and the text is left empty.
 */
package app.config;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;

public class VersionFragment extends Fragment {
    private TextView versionView = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_version, container, false);

        // Each inflate creates a new TextView, so this check fails and the version is read again
        // for every view creation.
        if (versionView == null || versionView != rootView.findViewById(R.id.versionText)) {
            versionView = (TextView) rootView.findViewById(R.id.versionText);

            try {
                Activity activity = getActivity();
                // Uses the package name of the view's context, so the version shown is the running
                // app's own.
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(rootView.getContext().getPackageName(), 0);
                versionView.setText(pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionView.setText("");
            }
        }
        
        return rootView;
    }
}
