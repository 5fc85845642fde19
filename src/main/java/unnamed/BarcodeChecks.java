package unnamed;

import com.google.zxing.FormatException;

/**
 * <p>Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.</p>
 */
public abstract class BarcodeChecks extends AbstractRequestHandler {
	public static final int[] startEndPattern = {1, 1, 1};
	public static final int[] middlePattern = {1, 1, 1, 1, 1};
	public static final int[] extensionPattern = {1, 1, 1, 1, 1, 1};
	
	/**
	 * "L" patterns used to encode UPC/EAN digits.
	 */
	public static final int[][] lPatterns =
			{{3, 2, 1, 1}, // 0
					{2, 2, 2, 1}, // 1
					{2, 1, 2, 2}, // 2
					{1, 4, 1, 1}, // 3
					{1, 1, 3, 2}, // 4
					{1, 2, 3, 1}, // 5
					{1, 1, 1, 4}, // 6
					{1, 3, 1, 2}, // 7
					{1, 2, 1, 3}, // 8
					{3, 1, 1, 2} // 9
			};
	
	/** The {@link #lPatterns} followed by each of them reversed. */
	public static final int[][] lAndGPatterns;
	
	static {
		// Entries 0 to 9 are the L patterns and entries 10 to 19 their reversals, so digit d's
		// reversed form sits at d plus 10: entry 3 is {1,4,1,1}, entry 13 is {1,1,4,1}.
		lAndGPatterns = new int[20][];
		System.arraycopy(lPatterns, 0, lAndGPatterns, 0, 10);
		for (int i = 10; i < 20; i++) {
			int[] widths = lPatterns[i - 10];
			int[] reversedWidths = new int[widths.length];
			for (int j = 0; j < widths.length; j++) {
				reversedWidths[j] = widths[widths.length - j - 1];
			}
			lAndGPatterns[i] = reversedWidths;
		}
	}
	
	public static boolean isValidChecksum(String s) {
		int length = s.length();
		// An empty string fails; a non-digit last character gives -1, which never matches a
		// computed digit.
		if (length == 0) {
			return false;
		}
		int check = Character.digit(s.charAt(length-1), 10);
		
		int computedChecksum = computeChecksum(s.subSequence(0, length-1));
		return computedChecksum == check;
	}
	
	/**
	 * Computes the UPC/EAN check digit of a string of digits.
	 *
	 * @throws FormatException if the string does not contain only digits
	 */
	public static int computeChecksum(CharSequence s) {
		try {
			int length = s.length();
			int sum = 0;
			// Counting from the right, the first, third, fifth... digits weigh 3 and the rest 1.
			// For "03600029145": 3*14 + 16 = 58.
			for (int i = length-1; i >= 0; i -= 2) {
				int digit = s.charAt(i) - (int)('0');
				if (digit < 0 || digit > 9) {
					throw FormatException.getFormatInstance();
				}
				sum += digit;
			}
			sum *= 3;
			for (int i = length-2; i >= 0; i -= 2) {
				int digit = s.charAt(i) - (int)('0');
				if (digit < 0 || digit > 9) {
					throw FormatException.getFormatInstance();
				}
				sum += digit;
			}
			// Non-negative only while sum is at most 1000; sum 58 gives (1000 - 58) % 10 = 2.
			return (1000 - sum) % 10;
		}
		catch (Throwable throwable) {
			// Rethrows any throwable unchanged, letting a checked exception escape without a
			// throws clause.
			throw rethrow$(throwable);
		}
	}
	
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
