/*
 * Robolectric tests of the add-device flow: the category list, the brand list and its search, the
 * model pager, and what saving a model leaves in the catalogue, rooms and session. Each test
 * starts through AppDriver.start, which empties the recorded IR sends. It walks the screens by
 * clicking an item, then opening the activity the shadow records as started for a result.
 * openBrands and openModels chain these steps so a test can reach a given brand or model screen.
 */
package com.elvovia.tvremote;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priretec.remotelib.RemoteSession;
import com.priretec.remotelib.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ir.control.remote.tv.R;

import static com.elvovia.tvremote.AppDriver.addDevice;
import static com.elvovia.tvremote.AppDriver.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Reads the name of each Signal in list order, so a whole brand list can be checked in one
     * assertion.
     */
    static String[] names(ListView list) {
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((Signal) list.getItemAtPosition(i)).name;
        return names;
    }

    /** From the main screen's add-device button to the brands of the category. */
    static SelectBrandActivity openBrands(MainActivity main, int category) {
        main.findViewById(R.id.btnOptAdd1).performClick();
        AddDeviceActivity add = open(AddDeviceActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // The add screen lists nine categories, and category n sits at position n - 1 with its
        // type name as the item.
        assertEquals(9, add.getListView().getCount());
        assertEquals(DeviceTypeNames.getTypeName(category), add.getListView().getItemAtPosition(category - 1));
        add.getListView().performItemClick(null, category - 1, 0);
        return open(SelectBrandActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);
    }

    static SelectModelActivity openModels(SelectBrandActivity brands, int position) {
        // Clicking a brand starts the model screen for a result, and the recorded intent is
        // replayed into a real SelectModelActivity.
        brands.brandList.performItemClick(null, position, 0);
        return open(SelectModelActivity.class, shadowOf(brands).getNextStartedActivityForResult().intent);
    }

    /**
     * Category 1 has two brands. The fragment "NAR" keeps only the second, so the search ignores
     * case, and the model screen gets that brand's id 2 and category 1 as extras. A search with no
     * match empties the list, and an empty search brings both brands back.
     */
    @Test
    public void aCategoryListsItsBrandsAndTheSearchNarrowsThem() {
        SelectBrandActivity brands = openBrands(AppDriver.start(), 1);
        assertArrayEquals(new String[]{"Lumora", "Sonaris"}, names(brands.brandList));
        EditText search = (EditText) brands.findViewById(R.id.txtFindBrand);

        search.setText("NAR");
        assertArrayEquals(new String[]{"Sonaris"}, names(brands.brandList));
        Intent models = openModels(brands, 0).getIntent();
        assertEquals(2, models.getIntExtra("bid", 0));
        assertEquals(1, models.getIntExtra("categoryid", 0));

        search.setText("xyz");
        assertEquals(0, brands.brandList.getCount());
        search.setText("");
        assertArrayEquals(new String[]{"Lumora", "Sonaris"}, names(brands.brandList));
    }

    /**
     * The first brand's three models fill three pages, each labelled with the brand and "page /
     * count". On the third page the test key sends a frame whose first byte is 0x22. Choosing that
     * page ends the screen with result 1 and stores a session that has key 33 but not key 20.
     */
    @Test
    public void thePagerShowsEachModelAndTheOneShownIsTestedAndSaved() throws Exception {
        MainActivity main = AppDriver.start();
        SelectModelActivity models = openModels(openBrands(main, 1), 0);
        assertEquals(3, models.modelPager.getAdapter().getCount());
        TextView page = (TextView) models.modelPager.getChildAt(0);
        assertEquals("Lumora\n1 / 3", page.getText().toString());

        models.modelPager.setCurrentItem(2);
        int[] sent = AppDriver.tap(models.findViewById(R.id.viewTV).findViewWithTag("33"));
        assertEquals(0x22, AppDriver.bytes(sent, 4)[0]);

        models.findViewById(R.id.btnModelSelected).performClick();
        assertEquals(1, shadowOf(models).getResultCode());
        assertTrue(models.isFinishing());
        assertFalse(main.app.getSession().hasKey(20));
        assertTrue(main.app.getSession().hasKey(33));
    }

    /**
     * Each device is named "category - brand", and the last one added becomes the selected one.
     * The brand label shows its profile, and the remote helper works on the selected device's
     * session.
     */
    @Test
    public void okSavesTheDeviceIntoTheRoomSelectedAndShown() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);
        addDevice(main, 1, "Sonaris", 0);

        String[] devices = main.app.getDeviceNames();
        assertArrayEquals(new String[]{"TV - Lumora", "TV - Sonaris"}, devices);
        assertEquals(1, main.app.getSelectedDeviceIndex());
        assertEquals(1, main.app.getSelectedDevice().version);
        assertEquals("SONARIS", ((TextView) main.findViewById(R.id.txtBrand)).getText().toString());
        assertTrue(main.remoteFragment instanceof RemotePageFragment);
        assertSame(main.app.getSession(), main.app.remoteHelper.currentSession);
    }

    /**
     * Category 8 needs no page choice: opening its model screen saves the first model and finishes
     * with result 1 at once.
     */
    @Test
    public void theCameraCategorySavesTheFirstModelAtOnce() {
        MainActivity main = AppDriver.start();
        SelectModelActivity models = openModels(openBrands(main, 8), 0);

        assertTrue(models.isFinishing());
        assertEquals(1, shadowOf(models).getResultCode());
        assertEquals("DSLR Camera - Optika", main.app.getSelectedDevice().name);
    }

    /**
     * Every category from 1 to 9 has brands and category 0 has none. loadSession builds a new
     * session and AC profile on each call, so changing one profile's temperature leaves the other
     * at 24. The TV model 101 gets no AC profile.
     */
    @Test
    public void theCatalogueGivesBrandsByCategoryModelsByBrandAndAFreshSessionPerLoad() {
        Globals app = AppDriver.start().app;

        for (int category = 1; category <= 9; category++) assertFalse(app.getBrands(category).isEmpty());
        assertTrue(app.getBrands(0).isEmpty());
        ArrayList ac = app.getBrands(9);
        assertEquals("Coolwind", ((Signal) ac.get(0)).name);
        assertEquals("LUMORA", app.getBrand(1).profile);
        assertArrayEquals(new int[]{101, 102, 103}, app.getModelIds(1));

        RemoteSession first = app.loadSession(901);
        RemoteSession second = app.loadSession(901);
        assertNotSame(first, second);
        assertNotSame(first.profile, second.profile);
        first.profile.temperature = 30;
        assertEquals(24, second.profile.temperature);
        assertEquals(0x11, first.getBaseCode());
        assertTrue(first.hasKey(33));
        assertNull(app.loadSession(101).profile);
    }
}
