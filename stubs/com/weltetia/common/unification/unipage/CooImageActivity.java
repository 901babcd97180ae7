// Stand-in for the app's image viewer (outside this module): it shows the images of the string-list
// extra "extra_img_uri_list" one at a time from "extra_position" with their count ("1/2"); a tap on the
// image shows the next one, "Delete" takes the shown one away. On leaving (back) it returns RESULT_OK
// with the deleted ones in the string-list extra "extra_img_uri_list_delete".
package com.weltetia.common.unification.unipage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CooImageActivity extends Activity {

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

    private final ArrayList<String> deleted = new ArrayList<>();
    private ArrayList<String> images;
    private int position;
    private TextView count;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>(getIntent().getStringArrayListExtra("extra_img_uri_list"));
        position = getIntent().getIntExtra("extra_position", 0);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.DKGRAY);
        LinearLayout bar = new LinearLayout(this);
        bar.setPadding(32, 32, 32, 32);
        count = new TextView(this);
        count.setTextColor(Color.WHITE);
        bar.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(this);
        delete.setText("Delete");
        delete.setTextColor(Color.WHITE);
        delete.setOnClickListener(v -> {
            deleted.add(images.remove(position));
            if (images.isEmpty()) {
                finish();
            } else {
                position = position % images.size();
                show();
            }
        });
        bar.addView(delete);
        page.addView(bar);
        image = new ImageView(this);
        image.setOnClickListener(v -> {
            position = (position + 1) % images.size();
            show();
        });
        page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        show();
    }

    private void show() {
        count.setText((position + 1) + "/" + images.size());
        image.setImageURI(Uri.parse(images.get(position)));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_img_uri_list_delete", deleted));
        super.finish();
    }
}
