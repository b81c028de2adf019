/*
 * Shows one tab for each active slot of the current device, using a ViewPager with a
 * SlidingTabLayout. Each page is a ZoneItemsFragment listing the scenes (Clip) and programs
 * (Track) whose instrument root equals that page's position. The options menu acts on the slot
 * under the current page: volume down and up, the brightness dialog, and the group screen. Taps on
 * grid cells switch scene or program states locally and send settings through DeviceClient while
 * the device is logged in. Long presses open context menus chosen by device mode and by whether a
 * cell is locked. The static sharedMenu tracks whichever page's FAB menu is expanded, so
 * closeSharedMenu() can collapse it from outside the page.
 */
package pl.solnolix.picker.ui;

import androidx.core.content.ContextCompat;
import app.config.ZoneGroupFragment;
import app.config.DeviceGridFragment;
import app.config.HomeFragment;
import app.config.ProgramEditFragment;
import app.config.SceneEditorFragment;
import app.config.TimeEditFragment;
import app.config2.ZoneAdapter;
import app.device.Cell;
import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device.Track;
import app.device2.DeviceClient;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.List;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.px333_20.view.SlidingTabLayout;

public class ZonesFragment extends Fragment implements TimeEditFragment.Listener {

	/**
	 * These three are set in onCreateView(), and only when zones is non-null. onResume() tests
	 * tabLayout before it touches them.
	 */
	private ZonePagerAdapter pagerAdapter;
	private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Read once in the constructor and re-read in onResume(). ZonePagerAdapter reads this field
     * directly, so reassigning it changes the page count and titles.
     */
    private ArrayList zones;
	/**
	 * Holds the most recent dialog created by showMasterDialog(); each call replaces it.
	 */
	BrightnessDialog masterDialog = null;
    // Współdzielone menu FAB - używane w ZoneItemsFragment
    private static com.getbase.floatingactionbutton.FloatingActionsMenu sharedMenu;

	/**
	 * getCurrentDevice() is dereferenced directly here, so a current device must exist when the
	 * fragment is constructed.
	 */
	public ZonesFragment() {
		zones = DeviceRegistry.getCurrentDevice().getState().getActiveSlots();
	}
    
    // Metoda statyczna do zamykania menu
    public static boolean closeSharedMenu() {
        // Returns true only when it actually collapsed an expanded menu. In every other case it
        // drops the reference and returns false, so a caller can tell whether anything was closed.
        if (sharedMenu != null && sharedMenu.isExpanded()) {
            sharedMenu.collapse();
            return true; // Menu zostało zamknięte
        }
        sharedMenu = null; // Wyczyść referencję
        return false;
    }
      
    

	/**
	 * Re-reads zones and rebinds the tabs so page titles match the new list. Rebinding happens
	 * only once the view exists, because tabLayout is set in onCreateView().
	 */
	@Override
	public void onResume() {
		// Re-read zones from registry
		ArrayList refreshed = DeviceRegistry.getCurrentDevice().getState().getActiveSlots();
		zones = refreshed;
		if (refreshed != null) {
			if (tabLayout != null) {
				// setViewPager rebuilds the tab strip from the adapter's titles. The notify call
				// then makes the pager pick up the new page count from zones.
				tabLayout.setViewPager(viewPager);
				pagerAdapter.notifyDataSetChanged();
			}
		}
		
		// Marks the current device visible every time this fragment resumes.
		DeviceRegistry.getCurrentDevice().setVisible(true);
		// The status listener and level read start only while isLoggedIn() is true. Every
		// DeviceClient send in this file is gated on the same check.
		if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()){
			// Each request builds its own DeviceClient on the hosting activity.
			new DeviceClient(requireActivity()).listenForStatus(DeviceRegistry.getCurrentDevice());
			new DeviceClient(requireActivity()).readLevels(DeviceRegistry.getCurrentDevice());
		}
		
