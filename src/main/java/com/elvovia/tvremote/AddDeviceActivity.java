/*
 * Builds a nine-row category list from DeviceTypeNames and opens the brand step for a result on a
 * tap. When that step returns 1, the 1 goes back up to this screen's caller and this screen
 * finishes, so the user lands back there in one step.
 */
package com.elvovia.tvremote;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ir.control.remote.tv.R;

/**
 * Lists the device categories 1 to 9. Picking one opens SelectBrandActivity with its
 * "categoryid"; result 1, a saved device, is passed on to MainActivity.
 */
public class AddDeviceActivity extends ListActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code, such as a back press in the brand step, leaves this list open for
        // another pick.
        if (resultCode == 1) {
            this.setResult(resultCode);
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String[] categories = new String[9];
        // Row i shows category i + 1, matching the position + 1 sent on a click, so row 0 is
        // category 1.
        for (int i = 0; i < categories.length; i++) categories[i] = DeviceTypeNames.getTypeName(i + 1);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categories));
    }


    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(this, SelectBrandActivity.class);
        intent.putExtra("categoryid", position + 1);
        this.startActivityForResult(intent, 0);
    }
}
