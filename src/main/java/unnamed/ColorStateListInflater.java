/*
 * Inflates an Android color state list from a selector XML resource. createFromResource skips to
 * the first start tag and hands it to parseSelector. parseSelector reads each item's color, alpha
 * and lStar attributes, turns its other attributes into a state spec, and collects color and spec
 * pairs into growable parallel arrays. When an item sets alpha or a valid lStar, the color is
 * rebuilt: lStar starts a binary search over chroma and J in ColorAppearance for a color of that
 * lightness at the same hue, and alpha scales the alpha byte. A color reference that is not a
 * plain color value is inflated recursively as another selector.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {
    /**
     * Per-thread TypedValue reused for every resource lookup, so parsing on several threads never
     * shares one mutable instance and each item avoids a new allocation.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList createFromResource(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrsAsAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        while (true) {
            int next = xmlResourceParser.next();
            // 1 and 2 are the XmlPullParser END_DOCUMENT and START_TAG events; other events such
            // as text are skipped, and reaching the document end before any start tag throws.
            if (next != 2 && next != 1) {
                // skip until a start tag or the end of the document
            } else if (next != 2) {
                throw new XmlPullParserException("No start tag found");
            } else {
                return parseSelector(resources, xmlResourceParser, attrsAsAttributeSet, theme);
            }
        }
    }

    public static ColorStateList parseSelector(Resources resources, XmlPullParser xmlPullParser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = xmlPullParser.getName();
        // Only a selector root is accepted; any other root tag throws with the parser position in
        // the message.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Children of the selector sit one level deeper, so innerDepth lets the loop spot the
        // selector's own end tag and ignore items nested deeper.
        int innerDepth = xmlPullParser.getDepth() + 1;
        // Parallel arrays start with room for 20 entries and grow on demand; index i of colorList
        // pairs with index i of stateSpecList.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int next = xmlPullParser.next();
            if (next == 1) {
                break;
            }
            int depth = xmlPullParser.getDepth();
            // 3 is END_TAG: an end tag above item depth closes the selector and ends parsing, as
            // does END_DOCUMENT.
            if (depth < innerDepth && next == 3) {
                break;
            }
            if (next == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                int[] styleable = R.styleable.ColorStateListItem;
                // With a theme, theme attribute references in the item can resolve; without one
                // only plain resource values are read.
                TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
                int resourceId = obtainAttributes.getResourceId(R.styleable.ColorStateListItem_android_color, -1);
                int color;
                if (resourceId != -1) {
                    ThreadLocal<TypedValue> threadLocal = typedValueCache;
                    TypedValue typedValue = threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    resources.getValue(resourceId, typedValue, true);
                    int type = typedValue.type;
                    // Value types 28 to 31 are TypedValue's color-int range and are read directly;
                    // any other type is parsed as a nested color state list XML whose default
                    // color is used, falling back to getColor if that parsing throws.
                    if (type < 28 || type > 31) {
                        try {
                            color = createFromResource(resources, resources.getXml(resourceId), theme).getDefaultColor();
                        } catch (Exception e) {
                            color = obtainAttributes.getColor(R.styleable.ColorStateListItem_android_color, -65281);
                        }
                    } else {
                        color = obtainAttributes.getColor(R.styleable.ColorStateListItem_android_color, -65281);
                    }
                } else {
                    color = obtainAttributes.getColor(R.styleable.ColorStateListItem_android_color, -65281);
                }
                float alphaMod;
                // The framework alpha attribute wins over the app alpha attribute; with neither,
                // 1.0 leaves alpha unchanged.
                if (obtainAttributes.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = obtainAttributes.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (obtainAttributes.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = obtainAttributes.getFloat(R.styleable.ColorStateListItem_alpha, 1.0f);
                } else {
                    alphaMod = 1.0f;
                }
                float lStar;
                // The framework lStar attribute is read only on API 31 and up; otherwise the app
                // attribute is used, and -1 marks it absent.
                if (Build.VERSION.SDK_INT >= 31 && obtainAttributes.hasValue(R.styleable.ColorStateListItem_android_lStar)) {
                    lStar = obtainAttributes.getFloat(R.styleable.ColorStateListItem_android_lStar, -1.0f);
                } else {
                    lStar = obtainAttributes.getFloat(R.styleable.ColorStateListItem_lStar, -1.0f);
                }
                // Recycled here because from this point only the raw AttributeSet is read.
                obtainAttributes.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                // Every attribute except android color, android alpha, and the app alpha and lStar
                // becomes a state: its resource id when the value is true, the negated id when
                // false. Example: state_pressed=false stores -id, so the item matches only when
                // not pressed.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attrs.getAttributeNameResource(index);
                    if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                        int nextCount = stateCount + 1;
                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[stateCount] = attributeNameResource;
                        stateCount = nextCount;
                    }
                }
                // Cuts stateSpec to stateCount entries, so an item with no state attributes gets
                // an empty spec that matches any state.
                int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
                // An lStar outside 0..100, including the -1 default, counts as not set.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                if (alphaMod != 1.0f || hasLStar) {
                    // Alpha is scaled, rounded half up and clamped to 0..255. Example: alpha 255
                    // with alphaMod 0.5 gives 127.5 + 0.5, truncated to 128.
                    int alpha = ClampUtils.clamp((int) ((Color.alpha(color) * alphaMod) + 0.5f), 0, 255);
                    lStarSearch:
                    {
                        if (hasLStar) {
                            ColorAppearance fromArgb = ColorAppearance.fromArgb(color);
                            float hue = fromArgb.hue;
                            float highChroma = fromArgb.chroma;
                            ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
                            // Near-gray colors with chroma below 1, and targets that round to 0 or
                            // 100, skip the search and take the plain L* color.
                            if (!(highChroma < 1.0d) && !(Math.round(lStar) <= 0.0d) && !(Math.round(lStar) >= 100.0d)) {
                                // Binary search over chroma and J for a color with the requested L*.
                                float clampedHue;
                                // Hue is held within 0..360 before test colors are built.
                                if (hue < 0.0f) {
                                    clampedHue = 0.0f;
                                } else {
                                    clampedHue = Math.min(360.0f, hue);
                                }
                                float lowChroma = 0.0f;
                                float midChroma = highChroma;
                                boolean firstPass = true;
                                ColorAppearance bestAppearance = null;
                                // Outer loop bisects chroma until its range is under 0.4; the
                                // first pass tries the original chroma unchanged.
                                while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                    float bestDeltaL = 1000.0f;
                                    float highJ = 100.0f;
                                    float lowJ = 0.0f;
                                    float bestDeltaE = 1000.0f;
                                    ColorAppearance candidate = null;
                                    // Inner loop bisects J between 0 and 100 down to a width of
                                    // 0.01, moving up when the test color is darker than the
                                    // target and down otherwise.
                                    while (Math.abs(lowJ - highJ) > 0.01f) {
                                        float midJ = ((highJ - lowJ) / 2.0f) + lowJ;
                                        int argb = ColorAppearance.fromJch(midJ, midChroma, clampedHue).toArgb(ViewingConditions.DEFAULT);
                                        float linearRed = ColorMatrices.linearize(Color.red(argb));
                                        float linearGreen = ColorMatrices.linearize(Color.green(argb));
                                        float linearBlue = ColorMatrices.linearize(Color.blue(argb));
                                        // y is the dot product of the linearized channels with the
                                        // first three entries of matrices[1], scaled by 1/100,
                                        // then mapped to L* by the piecewise CIE formula: linear
                                        // below the threshold, cube root above it.
                                        float[] row = ColorMatrices.matrices[1];
                                        float redPart = linearRed * row[0];
                                        float redGreenPart = linearGreen * row[1] + redPart;
                                        float y = (linearBlue * row[2] + redGreenPart) / 100.0f;
                                        float computedLStar;
                                        if (y <= 0.008856452f) {
                                            computedLStar = y * 903.2963f;
                                        } else {
                                            computedLStar = (((float) Math.cbrt(y)) * 116.0f) - 16.0f;
                                        }
                                        float deltaL = Math.abs(lStar - computedLStar);
                                        // A test color within 0.2 of the target L* is checked for
                                        // hue drift against the color rebuilt from its own J and
                                        // chroma at the requested hue, and is kept as candidate
                                        // only if that distance is at most 1.
                                        if (deltaL < 0.2f) {
                                            ColorAppearance actual = ColorAppearance.fromArgb(argb);
                                            ColorAppearance reference = ColorAppearance.fromJch(actual.lightness, actual.chroma, clampedHue);
                                            float deltaJ = actual.brightness - reference.brightness;
                                            float deltaA = actual.labA - reference.labA;
                                            float deltaB = actual.labB - reference.labB;
                                            float deltaE = (float) (Math.pow(Math.sqrt((deltaB * deltaB) + ((deltaA * deltaA) + (deltaJ * deltaJ))), 0.63d) * 1.41d);
                                            if (deltaE <= 1.0f) {
                                                bestDeltaE = deltaE;
                                                bestDeltaL = deltaL;
                                                candidate = actual;
                                            }
                                        }
                                        // Stops early only when both the L* gap and the distance
                                        // are exactly zero.
                                        if (bestDeltaL == 0.0f && bestDeltaE == 0.0f) {
                                            break;
                                        }
                                        if (computedLStar < lStar) {
                                            lowJ = midJ;
                                        } else {
                                            highJ = midJ;
                                        }
                                    }
                                    // If the full chroma already yields a candidate it is used as
                                    // is; otherwise chroma bisection starts from the midpoint.
                                    if (firstPass) {
                                        if (candidate != null) {
                                            color = candidate.toArgb(viewingConditions);
                                            break lStarSearch;
                                        }
                                        midChroma = ((highChroma - lowChroma) / 2.0f) + lowChroma;
                                        firstPass = false;
                                    } else {
                                        // No candidate at this chroma lowers the upper bound; a
                                        // candidate becomes the best so far and raises the lower
                                        // bound, so the search keeps the highest chroma that still
                                        // matched.
                                        if (candidate == null) {
                                            highChroma = midChroma;
                                        } else {
                                            bestAppearance = candidate;
                                            lowChroma = midChroma;
                                        }
                                        midChroma = ((highChroma - lowChroma) / 2.0f) + lowChroma;
                                    }
                                }
                                // If no chroma matched, the target L* alone decides the color.
                                if (bestAppearance == null) {
                                    color = ColorMatrices.lstarToArgb(lStar);
                                } else {
                                    color = bestAppearance.toArgb(viewingConditions);
                                }
                            } else {
                                color = ColorMatrices.lstarToArgb(lStar);
                            }
                        }
                    }
                    // The computed alpha replaces the top byte while the RGB comes from the
                    // possibly rebuilt color.
                    color = (0xffffff & color) | (alpha << 24);
                }
                int newSize = listSize + 1;
                if (newSize > colorList.length) {
                    // Growth gives 8 slots when four or fewer entries exist, otherwise double.
                    // Example: the 21st item sees listSize 20 and grows the array to 40.
                    int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
                    System.arraycopy(colorList, 0, grownColors, 0, listSize);
                    colorList = grownColors;
                }
                colorList[listSize] = color;
                if (newSize > stateSpecList.length) {
                    // Built through reflection with component type int[], giving the same result
                    // as new int[n][].
                    Object[] objArr = (Object[]) Array.newInstance(stateSpecList.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
                    System.arraycopy(stateSpecList, 0, objArr, 0, listSize);
                    stateSpecList = (int[][]) objArr;
                }
                stateSpecList[listSize] = trimStateSet;
                listSize = newSize;
            }
        }
        // Copies to arrays of exactly listSize entries; a selector with no items yields a list
        // with no states or colors.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
