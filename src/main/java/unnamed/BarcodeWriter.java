package unnamed;

import java.util.EnumMap;

/**
 * Encodes a string into a barcode matrix of the given kind, with options in enumMap.
 */
public interface BarcodeWriter {
    BarcodeMatrix write(String str, BarcodeKind format, EnumMap enumMap);
}
