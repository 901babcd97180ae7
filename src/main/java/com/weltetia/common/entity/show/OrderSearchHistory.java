package com.weltetia.common.entity.show;

/**
 * One saved search keyword of the order search.
 */
public class OrderSearchHistory {
    private final String word;

    public OrderSearchHistory(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
