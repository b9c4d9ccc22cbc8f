/*
 * Pager adapter that makes one BrandLoopImgFragment per brand in its list. The add and clear
 * methods change the list without notifying, so callers must call notifyDataSetChanged themselves.
 */
package com.welrivan.abx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrivan.abx.model.BrandLoopModel;
import com.welrivan.abx.ui.searchwatch.BrandLoopImgFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandLoopAdapter extends
        FragmentPagerAdapter
{
    private List<BrandLoopModel.Brand> pages = new ArrayList();

    public BrandLoopAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    public void addPage(BrandLoopModel.Brand brand)
    {
        this.pages.add(brand);
    }

    public void addPages(List<BrandLoopModel.Brand> list)
    {
        this.pages.addAll(list);
    }

    public void clearPages()
    {
        this.pages.clear();
    }

    public int getCount()
    {
        return this.pages.size();
    }

    public Fragment getItem(int position)
    {
        // The modulo wraps positions into the list; for example, position 5 with 3 brands maps to
        // brand 2. Since getCount equals the list size, positions already fall within range.
        return new BrandLoopImgFragment(this.pages.get(position % this.pages.size()));
    }
}
