/*
 * Builds the settings menu screen from the activity_menu layout and wires its three buttons. Help
 * and about each replace the main_content_flipper container with a new HelpFragment or
 * VersionFragment and add the swap to the back stack, so Back returns here. The third button, held
 * in backupButton, calls exportPrograms, which opens the manual through ManualHelper. The button
 * fields are set only in onCreateView, so they are null until the view exists.
 */
package app.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;

public class MenuFragment extends Fragment {
    private Button helpButton = null;
    private Button aboutButton = null;
    private Button backupButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment system.
        View rootView = inflater.inflate(R.layout.activity_menu, container, false);
        
        helpButton = (Button) rootView.findViewById(R.id.help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpFragment helpFragment = new HelpFragment();
                // getActivity() is non-null here because clicks only arrive while the view is
                // attached to its activity.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_content_flipper, helpFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        
        aboutButton = (Button) rootView.findViewById(R.id.about);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VersionFragment versionFragment = new VersionFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_content_flipper, versionFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        
        // shown only when a manual is available
        backupButton = (Button) rootView.findViewById(R.id.backup);
        backupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exportPrograms();
            }
        });
        // Visibility is checked once per view creation, so a manual that becomes available later
        // shows only after the view is rebuilt.
        backupButton.setVisibility(ManualHelper.hasManual(getActivity()) ? View.VISIBLE : View.GONE);

        return rootView;
    }

    private void exportPrograms() {
        ManualHelper.openManual(getActivity());
    }
}
