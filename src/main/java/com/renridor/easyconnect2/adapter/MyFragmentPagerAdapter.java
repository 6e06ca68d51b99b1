/*
 * Supplies a ViewPager with fragments from a fixed list, one page per entry. Tab titles come from
 * a second list, which is given only through the three-argument constructor.
 */
package com.renridor.easyconnect2.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;
	//页面标签
	private List<String> tabList;

	public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list, List<String> tabList) {
		super(fm);
		this.list = list;
		this.tabList = tabList;
	}

	@Override
	public int getCount() {
		// A null fragment list counts as zero pages.
		return list == null || list.isEmpty() ? 0 : list.size();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = list.get(position);
		return fragment;
	}

	//这个方法看需求是否每个页面有不同的标签
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps the index, so with three titles page 4 gets title index 1; the title
		// list may be shorter than the fragment list.
		String title = tabList.get(position % tabList.size());
		return title;
	}
}
