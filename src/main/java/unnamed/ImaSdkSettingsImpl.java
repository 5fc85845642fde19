/*
 * Holds player type, player version and language for SDK settings, and renders them inside a fixed
 * bracketed description.
 */
package unnamed;

public final class ImaSdkSettingsImpl implements SdkSettings {
   /**
    * Language defaults to "en"; transient keeps it out of Java serialization.
    */
   public transient String language = "en";
   public String playerType;
   public String playerVersion;

   @Override
   public final String toString() {
      String playerType = this.playerType;
      String playerVersion = this.playerVersion;
      String language = this.language;
      // Presizes the builder from the literal lengths plus the three variable strings. A null
      // value counts as the four characters of "null".
      int length = String.valueOf(4).length() + 53 + String.valueOf(playerType).length() + 16 + String.valueOf(playerVersion).length() + 11
              + String.valueOf(language).length() + 19 + String.valueOf(false).length() + 19 + String.valueOf(true).length();
      StringBuilder builder = new StringBuilder(length + 17);
      ConcatHelper.append(builder, "ImaSdkSettings [ppid=null, numRedirects=4, playerType=", playerType, ", playerVersion=", playerVersion);
      return ConcatTail.appendAndBuild(builder, ", language=", language, ", restrictToCustom=false, autoPlayAdBreaks=true, sessionId=null]");
   }
}
