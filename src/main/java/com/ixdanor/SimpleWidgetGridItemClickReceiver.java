/*
 * Handles broadcasts from the widget: the add action opens SimpleWidgetItemClickHandlerActivity
 * directly, while grid item taps are counted per contact row ID in PrefManager to tell single from
 * double taps. The first tap starts a short timer, later taps within it only raise the stored
 * count, and when the timer ends the handler opens the activity with clickevent 1 or 2 and resets
 * the count to zero.
 */
package com.ixdanor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdanor.utility.PrefManager;

public class SimpleWidgetGridItemClickReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICK_GRID_ITEM="clickgriditem";
    public static final String ACTION_CLICK_ADD_CONTACT="addcontact";
    public static final String EXTRA_CONTACT_ROW_ID = "contact_id";

    private static final long DOUBLE_CLICK_DELAY = 300;

    private PrefManager prefManager;

    @Override
    public void onReceive(final Context context, Intent intent) {


        prefManager=new PrefManager(context);
        if (intent.getAction().equals(ACTION_CLICK_ADD_CONTACT)) {
            Intent iClickActivity = new Intent(context,
                    SimpleWidgetItemClickHandlerActivity.class);
            iClickActivity.setAction(ACTION_CLICK_ADD_CONTACT);
            // Started from a receiver context rather than an activity, so the new task flag is
            // required.
            iClickActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(iClickActivity);

        }else if (intent.getAction().equals(ACTION_CLICK_GRID_ITEM)) {

            final String contact_row_id = intent.getStringExtra(EXTRA_CONTACT_ROW_ID);
            int clickCount=prefManager.getClickedIdWidget(contact_row_id);
            clickCount++;
            prefManager.setClikedIdWidget(contact_row_id,clickCount);

            final Intent iClickActivity = new Intent(context,
                    SimpleWidgetItemClickHandlerActivity.class);
            iClickActivity.setAction(ACTION_CLICK_GRID_ITEM);
            iClickActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            iClickActivity.putExtra("contact_row_id", contact_row_id);

            // More than one click within the delay counts as a double tap
            final Handler handler =
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int clickCount=prefManager.getClickedIdWidget(contact_row_id);

                            if (clickCount>1){
                                iClickActivity.putExtra("clickevent",2);
                            }else{
                                iClickActivity.putExtra("clickevent",1);
                            }
                            context.startActivity(iClickActivity);
                            prefManager.setClikedIdWidget(contact_row_id,0);
                        }
                    };

            // Only the tap that raises the count to 1 starts a timer; e.g. taps 150ms apart make
            // the count 2 before the 300ms wait ends, so the handler sends clickevent 2 and only
            // one launch occurs.
            if (clickCount==1){
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // wait requires holding the thread's own monitor; here it serves as a
                            // timed pause of DOUBLE_CLICK_DELAY ms. If the thread is interrupted,
                            // no message is sent and the count is not reset.
                            synchronized (this) {
                                wait(DOUBLE_CLICK_DELAY);
                            }
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                        }
                    }
                };
                t.start();
            }



        }
    }
}
