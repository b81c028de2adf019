/*
 * Shows the parts (clips) of one track as a list, lets the user add, time, copy, paste, fill and
 * auto-generate parts, and keeps the current device's state in step with the edits. The track is
 * loaded in onCreateView and shared through Track.getCurrentTrack(), while the device connection
 * is cached in onCreate. An options-menu toggle switches the adapter between browse mode and edit
 * mode. In browse mode, tapping a part opens the scene editor. In edit mode, tapping sets that
 * part's release time through a picker dialog, and summary panels show the total duration. Changes
 * are written to the local device state and, while the device reports isLoggedIn(), pushed with
 * DeviceClient.
 */
package pl.solnolix.px333_20;

import app.config.SceneEditorFragment;

import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Instrument;
import app.device.Track;

import app.device2.DeviceClient;

import app.config2.PlaylistAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pl.solnolix.picker.ui.NumberPickerDialog;
import pl.solnolix.picker.ui.PickTime;
import pl.solnolix.px333_20.view.DynamicListViewProgramEdit;

public class ProgramEditFragment extends Fragment {



    /**
     * Index of the track within the device state, read from the "program_index" argument; -1 means
     * none was passed, so the already-current track is used.
     */
    private int programIndex=-1;
    DynamicListViewProgramEdit listView;
    /**
     * Static, so a part copied from the context menu stays available to every instance of this
     * fragment until the next copy.
     */
    public static Clip copiedItem;
    ImageButton addButton;
    /**
     * Sentinel part index meaning "all parts": showTimePicker and its listener treat it as setting
     * every part's release and the track period at once.
     */
    private final int defaultIndex=-1;
    LinearLayout summaryPanel,selectionPanel;

    TextView summaryText;
    // Appends a new part to the current track and shows it in the list
    private void removeLastEntry(){
        Track.getCurrentTrack().addNewPart();
        if(program.getPartCount()!=0) adapter.addItem(program.getPart(program.getPartCount()-1));
    }
    /**
     * Adds up getRelease() of every part, read as milliseconds, and splits the sum into days,
     * hours, minutes and seconds, each followed by its string resource. Example: 3,725,000 ms
     * gives 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1, days 0, and the day field is left
     * out. An empty track gives all zeros.
     */
    private String formatTotalDuration(){
        long totalDuration=0;
        int seconds,minutes,hours,days;
        int len=program.getPartCount();
        for(int i=0;i<len;i++){
            totalDuration +=program.getPart(i).getRelease();
        }
        seconds = (int)(totalDuration/1000) % 60;
        minutes = (int) ((totalDuration/(1000*60)) % 60);
        hours   = (int) ((totalDuration/(1000*60*60)) % 24);
        // Days wrap at 365, and the hours field at 24, so only the remainder within each unit is
        // shown.
        days = (int) ((totalDuration/(1000*60*60*24)) % 365);
        String formatted;
        if(days>0) formatted=days+getString(R.string.days)+" "+hours+getString(R.string.hours)+" "+minutes+getString(R.string.minutes)+" "+seconds+getString(R.string.seconds)+" ";
        else formatted=hours+getString(R.string.hours)+" "+minutes+getString(R.string.minutes)+" "+seconds+getString(R.string.seconds)+" ";
        return formatted;
    }
    Connection dataSource;
    DeviceState dataStore;
    PlaylistAdapter adapter;
    /**
     * Writes the edited track back into the current device state at the track's own index before
     * any network sync, so the local copy is current even when offline.
     */
    private void saveProgram(){
        DeviceRegistry.getCurrentDevice().getState().setProgram(program.getIndex(),program);
        // The local state is always updated, but the track is pushed to the device only when the
        // current device reports isLoggedIn().
        if(DeviceRegistry.getCurrentDevice()!=null && DeviceRegistry.getCurrentDevice().isLoggedIn()){
            DeviceClient client = new DeviceClient(requireActivity());
            client.syncTrack(dataSource,program.getIndex());
        }
    }

