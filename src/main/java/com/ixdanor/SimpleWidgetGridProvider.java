/*
 * Feeds the widget's collection view with contacts read from DataBaseHandler, one RemoteViews per
 * contact. init loads the contacts and decodes each contact's photo from the app directory once,
 * caching a circle or rounded-corner bitmap on the Contact; it runs on construction and again on
 * every onDataSetChanged. getViewAt then picks one of three sections of grid_item_widget by
 * PrefManager's grid/list mode, fills it from the cached bitmaps, and attaches the contact ID that
 * SimpleWidgetGridItemClickReceiver reads on a tap.
 */
package com.ixdanor;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.RoundedTransformation;
import com.ixdanor.utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class SimpleWidgetGridProvider implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Filled only by init; getCount and getViewAt read from it by position.
     */
    private ArrayList<Contact> listItemList = new ArrayList<>();
    private Context context = null;
    private int appWidgetId;
    private PrefManager prefManager;


    public SimpleWidgetGridProvider(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        prefManager=new PrefManager(context);

        init();
    }

    private void init() {
        RoundedTransformation transformation = new RoundedTransformation(15, 0);
        // Cleared first because init also runs on onDataSetChanged; without it each refresh would
        // append the contacts again.
        listItemList.clear();
        DataBaseHandler db = new DataBaseHandler(context);
        listItemList.addAll(db.getAllContacts(context));

        // Mode 2 is the circle layout, so photos are cropped to circles; any exception while
        // building the path or decoding falls back to the launcher icon, also circled.
        if (prefManager.getGridListMode()==2) {
            for (Contact contact : listItemList) {

                try
                {
                    String photopath = Utility.createDirectory().getAbsolutePath() + File.separator + contact.getImage();
                    Bitmap bitmap = BitmapFactory.decodeFile(photopath);
                    contact.setBitmap(Utility.getCircleBitmap(bitmap));
                }
                catch(Exception e)
                {
                    Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_ic);
                    contact.setBitmap(Utility.getCircleBitmap(bitmap));
                    e.printStackTrace();
                }
            }
        }else{
            // Other modes use rounded corners of the corner_radius dimension, truncated to whole
            // pixels by the cast; a contact whose photo file is missing gets the plain launcher
            // icon instead.
            int radius= (int)context.getResources().getDimension(R.dimen.corner_radius);
            for (Contact contact : listItemList) {
                Bitmap bitmap;
                try
                {
                    File f=new File(Utility.createDirectory().getAbsolutePath() + File.separator + contact.getImage());
                    if(f.exists())
                    {
                         bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        // The rounded drawable is turned back into a Bitmap because Contact stores
                        // bitmaps and RemoteViews takes bitmaps or resources, not this drawable.
                        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        dr.setCornerRadius(radius);
                        contact.setBitmap(Utility.drawableToBitmap(dr));
                    }
                    else
                    {
                         bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_ic);
                       contact.setBitmap( bitmap);
                    }

                }
                catch(Exception e)
                {
                    Log.d("filenot","filenot");
                     bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_ic);
                    contact.setBitmap( bitmap);
                    e.printStackTrace();
                }

            }

        }
    }


    @Override
    public void onCreate() {}

    @Override
    public void onDataSetChanged() {
        init();
    }

    @Override
    public void onDestroy() {}

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public RemoteViews getViewAt(int i) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.grid_item_widget);


        Contact listItem = listItemList.get(i);

        // Mode 0 shows the grid section, 1 the list section and any other value the circle
        // section; the other two are set GONE since all three live in the same layout.
        if (prefManager.getGridListMode()==0){
            remoteView.setViewVisibility(R.id.layoutGridWidget,View.VISIBLE);
            remoteView.setViewVisibility(R.id.layoutListWidget,View.GONE);
            remoteView.setViewVisibility(R.id.layoutGridWidgetCircle,View.GONE);
            remoteView.setTextViewText(R.id.txtNameWidget, listItem.getName());
            // A null cached bitmap falls back to the launcher icon resource.
            if (listItem.getBitmap()!=null)
                remoteView.setImageViewBitmap(R.id.imgProfileWidget, listItem.getBitmap());
            else
                remoteView.setImageViewResource(R.id.imgProfileWidget, R.mipmap.launcher_ic);
            remoteView.setImageViewBitmap(R.id.imgActionWidget, listItem.getActionBitmap());

        }else  if (prefManager.getGridListMode()==1){
            remoteView.setViewVisibility(R.id.layoutGridWidget,View.GONE);
            remoteView.setViewVisibility(R.id.layoutListWidget,View.VISIBLE);
            remoteView.setViewVisibility(R.id.layoutGridWidgetCircle,View.GONE);
            remoteView.setTextViewText(R.id.txtNameWidgetList, listItem.getName());
            if (listItem.getBitmap()!=null)
                remoteView.setImageViewBitmap(R.id.imgProfileWidgetList, listItem.getBitmap());
            else
                remoteView.setImageViewResource(R.id.imgProfileWidgetList, R.mipmap.launcher_ic);
            remoteView.setImageViewBitmap(R.id.imgActionWidgetList, listItem.getActionBitmap());
        }else {
            remoteView.setViewVisibility(R.id.layoutGridWidget,View.GONE);
            remoteView.setViewVisibility(R.id.layoutListWidget,View.GONE);
            remoteView.setViewVisibility(R.id.layoutGridWidgetCircle,View.VISIBLE);
            remoteView.setTextViewText(R.id.txtNameWidgetCircle, listItem.getName());
            if (listItem.getBitmap()!=null)
                remoteView.setImageViewBitmap(R.id.imgProfileWidgetCircle, listItem.getBitmap());
            else
                remoteView.setImageViewResource(R.id.imgProfileWidgetCircle, R.mipmap.launcher_ic);
            remoteView.setImageViewBitmap(R.id.imgActionWidgetCircle, listItem.getActionBitmap());

        }

        // The extra key matches the receiver's EXTRA_CONTACT_ROW_ID, so a tap delivers this
        // contact's ID there.
        Bundle extras = new Bundle();
        extras.putString(SimpleWidgetGridItemClickReceiver.EXTRA_CONTACT_ROW_ID,
                listItem.getID());
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        // Make it possible to distinguish the individual on-click
        // action of a given item
        remoteView.setOnClickFillInIntent(R.id.layoutGridItem, fillInIntent);
        // Each render resets this contact's stored tap count to 0, so a count left from earlier
        // taps does not carry into the next click sequence.
        prefManager.setClikedIdWidget(listItem.getID(),0);
        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the platform show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One type suffices because every item uses grid_item_widget and only toggles visibility
        // within it.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // All items share ID 0; hasStableIds returns false, so the host does not rely on these
        // IDs.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
