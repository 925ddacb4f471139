package org.talrovel.rulesfree;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * This class shrinks and fades pages as they slide away from the center.
 */
class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	/**
	 * Off-center pages shrink to at least 85% size and fade to at least 75% opacity.
	 */
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// the page is not visible. hide it
			view.setAlpha(0);

		}
		else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			// Example: a 1000 px wide page at scale 0.9 gives horzMargin 50.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				// Shifts the shrunk page back toward the center so the gap between pages stays
				// small.
				view.setTranslationX(horzMargin - vertMargin / 2);
			}
			else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between MIN_SCALE and 1)
			view.setScaleX(scaleFactor);
			// Example: scale 0.9 gives alpha 0.75 + (0.05 / 0.15) * 0.25, about 0.83.
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(MIN_ALPHA + 
					(scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * 
					(1 - MIN_ALPHA));

		}
		else { // (1,+Infinity]
			// the page is not visible. hide it
			view.setAlpha(0);
		}
	}
}
