/*
 * Stateless implementation of FlagHolder2 that adds no members of its own.
 */
package unnamed

class FlagHolderImpl : FlagHolder2
