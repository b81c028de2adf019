package app.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;

/**
 * Menu screen with help, about and manual buttons. Help and about build a new fragment on each
 * tap, so no screen state carries over.
 */
public class MenuFragment extends Fragment {
    private Button helpButton = null;
    private Button aboutButton = null;
    private Button backupButton = null;

    @Override
    public void j1(Bundle savedInstanceState){
        super.j1(savedInstanceState);
    }
    
    @Override
    public View n1(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_menu, container, false);
        
        helpButton = (Button) rootView.findViewById(R.id.help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpFragment helpFragment = new HelpFragment();
                K().T()
                        .r()
                        .o(R.id.top_fragment, helpFragment)
                        .g(null)
                        .h();
            }
        });
        
        aboutButton = (Button) rootView.findViewById(R.id.about);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VersionFragment versionFragment = new VersionFragment();
                K().T()
                        .r()
                        .o(R.id.top_fragment, versionFragment)
                        .g(null)
                        .h();
            }
        });
        
        // shown only when a manual is available
        backupButton = (Button) rootView.findViewById(R.id.backup);
        backupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exportPrograms();
            }
        });
        // Visibility is decided once, when the view is built, and a manual becoming available
        // later is not reflected.
        backupButton.setVisibility(ManualHelper.hasManual(K()) ? View.VISIBLE : View.GONE);

        return rootView;
    }

    /**
     * Delegates to ManualHelper.openManual. The button is hidden when hasManual is false.
     */
    private void exportPrograms() {
        ManualHelper.openManual(K());
    }
}
