/*
 * Inflates page_camera through createPage, whose tagged keys send on a press, or only show the
 * press for keys the device lacks.
 */
package com.elvovia.tvremote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.control.remote.tv.R;

/**
 * The camera's page: shutter and record.
 */
public class CameraFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPage(inflater, container, R.layout.page_camera);
    }
}
