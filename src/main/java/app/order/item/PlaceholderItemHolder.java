/*
 * Holder of type 102, adding nothing to BaseItemHolder's stats reporting.
 */
package app.order.item;

public class PlaceholderItemHolder extends BaseItemHolder {

    public PlaceholderItemHolder() {
        super(102);
    }
}
