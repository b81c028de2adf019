package app.collections;

import java.util.Collection;

/**
 * Joins java.util.Collection with m2.a_2 and declares no members of its own.
 */
public interface ObservableCollection extends Collection, m2.a_2 {
}
