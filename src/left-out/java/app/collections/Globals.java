/*
 * Static entry points that return a map, a list or a set by delegating each call to a create()
 * method in another package.
 */
package app.collections;

import lists.EditableListFactory;
import maps.MapCacheHolder;
import sets.SetCacheHolder;

public abstract class Globals {
    public static final ObservableMap getMapCache() {
        return MapCacheHolder.mapCache.create();
    }

    public static final EditableList getListCache() {
        return EditableListFactory.create();
    }

    public static final SetCache getSetCache() {
        return SetCacheHolder.setCache.create();
    }
}
