/*
 * Handles a tap in SelectBrandActivity's brand list by opening SelectModelActivity for the tapped
 * brand and passing along the category the list was built for.
 */
package com.elvovia.tvremote;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priretec.remotelib.Signal;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBrandActivity activity;
    final int categoryId;

    BrandItemClickListener(SelectBrandActivity selectBrandActivity, int categoryId) {
        this.activity = selectBrandActivity;
        this.categoryId = categoryId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's items are Signal objects, so the cast relies on brandList holding them;
        // request code 0 routes the result back to SelectBrandActivity.onActivityResult.
        Signal brand = (Signal) this.activity.brandList.getItemAtPosition(position);
        Intent intent = new Intent(this.activity, SelectModelActivity.class);
        intent.putExtra("bid", brand.id);
        intent.putExtra("categoryid", this.categoryId);
        this.activity.startActivityForResult(intent, 0);
    }
}
