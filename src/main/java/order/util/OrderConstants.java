/*
 * Holds the order code's default int value, which is zero.
 */
package order.util;

public class OrderConstants {
    public static final int DEFAULT_VALUE = 0;
}
