/*
 * Provides a read-only collection base whose subclasses expose their elements as a slice of a
 * backing array, given by an offset and an end index. toArray copies that slice directly when the
 * caller's array is too short. Otherwise it fills the caller's array through copyIntoArray, which
 * subclasses implement. Every Collection mutator is final and throws
 * UnsupportedOperationException, so subclasses cannot reopen mutation through these methods.
 */
package app.immutable;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

/**
 * Base class for arrays backed immutable collections
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {

    /**
     * Shared zero-length array used as the type template for toArray(); for an empty collection
     * toArray() returns this same instance.
     */
    public static final Object[] EMPTY = new Object[0];

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY);
    }

    @Override
    public final Object[] toArray(Object[] dest) {
        // getClass throws NullPointerException for a null dest before any size is read.
        dest.getClass();
        int elements = size();
        int length = dest.length;

        // With a backing array, the slice from getOffset() to getEndIndex() is copied with dest's
        // runtime type; e.g. offset 2 and end 5 give a 3-element array. Without one, an exact-size
        // array of dest's component type is filled by copyIntoArray.
        if (length < elements) {
            Object[] source = internalArray();
            if (source != null) {
                return Arrays.copyOfRange(source, getOffset(), getEndIndex(), dest.getClass());
            }
            dest = (Object[]) Array.newInstance(dest.getClass().getComponentType(), elements);
        } else if (length > elements) {
            // The slot just past the last element is set to null; e.g. size 3 into length 5 nulls
            // dest[3] and leaves dest[4] untouched.
            dest[elements] = null;
        }

        copyIntoArray(dest);
        return dest;
    }

    /**
     * Writes elements from index 0 of dest and returns the count; toArray only calls it with an
     * array of at least size() slots.
     */
    public abstract int copyIntoArray(Object[] dest);

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract int getEndIndex();

    public abstract int getOffset();

    /**
     * May return null, in which case toArray allocates a new array and fills it through
     * copyIntoArray.
     */
    public abstract Object[] internalArray();

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }
}
