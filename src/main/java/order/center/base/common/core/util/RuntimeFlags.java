/*
 * Holds one shared, mutable static int flag that any code can read or write.
 */
package order.center.base.common.core.util;

public class RuntimeFlags {
    public static int flag;
}
