/*
 * Implements java.text.CharacterIterator over the first endIndex characters of a CharSequence,
 * using a mutable cursor that starts at 0. Moving past either end returns 65535 as a char, which
 * is CharacterIterator.DONE, and current() also returns DONE while the cursor sits on endIndex.
 */
package unnamed

import java.text.CharacterIterator

internal class CharSequenceIterator(private val endIndex: Int, private val text: CharSequence) :
    CharacterIterator, Cloneable {

    private var index: Int = 0

    override fun getBeginIndex(): Int {
        return 0
    }

    override fun getEndIndex(): Int {
        return this.endIndex
    }

    override fun getIndex(): Int {
        return this.index
    }

    /**
     * Accepts endIndex itself, because a CharacterIterator may point one past the last character.
     * An out-of-range position is logged, returns char 0 and leaves the cursor where it was.
     */
    override fun setIndex(position: Int): Char {
        if (position <= this.endIndex && position >= 0) {
            this.index = position
            return this.current()
        } else {
            Logger.main.info("invalid position")
            return 0.toChar()
        }
    }

    override fun first(): Char {
        this.index = 0
        return this.current()
    }

    /**
     * With endIndex 0 the range is empty, so the cursor stays at 0 and DONE is returned.
     * Otherwise, for example with endIndex 5, the cursor moves to 4.
     */
    override fun last(): Char {
        if (this.endIndex == 0) {
            this.index = this.endIndex
            return 65535.toChar()
        }

        index = this.endIndex - 1
        return this.text[this.index]
    }

    /**
     * The cursor is clamped at endIndex, so repeated next() calls at the end keep returning DONE.
     */
    override fun next(): Char {
        ++this.index
        if (this.index >= this.endIndex) {
            this.index = this.endIndex
            return 65535.toChar()
        }

        return this.text[this.index]
    }

    /**
     * At index 0 the cursor does not move.
     */
    override fun previous(): Char {
        if (this.index <= 0) {
            return 65535.toChar()
        }

        --this.index
        return this.text[this.index]
    }

    override fun current(): Char {
        return if (this.index == this.endIndex) {
            65535.toChar()
        } else {
            this.text[this.index]
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares text but keeps its own index.
     */
    public override fun clone(): Any {
        return try {
            super<Cloneable>.clone()
        } catch (exception: CloneNotSupportedException) {
            throw InternalError()
        }
    }
}
