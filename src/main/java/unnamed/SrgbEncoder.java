/*
 * Media3 listener event that tells a StateHolder listener its state changed, and also a transfer
 * function applying the sRGB encoding curve.
 */
package unnamed;

public final class SrgbEncoder implements androidx.media3.common.util.ListenerSet.Event, TransferFunction {
    /**
     * Encodes a linear value with the sRGB transfer curve, keeping its sign.
     */
    @Override
    public double transfer(double d) {
        // Works on the magnitude so copySign restores the sign: -0.5 is encoded as 0.5, then
        // negated.
        double d2 = d < 0.0d ? -d : d;
        if (d2 >= 0.0031308049535603718d) {
            d2 = (Math.pow(d2, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d;
        } else {
            d2 /= 0.07739938080495357d;
        }
        return Math.copySign(d2, d);
    }

    @Override
    public void invoke(Object obj) {
        ((StateHolder.Listener) obj).onStateChanged();
    }
}
