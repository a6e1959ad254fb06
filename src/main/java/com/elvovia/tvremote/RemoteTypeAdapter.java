/*
 * Supplies the rows of MainActivity's remote type popup, one per name in typeNames, with a check
 * mark beside the row at selectedIndex.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.control.remote.tv.R;

class RemoteTypeAdapter extends BaseAdapter {
    final MainActivity activity;
    Context context;
    /**
     * RemoteTypeItemClickListener updates this after a pick, so the reused adapter marks the new
     * choice the next time rows are drawn.
     */
    int selectedIndex;
    String[] typeNames;

    /**
     * context must be an Activity, because getView casts it to inflate rows; MainActivity passes
     * itself for both arguments.
     */
    public RemoteTypeAdapter(MainActivity mainActivity, Context context, int selectedIndex, String[] typeNames) {
        this.activity = mainActivity;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.typeNames = typeNames;
    }

    @Override
    public int getCount() {
        return this.typeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return this.typeNames[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers go by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_irtype, null);
        }
        ((TextView) view.findViewById(R.id.txtRoom)).setText(this.typeNames[position]);

        View img = view.findViewById(R.id.icoSelected);
        // INVISIBLE keeps the icon's space, so every row's text lines up.
        if (position == this.selectedIndex) img.setVisibility(View.VISIBLE);
        else img.setVisibility(View.INVISIBLE);

        if (view != null) {
            view.setEnabled(true);
            view.setClickable(false);
        }
        return view;
    }
}
