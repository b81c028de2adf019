/*
 * Binds a list of patch entries to rows that show each entry's name and an indicator of its
 * current value, taken from the current clip's slice for its channels. Because rows are recycled,
 * bindView first hides every optional widget and restores default alpha and colours, then turns on
 * only what the entry's category needs. Disabled entries are dimmed and show an inactive label.
 * Colour modes show one or two swatches, Relay a switch, the audio modes an icon with level and
 * volume, and any other mode a percentage.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import app.device.Clip;
import app.device.PatchEntry;
import app.format.DynamicWhiteEffect;
import app.format.EffectMode;
import app.format.LedLevelUtils;
import app.format.LightLevelUtils;
import pl.solnolix.px333_20.R;

/**
 * Dostarcza dane dla ListView.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to PatchEntry.
     */
    private List items;

    public DeviceListAdapter(Context ctx, List items) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.items = items;
    }

    private void bindView(View row, PatchEntry item) {

        Resources r = context.getResources();

        TextView deviceNameView = (TextView) row.findViewById(R.id.device_name);
        View colorSwatch = row.findViewById(R.id.color1);
        View dualColorSwatch = row.findViewById(R.id.color2);
        SwitchCompat relaySwitch = (SwitchCompat) row.findViewById(R.id.relay_switch);
        ImageView presetIcon = (ImageView) row.findViewById(R.id.preset_icon);
        TextView mainValueView = (TextView) row.findViewById(R.id.main_value);
        TextView subValueView = (TextView) row.findViewById(R.id.sub_value);

        EffectMode category = item.getCategory();

        // values[k] is the clip value of channel index+k. Relay and the default case read
        // values[0], and the audio case reads up to values[3].
        short[] values = Clip.getCurrentClip().getSlice(item.getIndex(), item.getSize());

        // Resets everything a recycled row may still show from its previous item.
        colorSwatch.setVisibility(View.GONE);
        dualColorSwatch.setVisibility(View.GONE);
        relaySwitch.setVisibility(View.GONE);
        presetIcon.setVisibility(View.GONE);
        subValueView.setVisibility(View.GONE);
        mainValueView.setText("");
        int valueColor = r.getColor(R.color.accent_color);
        row.setAlpha(1.0f);
        mainValueView.setTextColor(valueColor);

       
        if(category==EffectMode.Empty)
            deviceNameView.setText(r.getString(R.string.unassigned_channel, item.getIndex() + 1));
        else   deviceNameView.setText(item.getDisplayName(r));

        if (!item.isEnabled()) {
            row.setAlpha(0.45f);
            mainValueView.setText(R.string.inactive);
            mainValueView.setTextSize(14.0f);
        } else {
            mainValueView.setTextSize(20.0f);
            switch (category) {
                case Monochromatic:
                case DynamicWhite:
                case RGB:
                case RGBW:
                    // Two-colour modes get a pair of swatches; a null result falls back to one
                    // swatch from the category colour.
                    int[] swatches = getSwatchColors(category, values);
                    if (swatches != null) {
                        setSwatchColor(row.findViewById(R.id.dual_color_start), swatches[0]);
                        setSwatchColor(row.findViewById(R.id.dual_color_end), swatches[1]);
                        dualColorSwatch.setVisibility(View.VISIBLE);
                    } else {
                        setSwatchColor(colorSwatch, category.getColor2(values, context));
                        colorSwatch.setVisibility(View.VISIBLE);
                    }
                    break;
                case Relay:
                    relaySwitch.setChecked(isRelay(values[0]));
                    relaySwitch.setVisibility(View.VISIBLE);
                    break;
                case Audio:
                case Audio7Ch:
                    int audioPresetIndex = LedLevelUtils.toWarmthStep(values[0]);
                    // Step 3 shows the preview icon, step 2 the record icon, and any other step
                    // the music icon.
                    int iconRes = audioPresetIndex == 3
                            ? R.drawable.ic_preview
                            : audioPresetIndex == 2
                            ? R.drawable.ic_record
                            : R.drawable.ic_music;
                    presetIcon.setImageResource(iconRes);
                    presetIcon.setVisibility(View.VISIBLE);
                    mainValueView.setTextSize(15.0f);
                    mainValueView.setText(r.getString(R.string.preset_level_short, LedLevelUtils.toLevelIndex(values[1])));
                    // Volume maps 0..255 to a percentage, so 128 becomes 50.2, rounded to 50.
                    subValueView.setText(r.getString(R.string.volume_percent, Math.round((float) values[3] / 255 * 100f)));
                    subValueView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // The product is taken in float before dividing, so 200 becomes 78.43, rounded
                    // to "78%".
                    mainValueView.setText(Math.round((float) values[0] * 100 / 255) + "%");
                    mainValueView.setTextColor(r.getColor(R.color.green_tint));
                    break;
            }
        }
    }

    /**
     * True only when the status value of the raw channel value is 3.
     */
    public static boolean isRelay(short val) {
        return LightLevelUtils.toStatusValue(val) == 3;
    }

    private static void setSwatchColor(View swatch, int color) {
        // mutate() stops the colour change from leaking into other views that share the same
        // background drawable state.
        GradientDrawable d = (GradientDrawable) swatch.getBackground().mutate();
        d.setColor(color);
    }

    /**
     * Dla dwukolorowych trybów (DynamicWhite, RGBW), zwraca [kolor, kolor] do wyświetlenia w dwóch kółkach.
     * {@code null} oznacza, że używany jest pojedynczy kolor.
     */
    public static int[] getSwatchColors(EffectMode category, short[] values) {
        // DynamicWhite pairs the warmth colour of values[0] with the category colour, computed
        // with a null context. RGBW pairs the first three values as RGB with the fourth as a grey,
        // so [255,0,0,128] gives red and (128,128,128).
        if (category == EffectMode.DynamicWhite) {
            return new int[]{
                    DynamicWhiteEffect.warmthToColor(values[0]),
                    category.getColor2(values, null)
            };
        }
        if (category == EffectMode.RGBW) {
            return new int[]{
                    Color.rgb(values[0], values[1], values[2]),
                    Color.rgb(values[3], values[3], values[3])
            };
        }
        return null;
    }

    public void setItems(List items) {
        // The notify call makes the list rebind its visible rows to the new data.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full by bindView.
        View row = convertView != null ? convertView : (inflater.inflate(R.layout.table_view_item, parent, false));

        bindView(row, (PatchEntry) items.get(position));

        return row;
    }
}
