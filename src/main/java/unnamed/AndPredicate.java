/*
 * A predicate that holds only when every component predicate accepts the input. Components are
 * checked in list order and the check stops at the first rejection, so an empty list accepts
 * everything. Equality and hashing follow the component list, and toString lists the components
 * inside Predicates.and(...).
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate<T> implements ItemPredicate<T>, Serializable {
  public final List<? extends ItemPredicate<? super T>> components;

  /**
   * The list is stored as given, so later changes made through the caller's reference show up in
   * apply, equals and hashCode.
   */
  public AndPredicate(List components) {
    this.components = components;
  }

  @Override
  public final boolean apply(T input) {
    for (int i = 0; i < this.components.size(); i++) {
      ItemPredicate<? super T> component = this.components.get(i);
      if (!component.apply(input)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean equals(Object object) {
    if (object instanceof AndPredicate) {
      AndPredicate<?> that = (AndPredicate) object;
      return this.components.equals(that.components);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // A fixed constant is added to the list hash, so equal component lists still give equal
    // hashes, as equals requires.
    return this.components.hashCode() + 306654252;
  }

  @Override
  public final String toString() {
    StringBuilder result = new StringBuilder("Predicates.and(");
    // first suppresses the comma before the first component, so components p and q print as
    // Predicates.and(p,q).
    boolean first = true;
    Iterator<? extends ItemPredicate<? super T>> iterator = this.components.iterator();
    while (iterator.hasNext()) {
      Object component = iterator.next();
      if (!first) {
        result.append(',');
      }
      result.append(component);
      first = false;
    }
    return result.append(')').toString();
  }
}
