/*
 * Keeps only the URL of an uploaded image.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import android.net.Uri;

public class UploadImage {
    public String mUrl;

    public UploadImage(String url,Uri oldUri){
        mUrl = url;
    }
}
