/*
 * Builds a config-provider value of type T from creation parameters.
 */
package unnamed

interface ValueFactory<T: ConfigProvider>    {
   fun create(params: CreateParams): T
}
