/*
 * Class with no members; only its type is used.
 */
package unnamed

class UiModule
