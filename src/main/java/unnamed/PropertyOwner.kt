/*
 * Declares no members; it serves as a type tag alone.
 */
package unnamed

interface PropertyOwner
