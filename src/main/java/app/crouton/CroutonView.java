package app.crouton;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The bar that shows a crouton's text, made from the builder's field values.
 */
public class CroutonView extends TextView {

	CroutonView(CroutonBuilder builder) {
		super(builder.context);
		setBackgroundResource(builder.style.backgroundColor);
		setTextColor(getResources().getColor(builder.textColor));
		setGravity(builder.gravity);
		setLayoutParams(new ViewGroup.LayoutParams(builder.width, builder.height));
	}
}
