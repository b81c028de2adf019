/*
 * Feeds a grid widget with one CheckedTextView cell per patch entry, in the order the Patch
 * reports them. Each cell shows the entry's display name and its 1-based channel span. Its fill
 * colour comes from the current clip's values on those channels, and its text is black or white
 * depending on how bright that fill is. Text size is fitted from the category names so that every
 * label fits the fixed cell box, and it is applied only to newly inflated views.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.device.Clip;
import app.device.Patch;
import app.device.PatchEntry;
import app.format.EffectMode;
import pl.solnolix.px333_20.R;

public class ChannelAdapter extends BaseAdapter {

    /**
     * getView measures the text size only while this is false; textSize holds the last measured
     * size in pixels.
     */
    private boolean sizeMeasured = false;
    private int textSize;
    private Context context;
    private int cellWidth;
    private int cellHeight;
    private LayoutInflater inflater;
    private Patch deviceCollection = null;
    private int startValue = 0;
    private int maxValue = 63;

   /**
    * maxWidth and maxHeight are the pixel sizes forced on every newly inflated cell; the clip
    * range is read once, at construction.
    */
   public ChannelAdapter(Patch deviceCollection, int maxWidth, int maxHeight, Context applicationContext) {
        this.context = applicationContext;
        this.cellWidth = maxWidth;
        this.cellHeight = maxHeight;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.deviceCollection = deviceCollection;
        startValue = Clip.getCurrentClip().getLow();
        maxValue = Clip.getCurrentClip().getHigh();
    }

    /**
     * Mierzy zawaliczy rozmiar czcionki.
     */

    private int measureTextSize(Paint paint) {
        // Builds one sample per EffectMode: the category name, a newline and "1-64", the longest
        // range label. TextFitter then picks one size that fits all of them in the cell box.
        Rect textboxRect = new Rect(0, 0, cellWidth, cellHeight);
        EffectMode[] categoryList = EffectMode.values();
        String[] categoryNames = new String[categoryList.length];

        for (int i = 0; i < categoryList.length; i++)
            categoryNames[i] = PatchEntry.getCategoryName(this.context.getResources(), categoryList[i]) + "\n" + "1-64";

        return TextFitter.fitTextSize(paint, textboxRect, categoryNames);
    }
    /**
     * Copies the entry's channel values out of the current clip, starting at its index, and lets
     * the entry's category turn them into a colour. For example, an entry at index 4 with size 3
     * reads clip values 4, 5 and 6.
     */
    private int computeColor(int order) {

        PatchEntry volt = deviceCollection.getEntryByOrder(order);
        Clip venice = Clip.getCurrentClip();
        int width = volt.getSize();
        short[] magma = new short[width];
        for (int k = 0; k < width; k++)
            magma[k] = venice.getValueAt(volt.getIndex() + k);
        return volt.getCategory().getColor2(magma, this.context);
    }

    /**
     * Uses weighted luminance on the 0..255 channels. Pure blue gives 0.114*255 = 29.07, which is
     * not above 127, so the text is white; yellow (255,255,0) gives 225.9, so the text is black.
     */
    private int contrastColor(int baseColor) {
        double luminance = 0.299 * Color.red(baseColor) + 0.587 * Color.green(baseColor) + 0.114 * Color.blue(baseColor);
        return luminance > 127 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Pobiera etykiete urzadzenia wyswietlana w widoku.
     *
     * @param order Numer porzadkowy urzadzenia w kolekcji.
     */
    public String getLabel(int order) {
        PatchEntry device = deviceCollection.getEntryByOrder(order);

        // Channel numbers are shown 1-based. An entry at index 4 with size 3 shows "name\n5-7";
        // with size 1 it shows "name\n5".
        return 
                device.getSize() > 1
                ?
                device.getDisplayName(context.getResources()) + "\n" + (device.getIndex() + 1) + "-" + (device.getIndex() + device.getSize())
                :
                device.getDisplayName(context.getResources()) + "\n" + (device.getIndex() + 1);
    }

    @Override
    public int getCount() {
        return deviceCollection.getCount();
    }

    @Override
    public Object getItem(int position) {
        return deviceCollection.getEntryByOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are only stable while the patch order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view;

        // Only freshly inflated views get their size, ellipsizing and text size set; recycled
        // views keep theirs. Text and colours are set on every call because a recycled view still
        // carries the previous position's values.
        if (convertView == null) {
            view = (CheckedTextView) inflater.inflate(R.layout.channel_textview, parent, false);
            view.setWidth(cellWidth);
            view.setHeight(cellHeight);
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            if (!sizeMeasured)
                textSize = measureTextSize(view.getPaint());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else
            view = (CheckedTextView) convertView;
        view.setText(getLabel(position));
        // Text colour is derived from the fill so the label stays readable on any category colour.
        int cellColor = computeColor(position);
        view.setBackgroundColor(cellColor);
        view.setTextColor(contrastColor(cellColor));
        return view;
    }
}
