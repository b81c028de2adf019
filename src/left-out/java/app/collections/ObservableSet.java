package app.collections;

import java.util.Set;

/**
 * Joins java.util.Set with ObservableCollection and declares no members of its own.
 */
public interface ObservableSet extends Set, ObservableCollection, m2.a_2 {
}
