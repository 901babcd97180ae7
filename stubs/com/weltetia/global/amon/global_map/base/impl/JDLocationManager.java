// Stand-in for the device location: the last location is the one the settings location_lat and
// location_lng give; without them the request fails with NO_LOCATION. Answers come on the main
// looper, so a request removed before then is not answered.
package com.weltetia.global.amon.global_map.base.impl;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.global.amon.global_map.callback.OnLocationListener;
import com.weltetia.jdsdk.config.Configuration;

public class JDLocationManager {
    private static final int NO_LOCATION = 1001;
    private static final String SERVICE_TYPE = "settings";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    public void getLastLocation(OnLocationListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    public String getServiceType() {
        return SERVICE_TYPE;
    }

    public void removeLastLocationListener() {
        listener = null;
    }

    private void answer() {
        OnLocationListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        Location location;
        try {
            double lat = Double.parseDouble(Configuration.getSetting("location_lat"));
            double lng = Double.parseDouble(Configuration.getSetting("location_lng"));
            location = new Location(SERVICE_TYPE);
            location.setLatitude(lat);
            location.setLongitude(lng);
        } catch (NullPointerException | NumberFormatException e) {
            l.onFailure(NO_LOCATION, e);
            return;
        }
        l.onSuccess(location);
    }
}
