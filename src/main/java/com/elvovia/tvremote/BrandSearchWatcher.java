package com.elvovia.tvremote;

import android.text.Editable;
import android.text.TextWatcher;

import com.priretec.remotelib.Signal;

import java.util.ArrayList;
import java.util.Locale;

import ir.control.remote.tv.R;

/**
 * Shows only the brands whose name holds the search text, ignoring case; empty text shows all.
 * The list gets a new adapter, so a click reads the brand shown at its place.
 */
class BrandSearchWatcher implements TextWatcher {
    final SelectBrandActivity activity;

    BrandSearchWatcher(SelectBrandActivity selectBrandActivity) {
        this.activity = selectBrandActivity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String query = text.toString().toLowerCase(Locale.ROOT);
        ArrayList shown = new ArrayList();
        for (Object brand : this.activity.brands) {
            if (((Signal) brand).name.toLowerCase(Locale.ROOT).contains(query)) shown.add(brand);
        }
        this.activity.brandList.setAdapter(new BrandListAdapter(this.activity, R.layout.listitem_brand, shown));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
