/*
 * Lists the channel kinds, each handing title, view, conversion and toggle behaviour to its
 * ChannelSpec. A static EnumMap holds on/off flags for the toggleable kinds only, all starting
 * false. titles, enabledFlags and setEnabledAt all walk that map in declaration order, so index i
 * means the same kind in each. The entries are Brightness, Warmth, R, G, B and W, at indexes 0 to
 * 5.
 */
package app.effects;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.EnumMap;

import pl.solnolix.picker.ui.BrightnessView;

public enum SettingType {
    Empty(new EmptySpec()),
    Brightness(new BrightnessSpec()),
    Warmth(new WarmthSpec()),

    R(new RedSpec()),
    G(new GreenSpec()),
    B(new BlueSpec()),
    W(new WhiteSpec()),
    Play(new PlaySpec()),
    Track(new TrackSpec()),
    Mode(new ModeSpec()),
    Volume(new VolumeSpec()),
    Bass(new BassSpec()),
    Treble(new TrebleSpec()),
    Balance(new BalanceSpec()),
    Relay(new RelaySpec());

    /**
     * Shared by all constants and changed in place by setEnabledAt.
     */
    private static EnumMap<SettingType, Boolean> states = new EnumMap<>(SettingType.class);
    static {
        // Runs after every constant is built, so each spec is already set when isToggleable is
        // asked.
        for (var s : SettingType.values()) {
            if (s.isToggleable())
                states.put(s, false);
        }
    }

    public static String titleOf(Resources resources, SettingType type) {
        return type.getTitle(resources);
    }

    public static String[] titles(Resources resources) {
        ArrayList<String> a = new ArrayList<>();
        // Same iteration order as enabledFlags, so titles()[i] and enabledFlags()[i] describe one
        // kind.
        for (var e : states.entrySet())
            a.add(titleOf(resources, e.getKey()));
        return a.toArray(new String[0]);
    }

    public static boolean[] enabledFlags() {
        boolean[] flags = new boolean[states.size()];
        int i=0;
        for (var e : states.entrySet())
            flags[i++] = e.getValue();
        return flags;
    }

    public static void setEnabledAt(int index, boolean checked) {
        // The index counts toggleable kinds only: index 2 is R. An index of 6 or more throws
        // ArrayIndexOutOfBoundsException.
        var key = (SettingType)states.keySet().toArray()[index];
        states.put(key, checked);
    }

    SettingType(ChannelSpec impl) {
        spec = impl;
    }

    /**
     * Set once by the constructor; every instance method forwards to it.
     */
    private ChannelSpec spec;

    public String getTitle(Resources resources) {
        return resources.getString(spec.getTitleRes());
    }

    public BrightnessView createView(int variant, Context context) {
        return spec.createView(variant, context);
    }

    public boolean isToggleable() {
        return spec.isToggleable();
    }

    public boolean isEnabled() {
        // Non-toggleable kinds have no map entry, so unboxing a lookup for them would throw; they
        // report false instead.
        if (isToggleable())
            return states.get(this);
        return false;
    }

    public float toFloat(short nativeValue) {
        return spec.toValue(nativeValue);
    }

    public short toRaw(float value) {
        return spec.toRaw(value);
    }
}
