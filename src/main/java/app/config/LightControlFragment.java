/*
 * Shows two BrightnessView controls, one for brightness and one for warmth, in the light-control
 * layout and binds them to the base fragment's controller. setupOrientation creates each view only
 * once. onCreateView then moves those same instances into each newly inflated layout.
 */
package app.config;

import app.effects.SettingType;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LightControlFragment extends BaseDeviceFragment {

    private BrightnessView brightnessControl = null;
    private BrightnessView warmthControl = null;

    @Override
    protected void bindValues() {
        // Warmth is bound under index 0 and brightness under 1, and both are bound before the base
        // class binds its own values.
        controller.bind(warmthControl, 0);
        controller.bind(brightnessControl, 1);
        super.bindValues();
    }

    @Override
    protected void setupOrientation(int orientation, Context context) {
        // The null checks keep views that already exist, so a later call with a new orientation
        // does not rebuild them.
        if (brightnessControl == null) {
            brightnessControl = SettingType.Brightness.createView(orientation, context);
        }
        if (warmthControl == null) {
            // Warmth always gets the other orientation code: a 0 builds it with 1, and any other
            // value builds it with 0.
            if (orientation == 0)
                warmthControl = SettingType.Warmth.createView(1, context);
            else
                warmthControl = SettingType.Warmth.createView(0, context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base result is discarded. Both views must already exist at this point, or the
        // setLayoutParams calls below fail on null.
        super.onCreateView(inflater, container, savedInstanceState);

        View inflate = inflater.inflate(R.layout.fragment_light_control, container, false);

        LinearLayout lightsView = inflate.findViewById(R.id.lights_view);
        LinearLayout warmthView = inflate.findViewById(R.id.warmth_view);

        // Full width, content height and weight 1. The one params object is shared by both views.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2, 1.0f);

        brightnessControl.setLayoutParams(lp);
        // The views outlive each inflated layout, so they are removed from any earlier parent
        // first; addView throws if the view still has one.
        detachFromParent(brightnessControl);
        lightsView.addView(brightnessControl);

        warmthControl.setLayoutParams(lp);
        detachFromParent(warmthControl);
        warmthView.addView(warmthControl);

        return inflate;
    }
}
