/*
 * Maps token classes to text for error messages, and builds and normalizes trees of
 * DescriptorHandle tokens. combineAll folds a list of trees into one by grafting each later tree
 * onto every leaf of the earlier ones. normalizeTree then makes one recursive pass. It merges runs
 * of TokenGroup items, carries PathTokens down to new leaf nodes, and pushes a trailing group
 * either into the children or onto the node's own tokens.
 */
package unnamed

import java.util.ArrayList

/**
 * Describes a token class for error messages.
 */
public fun describeToken(token: Byte): String = when (token.toInt()) {
    1 -> "quotation mark '\"'"
    2 -> "string escape sequence '\\'"
    4 -> "comma ','"
    5 -> "colon ':'"
    6 -> "start of the object '{'"
    7 -> "end of the object '}'"
    8 -> "start of the array '['"
    9 -> "end of the array ']'"
    10 -> "end of the input"
    127 -> "invalid token"
    else -> "valid token"
}

// characters from '~' on have no token class
public val Char.tokenClass: Byte
    get() = if (this < '~') TokenTables.charToToken[this.code] else 0

/**
 * The first char's code is multiplied by 128 and the second's is added, so codes 1 and 2 give 128
 * + 2 = 130; at + 1 must be a valid index of s.
 */
public fun charPairValue(at: Int, s: String): Int {
    val ch1 = s[at].code shl 7
    val ch2 = s[at + 1].code
    return ch1 + ch2
}

/**
 * Folding from the last tree to the first gives combineTrees(a0, combineTrees(a1, ...
 * combineTrees(aN, empty))); an empty list normalizes the empty handle.
 */
public fun combineAll(annotations: List<DescriptorHandle>): DescriptorHandle {
    var result: DescriptorHandle = DescriptorHandle(listOf(), listOf())
    if (annotations.isNotEmpty()) for (i in annotations.indices.reversed()) {
        result = combineTrees(annotations[i], result)
    }
    return normalizeTree(result, listOf())
}

public fun combineTrees(t1: DescriptorHandle, t2: DescriptorHandle): DescriptorHandle {
    val tokens = t1.tokens
    // At a leaf, t2's tokens are appended and t2's children adopted; for example, t1 = A with
    // children B and C, combined with t2 = D, becomes A with children B+D and C+D.
    if (t1.children.isEmpty()) return DescriptorHandle(tokens + t2.tokens, t2.children)
    val children = t1.children.map { combineTrees(it, t2) }
    return DescriptorHandle(tokens, children)
}

/**
 * Merges adjacent token groups, moves path tokens down to the leaves
 * and pushes a trailing token group into the children.
 */
public fun normalizeTree(t1: DescriptorHandle, outerPaths: List<PathToken>): DescriptorHandle {
    // Collects the items of consecutive TokenGroups so they become one TokenGroup once a token
    // that is neither a group nor a path ends the run.
    var aggregatedScalars: ArrayList<TokenGroup>? = null
    val tokens = ArrayList<TreeToken>()
    // Paths gathered here extend the outer ones and are passed to every child, which copies them
    // again, so siblings never see each other's paths.
    val mutablePathCopy = ArrayList(outerPaths)

    for (token in t1.tokens) {
        when (token) {
            is TokenGroup -> if (aggregatedScalars != null) {
                aggregatedScalars.addAll(token.items)
            } else {
                aggregatedScalars = ArrayList(token.items)
            }
            is PathToken -> mutablePathCopy.add(token)
            else -> {
                if (aggregatedScalars != null) {
                    tokens.add(TokenGroup(aggregatedScalars))
                    aggregatedScalars = null
                }
                tokens.add(token)
            }
        }
    }

    // A group run still open after the loop is the trailing run, handled below rather than flushed
    // into tokens.
    val chunkEnd: ArrayList<TokenGroup>? = aggregatedScalars

    val incomeChildren = t1.children
    val children = mutableListOf<DescriptorHandle>()
    for (child in incomeChildren) {

        val r = normalizeTree(child, mutablePathCopy).let {
            // A child left with no tokens but with children is replaced by those children, lifting
            // them one level.
            if (it.tokens.isEmpty() && it.children.isNotEmpty()) {
                it.children
            } else {
                listOf(it)
            }
        }

        children.addAll(r)
    }

    return when {
        // A node without children gets a single leaf child that holds all the path tokens gathered
        // on the way down.
        children.isEmpty() -> listOf(DescriptorHandle(mutablePathCopy, listOf()))
        else -> children.toList()
    }.let { children ->
        if (chunkEnd == null) DescriptorHandle(tokens, children)
        else {
            if (children.isNotEmpty()) {
                // If any child starts with a TokenGroup, the trailing run is placed at the front
                // of every child, merged into a leading group where one exists, and the node is
                // returned at once.
                children.forEach {
                    val first = it.tokens.firstOrNull()
                    if (first != null && first is TokenGroup) {
                        val mappedChildren = children.map { childToMap ->
                            val cToMapTokens = childToMap.tokens
                            val cToMapChildren = childToMap.children

                            val firstTok = cToMapTokens.firstOrNull()
                            val result =
                                if (firstTok is TokenGroup) DescriptorHandle(listOf(TokenGroup(chunkEnd + firstTok.items)) + cToMapTokens.drop(
                                    1
                                ), cToMapChildren)
                                else when (firstTok) {
                                    null -> DescriptorHandle(listOf(TokenGroup(chunkEnd)), cToMapChildren)
                                    else -> DescriptorHandle(
                                        listOf(TokenGroup(chunkEnd)) + cToMapTokens,
                                        cToMapChildren
                                    )
                                }
                            result
                        }
                        return DescriptorHandle(tokens, mappedChildren)
                    }
                }
            }
            // Otherwise the trailing run stays on this node as its last token.
            tokens.add(TokenGroup(chunkEnd))
            return DescriptorHandle(tokens, children)
        }
    }

}
