/*
 * Immutable set of color-appearance viewing parameters. A DEFAULT instance is computed once in the
 * static block from ColorMatrices' white point, xyzToRgb matrix and background luminance. Values
 * are derived in sequence: the white point's RGB response gives the per-channel rgbD factors, and
 * these together with fl give the adapted white response aw.
 */
package unnamed;

public final class ViewingConditions {
   public static final ViewingConditions DEFAULT;
   public final float n;
   public final float aw;
   public final float nbb;
   public final float ncb;
   public final float surround;
   public final float nc;
   public final float[] rgbD;
   public final float fl;
   public final float flRoot;
   public final float z;

   // Default conditions derived from the reference white point and background luminance.
   static {
      float[] whitePoint = ColorMatrices.whitePoint;
      float adaptingLuminance = (float) (ColorMatrices.backgroundY() * 63.66197723675813 / 100.0);
      float[][] matrix = ColorMatrices.xyzToRgb;
      // redWhite, greenWhite and blueWhite are each row of xyzToRgb applied to the white point.
      float whiteX = whitePoint[0];
      float[] row0 = matrix[0];
      float redX = row0[0] * whiteX;
      float whiteY = whitePoint[1];
      float redXY = row0[1] * whiteY + redX;
      float whiteZ = whitePoint[2];
      float redWhite = row0[2] * whiteZ + redXY;
      float[] row1 = matrix[1];
      float greenX = row1[0] * whiteX;
      float greenXY = row1[1] * whiteY + greenX;
      float greenWhite = row1[2] * whiteZ + greenXY;
      float[] row2 = matrix[2];
      float blueX = whiteX * row2[0];
      float blueXY = whiteY * row2[1] + blueX;
      float blueWhite = whiteZ * row2[2] + blueXY;
      // The degree factor is computed from the adapting luminance and clamped to [0, 1]. At 1,
      // each rgbD channel is 100 divided by that channel's white response; at 0, every channel is
      // 1.
      float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
      double degreeValue = degree;
      if (degreeValue > 1.0) {
         degree = 1.0F;
      } else if (degreeValue < 0.0) {
         degree = 0.0F;
      }
      float redD = 100.0F / redWhite * degree + 1.0F - degree;
      float greenD = 100.0F / greenWhite * degree + 1.0F - degree;
      float blueD = 100.0F / blueWhite * degree + 1.0F - degree;
      float[] rgbD = {redD, greenD, blueD};
      // fl blends a cube-root term with the luminance itself, weighted by kFactor to the fourth
      // power; kFactor falls toward 0 as luminance grows.
      float kFactor = 1.0F / (5.0F * adaptingLuminance + 1.0F);
      float kFactor4 = kFactor * kFactor * kFactor * kFactor;
      float kFactor4Complement = 1.0F - kFactor4;
      float fl = 0.1F * kFactor4Complement * kFactor4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + kFactor4 * adaptingLuminance;
      // n is the background luminance relative to the white point's Y. z and nbb are derived from
      // n, and ncb reuses nbb.
      float n = ColorMatrices.backgroundY() / whitePoint[1];
      double nValue = n;
      float z = (float) Math.sqrt(nValue) + 1.48F;
      float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
      float[] rgbAFactors = {(float) Math.pow(rgbD[0] * fl * redWhite / 100.0, 0.42),
            (float) Math.pow(rgbD[1] * fl * greenWhite / 100.0, 0.42), (float) Math.pow(rgbD[2] * fl * blueWhite / 100.0, 0.42)};
      float redFactor = rgbAFactors[0];
      float greenFactor = rgbAFactors[1];
      float blueFactor = rgbAFactors[2];
      // Each adapted channel is compressed as 400·x/(x + 27.13), which keeps it below 400 for
      // positive x. aw weights the three channels 2 : 1 : 0.05 and scales the sum by nbb.
      float[] rgbA = {redFactor * 400.0F / (redFactor + 27.13F), greenFactor * 400.0F / (greenFactor + 27.13F), 400.0F * blueFactor / (blueFactor + 27.13F)};
      float weightedRedGreen = rgbA[0] * 2.0F + rgbA[1];
      float aw = (rgbA[2] * 0.05F + weightedRedGreen) * nbb;
      // surround is fixed at 0.69 and nc at 1.0, and flRoot is the fourth root of fl.
      DEFAULT = new ViewingConditions(n, aw, nbb, nbb, 0.69F, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
   }

   public ViewingConditions(float n, float aw, float nbb, float ncb, float surround, float nc, float[] rgbD, float fl, float flRoot, float z) {
      this.n = n;
      this.aw = aw;
      this.nbb = nbb;
      this.ncb = ncb;
      this.surround = surround;
      this.nc = nc;
      this.rgbD = rgbD;
      this.fl = fl;
      this.flRoot = flRoot;
      this.z = z;
   }
}
