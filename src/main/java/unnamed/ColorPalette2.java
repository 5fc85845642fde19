/*
 * Defines six shared presets, each holding three-entry min, target and weight arrays. The
 * constructor gives every instance the same base values, and the static block then overwrites a
 * few entries per preset. The preset fields are final but their arrays are not, so writing an
 * entry changes it for every user of that preset.
 */
package unnamed;

public final class ColorPalette2 {
   public static final ColorPalette2 defaultPalette;
   public static final ColorPalette2 lightPalette;
   public static final ColorPalette2 darkPalette;
   public static final ColorPalette2 vibrantPalette;
   public static final ColorPalette2 mutedPalette;
   public static final ColorPalette2 darkMutedPalette;
   public final float[] hslMins;
   public final float[] hslTargets;
   public final float[] hslWeights;

   static {
      // Default, light and dark set mins[0] to 0.35 and mins[1] to 1.0, while vibrant, muted and
      // dark muted set mins[1] to 0.3 and mins[2] to 0.4.
      defaultPalette = new ColorPalette2();
      ColorPalette2 palette = defaultPalette;
      palette.hslTargets[1] = 0.74F;
      palette.hslTargets[0] = 0.55F;
      palette.hslMins[1] = 1.0F;
      palette.hslMins[0] = 0.35F;
      lightPalette = new ColorPalette2();
      ColorPalette2 light = lightPalette;
      // Light and muted share the targets 0.3, 0.5 and 0.7.
      light.hslTargets[0] = 0.3F;
      light.hslTargets[1] = 0.5F;
      light.hslTargets[2] = 0.7F;
      light.hslMins[1] = 1.0F;
      light.hslMins[0] = 0.35F;
      darkPalette = new ColorPalette2();
      ColorPalette2 dark = darkPalette;
      // Dark and dark muted leave targets[0] at its base 0, so their targets end as 0, 0.26 and
      // 0.45.
      dark.hslTargets[1] = 0.26F;
      dark.hslTargets[2] = 0.45F;
      dark.hslMins[1] = 1.0F;
      dark.hslMins[0] = 0.35F;
      vibrantPalette = new ColorPalette2();
      ColorPalette2 vibrant = vibrantPalette;
      vibrant.hslTargets[1] = 0.74F;
      vibrant.hslTargets[0] = 0.55F;
      vibrant.hslMins[2] = 0.4F;
      vibrant.hslMins[1] = 0.3F;
      mutedPalette = new ColorPalette2();
      ColorPalette2 muted = mutedPalette;
      muted.hslTargets[0] = 0.3F;
      muted.hslTargets[1] = 0.5F;
      muted.hslTargets[2] = 0.7F;
      muted.hslMins[2] = 0.4F;
      muted.hslMins[1] = 0.3F;
      darkMutedPalette = new ColorPalette2();
      ColorPalette2 darkMuted = darkMutedPalette;
      darkMuted.hslTargets[1] = 0.26F;
      darkMuted.hslTargets[2] = 0.45F;
      darkMuted.hslMins[2] = 0.4F;
      darkMuted.hslMins[1] = 0.3F;
   }

   public ColorPalette2() {
      float[] mins = new float[3];
      this.hslMins = mins;
      float[] targets = new float[3];
      this.hslTargets = targets;
      float[] weights = new float[3];
      this.hslWeights = weights;
      mins[0] = 0.0F;
      mins[1] = 0.5F;
      mins[2] = 1.0F;
      targets[0] = 0.0F;
      targets[1] = 0.5F;
      targets[2] = 1.0F;
      // The base weights add up to 1.0 (0.24 + 0.52 + 0.24), and no preset changes them.
      weights[0] = 0.24F;
      weights[1] = 0.52F;
      weights[2] = 0.24F;
   }
}
