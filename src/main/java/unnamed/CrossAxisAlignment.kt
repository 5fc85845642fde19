package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection

/**
 * CrossAxisAlignment는 cross axis 상에서 child의 align된 position을 얻을 수 있는 추상 클래스이다.
 *
 * @see HorizontalCrossAxisAlignment
 * @see VerticalCrossAxisAlignment
 */
abstract class CrossAxisAlignment {

    /**
     * Horizontal는 child의 수평 정렬 방식을 결정한다.
     */
    data class HorizontalCrossAxisAlignment(val horizontal: Alignment.Horizontal) : CrossAxisAlignment() {
        /**
         * The receiver takes the available space first and the child size second, the reverse of
         * this method's order; layout direction is passed on for horizontal mirroring.
         */
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int =
            horizontal.align(space, size, layoutDirection)
    }

    /**
     * Vertical는 child의 수직 정렬 방식을 결정한다.
     */
    data class VerticalCrossAxisAlignment(val vertical: Alignment.Vertical) : CrossAxisAlignment() {
        /**
         * Same reversed order as the horizontal case; layout direction is ignored because vertical
         * alignment does not mirror.
         */
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int =
            vertical.align(space, size)
    }

    /**
     * child의 alignment position을 리턴한다.
     * 두 size 값은 내부 alignment에 반대 순서로 전달된다.
     */
    abstract fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
}
