/*
 * Holds one public constant table of nine integer result codes for the order center, and nothing
 * else.
 */
package com.weltetia.global.bundles.ordercenter;

public final class OrderCodes {
    public static final int[] resultCodes = {
            1627521031,
            1627521032,
            1627521033,
            1627521034,
            1627521035,
            1627521036,
            1627521041,
            1627521042,
            1627521043
    };
}
