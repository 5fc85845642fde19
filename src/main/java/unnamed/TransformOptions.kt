/*
 * Memberless class; only its type is used.
 */
package unnamed

class TransformOptions
