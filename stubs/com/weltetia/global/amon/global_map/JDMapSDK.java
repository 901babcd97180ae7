// Stand-in for the map SDK's entry point: hands out the location manager (see JDLocationManager).
package com.weltetia.global.amon.global_map;

import android.content.Context;

import com.weltetia.global.amon.global_map.base.impl.JDLocationManager;

public class JDMapSDK {

    public static JDLocationManager getLocationManager(Context context) {
        return new JDLocationManager();
    }
}
