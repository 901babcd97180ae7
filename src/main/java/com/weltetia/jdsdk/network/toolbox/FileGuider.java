package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

import java.io.File;

/**
 * Where a downloaded file is saved: space 2 is the app's external files folder (the internal one
 * when there is none), any other space the internal files folder.
 */
public class FileGuider {

    public static final int SPACE_EXTERNAL = 2;

    private int space;
    private boolean immutable;
    private String fileName;
    private int mode;

    public void setSpace(int space) {
        this.space = space;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    File getFile() {
        Context context = JdSdk.getInstance().getApplicationContext();
        File dir = space == SPACE_EXTERNAL ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
