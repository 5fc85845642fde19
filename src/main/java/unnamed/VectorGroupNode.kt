/*
 * A group in a vector drawing tree that applies a transform and an optional clip path to its
 * children and draws them in order. draw rebuilds the cached matrix when matrixDirty is set and
 * the clip path when clipPathDirty is set, reusing existing objects. Each inserted child gets
 * onChildChanged as its listener, so a change in any child refreshes the group's tint tracking and
 * is passed on to this group's own listener. tint and clipEnabled together track whether every
 * child seen so far paints with a single solid RGB colour.
 */
package unnamed

class VectorGroupNode : VectorTreeNode() {
    /**
     * The cached transform is created on the first rebuild and reset in place on later rebuilds.
     */
    var matrix: FloatArray? = null

    var clipPath: ClipPathShape? = null

    var clipPathData: List<GroupNode> = emptyList()

    /**
     * Stays true only while every child checked paints with one solid RGB colour; nothing here
     * sets it back to true once it is false.
     */
    var clipEnabled = true

    /**
     * Starts true so the first draw converts clipPathData into clipPath.
     */
    var clipPathDirty = true
    override var invalidateListener: ((VectorTreeNode) -> Unit)? = null

    /**
     * A single listener shared by all children; it folds the changed child into the tint state
     * before forwarding it.
     */
    val onChildChanged: (VectorTreeNode) -> Unit = { node ->
        updateChildTint(node)
        invalidateListener?.invoke(node)
    }

    var name = ""
    var rotation = 0f
    var pivotX = 0f
    var pivotY = 0f
    var scaleX = 1f
    var scaleY = 1f
    var translationX = 0f
    var translationY = 0f
    var matrixDirty = true
    var tint = RenderColors.Unspecified
    val children = ArrayList<VectorTreeNode>()

    override fun draw(scope: VectorDrawScope) {
        // The matrix is built as translate(translation + pivot), then rotate, then scale, then
        // translate(-pivot). Rotation and scaling therefore happen around the pivot, and the
        // result is then offset by the translation.
        if (matrixDirty) {
            var tmpMatrix = matrix
            if (tmpMatrix == null) {
                tmpMatrix = MatrixUtil.create()
                matrix = tmpMatrix
            } else {
                MatrixUtil.reset(tmpMatrix)
            }
            MatrixUtil.translate(tmpMatrix, translationX + pivotX, translationY + pivotY)
            // rotate around the z axis
            val rotation = this.rotation
            // The rotation mixes entries 0 to 3 with entries 4 to 7 by sine and cosine and leaves
            // the rest unchanged; the size check guards the index accesses.
            if (tmpMatrix.size >= 16) {
                // Degrees are converted to radians. For 90 degrees, s = 1 and c = 0, so entries 0
                // to 3 take the old entries 4 to 7, and entries 4 to 7 take the negated old
                // entries 0 to 3.
                val radians = rotation * 0.017453292519943295
                val s = Math.sin(radians).toFloat()
                val c = Math.cos(radians).toFloat()
                // The old values are saved first because each new entry reads from both old sets.
                val a00 = tmpMatrix[0]
                val a10 = tmpMatrix[4]
                val negS = -s
                val a01 = tmpMatrix[1]
                val a11 = tmpMatrix[5]
                val a02 = tmpMatrix[2]
                val a12 = tmpMatrix[6]
                val a03 = tmpMatrix[3]
                val a13 = tmpMatrix[7]
                tmpMatrix[0] = s * a10 + c * a00
                tmpMatrix[1] = s * a11 + c * a01
                tmpMatrix[2] = s * a12 + c * a02
                tmpMatrix[3] = s * a13 + c * a03
                tmpMatrix[4] = a10 * c + a00 * negS
                tmpMatrix[5] = a11 * c + a01 * negS
                tmpMatrix[6] = a12 * c + a02 * negS
                tmpMatrix[7] = c * a13 + negS * a03
            }
            // scale
            val scaleX = this.scaleX
            val scaleY = this.scaleY
            if (tmpMatrix.size >= 16) {
                // Entries 0 to 3 scale by scaleX and entries 4 to 7 by scaleY; entries 8 to 11 are
                // multiplied by 1 and so stay the same.
                tmpMatrix[0] *= scaleX
                tmpMatrix[1] *= scaleX
                tmpMatrix[2] *= scaleX
                tmpMatrix[3] *= scaleX
                tmpMatrix[4] *= scaleY
                tmpMatrix[5] *= scaleY
                tmpMatrix[6] *= scaleY
                tmpMatrix[7] *= scaleY
                tmpMatrix[8] *= 1f
                tmpMatrix[9] *= 1f
                tmpMatrix[10] *= 1f
                tmpMatrix[11] *= 1f
            }
            MatrixUtil.translate(tmpMatrix, -pivotX, -pivotY)
            // The flag is cleared only after the full rebuild, so later draws reuse the matrix
            // until the flag is set again.
            matrixDirty = false
        }
        if (clipPathDirty) {
            // With empty clip data, the path is neither created nor rebuilt, but the dirty flag is
            // still cleared.
            if (clipPathData.isNotEmpty()) {
                var path = clipPath
                if (path == null) {
                    path = PathFactory.create()
                    clipPath = path
                }
                PathData.toPath(clipPathData, path)
            }
            clipPathDirty = false
        }
        val drawContext = scope.drawContext
        val previousSize = drawContext.size
        // The canvas is saved so the matrix and clip apply only while this group's children draw.
        // The finally block passes the context and the saved size to DrawContexts.restore, even
        // when a child's draw throws.
        drawContext.canvas.save()
        try {
            val transform = drawContext.transform
            val currentMatrix = matrix
            if (currentMatrix != null) {
                transform.drawContext.canvas.concat(currentMatrix)
            }
            val path = clipPath
            // The clip is applied only when there is clip data and a built path. Because the
            // matrix is concatenated first, the clip lies in the group's transformed space.
            if (clipPathData.isNotEmpty() && path != null) {
                transform.clipPath(path)
            }
            for (i in 0 until children.size) {
                children[i].draw(scope)
            }
        } finally {
            DrawContexts.restore(drawContext, previousSize)
        }
    }

