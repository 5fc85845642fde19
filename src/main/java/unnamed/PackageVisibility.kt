/*
 * Package-level member visibility, displayed as public with a package marker comment, with a
 * shared PACKAGE instance.
 */
package unnamed

class PackageVisibility(name: String, isSuffix: Boolean) : MemberVisibility(name, isSuffix) {
   public override fun displayName(): String {
      return "public/*package*/"
   }

   /**
    * Gives 0 against itself, 1 against Private or PrivateToThis, and -1 against every other
    * visibility.
    */
   public override fun relativePriority(ds: MemberVisibility): Int? {
      if (this === ds) {
         return 0
      } else if (ds !== VisibilityKinds.Private && ds !== VisibilityKinds.PrivateToThis) {
         return -1
      } else {
         return 1
      }
   }

   public override fun normalize(): MemberVisibility {
      return VisibilityKinds.Protected
   }

   companion object {
      @JvmField
      public val PACKAGE: PackageVisibility = PackageVisibility("package", false)
   }
}
