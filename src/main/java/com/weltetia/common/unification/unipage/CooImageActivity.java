package com.weltetia.common.unification.unipage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * Launcher of the app's image preview page (the component named by this class, outside this
 * module). It shows the images of "extra_img_uri_list" from "extra_position" and returns the ones
 * the user deleted in "extra_img_uri_list_delete".
 */
public class CooImageActivity {

    public static void launchForReuslt(Activity activity, int requestCode, ArrayList<String> imageUris, int position) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), CooImageActivity.class.getName());
        intent.putStringArrayListExtra("extra_img_uri_list", imageUris);
        intent.putExtra("extra_position", position);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("CooImageActivity", "no image preview page");
        }
    }
}
