/*
 * BaseWrapper subclass that adds no members or behavior of its own.
 */
package unnamed

public class EmptyWrapper : BaseWrapper()