    fun insertChild(index: Int, instance: VectorTreeNode) {
        // An index inside the list replaces the child already there; any larger index appends. For
        // example, index 5 in a list of 2 lands at index 2.
        if (index < children.size) {
            children[index] = instance
        } else {
            children.add(instance)
        }
        updateChildTint(instance)
        // The child gets the shared listener, so its later changes reach updateChildTint; the
        // group itself is then invalidated.
        instance.invalidateListener = onChildChanged
        invalidate()
    }

    /**
     * Update tint color for clipPath optimization
     *
     * @param color color to update to
     */
    fun updateTintColor(color: RenderColors) {
        // Unspecified colours are ignored. The first real colour becomes the tint, and a later
        // colour with a different red, green or blue turns clipping off. Alpha is not compared.
        if (clipEnabled && color != RenderColors.Unspecified) {
            val currentColor = tint
            if (currentColor == RenderColors.Unspecified) {
                tint = color
            } else if (currentColor.red != color.red ||
                currentColor.green != color.green ||
                currentColor.blue != color.blue
            ) {
                // if differ in RGB value, then no clipPath opt
                clipEnabled = false
                tint = RenderColors.Unspecified
            }
        }
    }

    /**
     * Update tint color for child and parent with clip==true
     *
     * @param node child object to update tint
     */
    fun updateChildTint(node: VectorTreeNode) {
        // A path with a non-solid fill or stroke brush turns clipping off. Solid brushes feed
        // their colour through updateTintColor, fill first and then stroke.
        if (node is VectorPathNode) {
            val fillBrush = node.fill
            if (clipEnabled && fillBrush != null) {
                if (fillBrush is SolidBrush) {
                    updateTintColor(fillBrush.color)
                } else {
                    clipEnabled = false
                    tint = RenderColors.Unspecified
                }
            }
            val strokeBrush = node.stroke
            if (clipEnabled && strokeBrush != null) {
                if (strokeBrush is SolidBrush) {
                    updateTintColor(strokeBrush.color)
                } else {
                    clipEnabled = false
                    tint = RenderColors.Unspecified
                }
            }
        } else if (node is VectorGroupNode) {
            // A child group keeps clipping on only if both it and this group still have clipping
            // enabled; its tint is then merged like any other colour.
            if (node.clipEnabled && clipEnabled) {
                updateTintColor(node.tint)
            } else {
                clipEnabled = false
                tint = RenderColors.Unspecified
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("VGroup: ").append(name)
        // After the group name, each child's text is prefixed with a tab and followed by a
        // newline.
        for (i in this.children.indices) {
            sb.append("\t").append(children[i].toString()).append("\n")
        }
        return sb.toString()
    }
}
