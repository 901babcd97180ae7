/*
 * Holds three public constant int id groups, named for refund, list and detail; no method here
 * reads them.
 */
package app.order.util;

public final class StyleAttrs {
        public static final int[] refundIds = new int[]{1627521044};


        public static final int[] listIds = new int[]{1627521024, 1627521025, 1627521029, 1627521038, 1627521039, 1627521054, 1627521055};


        public static final int[] detailIds = new int[]{1627521026, 1627521027, 1627521028, 1627521030, 1627521037, 1627521040, 1627521045};

 }
