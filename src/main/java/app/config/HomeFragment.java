/*
 * Entry screen: if the current device has any active slots, it replaces itself at once with
 * ZonesFragment. Otherwise it shows a button that swaps in ZoneListFragment. Neither transaction
 * uses the back stack, and a current device must exist, since its state is read without a null
 * check.
 */
package app.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.DeviceRegistry;
import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.picker.ui.ZonesFragment;

public class HomeFragment extends Fragment {

	private Button itemButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		
		// Asks the activity to rebuild its options menu for this screen.
		getActivity().invalidateOptionsMenu();

		// Any active slot skips this screen by replacing it in main_content_flipper.
		if(DeviceRegistry.getCurrentDevice().getState().getActiveSlots().size()>0){
			ZonesFragment zonesFragment = new ZonesFragment();
	        getActivity().getSupportFragmentManager().beginTransaction()
	        		.replace(R.id.main_content_flipper, zonesFragment)
	        		.commit();
		}
        
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null)
        	((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_mode_bynode));
		itemButton = (Button) rootView.findViewById(R.id.nodeButton);

        // The replace adds no back-stack entry, so Back doesn't return to this screen.
        itemButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoneListFragment znf = new ZoneListFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content_flipper, znf)
                        .commit();
            }
        });
        return rootView;

	}

}
