/*
 * Holds two static string helpers and a ListenerSet event. concatWith appends c after both
 * strings, so ('x',"a","b") gives "abx". invoke only casts its argument to AnalyticsListener and
 * calls getClass on it.
 */
package unnamed;

public final class SessionCallbackHelper implements androidx.media3.common.util.ListenerSet.Event {

  public static String concatWith(char c, String str1, String str2) {
    return new StringBuilder(str1).append(str2).append(c).toString();
  }

  public static void throwIllegalState(Object value, String message) {
    throw new IllegalStateException(new StringBuilder(message).append(value).append('\'').toString().toString());
  }

  @Override
  public void invoke(Object obj) {
    ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
  }
}
