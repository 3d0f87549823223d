/*
 * Holds one of three colour forms: a gradient Shader, a ColorStateList (with its default colour
 * copied into color) or a plain colour int. inflate builds the first two from an XML colour
 * resource by its root tag.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** A colour that is a gradient shader, a colour state list or a plain colour int. */
public final class ComplexColor {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * Inflates a colour resource: a {@code <selector>} gives its colour state list (the plain
     * colour is its default colour), a {@code <gradient>} a linear gradient from startColor to
     * endColor over startX/startY to endX/endY. Any other root tag throws.
     */
    public static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        // The parser is closed on every path, including the throwing ones.
        try (XmlResourceParser parser = resources.getXml(resId)) {
            int type;
            // Skips everything before the root element; an empty document ends the loop at
            // END_DOCUMENT.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            // No root element at all, e.g. an empty resource, throws here.
            if (type != XmlPullParser.START_TAG) throw new XmlPullParserException("No start tag found");
            String name = parser.getName();
            if (name.equals("selector")) {
                // The resource is read again through getColorStateList, so theme attributes in the
                // selector are resolved.
                ColorStateList list = resources.getColorStateList(resId, theme);
                return new ComplexColor(null, list, list.getDefaultColor());
            }
            if (!name.equals("gradient")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            // Sorted by attribute id, as obtainAttributes requires
            int[] attrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.startX,
                    android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
            AttributeSet set = Xml.asAttributeSet(parser);
            // Without a theme, attributes are read as written; with one, theme references are
            // resolved too.
            TypedArray a = theme == null ? resources.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
            try {
                // Indices follow the attrs array: 0 startColor, 1 endColor, 2 to 5 startX, startY,
                // endX, endY. An attribute that is absent reads as 0, so a gradient with no
                // coordinates has zero length.
                Shader shader = new LinearGradient(a.getFloat(2, 0f), a.getFloat(3, 0f), a.getFloat(4, 0f), a.getFloat(5, 0f),
                        a.getColor(0, 0), a.getColor(1, 0), Shader.TileMode.CLAMP);
                return new ComplexColor(shader, null, 0);
            } finally {
                // recycle runs even if building the gradient throws.
                a.recycle();
            }
        }
    }
}
