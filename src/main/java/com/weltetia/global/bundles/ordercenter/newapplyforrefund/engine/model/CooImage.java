/*
 * Pairs an image Uri with a rotation angle that is read once, when the Uri is given.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import android.net.Uri;

import com.weltetia.common.utils.ExifUtil;

public class CooImage {
    private Uri imgUri;
    private int rotate;

    public CooImage(){

    }

    public CooImage(Uri uri){
        imgUri = uri;
        // The rotation is read from the path part of the Uri; the no-argument constructor leaves
        // the Uri null and rotate at 0.
        rotate = ExifUtil.readPictureDegree(uri.getPath());
    }

    public Uri getImgUri(){
        return imgUri;
    }

    public int getRotate(){
        return rotate;
    }
}
