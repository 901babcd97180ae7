// Stand-in for the map SDK's device location: the answer to a location request.
package com.weltetia.global.amon.global_map.callback;

import android.location.Location;

public interface OnLocationListener {

    void onSuccess(Location location);

    void onFailure(int code, Exception e);
}
