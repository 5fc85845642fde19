/*
 * Produces a ProviderResult asynchronously; Factory builds providers from a memento and variables.
 */
package unnamed

public interface ResultProvider {

  public suspend fun result(): ProviderResult

  public fun interface Factory {

    public fun create(memento: Memento, variables: Variables): ResultProvider
  }
}
