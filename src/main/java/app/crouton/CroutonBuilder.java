package app.crouton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Settings that the CroutonView constructor reads. The defaults are full width, wrapped height,
 * centered gravity and 10 seconds.
 */
public class CroutonBuilder {
	
	/** The activity the view is made for; Crouton sets it. */
	Context context;
	Style style = Style.DEFAULT;
	float alpha;
	int durationSeconds = 10;
	int backgroundColor = android.R.color.holo_blue_light;
	int iconResId = 0;
	int inAnimation;
	int outAnimation;
	int width = ViewGroup.LayoutParams.MATCH_PARENT;
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	boolean clickable = false;
	int textColor = android.R.color.white;
	int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	int minHeight = -1;
	int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
	Drawable icon = null;
	int offset = 0;
	float scaleX;
	float scaleY;
	ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	/**
	 * Each call creates a new view from the current field values.
	 */
	public CroutonView build() {
		return new CroutonView(this);
	}
	
    /**
     * Set the width of this Crouton.
     * @param width - Width in pixels or a layout constant.
     * @return This builder instance.
     */
	public CroutonBuilder setWidth(int width){
		// Takes pixels or MATCH_PARENT/WRAP_CONTENT, with no range check.
		this.width = width;
		return this;
	}
}
