/*
 * Converts between packed ARGB colors and appearance attributes (hue, chroma, lightness J, a
 * J-derived brightness and a polar a/b pair), following the CAM16 color appearance model. fromArgb
 * runs the forward chain with ViewingConditions.DEFAULT: linearize channels, map to XYZ and then
 * to cone responses, adapt each channel, compress, and form opponent axes. fromJch builds the same
 * fields straight from lightness, chroma and hue. toArgb reverses the chain with whatever
 * conditions the caller passes, so it matches fromArgb's settings only when given
 * ViewingConditions.DEFAULT.
 */
package unnamed;

import android.graphics.Color;

public final class ColorAppearance {
    /**
     * This is not a separate brightness model but the value both factories store,
     * 1.7*J/(0.007*J+1). For example, J = 100 gives 170/1.7 = 100, and J = 0 gives 0.
     */
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float j;
    /**
     * These are the Cartesian coordinates of M* = ln(1 + 0.0228*flRoot*chroma)/0.0228 at the hue
     * angle, where 43.85965 ≈ 1/0.0228. Both are 0 when chroma is 0.
     */
    public final float labA;
    public final float labB;

    public ColorAppearance(float hue, float chroma, float j, float brightness, float labA, float labB) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.brightness = brightness;
        this.labA = labA;
        this.labB = labB;
    }

    public static ColorAppearance fromArgb(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float red = ColorMatrices.linearize(Color.red(argb));
        float green = ColorMatrices.linearize(Color.green(argb));
        float blue = ColorMatrices.linearize(Color.blue(argb));

        // Linear RGB to XYZ
        float[][] rgbToCone = ColorMatrices.rgbToCone;
        float[] row0 = rgbToCone[0];
        float x = row0[0] * red + row0[1] * green + row0[2] * blue;
        float[] row1 = rgbToCone[1];
        float y = row1[0] * red + row1[1] * green + row1[2] * blue;
        float[] row2 = rgbToCone[2];
        float z = red * row2[0] + green * row2[1] + blue * row2[2];

        // XYZ to cone responses
        float[][] forwardCone = ColorMatrices.forwardCone;
        float[] cone0 = forwardCone[0];
        float coneR = cone0[0] * x + cone0[1] * y + cone0[2] * z;
        float[] cone1 = forwardCone[1];
        float coneG = cone1[0] * x + cone1[1] * y + cone1[2] * z;
        float[] cone2 = forwardCone[2];
        float coneB = x * cone2[0] + y * cone2[1] + z * cone2[2];

        float[] rgbD = conditions.rgbD;
        float flRoot = conditions.flRoot;
        float surround = conditions.surround;
        float aw = conditions.aw;
        float rD = rgbD[0] * coneR;
        float gD = rgbD[1] * coneG;
        float bD = rgbD[2] * coneB;
        float fl = conditions.fl;

        // Post-adaptation compression
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);

        // Opponent color dimensions
        double bADouble = bA;
        // These are the red-green (a) and yellow-blue (b) opponent axes. u is the weighted sum
        // used as the eccentricity denominator, and p2 is the achromatic response fed into J.
        float opponentA = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float opponentB = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gAScaled = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gAScaled)) / 20.0F;
        float p2 = (rA * 40.0F + gAScaled + bA) / 20.0F;

        // atan2 returns -180..180 degrees, so negative results are wrapped into [0, 360). For
        // example, b = -1 and a = 1 give -45, which is stored as 315.
        float hue = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;

        // J is the achromatic response relative to the white point's aw, raised to surround*z and
        // scaled by 100. A stimulus whose response equals white's therefore gets J = 100.
        float j = (float) Math.pow(p2 * conditions.nbb / aw, conditions.z * surround) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // The eccentricity factor cos(h+2)+3.8 weights the opponent magnitude by hue. Hues below
        // 20.14 degrees are shifted by 360 before the cosine.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb
                * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.adaptingLuminance), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * surround / awPlus4);

        float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        float labA = mstar * (float) Math.cos(hueRadiansDouble);
        float labB = mstar * (float) Math.sin(hueRadiansDouble);
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), labA, labB);
    }

    public static ColorAppearance fromJch(float j, float chroma, float hue) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = conditions.aw + 4.0F;
        float scaledChroma = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.surround / awPlus4);
        // The Lab-like pair uses the same M* formula as fromArgb, with the hue taken in degrees.
        // The inputs j, chroma and hue are stored unchanged.
        float mstar = (float) Math.log(scaledChroma * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        return new ColorAppearance(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), mstar * (float) Math.cos(hueRadians), mstar * (float) Math.sin(hueRadians));
    }

    public final int toArgb(ViewingConditions conditions) {
        float chroma = this.chroma;
        float j = this.j;
        float alpha;
        // Zero chroma or zero lightness forces alpha to 0, so sqrt(J/100) is never used as a zero
        // divisor. The color then decodes as achromatic.
        if (chroma != 0.0 && j != 0.0) {
            alpha = chroma / (float) Math.sqrt(j / 100.0);
        } else {
            alpha = 0.0F;
        }

        float n = conditions.adaptingLuminance;
        float fl = conditions.fl;
        // This inverts alpha = (1.64 - 0.29^n)^0.73 * t^0.9, which is why the exponent is 1/0.9 ≈
        // 1.111.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Recovers the achromatic response by inverting J = 100*(A/aw)^(surround*z).
        float ac = conditions.aw * (float) Math.pow(j / 100.0, 1.0 / conditions.surround / conditions.z);
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma solves the opponent-magnitude equation for this hue. Scaling it by cos and sin
        // gives the a and b components.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float opponentA = hueCos * gamma;
        float opponentB = gamma * hueSin;

        // Opponent dimensions back to adapted cone responses
        float p2Scaled = p2 * 460.0F;
        // A linear inverse of the forward opponent and achromatic sums, which returns the adapted
        // cone responses.
        float rA = (288.0F * opponentB + (451.0F * opponentA + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * opponentA - 261.0F * opponentB) / 1403.0F;
        float bA = (p2Scaled - opponentA * 220.0F - opponentB * 6300.0F) / 1403.0F;

        // Undo post-adaptation compression
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float sign = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = sign * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);

        float[] rgbD = conditions.rgbD;
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];

        // Cone responses to XYZ
        float[][] inverseCone = ColorMatrices.inverseCone;
        float[] row0 = inverseCone[0];
        float x = row0[0] * rF + row0[1] * gF + row0[2] * bF;
        float[] row1 = inverseCone[1];
        float y = row1[0] * rF + row1[1] * gF + row1[2] * bF;
        float[] row2 = inverseCone[2];
        float z = rF * row2[0] + gF * row2[1] + bF * row2[2];
        return ColorConversion.argbFromXyz(x, y, z);
    }
}
