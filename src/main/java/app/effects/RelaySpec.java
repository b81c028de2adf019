/*
 * Relay channel: uses BaseChannelSpec conversions and shows a ProgressView for every variant.
 */
package app.effects;

import android.content.Context;

import app.ui.progress.ProgressView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class RelaySpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_relay;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new ProgressView(context);
    }
}
