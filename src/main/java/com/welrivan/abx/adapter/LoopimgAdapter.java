/*
 * Pager adapter that makes one LoopImgFragment per loop image. Every change made through
 * addLoopimgs, addLoopimg or clear calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager drops and recreates every page instead of keeping stale fragments.
 */
package com.welrivan.abx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welrivan.abx.domain.LoopimgModel;
import com.welrivan.abx.ui.index.LoopImgFragment;

import java.util.ArrayList;
import java.util.List;

public class LoopimgAdapter extends FragmentStatePagerAdapter {

	private ArrayList<LoopimgModel.Loopimg> loopimgs = new ArrayList<LoopimgModel.Loopimg>();

	public LoopimgAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps the position back into the list's range.
		return new LoopImgFragment(loopimgs.get(position % loopimgs.size()));
	}

	@Override
	public int getCount() {
		return loopimgs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void addLoopimgs(List<LoopimgModel.Loopimg> list) {
		this.loopimgs.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clear() {
		this.loopimgs.clear();
		notifyDataSetChanged();
	}
	
	public void addLoopimg(LoopimgModel.Loopimg loopimg){
		loopimgs.add(loopimg);
		notifyDataSetChanged();
	}

}
