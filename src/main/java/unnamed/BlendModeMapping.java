/*
 * Builds a lookup table that maps the ordinal of each ov0 blend-mode constant to a fixed case
 * number from 1 to 29. A switch over ov0 can then branch on numbers that do not depend on the
 * order in which ov0 declares its constants. Each assignment sits in its own try block, so a
 * constant that ov0 lacks at run time only leaves its slot unset. Class initialization does not
 * fail, and the remaining entries are still filled.
 */
package unnamed;

public final class BlendModeMapping {
    /**
     * Sized by ov0.values().length, so every ordinal is a valid index; any slot not assigned below
     * keeps the default 0, which no case number uses.
     */
    public static final int[] $SwitchMap$unnamed$ov0 = new int[ov0.values().length];

    static {
        try {
            // Case numbers follow the listing order here, not ov0's ordinals: if CLEAR had ordinal
            // 3, slot 3 would hold 1.
            $SwitchMap$unnamed$ov0[ov0.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SRC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SRC_OVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DST_OVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SRC_IN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DST_IN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SRC_OUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DST_OUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SRC_ATOP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DST_ATOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The NoSuchFieldError catch only skips this one constant; XOR's slot would stay 0,
            // and later entries such as PLUS are still assigned.
            $SwitchMap$unnamed$ov0[ov0.XOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.PLUS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.MODULATE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SCREEN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.OVERLAY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DARKEN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.LIGHTEN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.COLOR_DODGE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.COLOR_BURN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.HARD_LIGHT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SOFT_LIGHT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.DIFFERENCE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.EXCLUSION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.MULTIPLY.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.HUE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.SATURATION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ov0[ov0.COLOR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            // LUMINOSITY takes the last number, 29, so 29 constants are named here; any further
            // ov0 constant keeps 0.
            $SwitchMap$unnamed$ov0[ov0.LUMINOSITY.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
    }
}
