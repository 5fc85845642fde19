/*
 * Marker interface with two type parameters and no methods.
 */
package unnamed;

public interface BiCallback<T1, T2> 
{ 
}
