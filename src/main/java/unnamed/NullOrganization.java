/*
 * Organization value with no class id. It equals itself and is unequal to anything that is not an
 * OrganizationBase. Its toString reports clsId as null.
 */
package unnamed;

public final class NullOrganization extends Report.Session.Application.OrganizationBase {

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Report.Session.Application.OrganizationBase) {
      // always fails with a NullPointerException
      throw null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    throw null;
  }

  @Override
  public String toString() {
    return "Organization{clsId=null}";
  }
}
