/*
 * Declares a list whose add, insert, remove, retain and set operations each return an
 * EditableList, and a nested EditableListView that also extends List and returns an EditableList
 * from toEditable.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import k2.l_2;

/**
 * cursor returns the nested view type, and retainIf takes an l_2 argument.
 */
public interface EditableList extends IndexedList, ObservableCollection {
    EditableList insert(int index, Object item);

    EditableList addItem(Object item);

    EditableList addAllItems(Collection items);

    EditableListView cursor();

    EditableList retainIf(l_2 predicate);

    EditableList removeAt(int index);

    EditableList removeItem(Object item);

    EditableList removeAllItems(Collection items);

    EditableList setItem(int index, Object item);

    public interface EditableListView extends List, Collection, m2.b_2 {
        EditableList toEditable();
    }
}
