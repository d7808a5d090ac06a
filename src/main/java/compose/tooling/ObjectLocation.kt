package compose.tooling

/**
 * Two locations are equal only when the group and the data offset match. The offset may be null.
 */
data class ObjectLocation(
    /**
     * The group the object belongs to.
     */
    val group: Int,

    /**
     * The offset of the object within the group's data, if known.
     */
    val dataOffset: Int?
)
