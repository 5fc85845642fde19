/*
 * Two ValueSource2 defaults: one from LocalDefaultFactory(0) and one a ColorLongs built from a
 * packed constant.
 */
package unnamed

object SharedCompositionLocals {
  val clockLocal = ValueSource2(LocalDefaultFactory(0))
  val defaultLocal = ValueSource2<ColorLongs> { ColorLongs(ColorPacker.pack(1308617531)) }
}