    /**
     * Used by the context-menu actions that change a single part, where resending the whole track
     * is not needed.
     */
    private void updateEntry(int index){
        // Sends only the single entry at index, under the same isLoggedIn() condition as the full
        // track sync.
        if(DeviceRegistry.getCurrentDevice()!=null && DeviceRegistry.getCurrentDevice().isLoggedIn()){
            DeviceClient client = new DeviceClient(requireActivity());
            client.sendRequestE(dataSource, program.getIndex(),index);
        }
    }
    /**
     * Replaces this fragment with the full track editor and passes the track's instrument as
     * "program.zone.index". The fragment is added to the back stack, so Back returns here and
     * onResume refreshes the list.
     */
    private void openEditFragment(){

        Fragment editor = new app.config.ProgramEditFragment();
        Bundle args = new Bundle();
        args.putInt("program.zone.index", program.getInstrument());
        args.putBoolean("program.is_edit", true);
        editor.setArguments(args);
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, editor).addToBackStack(null).commit();
    }
    /**
     * Same split as formatTotalDuration but for one value and without days. Example: 90,500 ms
     * gives 0 hours, 1 minute and 30 seconds. Values of 24 hours or more wrap, so 25 hours shows
     * as 1.
     */
    private String formatDuration(long duration){
        int seconds,minutes,hours;
        seconds = (int)(duration/1000) % 60;
        minutes = (int) ((duration/(1000*60)) % 60);
        hours   = (int) ((duration/(1000*60*60)) % 24);
        String formatted;
        formatted=hours+getString(R.string.hours)+" "+minutes+getString(R.string.minutes)+" "+seconds+getString(R.string.seconds)+" ";

        return formatted;
    }
    /**
     * Stays null until onCreateView runs, and is replaced by the clone built in
     * ProgramDismissListener after an auto fill.
     */
    Track program=null;

    /**
     * Backing list handed both to the adapter and to the list view's setCheeseList, so both work
     * on the same list object.
     */
    ArrayList items;
    @Override
    public void onResume() {

        // Refreshes the list whenever the fragment returns to the foreground, for example after
        // the scene editor opened from an item click is popped.
        if(adapter!=null) adapter.notifyDataSetChanged();
        super.onResume();
    }

    public ProgramEditFragment() {

    }
    /**
     * Asks for confirmation before emptying the list. Only the OK button acts, by calling
     * adapter.clear(), and Cancel just closes the dialog.
     */
    public void showClearConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(requireActivity().getResources().getString(R.string.equal_split_prompt)).setTitle(getString(R.string.clear_all_dialog_title));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                adapter.clear();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Opens a title-less dialog with a time picker for one part, or for all parts when partIndex
     * is defaultIndex. The picker works in units of 100 ms.
     */
    public void showTimePicker(int partIndex ){
        final Dialog timePickerDialog =new Dialog(requireActivity());
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        timePickerDialog.setContentView(R.layout.timeselector_break);

        final PickTime timePicker=(PickTime) timePickerDialog.findViewById(R.id.timerPick);
        // Stored times are divided by 100 for the picker. Example: a release of 1500 ms shows as
        // 15, and choosing 15 stores 15 * 100 = 1500.
        if(partIndex!=defaultIndex) timePicker.setCurrentValue(program.getPart(partIndex).getRelease()/100);
        else timePicker.setCurrentValue(program.getPeriod()/100);

        timePicker.setOnTimeChangedListener(new PickTime.TimeChangeListener(){

            @Override
            public void onTimeChanged(long time, int partIndex) {
                // The all-parts case overwrites every part's release and also the track period. It
                // then updates the default-time label, which was set up in onCreateView.
                if(partIndex==defaultIndex){
                    int partCount=program.getPartCount();
                    for(int ix=0;ix<partCount;ix++){
                        program.getPart(ix).setRelease(time*100);
                    }
                    program.setPeriod(time*100);

                    DeviceRegistry.getCurrentDevice().getState().setProgram(program.getIndex(),program);
                    defaultTimeText.setText(formatDuration(time*100));
                    adapter.notifyDataSetChanged();
                    // Re-running setEditMode recomputes the total-duration summary after the
                    // change.
                    setEditMode(adapter.isEditing());
                }else{


                    program.getPart(partIndex).setRelease(time*100);
                    // Each change only updates local state. The device is synced once, when the
                    // dialog is dismissed.
                    DeviceRegistry.getCurrentDevice().getState().setProgram(program.getIndex(),program);
                    adapter.notifyDataSetChanged();
                    setEditMode(adapter.isEditing());
                }



            }

        });




        timePicker.refreshDrawableState();
        // Pushes the whole track to the device when the picker closes, covering every change made
        // while it was open.
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(DeviceRegistry.getCurrentDevice()!=null && DeviceRegistry.getCurrentDevice().isLoggedIn()){
                    DeviceClient client = new DeviceClient(requireActivity());
                    client.syncTrack(dataSource,program.getIndex());
                }
            }
        });
        // The picker's id carries the index, so a value of -1 sends the listener down the
        // all-parts branch.
        timePicker.setId(partIndex);
        timePickerDialog.show();
    }

    /**
     * Edit mode shows the summary and selection panels, refreshes the total-duration text and
     * hides the add button. Browse mode reverses this. The add button is made INVISIBLE rather
     * than GONE, so it keeps its place in the layout.
     */
    public void setEditMode(boolean mode){
        if(mode){

            summaryPanel.setVisibility(View.VISIBLE);
            selectionPanel.setVisibility(View.VISIBLE);
            String totalDuration=formatTotalDuration();
            summaryText.setText(totalDuration);
            addButton.setVisibility(View.INVISIBLE);
        }else{

            selectionPanel.setVisibility(View.GONE);
            summaryPanel.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
    }
    TextView defaultTimeText;
    CheckBox defaultTimeCheckBox;
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections can be delivered to any fragment that registered a menu, so an
        // invisible fragment consumes the event without acting on it.
        if( getUserVisibleHint() ){
            int selectedIndex = adapter.getSelectedIndex();
            switch (item.getItemId()){
                case R.id.fill_ones:
                    // Fills the selected part outside its range with (byte)-1 (all bits set),
                    // while fill_zeros below uses 0. Each then sends only that entry.
                    Track.getCurrentTrack().getPart(selectedIndex).fillOutsideRange((byte)-1);
                    updateEntry(selectedIndex);
                    return true;
                case R.id.fill_zeros:
                    Track.getCurrentTrack().getPart(selectedIndex).fillOutsideRange((byte)0);
                    updateEntry(selectedIndex);
                    return true;
                case R.id.paste:
                    // Paste without a prior copy is silently consumed.
                    if(copiedItem==null) return true;
                    Track.getCurrentTrack().getPart(selectedIndex).setData(copiedItem.getData());
                    updateEntry(selectedIndex);
                    return true;
                case R.id.copy:
                    try {
                        // Stores a clone, so later edits to the source part do not change what
                        // gets pasted.
                        copiedItem=Track.getCurrentTrack().getPart(selectedIndex).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Copy changes nothing on the device, so it breaks out to the final return
                    // true without sending.
                    break;
                case R.id.auto_fill:
                    // The picker's upper limit is the room left under the 64-part cap. Example: a
                    // track with 60 parts allows at most 4 new parts.
                    int maxParts=64-Track.getCurrentTrack().getPartCount();
                    final NumberPickerDialog picker= new NumberPickerDialog(maxParts,requireActivity());
                    Dialog.OnDismissListener listener = new ProgramDismissListener(selectedIndex);
                    picker.setOnDismissListener(listener);
                    picker.show();



                    return true;


                default:
                    return super.onContextItemSelected(item);
            }

        }
        return true;
    }





    /**
     * Handles the auto-fill picker's close for the part index chosen in the context menu. When the
     * picker was confirmed, it builds a new track with generated parts inserted at that index and
     * swaps it in.
     */
    private class ProgramDismissListener implements Dialog.OnDismissListener{
        int entryIndex;
        public ProgramDismissListener(int index){
            super();
            this.entryIndex=index;
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            NumberPickerDialog picker= (NumberPickerDialog) dialog;
            if(picker.isConfirmed()){
                // Generated parts draw on the device's patch entries in the current instrument's
                // low..high range, the same range used to decide whether auto fill is offered.
                Instrument selectedInstrument=DeviceRegistry.getCurrentDevice().getState().getSlot(Track.getCurrentTrack().getInstrument());
                int clipRangeLow=selectedInstrument.getLow();
                int clipRangeHigh=selectedInstrument.getHigh();

                try {
                    // Works on a clone, so if cloning throws, the current track and list stay
                    // exactly as they were.
                    Track currentProgram=Track.getCurrentTrack().clone();
                    currentProgram.insertParts(
                            this.entryIndex,
                            Track.generateParts(
                                    this.entryIndex,
                                    picker.getValueCurrent(),
                                    picker.getOptionIndex(),
                                    DeviceRegistry.getCurrentDevice().getState().clonePatchRange(clipRangeLow,clipRangeHigh),
                                    currentProgram
                            )
                    );
                    currentProgram.resizeParts(currentProgram.getPartCount());

                    ArrayList items = new ArrayList();
                    int partCount = currentProgram.getPartCount();
                    // The list was just created, so it is always empty here and is filled with
                    // every part of the new track.
                    if(items.isEmpty()){
                        for(int i=0;i<partCount;i++){
                            items.add(i, currentProgram.getPart(i));
                        }
                    }
                    // Notifications are switched off during the clear and re-add, and a single
                    // notifyDataSetChanged follows, so the list redraws once rather than once per
                    // item.
                    adapter.setNotifyOnChange(false);
                    adapter.clear();
                    for(Object o: items){
                        adapter.addItem((Clip)o);
                    }
                    adapter.notifyDataSetChanged();
                    // Both the fragment's field and the shared current track must point at the new
                    // clone, or later edits would go to the old track.
                    program=currentProgram;
                    Track.setCurrentTrack(currentProgram);
                    adapter.saveOrder();



                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caches the current device as the connection for syncs, together with its state. Both are
        // captured once, at creation.
        dataSource= DeviceRegistry.getCurrentDevice();
        dataStore=dataSource.getState();
        super.onCreate(savedInstanceState);


    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.


        inflater.inflate(R.menu.fragment_program_edit, menu);
        MenuItem sensorToggle = menu.findItem(R.id.toggle_mode);
        // The toggle icon mirrors the adapter's editing flag, so the menu shows the right state
        // when it is rebuilt.
        if(adapter.isEditing()) sensorToggle.setIcon(getResources().getDrawable(R.drawable.ic_checked));
        else sensorToggle.setIcon(getResources().getDrawable(R.drawable.ic_checked_no));


    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_drum_list, container, false);
        // A track is loaded from the device state only when an index was passed and no track is
        // held yet. Otherwise the existing current track is reused.
        programIndex=getArguments().getInt("program_index", -1);
        if(program==null && programIndex!=-1) Track.setCurrentTrack(DeviceRegistry.getCurrentDevice().getState().getProgram(programIndex));
        program=Track.getCurrentTrack();

        items = new ArrayList();
        int partCount=program.getPartCount();
        if(items.isEmpty()){
            for(int i=0;i<partCount;i++){
                items.add(i,program.getPart(i));
            }

        }


        adapter = new PlaylistAdapter(requireActivity(),items);
        listView=(DynamicListViewProgramEdit) rootView.findViewById(R.id.listview);
        // The list view receives the same items list as the adapter, so the order it manages and
        // the adapter's data match.
        listView.setCheeseList(items); // initialize the list with data
        registerForContextMenu(listView);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In browse mode a tap opens the scene editor on that clip. In edit mode it opens
                // the time picker for that part, unless the default-time box is checked, in which
                // case per-part times are not edited.
                if(adapter.isEditing()==false){


                    Fragment editor = new SceneEditorFragment();
                    Clip.setCurrentClip((Clip)adapter.getItem(position));
                    Bundle args = new Bundle();
                    args.putBoolean("is_program", true);
                    editor.setArguments(args);
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, editor).addToBackStack(null).commit();
                }else if(defaultTimeCheckBox==null || !defaultTimeCheckBox.isChecked()) showTimePicker(position);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        addButton=(ImageButton)rootView.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tracks are capped at 64 parts, the same limit used by auto fill. At the cap,
                // only a toast is shown.
                if(adapter.getCount()<64){
                    removeLastEntry();
                    adapter.notifyDataSetChanged();
                    saveProgram();
                }else Toast.makeText(requireActivity(),R.string.max_items, Toast.LENGTH_SHORT).show();


            }
        });
        if(adapter!=null){
            summaryPanel=(LinearLayout)rootView.findViewById(R.id.summary_panel);
            summaryText=(TextView)rootView.findViewById(R.id.summary_text);
            selectionPanel=(LinearLayout)rootView.findViewById(R.id.selection_panel);
            this.defaultTimeCheckBox=(CheckBox)rootView.findViewById(R.id.default_time_box);
            this.defaultTimeText=(TextView)rootView.findViewById(R.id.default_time);
            // The default-time option always starts unchecked, so its label starts hidden.
            defaultTimeCheckBox.setChecked(false);
            if(!defaultTimeCheckBox.isChecked()) defaultTimeText.setVisibility(View.GONE);
            defaultTimeText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showTimePicker(defaultIndex); //default index for all
                }
            });
            defaultTimeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Checking shows the current track period as the shared time, and tapping the
                    // label then opens the all-parts picker.
                    if(isChecked){
                        defaultTimeText.setVisibility(View.VISIBLE);
                        defaultTimeText.setText(formatDuration(program.getPeriod()));
                    }else defaultTimeText.setVisibility(View.INVISIBLE);

                }
            });

            setEditMode(adapter.isEditing());
        }

        // Registered last, after the adapter exists, because onCreateOptionsMenu reads the
        // adapter's editing state.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();

        inflater.inflate(R.menu.context_menu, menu);
        AdapterView.AdapterContextMenuInfo info;
        try
        {
            // Context menus from views that are not adapter views carry other info types, and in
            // that case the auto-fill check below is skipped.
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        }
        catch (ClassCastException e)
        {
            Log.e(getClass().getName(), "bad menuInfo", e);
            return;
        }
        MenuItem autoFill=menu.findItem(R.id.auto_fill);
        Instrument selectedInstrument=DeviceRegistry.getCurrentDevice().getState().getSlot(Track.getCurrentTrack().getInstrument());
        int clipRangeLow= selectedInstrument.getLow();
        int clipRangeHigh=selectedInstrument.getHigh();
        // Room left under the 64-part cap.
        int remParts=64-Track.getCurrentTrack().getPartCount();
        // Auto fill is offered only when the patch entries in the instrument's low..high range are
        // all of one category and the track has fewer than 64 parts.
        if(DeviceRegistry.getCurrentDevice().getState().clonePatchRange(clipRangeLow,clipRangeHigh).getCategories().length==1 && remParts>0){
            autoFill.setVisible(true);
        }else{
            autoFill.setVisible(false);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.toggle_mode) {
            if( adapter!=null){
                // Flips edit mode, then updates the icon, the panels and the list rows to match.
                adapter.setEditing(!adapter.isEditing());
                if(adapter.isEditing()) item.setIcon(getResources().getDrawable(R.drawable.ic_checked));
                else item.setIcon(getResources().getDrawable(R.drawable.ic_checked_no));
                setEditMode(adapter.isEditing());
                adapter.notifyDataSetChanged();

            }
            return true;
        }else if (item.getItemId()==R.id.clear_all) {
            // Clear All only runs after the confirmation dialog's OK.
            showClearConfirm();
            return true;
        }else if (item.getItemId()==R.id.action_program_full_edit){
            // Hands off to the full track editor for the current track's instrument.
            openEditFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
