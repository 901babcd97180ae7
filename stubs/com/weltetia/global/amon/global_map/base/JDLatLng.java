// Stand-in for the map SDK: a point given by latitude and longitude.
package com.weltetia.global.amon.global_map.base;

public class JDLatLng {
    public final double latitude;
    public final double longitude;

    public JDLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
