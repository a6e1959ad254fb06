/*
 * Feeds the model chooser's ViewPager, building a centred TextView per page on demand and removing
 * it when paged away. Page positions follow the order of modelIds.
 */
package com.elvovia.tvremote;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priretec.remotelib.Signal;

/**
 * One page per model of the brand, naming the brand and the model's place, such as "2 / 3".
 */
class ModelPagerAdapter extends PagerAdapter {
    final SelectModelActivity activity;
    final int[] modelIds;
    final Signal brand;

    ModelPagerAdapter(SelectModelActivity selectModelActivity, int[] modelIds, Signal brand) {
        this.activity = selectModelActivity;
        this.modelIds = modelIds;
        this.brand = brand;
    }

    @Override
    public int getCount() {
        return this.modelIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(this.activity);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(24);
        // position + 1 turns the 0-based index into a 1-based count, so the first page reads 1
        // over the model count.
        page.setText(this.brand.name + "\n" + (position + 1) + " / " + this.modelIds.length);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // view to its page.
        return view == page;
    }
}
