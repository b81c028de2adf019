/*
 * Enum that wraps each LightEffect, copies its channel list at construction, and forwards name,
 * description, id, color and gradient queries to it. A static block then indexes the constants by
 * effect id, keeping insertion order.
 */
package app.format;

import app.effects.SettingType;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public enum EffectMode {
    None(new NoneEffect()),
    Empty(new EmptyEffect()),
    Relay(new RelayEffect()),
    Monochromatic(new MonochromaticEffect()),
    DynamicWhite(new DynamicWhiteEffect()),
    RGB(new RgbEffect()),
    RGBW(new RgbwEffect()),
    Audio(new AudioEffect()),
    Audio7Ch(new Audio7ChEffect());

    /**
     * Enum constants are built before this field is assigned, so constructors must not use it.
     */
    private static LinkedHashMap LOOKUP = new LinkedHashMap();
    private LightEffect effect;
    private ArrayList channels = new ArrayList();

    static {
        // None and Empty share id 0. Empty's put replaces None's value but keeps key 0 in first
        // place, so fromId(0) returns Empty and getAll lists ids 0 to 7 without None.
        for (EffectMode effectMode : values())
            LOOKUP.put(effectMode.getId(), effectMode);
    }

    private EffectMode(LightEffect effect) {
        this.effect = effect;
        this.channels.addAll(Arrays.asList(effect.getChannels()));
    }

    public static EffectMode[] getAll() {
        return (EffectMode[]) LOOKUP.values().toArray(new EffectMode[0]);
    }

    public int getChannelCount() {
        return this.channels.size();
    }

    public int getColor2(short[] shArr, Context context) {
        return this.effect.getColor2(shArr, context);
    }

    public String getDescription(Resources resources) {
        return resources.getString(this.effect.getDescRes());
    }

    public int getId() {
        return this.effect.getId();
    }

    public LinearGradient getGradient(float barHeight) {
        return effect.getGradient(barHeight);
    }

    public String getName(Resources resources) {
        return resources.getString(this.effect.getNameRes());
    }

    public SettingType getChannel(int i) {
        return (SettingType) channels.get(i);
    }

    /**
     * Unknown ids return null.
     */
    public static EffectMode fromId(int effectId) {
        return (EffectMode) LOOKUP.get(effectId);
    }
}
