package com.elvovia.tvremote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.control.remote.tv.R;

/**
 * The air conditioner's page: power, mode, fan, temperature and swing.
 */
public class AirconFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPage(inflater, container, R.layout.page_aircon);
    }
}
