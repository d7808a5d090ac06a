/*
 * Exposes the first length slots of a backing array as an immutable list with offset zero. It
 * hands that array out through internalArray, so toArray and sub-list views can copy or index it
 * directly. copyIntoArray is a single System.arraycopy.
 */
package app.immutable;

import app.support2.IndexChecks;

public final class RegularImmutableList extends ImmutableList {

    /**
     * Shared empty instance that ImmutableList returns for empty sub-lists and uses for its empty
     * iterator.
     */
    public static final RegularImmutableList EMPTY2 = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    /**
     * length may be smaller than array.length; slots past length are never read.
     */
    public RegularImmutableList(int length, Object[] array) {
        this.array = array;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] array = this.array;
        int size = this.length;
        System.arraycopy(array, 0, dest, 0, size);
        return size;
    }

    @Override
    public final int getEndIndex() {
        return length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, length);
        Object value = array[index];
        // getClass throws NullPointerException when the slot holds null, so get never returns a
        // null element.
        value.getClass();
        return value;
    }

    @Override
    public final Object[] internalArray() {
        return array;
    }

    @Override
    public final int size() {
        return length;
    }
}
