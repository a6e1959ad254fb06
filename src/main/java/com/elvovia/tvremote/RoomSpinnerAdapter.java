/*
 * Backs MainActivity's room spinner with a plain array of names; refreshRooms swaps in a new array
 * and calls notifyDataSetChanged. The closed spinner shows item_spinner rows, while the open list
 * uses listitem_room rows.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import ir.control.remote.tv.R;

class RoomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private Activity activity;
    /**
     * Must not be null, since getCount reads its length directly.
     */
    public String[] roomNames;

    public RoomSpinnerAdapter(Activity activity, String[] roomNames) {
        this.activity = activity;
        this.roomNames = roomNames;
    }

    @Override
    public int getCount() {
        return this.roomNames.length;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as passed, and only a null view triggers inflation.
        if (view == null) view = this.activity.getLayoutInflater().inflate(R.layout.listitem_room, null);
        ((TextView) view.findViewById(R.id.txtRoom)).setText(this.roomNames[position]);

        view.setEnabled(true);
        view.setClickable(false);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return this.roomNames[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, and position identifies the room.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The collapsed spinner uses a different layout and text view id from the drop-down rows.
        if (convertView == null) convertView = this.activity.getLayoutInflater().inflate(R.layout.item_spinner, null);
        ((TextView) convertView.findViewById(R.id.txtDrop)).setText(this.roomNames[pos]);
        return convertView;
    }
}
