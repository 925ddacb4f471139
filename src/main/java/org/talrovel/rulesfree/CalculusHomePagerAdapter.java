/*
 * Supplies the home screen's four list pages to the ViewPager and takes each page title from the
 * home_titles string array by position.
 */
package org.talrovel.rulesfree;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The home screen's four pages, titled from the home_titles array.
 */
class CalculusHomePagerAdapter extends FragmentPagerAdapter {
	final CalculusHome home;

	CalculusHomePagerAdapter(CalculusHome h) {
		super(h.getSupportFragmentManager());
		home = h;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 to 2 falls through to the app page, so position 3 gives
		// AppFragment.
		switch (position) {
		case 0:
			return new CalculusHome.FormulasFragment();
		case 1:
			return new CalculusHome.FlashcardsFragment();
		case 2:
			return new CalculusHome.ExtrasFragment();
		default:
			return new CalculusHome.AppFragment();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Loads the array again on every call; a position past its end throws.
		return home.getResources().getStringArray(R.array.home_titles)[position];
	}
}
