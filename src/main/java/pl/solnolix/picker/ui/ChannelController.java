/*
 * Keeps a fixed-size array of float channel values in step with bound BaseColorView instances.
 * bind records which channels each view shows, in order, and makes this controller the view's
 * listener. When a view reports a change, its values are pulled into the array and the outer
 * listener is told. setValue, setValues and the refresh methods push array values out to the
 * views. An optional ColorPickerCallback per view converts between the view's own values and
 * channel values in both directions.
 */
package pl.solnolix.picker.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import app.device.PatchEntry;

public class ChannelController implements BaseColorView.ColorChangeListener
{
	private BaseColorView.ColorChangeListener listener;
	/**
	 * Indexed by channel number; the length is set by the constructor and never changes.
	 */
	private float[] values;
	private ArrayList views = new ArrayList();
	/**
	 * Maps a channel number to the list of views that show it.
	 */
	private TreeMap viewsByChannel = new TreeMap();
	/**
	 * Maps a view to its channel numbers. The position in this list is the position in the view's
	 * picked-values array.
	 */
	private TreeMap channelsByView = new TreeMap();
	private TreeMap converters = new TreeMap();
	
	public ChannelController(int size, BaseColorView.ColorChangeListener channelListener)
	{
		listener = channelListener;
		values = new float[size];
		
		for (int i = 0; i < size; i++) {
			// Every channel gets an empty list up front so bind can append to it. A channel number
			// outside 0..size-1 has no list.
			viewsByChannel.put(new Integer(i), new ArrayList());
		}
	}
	public ChannelController(PatchEntry model, BaseColorView.ColorChangeListener channelListener)
	{
		this(model.getSize(), channelListener);
	}
	// Pushes the channel to every bound view; views in ignore are skipped and collected.
	private void notifyChannel(int channel, HashSet ignore)
	{
		ArrayList dependsOnChannel = (ArrayList)viewsByChannel.get(new Integer(channel));
		
		for(Iterator it = dependsOnChannel.iterator();it.hasNext();) {
			BaseColorView nextView = (BaseColorView)it.next();
			// The ignore set makes setValues push a view bound to several channels only once. For
			// example, a view on channels 0, 1 and 2 is pushed while handling channel 0, then
			// skipped for 1 and 2.
			if(ignore == null || !ignore.contains(nextView)) {
				pushToView(nextView);
				if(ignore != null) ignore.add(nextView);
			}
		}
	}
	private void pushToView(BaseColorView view)
	{
		ArrayList affectedChannels = (ArrayList)channelsByView.get(view);
		float[] data = null;
		
		if(converters.containsKey(view)) {
			ChannelController.ColorPickerCallback converter = (ChannelController.ColorPickerCallback)converters.get(view);
			// With a converter, the converter builds the whole view array from the view; the
			// channel list is not used.
			data = converter.toViewValues(view);
		}
		else {
			// Without a converter, the view gets its channels in bind order. For example, a view
			// bound to 3 and 1 receives {values[3], values[1]}.
			data = new float[affectedChannels.size()];
			for(int index = 0; index < affectedChannels.size(); index++) {
				int channel = ((Integer)affectedChannels.get(index)).intValue();
				data[index] = values[channel];
			}
		}
		view.setPickedValues(data);
	}
	public void bindConverter(BaseColorView view, ChannelController.ColorPickerCallback model, int... channels)
	{
		bind(view, channels);
		converters.put(view, model);
	}
	public void bind(BaseColorView view, int... channels)
	{
		ArrayList affectedChannels = new ArrayList();
		
		for(int index = 0; index < channels.length; index++) {
			Integer channel = new Integer(channels[index]);
			affectedChannels.add(channel);
			((ArrayList)viewsByChannel.get(channel)).add(view);
		}
		view.setColorListener(this);
		channelsByView.put(view, affectedChannels);
		views.add(view);
	}
	public void pullFromView(BaseColorView view)
	{
		ArrayList affectedChannels = (ArrayList)channelsByView.get(view);
		float[] viewValues = null;
			
		if(converters.containsKey(view)) {
			ChannelController.ColorPickerCallback handler = (ChannelController.ColorPickerCallback)converters.get(view);
			// The returned array must have at least as many entries as the view has bound
			// channels, matched by position.
			viewValues = handler.toModelValues(view);
		}
		else {
			viewValues = view.getPickedValues();
		}
		for(int index = 0; index < affectedChannels.size(); index++) {
			values[((Integer)affectedChannels.get(index)).intValue()] = viewValues[index];
		}
	}
	public float getValue(int channel)
	{
		return values[channel];
	}
	public float[] getValues()
	{
		// This returns the live array, so writes by the caller change the controller's values
		// without notifying any view.
		return values;
	}
	@Override
	public void onColorChanged(BaseColorView view)
	{
		// The values are pulled before the listener is called, so the listener already sees the
		// new channel values.
		pullFromView(view);
		listener.onColorChanged(view);
	}
	public void refreshAll()
	{
		for (int i = 0; i < views.size(); i+=1) {
			BaseColorView itemView = (BaseColorView)views.get(i);
			pushToView(itemView);
			itemView.refresh();
		}
	}
	public void refreshOthers(BaseColorView ignore)
	{
		for (int i = 0; i < views.size(); i+=1) {
			BaseColorView itemView = (BaseColorView)views.get(i);
			// The view that caused the change is skipped, so its own value is not written back
			// into it.
			if (itemView != ignore) {
				pushToView(itemView);
				itemView.refresh();
			}
		}
	}
	public void setValue(int channel, float value)
	{
		values[channel] = value;
		notifyChannel(channel, null);
	}
	public void setValues(float[] inputValues)
	{
		HashSet transientSet = new HashSet();
		// Exactly values.length entries are copied, so the input array must be at least that long.
		System.arraycopy(inputValues, 0, values, 0, values.length);
		
		for (int i = 0; i < values.length; i++) {
			notifyChannel(i, transientSet);
		}
	}
	public interface ColorPickerCallback
	{
		public float[] toModelValues(BaseColorView view);
		public float[] toViewValues(BaseColorView view);
	}
}
