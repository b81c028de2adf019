package app.collections;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Joins java.util.Collection with KMappedMarker and declares no members of its own.
 */
public interface ObservableCollection extends Collection, KMappedMarker {
}
