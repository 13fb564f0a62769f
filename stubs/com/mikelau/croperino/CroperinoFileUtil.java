/*
 * Stand-in for the croperino library's file helper (no registry here serves it), written from
 * its callers: permission checks (request code 1 storage, 2 camera), the temp folder and file,
 * and copying a picked picture into that file.
 */
package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CroperinoFileUtil {
    private static File mFileTemp;

    public static boolean verifyStoragePermissions(Activity activity) {
        return verify(activity, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean verifyCameraPermissions(Activity activity) {
        return verify(activity, 2, Manifest.permission.CAMERA);
    }

    private static boolean verify(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public static void setupDirectory(Activity activity) {
        File directory = new File(CroperinoConfig.rawDirectory);
        directory.mkdirs();
        mFileTemp = new File(directory, CroperinoConfig.imageName);
    }

    public static File getmFileTemp() {
        return mFileTemp;
    }

    public static void newGalleryFile(Intent data, Activity activity) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(mFileTemp);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
