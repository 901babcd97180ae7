/*
 * Serializable holder of a share's title, link, icon URL and channel string, each set through its
 * own setter; only title and channels have getters.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * What is shared: title, link, icon and the share channels offered.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String url;
    private String iconUrl;
    /**
     * All channels are kept as one string; nothing here splits it.
     */
    private String channels;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }
}
