/*
 * A map type adding getMapView, whose MapView is a mutable map that returns an ObservableMap from
 * snapshot.
 */
package app.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;

public interface ObservableMap extends Map, KMappedMarker {
    MapView getMapView();

    public interface MapView extends Map, KMutableMap {
        ObservableMap snapshot();
    }
}
