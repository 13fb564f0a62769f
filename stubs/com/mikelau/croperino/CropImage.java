/*
 * Stand-in for the croperino library's crop screen (no registry here serves it): it cuts the
 * largest centred piece of the given aspect ratio out of the picture, writes it back to the same
 * file and returns RESULT_OK.
 */
package com.mikelau.croperino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    static final String EXTRA_PATH = "image-path";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        int aspectX = getIntent().getIntExtra(EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(EXTRA_ASPECT_Y, 1);
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
        } else {
            int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            try (FileOutputStream out = new FileOutputStream(path)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
                setResult(RESULT_OK);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
