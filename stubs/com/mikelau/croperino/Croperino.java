/*
 * Stand-in for the croperino library's entry points (no registry here serves it), written from
 * its callers: camera for result 1, gallery for result 2, and the crop screen for result 3.
 */
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class Croperino {

    public static void prepareCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", CroperinoFileUtil.getmFileTemp()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    public static void prepareGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    public static void runCropImage(File file, Activity activity, boolean isScalable, int aspectX, int aspectY,
                                    int color, int bgColor) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra(CropImage.EXTRA_PATH, file.getAbsolutePath());
        intent.putExtra(CropImage.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(CropImage.EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, 3);
    }
}
