/*
 * An immutable label and value pair with a link flag, compared by value. The constructor throws on
 * a null label or value, so every instance holds non-null strings, which equals and hashCode rely
 * on.
 */
package app.driver;

import kotlin.jvm.internal.Intrinsics;

public final class InfoField {
    private final String label;
    private final String value;
    private final boolean link;

    public InfoField(String label, String value, boolean link) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        this.label = label;
        this.value = value;
        this.link = link;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InfoField)) {
            return false;
        }
        InfoField infoField = (InfoField) obj;
        return Intrinsics.areEqual(this.label, infoField.label) && Intrinsics.areEqual(this.value, infoField.value) && this.link == infoField.link;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (label*31 + value)*31 + link, using the same three fields equals
        // compares, so equal objects hash alike.
        return (((this.label.hashCode() * 31) + this.value.hashCode()) * 31) + Boolean.hashCode(this.link);
    }

    public final boolean isLink() {
        return this.link;
    }

    @Override
    public String toString() {
        return "InfoField(label=" + this.label + ", value=" + this.value + ", isLink=" + this.link + ")";
    }
}
