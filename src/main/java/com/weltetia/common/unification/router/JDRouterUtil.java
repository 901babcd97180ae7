package com.weltetia.common.unification.router;

import com.weltetia.jdsdk.config.Configuration;

public class JDRouterUtil {

    /**
     * Pages open through JDRouter unless the setting router_jump is "false".
     */
    public static boolean isRouterJump() {
        return !"false".equalsIgnoreCase(Configuration.getSetting("router_jump"));
    }
}
