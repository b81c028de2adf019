/*
 * Volume channel that only supplies its title; everything else comes from BaseChannelSpec.
 */
package app.effects;

import pl.solnolix.px333_20.R;

public class VolumeSpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_volume;
    }
}
