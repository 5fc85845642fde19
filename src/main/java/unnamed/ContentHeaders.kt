package unnamed

object ContentHeaders {
  /** Gets a value if `Content-Length` header specified.
   */
  fun getContentLength(k: k36): Long? =
      k.a().b("Content-Length")?.toLong()

  /** Gets a value of `Content-Type` header if specified.
   */
  fun getContentType(k: k36): nj2? =
      k.a().b("Content-Type")?.let(nj2.b::a)

  /** Gets a value of `Content-Type` header received from [l] if specified.
   */
  fun getResponseContentType(l: l36): nj2? =
      l.a().f("Content-Type")?.let(nj2.b::a)

  /** Sets [nj] value in `Content-Type` header of [c] request.
   */
  fun setContentType(c: c46, nj: nj2) {
    // Existing Content-Type values are cleared first, so the header ends up with exactly one
    // value.
    val headers = c.c
    val value = nj.toString()
    headers.i(value)
    val values = headers.e("Content-Type")
    values.clear()
    values.add(value)
  }
}
