package com.elvovia.tvremote;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.control.remote.tv.R;

/**
 * Popup list of remote type names, with an icon marking the entry at selectedIndex.
 */
class RemoteTypeAdapter extends BaseAdapter {
    final MainActivity activity;
    Context context;
    int selectedIndex;
    String[] typeNames;

    public RemoteTypeAdapter(MainActivity mainActivity, Context context, int i, String[] strArr) {
        this.activity = mainActivity;
        this.context = context;
        this.selectedIndex = i;
        this.typeNames = strArr;
    }

    @Override
    public int getCount() {
        return this.typeNames.length;
    }

    @Override
    public Object getItem(int i) {
        return this.typeNames[i];
    }

    @Override
    public long getItemId(int i) {
        // Every id is 0, so callers must use the position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so the icon is set in both states. The row is made non-clickable so
        // the list's item click listener gets the tap.
        if (view == null) {
            view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_irtype, null);
        }
        ((TextView) view.findViewById(R.id.txtRoom)).setText(this.typeNames[i]);

        View img = view.findViewById(R.id.icoSelected);
        if (i == this.selectedIndex) img.setVisibility(View.VISIBLE);
        else img.setVisibility(View.INVISIBLE);

        if (view != null) {
            view.setEnabled(true);
            view.setClickable(false);
        }
        return view;
    }
}
