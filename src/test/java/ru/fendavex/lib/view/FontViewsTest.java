/*
 * Checks that the app's font-aware widgets and span helpers apply typefaces loaded from assets.
 * The widgets are either inflated from a layout or built directly with an attribute set whose font
 * attribute points at a string resource. Their typefaces are compared by identity with one from
 * TypefaceHelper, so the assertions also need loadTypeface to return one shared object for a given
 * font, whether or not the name carries ".ttf". The second test checks that both span helpers
 * cover the whole text with a single TypefaceSpanEx that sets the paint's typeface.
 */
package ru.fendavex.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import ru.fendavex.lib.R;
import ru.fendavex.lib.typefont.TypefaceHelper;
import ru.fendavex.lib.typefont.TypefaceSpanEx;
import ru.fendavex.lib.typefont.TypefontUtils;
import ru.fendavex.puncher.AppTestCase;

public class FontViewsTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The font attribute names a string resource, as in the app's layouts. */
    private AttributeSet font(String string) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.font, "@string/" + string).build();
    }

    @Test
    public void viewsTakeTheFontAttributeFromAssets() {
        // The app's photo button names the font through a string resource.
        View rate = activity.getLayoutInflater().inflate(R.layout.view_rate, null);
        Typeface roboto = TypefaceHelper.loadTypeface(activity, "roboto_light");
        // assertSame passes only if the inflated button received the very object loadTypeface
        // returns now, so repeated loads of one name must give the same instance.
        assertSame(roboto, ((TextView) rate.findViewById(R.id.photoBtn)).getTypeface());

        assertSame(roboto, new FontButton(activity, font("font_roboto_light")).getTypeface());
        assertSame(roboto, new FontEditText(activity, font("font_roboto_light")).getTypeface());
        // The name with the ".ttf" suffix must resolve to the same instance as the bare name.
        assertSame(roboto, TypefaceHelper.loadTypeface(activity, "roboto_light.ttf"));
        assertSame(TypefontUtils.getTypeFace(activity, "roboto_light"),
                new FontCheckBox(activity, font("font_roboto_light")).getTypeface());

        // A font missing from the assets, or no attribute, keeps the default typeface.
        assertNull(TypefaceHelper.loadTypeface(activity, "missing"));
        Typeface plain = new TextView(activity).getTypeface();
        // app_name is a string resource that names no font in the assets, so the view keeps the
        // plain TextView typeface.
        assertEquals(plain, new FontTextView(activity, font("app_name")).getTypeface());
        // An attribute set with no font attribute at all also leaves the default in place.
        assertEquals(plain, new FontTextView(activity, Robolectric.buildAttributeSet().build()).getTypeface());
    }

    @Test
    public void spansDrawTheWholeTextInTheTypeface() {
        Typeface roboto = TypefaceHelper.loadTypeface(activity, "roboto_light");
        for (CharSequence text : new CharSequence[] {
                TypefaceHelper.createTypefaceSpan("Take a photo", roboto),
                TypefontUtils.getSpannedTypefaceText("Take a photo", roboto)}) {
            Spanned spanned = (Spanned) text;
            // Exactly one span is expected, running from 0 to the text's length, which is 0..12
            // for "Take a photo".
            TypefaceSpanEx[] spans = spanned.getSpans(0, text.length(), TypefaceSpanEx.class);
            assertEquals(1, spans.length);
            assertEquals(0, spanned.getSpanStart(spans[0]));
            assertEquals(text.length(), spanned.getSpanEnd(spans[0]));
            TextPaint paint = new TextPaint();
            // A fresh paint shows that the span alone sets the typeface when it is applied for
            // drawing.
            spans[0].updateDrawState(paint);
            assertSame(roboto, paint.getTypeface());
        }
    }
}
