package org.talrovel.rulesfree;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Span that applies a typeface loaded from assets/fonts to text.
 */
class TypefaceSpan extends MetricAffectingSpan {
    /** An <code>LruCache</code> for previously loaded typefaces. */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

    private Typeface typeface;

    /**
     * Load the {@link Typeface} from the assets' fonts folder, using the cache when possible.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        typeface = typefaceCache.get(typefaceName);

        if (typeface == null) {
            // The application context is used so the cached typeface does not hold on to an
            // Activity.
            typeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), String.format("fonts/%s", typefaceName));

            // Cache the loaded Typeface
            typefaceCache.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTypeface(typeface);

        // enable subpixel text positioning
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
	public void updateMeasureState(TextPaint p) {
        // Matches updateDrawState so measured text width agrees with the drawn text.
        p.setTypeface(typeface);

        // enable subpixel text positioning
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
