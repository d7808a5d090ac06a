/*
 * Presents a window of length elements, starting at offset within a parent ImmutableList, without
 * copying. Reads translate indices into the parent. getOffset and getEndIndex add the parent's own
 * offset, so toArray copies the right slice of the shared backing array. Nested sub-lists are
 * rebased onto the parent instead of stacking views.
 */
package app.immutable;

import app.support2.IndexChecks;

public final class ImmutableSubList extends ImmutableList {

    public final ImmutableList parentList;
    /**
     * Start index relative to the parent list, not to the backing array.
     */
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList parentList, int offset, int length) {
        this.parentList = parentList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getEndIndex() {
        // Absolute end within the backing array; e.g. parent offset 0, offset 2 and length 3 give
        // 5.
        return parentList.getOffset() + offset + length;
    }

    @Override
    public final int getOffset() {
        return parentList.getOffset() + offset;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against the view's own length, so reads past the window fail even
        // when the parent has more elements.
        IndexChecks.checkElementIndex(index, length);
        return parentList.get(index + offset);
    }

    @Override
    public final Object[] internalArray() {
        return parentList.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
        // Translating into the parent's coordinates keeps nesting one level deep; e.g. subList(1,
        // 2) on a view at offset 2 asks the parent for (3, 4).
        ImmutableList parent = parentList;
        int start = offset;
        return parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return length;
    }
}
