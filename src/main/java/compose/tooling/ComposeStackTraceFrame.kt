package compose.tooling

import support.ParsedSourceInfo

/**
 * Two frames are equal only when both the source info and the offset match. The offset may be
 * null.
 */
data class ComposeStackTraceFrame(
    /**
     * Source information of the frame.
     */
    val sourceInfo: ParsedSourceInfo,

    /**
     * The group offset used as a relative location for positional information in the stack trace
     */
    val groupOffset: Int?
)
