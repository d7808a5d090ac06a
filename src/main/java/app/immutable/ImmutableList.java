/*
 * Implements the read-only List contract using only get(int) and size() from subclasses.
 * Iteration, search, equality and hashing all go through those two methods, and listIterator
 * returns ImmutableListIterator instances that index back into the list. subList returns this
 * list, the shared empty list, or an ImmutableSubList view, so no elements are copied. All
 * positional mutators are final and throw UnsupportedOperationException.
 */
package app.immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.support2.IndexChecks;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Iterator over the shared empty list, returned for every empty list. Its position stays 0
     * because next and previous both throw on it.
     */
    public static final ImmutableListIterator EMPTY_LIST = new ImmutableListIterator(RegularImmutableList.EMPTY2, 0);

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public int copyIntoArray(Object[] dest) {
        // Element-by-element copy through get; RegularImmutableList overrides this with a bulk
        // array copy.
        int size = this.size();

        for (int i = 0; i < size; i++) {
            dest[i] = this.get(i);
        }
        return size;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof List) {
                List other = (List) obj;
                int size = size();
                if (size == other.size()) {
                    // RandomAccess lists are compared by index. Other lists are walked with
                    // iterators, so no linear-time get is called on them.
                    if (other instanceof RandomAccess) {
                        for (int i = 0; i < size; i++) {
                            Object first = get(i);
                            Object second = other.get(i);

                            // Two elements match when they are the same reference or the first
                            // one's equals accepts the second.
                            if (!(first == second || (first != null && first.equals(second)))) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        ImmutableListIterator thisListIterator = listIterator(0);
                        Iterator otherListIterator = other.iterator();

                        Object thisObject;
                        Object otherObject;

                        // Both iterators advance in step while their pairs match. The result is
                        // true only when both run out together; it is false when one ends first or
                        // a pair differs.
                        do {
                            if (!thisListIterator.hasNext()) {
                                return !otherListIterator.hasNext();
                            }

                            if (!otherListIterator.hasNext()) {
                                return false;
                            }

                            thisObject = thisListIterator.next();
                            otherObject = otherListIterator.next();
                        } while (thisObject == otherObject || (thisObject != null && thisObject.equals(otherObject)));
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        int i;

        for (i = 0; i < size; ++i) {
            // Uses the 31-based rolling hash of List.hashCode; e.g. elements hashing to 2 and 3
            // give (1*31+2)*31+3 = 1026.
            hash = hash * 31 + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null query is never found, so contains(null) and indexOf(null) report absence without
        // scanning.
        if (obj == null) {
            return -1;
        } else {
            int s = size();
            for (int i = 0; i < s; ++i) {
                if (obj.equals(get(i))) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(int startIndex, int endIndex) {
        // The range is validated by IndexChecks before any view is built.
        IndexChecks.checkPositionIndexes(startIndex, endIndex, size());

        int subListSize = endIndex - startIndex;
        // A full range returns this list and an empty range returns the shared empty list.
        // Otherwise a view is built; e.g. size 5 and subList(1, 4) give a 3-element view starting
        // at 1.
        if (subListSize == size()) {
            return this;
        } else if (subListSize == 0) {
            return RegularImmutableList.EMPTY2;
        } else {
            return new ImmutableSubList(this, startIndex, subListSize);
        }
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        int s = size();
        // index equal to size is accepted so an iterator can start past the last element and walk
        // backward.
        if (index >= 0 && index <= s) {
            return isEmpty() ? EMPTY_LIST : new ImmutableListIterator(this, index);
        } else {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, s, "index"));
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        } else {
            // Scans from the end, so the highest matching index is returned first.
            for (int i = size() - 1; i >= 0; --i) {
                if (obj.equals(get(i))) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }
}
