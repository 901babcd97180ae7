// Stand-in for the map SDK: where a marker stands and its icon.
package com.weltetia.global.amon.global_map.base;

public class JDMarkerOptions {
    JDLatLng position;
    int icon;

    public JDMarkerOptions position(JDLatLng position) {
        this.position = position;
        return this;
    }

    public JDMarkerOptions icon(int icon) {
        this.icon = icon;
        return this;
    }
}
