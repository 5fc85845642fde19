/*
 * Maps a value to itself raised to a fixed exponent, treating negative input as zero.
 */
package unnamed;

public final class PowerScale implements DoubleMapper {
    public final double exponent;

    public PowerScale(double d) {
        this.exponent = d;
    }

    @Override
    public final double map(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
