/*
 * One patch entry: a category whose channel count gives its size, a start position, an optional
 * name of at most 16 characters and an enabled flag. Display text falls back to the category's
 * resource name when the name is empty.
 */
package app.device;

import android.content.res.Resources;

import app.format.EffectMode;

public class PatchEntry implements Cloneable {
    private EffectMode category;
    private int index = 0;
    private String name = "";

    boolean enabled = true;

    public PatchEntry(EffectMode category) {
        this.category = category;
    }

    /* Category name resolved with the given resources */
    public static String getCategoryName(Resources resources, EffectMode category) {
        return category.getName(resources);
    }

    @Override
    public PatchEntry clone() {
        PatchEntry r = new PatchEntry(getCategory());
        r.setIndex(getIndex());
        r.setName(getName());
        return r;
    }

    public int getSize() {
        return category.getChannelCount();
    }

    public String getName() {
        return name;
    }

    public String getCategoryLabel(Resources resources) {
        return getCategory().getName(resources);
    }

    /* return friendly string */
    public String getDisplayName(Resources resources) {
        if (name.length() > 0) {
            return name;
        }
        return getCategoryLabel(resources);
    }

    public int getIndex() {
        return index;
    }

    public EffectMode getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String text) {
        // Longer text is cut to its first 16 characters. Null text throws NullPointerException.
        name = text;
        if (text.length() > 16) {
            name = name.substring(0, 16);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
