/*
 * Encodes a string as a barcode BitMatrix in a given format with options.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;

public interface BarcodeWriter {
    BitMatrix write(String str, BarcodeFormat format, EnumMap enumMap);
}
