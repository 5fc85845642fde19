/*
 * Works out the running Java major version once, when the class loads, from the java.version
 * system property.
 */
package unnamed;

public final class JavaVersion {
  public static final int majorVersion;

  static {
    String property = System.getProperty("java.version");
    int resolved = -1;
    int version = -1;
    try {
      // For example, 1.8.0_202 splits into [1, 8, 0_202] and gives 8, while 17.0.2 gives 17.
      String[] parts = property.split("[._]", 3);
      int first = Integer.parseInt(parts[0]);
      // Older releases report themselves as 1.x.
      version = (first == 1 && parts.length > 1) ? Integer.parseInt(parts[1]) : first;
    } catch (NumberFormatException ignored) {
    }
    // Fallback for values whose first part is not a plain number: 21-ea fails the first parse, so
    // its leading digits give 21. A value with no leading digits throws here and leaves -1.
    if (version == -1) {
      try {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < property.length(); index++) {
          char ch = property.charAt(index);
          if (!Character.isDigit(ch)) {
            break;
          }
          sb.append(ch);
        }
        version = Integer.parseInt(sb.toString());
      } catch (NumberFormatException ignored) {
      }
    }
    if (version != -1) {
      resolved = version;
    }
    // If both parses fail, 6 is used.
    majorVersion = resolved == -1 ? 6 : resolved;
  }
}
