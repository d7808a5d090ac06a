package compose.tooling

import constants.ClassLiteral
import metadata.AnnotationSink
import metadata.MetadataSink
import names.ClassReference
import names.SimpleName
import runtime.GroupAnchor
import runtime.SourceGroup

// Collects the string values it is handed and passes them on as one array at the end.
abstract class TraceCollector(kind: Int) : MetadataSink {

    val entries: ArrayList<String> = when (kind) {
        1 -> ArrayList()
        else -> ArrayList()
    }

    // True if the group has no child list, or if the anchor sits in it or in a nested group.
    open fun containsAnchor(group: SourceGroup, anchor: Any?): Boolean {
        // A group without a child list counts as containing any anchor.
        val children = group.groups ?: return true
        val size = children.size
        for (i in 0 until size) {
            val child = children[i]
            if (child is GroupAnchor) {
                if (child != anchor) {
                    continue
                }
            } else {
                if (child !is SourceGroup) {
                    // Children must be anchors or nested groups; anything else throws
                    // IllegalStateException.
                    error("Unexpected child source info $child")
                }
                if (!containsAnchor(child, anchor)) {
                    continue
                }
            }
            return true
        }
        return false
    }

    override fun onEnd() {
        // Passes on all collected strings at once, in the order they arrived.
        flush(entries.toTypedArray())
    }

    open fun recordGroup(group: SourceGroup, anchor: Any?) {}

    abstract fun flush(entries: Array<String>)

    override fun onClassLiteral(value: ClassLiteral) = Unit

    override fun onEnum(enumClass: ClassReference, entryName: SimpleName) = Unit

    override fun onAnnotation(classReference: ClassReference): AnnotationSink? = null

    /**
     * Values that are not strings are ignored.
     */
    override fun onValue(value: Any?) {
        if (value is String) {
            entries.add(value)
        }
    }
}
