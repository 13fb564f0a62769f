package com.ixdanor.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Picture for a contact without a photo: a tile in a colour picked by the key, with the first
 * letter of the name in its centre.
 */
public class LetterBitmap {
    private static final int[] COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};
    public LetterBitmap(Context context) {
    }

    public Bitmap getLetterTile(String displayName, String key, int width, int height, int textSize) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLORS[Math.abs(key.hashCode() % COLORS.length)]);
        String letter = displayName.trim().isEmpty() ? "?" : displayName.trim().substring(0, 1).toUpperCase();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(letter, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return bitmap;
    }
}
