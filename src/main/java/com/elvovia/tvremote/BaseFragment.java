package com.elvovia.tvremote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A remote page hosted by MainActivity. Its keys, views tagged with a RemoteKey code, send through
 * the app's remoteHelper; the keys that the current device lacks only show the press.
 */
public abstract class BaseFragment extends Fragment {

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    Globals app() {
        return (Globals) getActivity().getApplication();
    }

    void initKeys(View view) {
        app().remoteHelper.attachTo(view);
    }

    /** MainActivity.onTouch shows the press of the keys that the current session lacks, and sends nothing. */
    void initExtraKeys(View view) {
        app().remoteHelper.bind(view, (MainActivity) getActivity(), true);
    }

    /** The page in the layout, its keys bound. */
    View createPage(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        initKeys(view);
        initExtraKeys(view);
        return view;
    }
}
