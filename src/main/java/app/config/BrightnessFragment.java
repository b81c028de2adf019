/*
 * Shows a single brightness view for the current patch entry. setupOrientation builds the view
 * once per instance, and bindValues binds it to controller channel 0 before the base class loads
 * the values. Each onCreateView inflates the layout and moves the kept view into its brightness
 * group.
 */
package app.config;

import app.effects.SettingType;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class BrightnessFragment extends BaseDeviceFragment {

    private BrightnessView brightnessView = null;

    @Override
    protected void setupOrientation(int currentOrientation, Context context ) {
        // Created only once, so the same view survives view recreation and a later orientation
        // change does not rebuild it.
        if (brightnessView == null) {
            // Only an undefined orientation gives a vertical view; portrait and landscape both
            // give a horizontal one.
            if (currentOrientation == Configuration.ORIENTATION_UNDEFINED) {
                brightnessView = SettingType.Brightness.createView(
                        LinearLayout.VERTICAL,
                        context );
            } else {
                brightnessView = SettingType.Brightness.createView(
                        LinearLayout.HORIZONTAL,
                        context );
            }
        }
    }

    @Override
    protected void bindValues() {
        // Binding comes before super.bindValues, so the values the base class loads reach this
        // view.
        controller.bind( brightnessView, 0 );
        super.bindValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base call runs setupOrientation and bindValues, so brightnessView exists before its
        // layout params are set.
        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate( R.layout.tab_brightness_layout,
                container,
                false);

        LinearLayout brightnessGroup = (LinearLayout) result.findViewById(R.id.brightnessGroup);

        // LAYOUT PARAMS TOWORDS PICKER
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        brightnessView.setLayoutParams(params);
        // The kept view may still sit in the previous layout and must leave it before joining the
        // new group.
        detachFromParent(brightnessView);
        brightnessGroup.addView(brightnessView);

        return result;
    }
}
