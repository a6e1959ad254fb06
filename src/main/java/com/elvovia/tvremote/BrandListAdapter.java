/*
 * Adapter over Signal brands that puts each brand's name field into R.id.txtBrandName instead of
 * the item's toString text.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priretec.remotelib.Signal;

import java.util.ArrayList;

import ir.control.remote.tv.R;

/**
 * Brand names, one row of the given layout each.
 */
class BrandListAdapter extends ArrayAdapter<Signal> {

    BrandListAdapter(Activity activity, int layoutId, ArrayList brands) {
        super(activity, layoutId, R.id.txtBrandName, brands);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses or inflates the row and writes the item's toString into the text
        // view; the next line overwrites it with the name.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.txtBrandName)).setText(getItem(position).name);
        return view;
    }
}
