package app.collections;

import java.util.Map;

/**
 * getMapView() gives a MapView, whose snapshot() yields an ObservableMap again.
 */
public interface ObservableMap extends Map, m2.a_2 {
    MapView getMapView();

    public interface MapView extends Map, m2.c_2 {
        ObservableMap snapshot();
    }
}
