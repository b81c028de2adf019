/*
 * Play channel: uses BaseChannelSpec conversions and shows a ThreeSegmentPickerView whatever
 * variant is asked for.
 */
package app.effects;

import android.content.Context;

import app.ui.picker.ThreeSegmentPickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class PlaySpec extends BaseChannelSpec {

    @Override
    public int getTitleRes() {
        return R.string.channel_play;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new ThreeSegmentPickerView(context);
    }
}
