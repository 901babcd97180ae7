package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * Where a jump to another page comes from: a source name and a value (e.g. a shop id), handed on
 * with the jump.
 */
public class SourceEntity implements Serializable {
    private final String sourceType;
    private final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}
