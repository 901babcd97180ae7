package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * The courier of a shipment, passed to the logistics track view.
 */
public class DiliverManInfo implements Serializable {
}
