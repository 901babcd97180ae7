package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric is the host. It starts the backend stand-in, points the app's hosts at it,
 * launches the activity named by -Dactivity (default: the launcher) with the extras of -Dextras
 * ("key=value,key=value"; the value goes in as an int when -Dints names the key, as a boolean when -Dbooleans
 * does), lets the main
 * looper run until the requests are answered, prints the texts that the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class Start extends ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("activity",
                "com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity");
        Intent intent = new Intent();
        String ints = "," + System.getProperty("ints", "") + ",";
        String booleans = "," + System.getProperty("booleans", "") + ",";
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (ints.contains("," + key + ",")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (booleans.contains("," + key + ",")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity activity = launch((Class<Activity>) Class.forName(name), intent);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
