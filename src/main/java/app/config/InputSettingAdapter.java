/*
 * Binds each Setting in the list to a row showing its text and a spinner of the choices in
 * R.array.edit_settings. The setting's value is used as the spinner position, and any selection is
 * written back with setValue, so edits go directly into the listed objects.
 */
package app.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.device.Setting;

import java.util.ArrayList;

import pl.solnolix.px333_20.R;

public class InputSettingAdapter extends ArrayAdapter {
    ArrayList items;
    Context context;

    public InputSettingAdapter(Context context, ArrayList items) {
        super(context,0,items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Setting setting = (Setting) getItem(position);
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_setting, parent, false);
        TextView text = (TextView) view.findViewById(R.id.setting_name);
        final Spinner spinner = (Spinner)view.findViewById(R.id.setting_value);
        text.setText(setting.getText());
        spinner.setAdapter(ArrayAdapter.createFromResource(context,R.array.edit_settings, R.layout.spinner));
        // The stored value is used as a position, so it must be a valid index into edit_settings.
        spinner.setSelection(setting.getValue());
        // Set on every bind so a reused row writes to the setting it now shows; the listener reads
        // the spinner position, so the initial selection writes back the same value.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setting.setValue(spinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Row 8 keeps its space but hides the spinner. The else branch restores visibility on rows
        // whose view was last used for row 8.
        if (position==8) {spinner.setVisibility(View.INVISIBLE);}
        else {spinner.setVisibility(View.VISIBLE);}
        return view;
    }
}
