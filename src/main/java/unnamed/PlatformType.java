/*
 * Lists three platform kinds, each printing as its lowercase value, so CTV prints "ctv".
 */
package unnamed;

public enum PlatformType {
   CTV("ctv"),
   MOBILE("mobile"),
   OTHER("other");

   public final String value;

   private PlatformType(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return this.value;
   }
}
