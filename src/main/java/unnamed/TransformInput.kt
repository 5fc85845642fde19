/*
 * Class with no members or state; it serves only as a type.
 */
package unnamed

class TransformInput