        // The cast requires the host to be a RemoteActivity, otherwise it throws
        // ClassCastException. The title is the first entry of zones_array.
        if(((RemoteActivity) requireActivity()).getSupportActionBar() != null)
        	((RemoteActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[0]);
        // The superclass call comes last, after all the refresh work above.
        super.onResume();
	}
	
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       
    }
    
    /**
     * The brightness dialog opens only while the registry reports that it is not ready.
     */
    public void onZoneSelected(int position)
    {
    	// Pokaż dialog tylko jeśli urządzenie nie zostało jeszcze ustawione
    	if (!DeviceRegistry.getInstance().isReady()) {
    		showMasterDialog();
    	}
    }
    
    public void showMasterDialog() {
    	Bundle args = new Bundle ();
		// The argument is the slot's own getIndex(), not the page position. For page p it is
		// getActiveSlots().get(p).getIndex(). At least one slot must exist, otherwise get()
		// throws.
		args.putInt("zone_index", ((Instrument) DeviceRegistry.getCurrentDevice()
				.getState().getActiveSlots().get(viewPager.getCurrentItem())).getIndex());
		masterDialog = new BrightnessDialog();
		masterDialog.setArguments(args);
		masterDialog.setDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Odswiez ActionBar po zamknieciu dialogu
				if (dialog != null && isResumed()) {
					// Re-running onCreateOptionsMenu() lets the FX icon show the level left by the
					// dialog. The isResumed() check keeps this from running when the fragment is
					// not in the foreground, where requireActivity() could throw.
					requireActivity().invalidateOptionsMenu();
				}
			}
		});
		// The dialog is shown on the activity's fragment manager, not the child manager, under the
		// tag "Master Dialog".
		masterDialog.show(requireActivity().getSupportFragmentManager(), "Master Dialog");
    }
    
	/**
	 * Does nothing here. addScene() registers the page fragment, not this one, as the
	 * TimeEditFragment listener, so saves arrive in ZoneItemsFragment.onSaved().
	 */
	@Override
	public void onSaved(int id) {
		
	}
	
	/**
	 * Also does nothing; edits are handled by the page fragment's onEdited().
	 */
	@Override
	public void onEdited(int id) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	


	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { 
		// The FX icon code below is guarded by getCount() > 0, so with no pages it never indexes
		// the slot list.
		inflater.inflate(R.menu.zone_menu, menu);
		
		
		// Zmien ikone channel_fx_toggle na podstawie poziomu FX danego channela
		if (pagerAdapter.getCount() > 0) {
			int channelIndex = ((Instrument) DeviceRegistry.getCurrentDevice()
					.getState().getActiveSlots().get(viewPager.getCurrentItem())).getIndex();
			MenuItem fx_menu = menu.findItem(R.id.channel_fx_toggle);
			int fxLevel = DeviceRegistry.getCurrentDevice().getState().getValue(channelIndex);
			// Three bands of the level read for the current slot: up to 5 shows the off icon, 95
			// and above the on icon, anything between the speed icon. For example, 50 shows
			// label_speed_1.
			if (fxLevel <= 5) {
				fx_menu.setIcon(R.drawable.label_off_1);
			} else if (fxLevel >= 95) {
				fx_menu.setIcon(R.drawable.label_on_1);
			} else {
				fx_menu.setIcon(R.drawable.label_speed_1);
			}
		}
		
		// Item komendy master widoczny tylko w trybie 1
		MenuItem master_menu = menu.findItem(R.id.channel_master);
		// The master item is hidden only when a device exists and its mode is not 1. With no
		// current device it stays visible.
		if (DeviceRegistry.getCurrentDevice() != null &&
				(DeviceRegistry.getCurrentDevice().getState().getMode() != 1)) {
			master_menu.setVisible(false);
		} else {
			master_menu.setVisible(true);
		}
		
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.zones_pager, container, false);
		
		// With no slots, this fragment is swapped for HomeFragment. The pager below is still
		// built, with zero pages.
		if(zones.size() == 0){
			HomeFragment homeFragment = new HomeFragment();
			requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content_flipper, homeFragment).commit();
		}
		
		if(zones != null){
			// viewPager must be set before the adapter is attached and the tabs are bound.
			viewPager = (ViewPager) view.findViewById(R.id.pager);
			pagerAdapter = new ZonePagerAdapter(getChildFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
			tabLayout.setViewPager(viewPager);
			
		}
		
		// Without this, onCreateOptionsMenu() and onOptionsItemSelected() would not be called for
		// this fragment.
		setHasOptionsMenu(true);
		return view;
	}	

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Opens the group screen for the slot under the current page. It is added to the back
    	// stack, so Back returns to the tabs.
    	if(item.getItemId()==R.id.channel_master) {
    		ZoneGroupFragment f = new ZoneGroupFragment();
    		Bundle args = new Bundle();
    		args.putInt("pl.solnolix.zone_index", ((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(viewPager.getCurrentItem())).getIndex());
    		f.setArguments(args);
    		requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, f).addToBackStack(null).commit();
    		return true;
    	} 
    	
    	// Opens the brightness dialog; no setting is sent from here.
    	if(item.getItemId()==R.id.channel_fx_toggle) { 
    		showMasterDialog();
    		return true;
    	}
    	
    	// VOL DOWN
    	if(item.getItemId()==R.id.channel_volume_down) { 
    		// Volume down and volume up send the same first argument, 4, and differ only in the
    		// second (0 or 1), followed by the slot index. Both items are consumed even when the
    		// device is not logged in and nothing is sent.
    		if(DeviceRegistry.getCurrentDevice().isLoggedIn())
    			new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(),4,0,((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(viewPager.getCurrentItem())).getIndex());
    		return true;
    	}
    			
    	// VOL UP
    	if(item.getItemId()==R.id.channel_volume_up) { 
    		if(DeviceRegistry.getCurrentDevice().isLoggedIn())
    			new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(),4,1,((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(viewPager.getCurrentItem())).getIndex());
    		return true;
    	}
    	

	    // Items not matched above go to the superclass.
	    return super.onOptionsItemSelected(item);
    }

	
	/**
	 * Reads the outer zones field on every call, so reassigning zones in onResume() changes the
	 * page count and titles once the adapter is notified. Page fragments are created by position
	 * and may be destroyed and recreated with their saved state.
	 */
	class ZonePagerAdapter extends FragmentStatePagerAdapter {

	        public ZonePagerAdapter(FragmentManager fm) {
	            super(fm);
	        }

	        @Override
	        public int getCount() {
	            return zones.size();
	        }
	        
	        @Override
	        public Fragment getItem(int position) {
	            // The page gets its position, not the slot's getIndex(). It matches that position
	            // against instrument roots.
	            return ZoneItemsFragment.newInstance(position);
	        }
	        
	        @Override
	        public CharSequence getPageTitle(int position) {
	            // Every element of zones must be an Instrument, or this cast throws.
	            return ((Instrument)zones.get(position)).getLabel();
	        }
	    }
	
	/**
	 * One pager page. It holds a grid of the scenes and programs for one slot, a FAB menu for
	 * adding items, and context menus for removing, cloning, editing and opening them. Saves and
	 * edits from TimeEditFragment return here through the Listener callbacks, which update the
	 * grid, sync the device and pop the back stack.
	 */
	public static class ZoneItemsFragment extends Fragment implements TimeEditFragment.Listener {

		ZoneAdapter gridAdapter;
        GridView gridView;
        FloatingActionsMenu fabMenu;
        View overlayView;
        int zoneIndex;
      
        TimeEditFragment sceneFragment;
        
        
        /**
         * The position stored under "num" is read back in onCreate().
         */
        static ZoneItemsFragment newInstance(int num) {
        	ZoneItemsFragment f = new ZoneItemsFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }
     
        
        /**
         * Registers the same playReceiver instance that onPause() unregisters, so every registration
         * here needs a matching onPause() call. The flag 4 is passed through unchanged.
         */
        @Override
    	public void onResume() {
    		// Items may have been changed by editors that were on the back stack, so the grid is
    		// redrawn on each resume.
    		if(gridAdapter != null)
    			gridAdapter.notifyDataSetChanged();
    			
    		IntentFilter playFilter = new IntentFilter("pl.solnolix.action.update_play");
    		ContextCompat.registerReceiver(requireActivity(), playReceiver, playFilter, 4);
    		
    		// Asks the activity to rebuild the options menu for the page now in front.
    		requireActivity().invalidateOptionsMenu();
    		
    		super.onResume();
        	
    	}
        
        /**
         * Pokaż dialog potwierdzenia usunięcia
         * @param name Nazwa elementu do usunięcia
         * @param item Element do usunięcia
         */
        public void confirmDelete(String name, Cell item) {
            // Removal happens only from the positive button; cancelling leaves the grid unchanged.
            // The message is the format string, a space, the name and a question mark.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage(getString(R.string.confirm_delete_item_format) + " " + name + "?")
                   .setTitle(getString(R.string.title_confirm_delete));
            builder.setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                   // User clicked OK button
                	gridAdapter.removeItem(item);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });
            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
      
    	/**
    	 * Called after a new scene is saved from the TimeEditFragment opened by addScene(). The
    	 * clip is added to the grid first. Then syncGroup is sent if the device is logged in.
    	 * Last, the back stack is popped to return to the tabs.
    	 */
    	@Override
    	public void onSaved(int id) {
    		
    		// Pobierz stan z aktualnie podlaczonego urzadzenia
    		Connection d = DeviceRegistry.getCurrentDevice();
    		// Pobierz obiekt Clip z urzadzenia na podstawie id
    		Clip clip = d.getState().getLayer(id);
    		
    		// Dodaj clip do gridu
    		gridAdapter.addItem(clip);
    		
    		// Wyslij komende syncGroup
    		if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
    			// Sends the layer id with the clip's instrument index and its getVolume2() value.
    			new DeviceClient(requireActivity()).syncGroup(d, id, clip.getInstrumentIndex(), clip.getVolume2());
    			}
    		
    		// Wroc do fragmentu ZonesFragment w ViewPager
    		requireActivity().getSupportFragmentManager().popBackStack();
    	}
    	
    	/**
    	 * Unlike onSaved(), the clip is already in the grid, so the grid is only redrawn. The back
    	 * stack is popped before syncGroup is sent.
    	 */
    	@Override
    	public void onEdited(int id) {
    		// Pobierz stan z aktualnie podlaczonego urzadzenia
    		Connection d = DeviceRegistry.getCurrentDevice();
    		// Pobierz obiekt Clip z urzadzenia na podstawie id
    		Clip clip = d.getState().getLayer(id);
    		
    		gridAdapter.notifyDataSetChanged();
    		
    		// Wroc do fragmentu ZonesFragment w viewpager
    		requireActivity().getSupportFragmentManager().popBackStack();
    		
    		// Wyslij komende syncGroup
    		if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
    			new DeviceClient(requireActivity()).syncGroup(d, id, clip.getInstrumentIndex(), clip.getVolume2());
    	}
    	
    	@Override
        public boolean onContextItemSelected(MenuItem item) {
    		// Returns false without handling when getUserVisibleHint() is false, so the event can go on to other
    		// fragments.
    		if(this.getUserVisibleHint()) {
		    	// The group ids come from the menus inflated in onCreateContextMenu().
		    	// cell_context_menu is used for unlocked cells, which are cast to Clip;
		    	// program_context_menu is used for locked cells, which are cast to Track.
		    	if(item.getGroupId()==R.id.cell_context_menu) {
		    		
		    		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		    		int position = info.position;
		    		
		    		switch(item.getItemId()) {
		    		case R.id.ctx_menu_remove:
		    			// The position from AdapterContextMenuInfo indexes gridAdapter directly.
		    			confirmDelete(((Clip)gridAdapter.getItem(position)).getLabel(), (Cell)gridAdapter.getItem(position));
		    	        return true;
		    	        
		    		case R.id.ctx_menu_clone:   
		    			try {
		    				// The clone is taken from the device state's layer with the same
		    				// index, not from the grid object. If cloning fails, a toast is shown
		    				// and the editor below still opens.
		    				Clip selectedScene = (Clip)gridAdapter.getItem(position);
		    				// Klonuj scenę i ustaw ją jako bieżącą
		    				Clip.setCurrentClip(DeviceRegistry.getCurrentDevice().getState().getLayer(selectedScene.getIndex()).clone());
		    			} catch (CloneNotSupportedException e) {
		    				Toast.makeText(requireActivity(), "Blad przy klonowaniu sceny", Toast.LENGTH_SHORT).show();
		    			}
		    			// Jeśli nie jest uruchomiona obsługa urządzenia to przejdź do fragmentu SceneEditorFragment
		    			if(!(DeviceRegistry.getCurrentDevice().isReady())){
		    				SceneEditorFragment sceneEditor = new SceneEditorFragment();
		    				Bundle args = new Bundle();
		    				args.putBoolean("is_program", false);
		    				sceneEditor.setArguments(args);
		    				requireActivity().getSupportFragmentManager().beginTransaction()
		    				.replace(R.id.main_content_flipper, sceneEditor)
		    				.addToBackStack(null)
		    				.commit();
		    			} else {
		    				// Jeśli uruchomiona jest obsługa urządzenia to przejdź do fragmentu DeviceGridFragment
		    				DeviceGridFragment deviceEditor = new DeviceGridFragment();
		    				Bundle args = new Bundle();
		    				args.putBoolean("is_program", false);
		    				deviceEditor.setArguments(args);
		    				requireActivity().getSupportFragmentManager().beginTransaction()
		    				.replace(R.id.main_content_flipper, deviceEditor)
		    				.addToBackStack(null)
		    				.commit();
		    			}
		    	        return true;
		    	        
		    		case R.id.ctx_menu_edit_time:
		    			// The grid's own Clip becomes the current clip, with no copy.
		    			// TimeEditFragment is opened in edit mode with that clip's index.
		    			Clip clipToEdit = (Clip)gridAdapter.getItem(position);
		    			Clip.setCurrentClip(clipToEdit);
		    			
		    			Bundle args = new Bundle();
					    args.putBoolean("isInEditMode", true);
					    args.putInt("sceneIndex", clipToEdit.getIndex());
					    TimeEditFragment timeFragment = new TimeEditFragment();
					    timeFragment.setArguments(args);
					    requireActivity().getSupportFragmentManager().beginTransaction()
		    				.replace(R.id.main_content_flipper, timeFragment)
		    				.addToBackStack(null)
		    				.commit();
		    	        return true;
		    	        
		    		default:
		    	            return super.onContextItemSelected(item);
		    		}
		    	}
		    	
		    	else if(item.getGroupId()==R.id.program_context_menu) {
		    		
		    		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		    		int position = info.position;
		    		
		    		switch(item.getItemId()) {
		    		
		    		case R.id.ctx_menu_remove:
		    			confirmDelete(((Track)gridAdapter.getItem(position)).getName(), (Cell)gridAdapter.getItem(position));
		    	        return true;
		    	        
		    		case R.id.ctx_menu_open: 
		    			 
		    			// Otwarcie programu
		    			pl.solnolix.px333_20.ProgramEditFragment programFragment = new pl.solnolix.px333_20.ProgramEditFragment();
		    			Bundle args = new Bundle();
		    			args.putInt("program_index", ((Track)gridAdapter.getItem(position)).getIndex());
		    			programFragment.setArguments(args);

	    				requireActivity().getSupportFragmentManager().beginTransaction()
	    				.replace(R.id.main_content_flipper, programFragment)
	    				.addToBackStack(null)
	    				.commit();

		    	        return true;
		    	        
		    		case R.id.ctx_menu_edit:
		    			
		    			editProgram(position);	
		    	        return true;
		    		
		    		default:
	    	            return super.onContextItemSelected(item);
		    		}
		    	}
		    	
		        // Items outside both context groups land here. They are the same actions as the
		        // FAB buttons.
		        switch(item.getItemId()) {
		    	   
		    	    case R.id.action_new_scene:
		    	    	// Checks the grid's channel count against 16 first. addScene() then
		    	    	// applies its own limit of 32 shown layers and needs a free hidden layer.
		    	    	if(gridAdapter!=null && (gridAdapter.getChannelCount() < 16))
		    	    		addScene();
		    	    	else 
		    	    		Toast.makeText(requireActivity(), getString(R.string.scene_limit_reached), Toast.LENGTH_SHORT).show();
		    	        return true;
		    	        
		    	    case R.id.action_new_program:
		    	    	
		    	    	addProgram();
		    	    		
		    	    	return true;

		    	    default:
		    	        return super.onContextItemSelected(item);
		    	    }
    		}
	    	else return false;
			     
		    	
    	}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Defaults to 1 when there are no arguments. This page position serves as the index
			// into getActiveSlots() and is compared against getInstrumentRoot() of scenes and programs, so items
			// show only when those values match.
			zoneIndex = getArguments() != null ? getArguments().getInt("num") : 1;
		}
         
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, 
				ContextMenu.ContextMenuInfo menuInfo) {
			   // If menuInfo is not AdapterContextMenuInfo, the error is logged and no menu is
			   // built.
			   super.onCreateContextMenu(menu, v, menuInfo);
			   MenuInflater inflater = requireActivity().getMenuInflater();
			   AdapterView.AdapterContextMenuInfo info;
		        try {
		            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		        } catch (ClassCastException e) {
		            Log.e(getClass().getName(), "bad menuInfo", e);
		            return;
		        }
			   // Szukaj itemu grida i wywolaj kontekstowe menu dla Scen lub Programow
		       if (v.getId() == R.id.grid) {
		    	   
		    	   // Unlocked cells are Clips. Mode 1 shows edit time, clone and remove. Modes 3
		    	   // and 4 show only clone. Any other mode hides all three, leaving only the
		    	   // header. Locked cells are Tracks. In mode 2 nothing is inflated and neither
		    	   // visibility branch runs, so the menu stays empty. Modes other than 1, 3 and 4
		    	   // keep the visibility set in the menu resource.
		    	   int mode = DeviceRegistry.getCurrentDevice().getState().getMode();
		    	   Cell item = (Cell)gridAdapter.getItem(info.position);
		    	   
		    	   if(!(item.isLocked())){
		    		    menu.setHeaderTitle(((Clip)item).getLabel());
			    	    inflater.inflate(R.menu.cell_context_menu, menu);
			    	    MenuItem cloneItem = menu.findItem(R.id.ctx_menu_clone);
		    			MenuItem editTimeItem = menu.findItem(R.id.ctx_menu_edit_time);
		    			MenuItem removeItem = menu.findItem(R.id.ctx_menu_remove);
		    			if(mode == 1){
		    				editTimeItem.setVisible(true);
		    		    	cloneItem.setVisible(true);
		    		    	removeItem.setVisible(true);
		    			} else if(mode == 3 || mode == 4) {
		    				editTimeItem.setVisible(false);
		    		    	cloneItem.setVisible(true);
		    		    	removeItem.setVisible(false);
		    			} else {
		    				editTimeItem.setVisible(false);
		    		    	cloneItem.setVisible(false);
		    		    	removeItem.setVisible(false);
		    			}   	
		    		   
		    	   } else {
		    		   
		    		   if(mode != 2){
		    			    menu.setHeaderTitle(((Track)item).getName());
		    			   	inflater.inflate(R.menu.program_context_menu, menu);
		    		   }
		    			   
		    		   MenuItem removeItem = menu.findItem(R.id.ctx_menu_remove);
		    		   MenuItem openItem = menu.findItem(R.id.ctx_menu_open);
		    		   MenuItem editItem = menu.findItem(R.id.ctx_menu_edit);
		    		   if(mode == 1) {
		    			   removeItem.setVisible(true);
		    			   openItem.setVisible(true);
		    			   editItem.setVisible(true);
		    		   } else if(mode == 4 || mode == 3) {
		    			   removeItem.setVisible(false);
		    			   openItem.setVisible(false);
		    			   editItem.setVisible(true);
		    			   
		    		   }
		    	   }
		       }
			   
			
		}


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.grid_fragment, container, false);
			setHasOptionsMenu(true);
	       
	        overlayView = rootView.findViewById(R.id.overlay);
	        
	        // A new TimeEditFragment is created with this page as its target each time the view is
	        // built.
	        sceneFragment = new TimeEditFragment();
	        sceneFragment.setTargetFragment(this, 0);

	        gridView = (GridView) rootView.findViewById(R.id.grid);
	        // Taps do not leave a selected cell behind; state changes come from the click listener
	        // below.
	        gridView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
	       
	        // Pobierz scenes i programy 
	    	DeviceRegistry.getCurrentDevice().getState().splitLayers();
	    	// Both split calls run before the shown lists are read below.
	    	DeviceRegistry.getCurrentDevice().getState().splitPrograms();

			List sceneList = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
			List programList = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();
			ArrayList<Cell> itemsList = new ArrayList<Cell>();
			
		    // Scenes are added first, then programs, each in list order, keeping only those whose
		    // instrument root equals zoneIndex. For example, page 2 lists only items with root 2.
		    for(int i=0; i<sceneList.size(); i++) {
		    	// Dodaj scene jesli zone jest na aktualnej pozycji CurrentItem
		    	if(((Clip)sceneList.get(i)).getInstrumentRoot()==zoneIndex){
		    		itemsList.add((Cell)sceneList.get(i));
		    	}
		    }
		    	
		    for(int i=0; i<programList.size(); i++) {
		    	// Dodaj program jesli zone jest na aktualnej pozycji CurrentItem
		    	if(((Track)programList.get(i)).getInstrumentRoot()==zoneIndex){
		    		itemsList.add((Cell)programList.get(i));
		    	}
		    }
		    gridAdapter = new ZoneAdapter(requireActivity(), itemsList);
		    gridView.setAdapter(gridAdapter);
		    // Set empty view for grid list
		    gridView.setEmptyView(rootView.findViewById(R.id.empty_view));
		    // Rejestrujemy context menu dla itemow w gridzie  
		    registerForContextMenu(gridView);
		    // The finally block clears the flag even if showing the menu throws, so later long
		    // presses still work. The result of showContextMenuForChild tells the grid whether the
		    // press was consumed.
		    gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    	// Chroni przed ponownym otwarciem menu w trakcie jego otwierania
		    	private boolean showingMenu = false;

		    	@Override
		    	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		    		if (showingMenu) {
		    			return false;
		    		}
		    		showingMenu = true;
		    		try {
		    			return parent.showContextMenuForChild(view);
		    		} finally {
		    			showingMenu = false;
		    		}
		    	}
		    });
	        
			fabMenu = rootView.findViewById(R.id.multiple_actions);
			// sharedMenu always points to the menu that was expanded last. On collapse it is
			// cleared only if it still points to this page's menu, so another page's expanded menu
			// is not forgotten.
			fabMenu.setOnFloatingActionsMenuUpdateListener(new com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {

	                @Override

	                public void onMenuCollapsed()
	                {
	                    if ((sharedMenu == fabMenu))
	                    {
	                        sharedMenu = null;
	                    }

	                    if (overlayView != null) {
	                    	overlayView.setVisibility(View.GONE);
	                    }
	                }

	                @Override
	                public void onMenuExpanded()
	                {
	                    sharedMenu = fabMenu;
	                    revealOverlay();
	                }
	            });
			
			// Przycisk FAB widoczny tylko w trybie 1
			if(DeviceRegistry.getCurrentDevice().getState().getMode() != 1) {
				// The add buttons are reachable only in mode 1.
				fabMenu.setVisibility(View.GONE);
			} else {
				fabMenu.setVisibility(View.VISIBLE);
			}
			
			FloatingActionButton fabNewScene = (FloatingActionButton) rootView.findViewById(R.id.new_scene);
			FloatingActionButton fabNewProgram = (FloatingActionButton) rootView.findViewById(R.id.new_program);
			
			fabNewScene.setOnClickListener(new View.OnClickListener() {
				 @Override
	            public void onClick(View view) {
					// The menu collapses after both outcomes, whether the scene editor opens or
					// the limit toast is shown.
					if((gridAdapter!=null) && gridAdapter.getChannelCount() < 16){
						addScene();
	            	} else {
	            		Toast.makeText(requireActivity(), getString(R.string.scene_limit_reached), Toast.LENGTH_SHORT).show();
	            	}
	            	fabMenu.collapse();
	            }
			});
			
			fabNewProgram.setOnClickListener(new View.OnClickListener() {
				 @Override
	            public void onClick(View view) {
					// Limit checks for programs happen inside addProgram().
					addProgram();
	            	fabMenu.collapse();
	            }
			});
			
			// Krotkie klikniecie zmienia stan sceny lub programu
			if(DeviceRegistry.getCurrentDevice().isLoggedIn())
			{
				// The listener is attached only if the device was logged in when the view was
				// created; otherwise taps do nothing. The checks inside repeat the login test at
				// tap time before sending.
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						if(!((Cell)gridAdapter.getItem(position)).isLocked()){
							// Zmien offset sceny
							Clip cell = ((Clip)gridAdapter.getItem(position));
							
							// Scene offset cycle: offset 0 or 3 becomes 1 and sends (1, 0, index).
							// Any other offset becomes 3 and sends (1, 1, index). So 1 goes to 3,
							// and 3 goes back to 1.
							if(cell.getOffset() == 0 || cell.getOffset() == 3){
								cell.setOffset(1);
								gridAdapter.notifyDataSetChanged();
								if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
								    new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(), 1, 0, cell.getIndex());
							} else {
								cell.setOffset(3);
								gridAdapter.notifyDataSetChanged();
								if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
								    new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(), 1, 1, cell.getIndex());
							}
						}
						else if(((Cell)gridAdapter.getItem(position)).isLocked()){
							// Zmien stan programu
							Track program = ((Track)gridAdapter.getItem(position));
							
							// Program channel cycle: channel 0 or 3 becomes 1 and sends (2, 0,
							// index). Any other channel becomes 3 and sends (2, 2, index).
							if(program.getChannel()==0 || program.getChannel()==3){
								program.setChannel(1);
								if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
									new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(), 2, 0, program.getIndex());
							} else {
								program.setChannel(3);
								if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
									new DeviceClient(requireActivity()).sendSetting(DeviceRegistry.getCurrentDevice(), 2, 2, program.getIndex());
							}
						}
						// Odswiez grid
						gridAdapter.notifyDataSetChanged();
						
					}
				});
			}
			return rootView;
		      
		}
		
		/**
		 * The circle grows from the overlay's bottom-right corner. It starts at the FAB menu's
		 * width and ends at the overlay diagonal, so a 300 by 400 overlay gets an end radius of
		 * 500. The overlay is made visible when the animation starts and hidden again in
		 * onMenuCollapsed().
		 */
		private void revealOverlay()
	    {
	        final Animator createCircularReveal;

	            createCircularReveal = ViewAnimationUtils.createCircularReveal(overlayView, overlayView.getWidth(), overlayView.getHeight(), fabMenu.getWidth(), (float) Math.hypot(overlayView.getWidth(), overlayView.getHeight()));

	        createCircularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
	        createCircularReveal.setDuration(500);
	        createCircularReveal.addListener(new AnimatorListenerAdapter()
	        {
	            @Override
	            public void onAnimationStart(final Animator animation)
	            {
	                overlayView.setVisibility(View.VISIBLE);
	            }
	        });
	        createCircularReveal.start();
	    }
		
		/**
		 * Uses the device's first hidden layer as the new scene. It goes ahead only while fewer
		 * than 32 layers are shown and such a layer exists. zoneIndex is the page position, so the
		 * argument passed is that slot's getIndex(). Setting this page as listener routes the
		 * result to onSaved().
		 */
		private void addScene() {
			
			Clip currentScene = DeviceRegistry.getCurrentDevice().getState().getFirstHiddenLayer();
			
			if(DeviceRegistry.getCurrentDevice().getState().getShownLayers().size() < 32 && currentScene != null){
    	    	
    	    	TimeEditFragment eTimeFragment = new TimeEditFragment();
    	    	Bundle args = new Bundle();
    			args.putBoolean("isInEditMode", false);
    			args.putInt("sceneIndex", currentScene.getIndex());
    			args.putInt("zoneIndex", ((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(zoneIndex)).getIndex());
    			eTimeFragment.setArguments(args);
    			eTimeFragment.setListener(this);
                requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_flipper, eTimeFragment)
                    .addToBackStack(null)
                    .commit();
    	    } else {
    	    	Toast.makeText(requireActivity(), getString(R.string.msg_scene_max_reached), Toast.LENGTH_SHORT).show();
		    }
		}
		
		
		/**
		 * Allows up to 8 shown programs. The current track is set to the first hidden program
		 * before the editor opens in create mode.
		 */
		private void addProgram() {
			if(DeviceRegistry.getCurrentDevice().getState().getShownPrograms().size() < 8){
		    	ProgramEditFragment newProgramFragment = new ProgramEditFragment();
		    	Bundle args = new Bundle();
		    	args.putInt("program.zone.index", ((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(zoneIndex)).getIndex());
		    	args.putBoolean("program.is_edit", false);
		    	newProgramFragment.setArguments(args);

		    	Track.setCurrentTrack(DeviceRegistry.getCurrentDevice().getState().getFirstHiddenProgram());
		    	
		    	requireActivity().getSupportFragmentManager().beginTransaction()
		    		.replace(R.id.main_content_flipper, newProgramFragment)
		    		.addToBackStack(null)
		    		.commit();
		    	
		    	} else {
		    		Toast.makeText(requireActivity(), getString(R.string.msg_program_max_reached), Toast.LENGTH_SHORT).show();
		    	}
		}
		
		/**
		 * Same editor as addProgram(), but with is_edit true. The current track is the grid item
		 * itself.
		 */
		private void editProgram(int position) {
			ProgramEditFragment programFragment = new ProgramEditFragment();
			Bundle args = new Bundle();
			args.putInt("program.zone.index", ((Instrument)DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(zoneIndex)).getIndex());
			args.putBoolean("program.is_edit", true);
			programFragment.setArguments(args);
			Track.setCurrentTrack((Track)gridAdapter.getItem(position));
			
			requireActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_content_flipper, programFragment)
			.addToBackStack(null)
			.commit();
		}
		
		
		/**
		 * Redraws the grid when the update_play broadcast registered in onResume() arrives.
		 */
		private class PlayUpdateReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Odswiez widok grida aby zaktualizowac play icons w komorkach
				if(gridAdapter != null)
					gridAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * A single instance is created with the fragment, so onResume() registers and onPause()
		 * unregisters the same object.
		 */
		PlayUpdateReceiver playReceiver = new PlayUpdateReceiver();
		
		/**
		 * Android throws IllegalArgumentException when unregistering a receiver that is not
		 * registered, so this must stay paired with onResume().
		 */
		@Override
		public void onPause() {
			// Wyrejestruj PlayUpdateReceiver
			requireActivity().unregisterReceiver(playReceiver);
			// Unregistration happens before the superclass call, while the activity is still
			// available.
			super.onPause();
		}
		
    }

	
}
