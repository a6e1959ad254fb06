/*
 * Lists the brands for the category passed in the "categoryid" extra and, on a tap, moves on to
 * SelectModelActivity for that brand. A text watcher on the search field receives every edit to
 * the query. When the model step reports result 1, this activity passes 1 back to its own caller
 * and closes, so the chain unwinds past it.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import ir.control.remote.tv.R;

import java.util.ArrayList;

import takeru.apputils.AdConfig;

public class SelectBrandActivity extends Activity {

    Globals app;
    ListView brandList;
    /**
     * Raw list returned by getBrands for the chosen category and shared with the list adapter.
     */
    ArrayList brands;


    /**
     * Any other result, including backing out of the model screen, keeps the brand list open so
     * another brand can be picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            this.setResult(resultCode);
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectbrand);

        AdConfig.loadAndShowAds("load_and_show_select_brand_activity", this);

        if (getResources().getBoolean(R.bool.portrait_only)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.app = (Globals)this.getApplication();

        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry extras; a missing "categoryid" reads as 0.
        int remoteCategoryId = extras.getInt("categoryid");

        this.brands = this.app.getBrands(remoteCategoryId);
        BrandListAdapter adapter = new BrandListAdapter(this, R.layout.listitem_brand, this.brands);

        this.brandList = (ListView)findViewById(R.id.lvBrand);
        this.brandList.setAdapter(adapter);
        this.brandList.setOnItemClickListener(new BrandItemClickListener(this, remoteCategoryId));

        EditText tbSearch = (EditText)findViewById(R.id.txtFindBrand);
        tbSearch.addTextChangedListener(new BrandSearchWatcher(this));

        findViewById(R.id.imgGetNew);

        tbSearch.clearFocus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
