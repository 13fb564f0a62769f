package com.ixdanor.utility;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdanor.R;
import com.ixdanor.SimpleWidgetProvider;
import com.ixdanor.model.ModelActions;

import java.io.File;

/**
 * Shared helpers: the picture folder, bitmap shapes, the widget refresh and the contact actions
 * (0 call, 1 message, 2 e-mail, 3 Skype call).
 */
public class Utility {
    public static final String DIRECTORY = "ContactWidget";

    private static final String[] ACTION_NAMES = {"Call", "Message", "E-mail", "Skype call"};
    private static final int[] ACTION_ICONS = {R.drawable.ic_action_call, R.drawable.ic_action_message,
            R.drawable.ic_action_email, R.drawable.ic_action_skype};

    public interface OnActionClickListner {
        void onActionClicked(ModelActions item);
    }

    /**
     * The app's picture folder on external storage, created when missing.
     */
    public static File createDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory(), DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * The largest centred circle of the bitmap; outside it is transparent.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Rebuilds every placed widget and reloads its contacts.
     */
    public static void notifyWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, SimpleWidgetProvider.class));
        for (int id : ids) {
            manager.updateAppWidget(id, SimpleWidgetProvider.updateWidgetListView(context, id));
        }
        manager.notifyAppWidgetViewDataChanged(ids, R.id.gridViewWidget);
        manager.notifyAppWidgetViewDataChanged(ids, R.id.listViewWidget);
    }

    public static String getActionText(int action) {
        return ACTION_NAMES[action];
    }

    public static Bitmap getActionIcon(Context context, int action) {
        return BitmapFactory.decodeResource(context.getResources(), ACTION_ICONS[action]);
    }

    /**
     * Lists the actions with their icons, the selected one checked, and hands the tapped one on.
     */
    public static void showActionDialog(final Context context, int selected, boolean isDoubleTap,
                                        final OnActionClickListner listener) {
        final ModelActions[] actions = new ModelActions[ACTION_NAMES.length];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new ModelActions(i, ACTION_NAMES[i], getActionIcon(context, i));
        }
        ArrayAdapter<ModelActions> adapter = new ArrayAdapter<ModelActions>(context,
                android.R.layout.simple_list_item_single_choice, actions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(actions[position].actionName);
                view.setCompoundDrawablesWithIntrinsicBounds(
                        new BitmapDrawable(context.getResources(), actions[position].iconBitmap), null, null, null);
                view.setCompoundDrawablePadding(convertDpToPixel(16f, context));
                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(isDoubleTap ? "Double tap action" : "Single tap action")
                .setSingleChoiceItems(adapter, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onActionClicked(actions[which]);
                    }
                })
                .show();
    }

    public static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getClickableBG(Context context) {
        return getThemeResource(context, android.R.attr.selectableItemBackground);
    }

    public static int getClickableBGBorderLess(Context context) {
        return getThemeResource(context, android.R.attr.selectableItemBackgroundBorderless);
    }

    private static int getThemeResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
