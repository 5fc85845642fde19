package unnamed

object CloseIcons {
    var cachedIcon: IconPainter? = null

    /**
     * Builds the icon on the first call and stores it; later calls return the cached instance.
     */
    fun getCloseIcon(): IconPainter {
        return cachedIcon ?: run {
            val builder = IconPainter.Builder("Outlined.Close", 24f, 24f, 24f, 24f, autoMirror = false)
            val fillType = VectorDefaults.fillType
            val fill = SolidFill(ColorValues.iconFill)
            val pathBuilder = PathBuilder().apply {
                // Draws an X as one closed outline in a 24x24 viewport: two bars about 1.41 wide
                // crossing at (12, 12).
                moveTo(19f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                lineTo(19.0f, 6.41f)
                // close
                close()
            }
            IconPainter.Builder.addPath(builder, pathBuilder.nodes, fill)
            val icon = builder.build()
            cachedIcon = icon
            icon
        }
    }
}
