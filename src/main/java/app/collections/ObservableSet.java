/*
 * A set type that joins Set, ObservableCollection and KMappedMarker and adds no members.
 */
package app.collections;

import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ObservableSet extends Set, ObservableCollection, KMappedMarker {
}
