/*
 * Maps a Retrofit response to a parsed section-info map by reading its body stream as JSON through
 * a type token; static helpers pack a float's raw bits into a long with bit 32 set.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;

import okhttp3.ResponseBody;
import retrofit2.Response;

public final class SectionInfoMapper implements Function {
    public static final int ZERO = 0;

    public static final long packDouble(double value) {
        return packFloat(4294967296L, (float) value);
    }

    // Combines the high type bits with the raw bits of the float value.
    public static final long packFloat(long bits, float value) {
        // The mask stops a negative float's sign bit from filling the top half: packInt(-1) gives
        // 0x1BF800000, not 0xFFFFFFFFBF800000.
        long result = bits | Float.floatToRawIntBits(value) & 0xFFFFFFFFL;
        return result;
    }

    public static final long packInt(int value) {
        // The int is converted to float first, so values above 2^24 can round, e.g. 16777217 packs
        // as 16777216.
        return packFloat(4294967296L, value);
    }

    @Override
    public Object apply(Object streamResponse) {
        return JsonHelper.readStream(
            ((ResponseBody)((Response)streamResponse).body()).byteStream(),
            new DefaultSectionInfoMapTypeToken()
        );
    }
}
