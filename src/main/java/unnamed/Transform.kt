/*
 * Single-argument function type with a covariant result, usable wherever Function1 is.
 */
package unnamed

interface Transform<P1, out R> : Function1<P1, R>
