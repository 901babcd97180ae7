// Stand-in for the app's runtime-permission service: every permission counts as granted.
package com.weltetia.common.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weltetia.jdsdk.JdSdk;

import java.io.File;

public class PermissionHelper {

    public interface PermissionResultCallBack {
        void onGranted();

        void onDenied();

        void onCanceled();

        void onIgnored();

        void onOpenSetting();
    }

    public static Bundle generateBundle(String module, String className, String methodName) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putString("className", className);
        bundle.putString("methodName", methodName);
        return bundle;
    }

    /**
     * Granted: returns true and leaves the callback alone, as for permissions already held.
     */
    public static boolean hasGrantedPermissions(Activity activity, Bundle bundle, String[] permissions, boolean showDialog, PermissionResultCallBack callBack) {
        return true;
    }

    /**
     * The folder path under the app's external files folder, made if missing; null without
     * external storage.
     */
    public static File getExternalFilesDir(String path) {
        Context context = JdSdk.getInstance().getApplicationContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, path);
        dir.mkdirs();
        return dir;
    }
}
