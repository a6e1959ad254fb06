/*
 * Second step of adding a device: it reads the brand id and category from the intent, loads the
 * brand's model ids and lets the user page through them above a test panel chosen by category. The
 * first model's session is loaded up front and handed to the shared remote helper.
 * saveSelectedModel stores whichever session is in currentRemote as a new remote, selects it and
 * finishes with result 1, which the brand screen passes on.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.priretec.remotelib.RemoteSession;
import com.priretec.remotelib.Signal;

import ir.control.remote.tv.R;

import takeru.apputils.AdConfig;

public class SelectModelActivity extends Activity {

    Globals app;
    Signal brand;
    /**
     * Model ids for the brand in page order; when empty, no session is loaded and currentRemote
     * stays null.
     */
    int[] modelIds;
    RemoteSession currentRemote;
    int categoryId;
    int brandId;
    ViewPager modelPager;
    View tvPanel;
    View audioPanel;
    View projectorPanel;
    View airconPanel;


    /**
     * Builds the title from the category label and the brand name, so category 3 with a brand
     * named N gives "DVD - N". addRemote returns the index of the stored remote, and that index is
     * selected straight away.
     */
    final void saveSelectedModel() {
        Signal maker = this.app.getBrand(this.brandId);
        String title = DeviceTypeNames.getTypeName(this.categoryId) + " - " + maker.name;
        int deviceIndex = this.app.addRemote(title, this.categoryId, maker, this.currentRemote);

        this.app.selectRemote(deviceIndex);
        this.setResult(1);
        this.finish();
    }


    /**
     * For every category except 9, the helper is detached from the test view; onCreate calls this
     * just before attaching the helper to the same view.
     */
    final void showRemoteTest() {
        View remoteTest = this.findViewById(R.id.viewRemoteTest);
        if (this.categoryId != 9 /*aircon*/) {
            this.app.remoteHelper.detachFrom(remoteTest);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectmodel);

        AdConfig.loadAndShowAds("load_and_show_select_model_activity", this);

        if (getResources().getBoolean(R.bool.portrait_only)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.app = (Globals)this.getApplication();

        Bundle extras = this.getIntent().getExtras();

        this.brandId = extras.getInt("bid");
        this.brand = this.app.getBrand(this.brandId);
        this.categoryId = extras.getInt("categoryid");
        this.modelIds = this.app.getModelIds(this.brandId);

        // Only the first model's session is loaded here; with no models, the helper's session is
        // left unchanged.
        if (this.modelIds.length > 0) {
            this.currentRemote = this.app.loadSession(this.modelIds[0]);
            this.app.remoteHelper.currentSession = this.currentRemote;
        }

        // Category 8 is saved at once with the first model and the activity finishes, though the
        // rest of onCreate still runs and sets up the views.
        if (this.categoryId == 8 /*Camera*/) {
            this.saveSelectedModel();
        }

        this.tvPanel = findViewById(R.id.viewTV);
        this.audioPanel = findViewById(R.id.viewAudio);
        this.projectorPanel = findViewById(R.id.viewProjector);
        this.airconPanel = findViewById(R.id.viewAircon);

        this.tvPanel.setVisibility(View.GONE);
        this.audioPanel.setVisibility(View.GONE);
        this.projectorPanel.setVisibility(View.GONE);
        this.airconPanel.setVisibility(View.GONE);

        // 1 or 2 show the TV panel, 9 the aircon panel, 7 the projector panel, and every other
        // value, 8 included, the audio panel.
        if (this.categoryId == 1 || this.categoryId == 2) this.tvPanel.setVisibility(View.VISIBLE);
        else if (this.categoryId == 9) this.airconPanel.setVisibility(View.VISIBLE);
        else if (this.categoryId == 7) this.projectorPanel.setVisibility(View.VISIBLE);
        else this.audioPanel.setVisibility(View.VISIBLE);

        modelPager = (ViewPager)this.findViewById(R.id.pagerModel);
        modelPager.setAdapter(new ModelPagerAdapter(this, this.modelIds, this.brand));
        modelPager.setOnPageChangeListener(new ModelPageChangeListener(this));

        Button btnOk = (Button)this.findViewById(R.id.btnModelSelected);
        btnOk.setOnClickListener(new ModelSelectedClickListener(this));

        View remoteTest = this.findViewById(R.id.viewRemoteTest);
        this.showRemoteTest();
        this.app.remoteHelper.attachTo(remoteTest);
    }
}
