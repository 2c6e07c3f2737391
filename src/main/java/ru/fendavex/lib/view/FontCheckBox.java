package ru.fendavex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ru.fendavex.lib.R;
import ru.fendavex.lib.typefont.TypefontUtils;

/**
 * {@link CheckBox} with have the ability to set a custom type font from assets
 * folder. You can set it with xml attribute as font with value of your the name
 * of font.
 * 
 */
public class FontCheckBox extends CheckBox {

	/**
	 * Apply the custom font received from xml layout
	 * 
	 * @param context
	 *            Interface to global information about an application
	 *            environment.
	 * @param attrs
	 *            The attributes of XML tag that is inflating the view.
	 */
	private void applyAttrs(Context context, AttributeSet attrs) {
		// Skipped when rendered by layout tools (isInEditMode), so no font lookup runs there.
		if (!isInEditMode()) {
			TypedArray styles = context.getTheme().obtainStyledAttributes(attrs,
					R.styleable.FontView,
					0, 0);

			try {
				// A missing attribute gives null and keeps the default typeface.
				String value = styles.getString(R.styleable.FontView_font);
				if (value != null) {
					Typeface typeFace = TypefontUtils.getTypeFace(context,
							value);
					if (typeFace != null) {
						setTypeface(typeFace);
					}
				}
			} finally {
				// Recycled in finally so the TypedArray is returned even if the font lookup
				// throws.
				styles.recycle();
			}
		}
	}

	public FontCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttrs(context, attrs);
	}

	public FontCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttrs(context, attrs);
	}

	/**
	 * Code-only constructor: there are no attributes, so the default typeface stays.
	 */
	public FontCheckBox(Context context) {
		super(context);
	}

}
