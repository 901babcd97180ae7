// Stand-in for the device's photo picker: no UI; it picks the image files of the folder named by
// the setting album_dir (by name, at most the extra "maxCount") and returns their paths in the
// string-list extra "photos". No images there: the pick is cancelled.
package com.weltetia.common.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.jdsdk.config.Configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class AlbumListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int maxCount = getIntent().getIntExtra("maxCount", 1);
        ArrayList<String> photos = new ArrayList<>();
        String dir = Configuration.getSetting("album_dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (photos.size() >= maxCount) {
                    break;
                }
                if (file.isFile() && isImage(file.getName())) {
                    photos.add(file.getAbsolutePath());
                }
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
        }
        finish();
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")
                || n.endsWith(".gif") || n.endsWith(".bmp");
    }
}
