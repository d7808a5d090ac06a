/*
 * Walks an ImmutableList forward and backward using a cursor that sits between elements. The list
 * size is captured once at construction. next and previous read through list.get, moving the
 * cursor after or before the read respectively. Mutating operations throw
 * UnsupportedOperationException.
 */
package app.immutable;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.support2.IndexChecks;
import app.support2.IndexedIterator;

public final class ImmutableListIterator extends IndexedIterator implements ListIterator {

    /**
     * Captured once; since the list's mutators throw, it bounds hasNext for the iterator's whole
     * lifetime.
     */
    public final int size;
    /**
     * Cursor in [0, size]: next() returns the element at this index, and previous() returns the
     * one at position - 1.
     */
    public int position;
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList immutableList, int i) {
        super(2);

        int s = immutableList.size();
        // A start equal to size is allowed, giving an iterator that begins at the end.
        if (i < 0 || i > s) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(i, s, "index"));
        } else {
            this.size = s;
            this.position = i;
            this.list = immutableList;
        }
    }

    public final Object get(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Post-increment reads the current slot, then advances; e.g. position 0 returns
            // element 0 and leaves position at 1.
            return this.get(this.position++);
        }
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Pre-decrement steps back first, so previous() right after next() returns the same
            // element again.
            return this.get(--this.position);
        }
    }

    @Override
    public final int previousIndex() {
        // Yields -1 when the cursor is at the start.
        return this.position - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
