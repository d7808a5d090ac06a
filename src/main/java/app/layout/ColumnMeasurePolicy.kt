/*
 * Measures and places children stacked along the vertical axis, with positions along that axis
 * given by verticalArrangement and spacing derived from it through S. Real measurement is handed,
 * together with this object, to the shared routine c_2.j, and placement builds an r_2 placer. The
 * four intrinsic estimates are computed directly. They treat zero-weight children first, then use
 * what is left for children of positive weight, and they ignore children with negative weight.
 */
package app.layout

import kotlin.math.max
import kotlin.math.min

internal data class ColumnMeasurePolicy(
    val verticalArrangement: h_2,
    val horizontalAlignment: e0.h_2
) : B0.B_2, b0_2 {

    override fun B0.D_2.d(
        measurables: List<B0.A_2>,
        constraints: Long
    ): B0.C_2 {
        // The constraint bounds are unpacked through b1.a_2.i, j, g and h and passed with a fresh
        // placeable array sized to the child list and the range 0 to measurables.size, so all
        // children go through one call.
        val spacing = S(verticalArrangement.a())
        // Shared row/column measurement of all children
        return c_2.j(
            this@ColumnMeasurePolicy,
            b1.a_2.i(constraints),
            b1.a_2.j(constraints),
            b1.a_2.g(constraints),
            b1.a_2.h(constraints),
            spacing,
            this,
            measurables,
            arrayOfNulls<B0.N_2>(measurables.size),
            0,
            measurables.size,
            null,
            0
        )
    }

    /**
     * Estimates a width for the given height from each child's d0 value and returns the widest.
     * Example: height 100, spacing 10 and three children give totalSpacing 20. An unweighted child
     * whose f(Int.MAX_VALUE) is 30 takes 30. Weights 1 and 2 then share max(100 - 20 - 30, 0) =
     * 50, so 50 / 3 rounds to 17 per unit, and the weighted children are asked about heights 17
     * and 34.
     */
    override fun B0.o_2.a(
        measurables: List<B0.A_2>,
        height: Int
    ): Int {
        val spacing = S(verticalArrangement.a())
        if (measurables.isEmpty()) return 0
        // Spacing is capped at height: with 3 children, spacing 10 and height 15, only 15 is
        // reserved, not 20.
        val totalSpacing = min(spacing * (measurables.size - 1), height)
        // Measure elements that do not have defined weights, if any.
        var fixedParentsHeight = 0
        var fixedParentsUsedWeights = 0f
        var fixedParentsMaxWidth = 0
        measurables.forEach { child ->
            val childWeight = c_2.h(c_2.g(child))
            if (childWeight == 0f) {
                // Each unweighted child gets at most the height left after spacing and earlier
                // unweighted children, so children later in the list can receive less. A height of
                // Int.MAX_VALUE is passed on unbounded rather than reduced.
                val availableHeight = if (height == Int.MAX_VALUE) Int.MAX_VALUE
                else height - totalSpacing - fixedParentsHeight
                val childHeight = min(
                    child.f(Int.MAX_VALUE), availableHeight
                )
                fixedParentsHeight += childHeight
                val childWidth = child.d0(childHeight)
                fixedParentsMaxWidth = max(fixedParentsMaxWidth, childWidth)
            } else if (childWeight > 0f) {
                fixedParentsUsedWeights += childWeight
            }
        }

        // Measure elements which do have weights. We do this after all others so that we
        // know the actual remaining space.
        var parentsHeightPerWeight = 0
        var weightedParentsMaxWidth = 0
        if (fixedParentsUsedWeights != 0f) {
            // max(..., 0) keeps the per-unit share from going negative once spacing and unweighted
            // children use all of height. The Int / Float division is rounded to the nearest Int.
            parentsHeightPerWeight = if (height == Int.MAX_VALUE) Int.MAX_VALUE
            else Math.round(max(height - totalSpacing - fixedParentsHeight, 0) / fixedParentsUsedWeights)
            measurables.forEach { child ->
                val childWeight = c_2.h(c_2.g(child))
                if (childWeight > 0.0f) {
                    val childHeight = if (
                        parentsHeightPerWeight == Int.MAX_VALUE
                    ) Int.MAX_VALUE else Math.round(parentsHeightPerWeight * childWeight)
                    weightedParentsMaxWidth = max(
                        weightedParentsMaxWidth,
                        child.d0(childHeight)
                    )
                }
            }
        }
        return max(weightedParentsMaxWidth, fixedParentsMaxWidth)
    }

    /**
     * Estimates a total height for the given width. Unweighted children add their f(width)
     * directly, while weighted children are scaled so each gets at least its own height. Example:
     * weighted children of height 30 with weight 1 and 50 with weight 2 give per-unit sizes 30 and
     * 25. The larger, 30, times total weight 3 gives 90, and (size - 1) * spacing is then added
     * without clamping.
     */
    override fun B0.o_2.e(
        measurables: List<B0.A_2>,
        width: Int
    ): Int {
        val spacing = S(verticalArrangement.a())
        if (measurables.isEmpty()) return 0

        // Fixed parents
        var fixedParentsHeight = 0
        var fixedParentsUsedWeights = 0f
        var maxChildWidthPerWeight = 0

        measurables.forEach { child ->
            val childWeight = c_2.h(c_2.g(child))
            val childHeight = child.f(width)
            if (childWeight == 0f) {
                fixedParentsHeight += childHeight
            } else if (childWeight > 0f) {
                fixedParentsUsedWeights += childWeight
                val parentWidth = Math.round(childHeight / childWeight)
                maxChildWidthPerWeight = max(maxChildWidthPerWeight, parentWidth)
            }
        }

        val weightedHeight = Math.round(maxChildWidthPerWeight * fixedParentsUsedWeights)

        val totalSpacing = (measurables.size - 1) * spacing

        return weightedHeight + fixedParentsHeight + totalSpacing
    }

    /**
     * Same summation as e, but each child's contribution comes from e0(height) instead of
     * f(width).
     */
    override fun B0.o_2.b(
        measurables: List<B0.A_2>,
        height: Int
    ): Int {
        val spacing = S(verticalArrangement.a())
        if (measurables.isEmpty()) return 0

        // Fixed parents
        var fixedParentsHeight = 0
        var fixedParentsUsedWeights = 0f
        var maxChildWidthPerWeight = 0

        measurables.forEach { child ->
            val childWeight = c_2.h(c_2.g(child))
            val childHeight = child.e0(height)
            if (childWeight == 0f) {
                fixedParentsHeight += childHeight
            } else if (childWeight > 0f) {
                fixedParentsUsedWeights += childWeight
                val parentWidth = Math.round(childHeight / childWeight)
                maxChildWidthPerWeight = max(maxChildWidthPerWeight, parentWidth)
            }
        }

        val weightedHeight = Math.round(maxChildWidthPerWeight * fixedParentsUsedWeights)

        val totalSpacing = (measurables.size - 1) * spacing

        return weightedHeight + fixedParentsHeight + totalSpacing
    }

    /**
     * Mirrors a step for step, differing only in asking each child for Y instead of d0.
     */
    override fun B0.o_2.c(
        measurables: List<B0.A_2>,
        height: Int
    ): Int {
        val spacing = S(verticalArrangement.a())
        if (measurables.isEmpty()) return 0
        val totalSpacing = min(spacing * (measurables.size - 1), height)
        // Measure elements that do not have defined weights, if any.
        var fixedParentsHeight = 0
        var fixedParentsUsedWeights = 0f
        var fixedParentsMaxWidth = 0
        measurables.forEach { child ->
            val childWeight = c_2.h(c_2.g(child))
            if (childWeight == 0f) {
                val availableHeight = if (height == Int.MAX_VALUE) Int.MAX_VALUE
                else height - totalSpacing - fixedParentsHeight
                val childHeight = min(
                    child.f(Int.MAX_VALUE), availableHeight
                )
                fixedParentsHeight += childHeight
                val childWidth = child.Y(childHeight)
                fixedParentsMaxWidth = max(fixedParentsMaxWidth, childWidth)
            } else if (childWeight > 0f) {
                fixedParentsUsedWeights += childWeight
            }
        }

        // Measure elements which do have weights with the remaining space.
        var parentsHeightPerWeight = 0
        var weightedParentsMaxWidth = 0
        if (fixedParentsUsedWeights != 0f) {
            parentsHeightPerWeight = if (height == Int.MAX_VALUE) Int.MAX_VALUE
            else Math.round(max(height - totalSpacing - fixedParentsHeight, 0) / fixedParentsUsedWeights)
            measurables.forEach { child ->
                val childWeight = c_2.h(c_2.g(child))
                if (childWeight > 0.0f) {
                    val childHeight = if (
                        parentsHeightPerWeight == Int.MAX_VALUE
                    ) Int.MAX_VALUE else Math.round(parentsHeightPerWeight * childWeight)
                    weightedParentsMaxWidth = max(
                        weightedParentsMaxWidth,
                        child.Y(childHeight)
                    )
                }
            }
        }

        return max(weightedParentsMaxWidth, fixedParentsMaxWidth)
    }

    /**
     * Builds an r_2 placer from the placeables and computed positions and reports a result sized
     * width by height.
     */
    override fun f(
        placeables: Array<B0.N_2?>,
        scope: B0.D_2,
        positions: IntArray,
        height: Int,
        width: Int,
        offsets: IntArray?,
        lineIndex: Int,
        startIndex: Int,
        endIndex: Int
    ): B0.C_2 {
        val placer = r_2(placeables, this, width, scope, positions)
        return scope.s(width, height, n4.u_2.g, placer)
    }

    override fun g(placeable: B0.N_2): Int = placeable.h

    override fun h(placeable: B0.N_2): Int = placeable.g

    // Child constraints with a zero minimum width, fitted when requested.
    override fun i(minHeight: Int, maxHeight: Int, maxWidth: Int, fitPrioritizing: Boolean): Long {
        if (!fitPrioritizing) {
            return b1.b_2.a(0, maxWidth, minHeight, maxHeight)
        }
        return s2.l3_2.b(0, maxWidth, minHeight, maxHeight)
    }

    /**
     * Positions along the vertical axis come entirely from verticalArrangement, which writes them
     * into outPositions for the given sizes.
     */
    override fun j(totalSize: Int, scope: B0.D_2, sizes: IntArray, outPositions: IntArray) {
        verticalArrangement.b(totalSize, scope, sizes, outPositions)
    }
}
