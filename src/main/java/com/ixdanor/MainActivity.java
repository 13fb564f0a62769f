package com.ixdanor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.ixdanor.adapter.AdapterGridContact;
import com.ixdanor.adapter.AdapterListRecyclerView;
import com.ixdanor.model.Contact;
import com.ixdanor.touchanddraghelper.SimpleItemTouchHelperCallback;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.Utility;

import org.askerov.dynamicgrid.DynamicGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * The stored contacts as a grid (modes 0 and 2) or a list (mode 1). A tap edits a contact, or
 * deletes it in delete mode; dragging saves the new order.
 */
public class MainActivity extends BaseActivity {
    private DynamicGridView gridMain;
    private RecyclerView recyclerMain;
    private AdapterGridContact adapterGrid;
    private AdapterListRecyclerView adapterList;
    private ArrayList<Contact> list = new ArrayList<>();
    private DataBaseHandler db;
    private PrefManager prefManager;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DataBaseHandler(this);
        prefManager = new PrefManager(this);

        gridMain = (DynamicGridView) findViewById(R.id.gridMain);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onContactClicked(position);
            }
        });
        gridMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridMain.startEditMode(position);
                return true;
            }
        });
        gridMain.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                gridMain.stopEditMode();
                saveOrder();
            }
        });

        recyclerMain = (RecyclerView) findViewById(R.id.recyclerMain);
        recyclerMain.setLayoutManager(new LinearLayoutManager(this));
        adapterList = new AdapterListRecyclerView(this, list);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapterList);
        adapterList.setSimpleItemTouchHelperCallback(callback);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerMain);
        adapterList.setOnItemClickListener(new AdapterListRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                onContactClicked(position);
            }
        });
        adapterList.setOnItemMoveListner(new AdapterListRecyclerView.OnItemMoveListner() {
            @Override
            public void onDismiss(int pos) {
                deleteContact(pos);
            }

            @Override
            public void onItemClear() {
                saveOrder();
            }
        });
        recyclerMain.setAdapter(adapterList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mode = prefManager.getGridListMode();
        list = db.getAllContacts(this);
        String directory = Utility.createDirectory().getAbsolutePath();
        for (Contact contact : list) {
            Bitmap bitmap = BitmapFactory.decodeFile(directory + File.separator + contact.getImage());
            contact.setBitmap(bitmap != null && mode == 2 ? Utility.getCircleBitmap(bitmap) : bitmap);
        }
        gridMain.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        recyclerMain.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            adapterList.setNewList(list);
            adapterList.notifyDataSetChanged();
        } else {
            gridMain.setNumColumns(prefManager.getNumOfColumns());
            adapterGrid = new AdapterGridContact(this, list, prefManager.getNumOfColumns(), mode == 2);
            gridMain.setAdapter(adapterGrid);
        }
    }

    private void onContactClicked(int position) {
        if (isDeleteMode()) {
            deleteContact(position);
        } else {
            Intent intent = new Intent(this, EditContact.class);
            intent.putExtra(EditContact.EXTRA_CONTACT_ID, list.get(position).getID());
            startActivity(intent);
        }
    }

    private void deleteContact(int position) {
        db.deleteContact(list.get(position).getID());
        if (mode == 1) {
            list.remove(position);
            adapterList.notifyItemRemoved(position);
        } else {
            adapterGrid.deleteItem(position);
        }
        Utility.notifyWidget(this);
    }

    private void saveOrder() {
        db.updateContactOrder(list);
        Utility.notifyWidget(this);
    }

    private boolean isDeleteMode() {
        return mode == 1 ? adapterList.isDeleteMode() : adapterGrid.isDeleteMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_contact) {
            Intent intent = new Intent(this, SimpleWidgetItemClickHandlerActivity.class);
            intent.setAction(SimpleWidgetGridItemClickReceiver.ACTION_CLICK_ADD_CONTACT);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_delete_mode) {
            item.setChecked(!isDeleteMode());
            if (mode == 1) {
                adapterList.setDeleteMode(item.isChecked());
            } else {
                adapterGrid.setDeleteMode(item.isChecked());
            }
        } else if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
