// Stand-in for libGDX's Array (com.badlogic.gdx.utils.Array).
package com.badlogic.gdx.utils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
	private T[] items;
	public int size;

	public Array() {
		this(16);
	}

	@SuppressWarnings("unchecked")
	public Array(int capacity) {
		items = (T[]) new Object[Math.max(1, capacity)];
	}

	public void add(T value) {
		if (size == items.length) {
			items = java.util.Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
		}
		items[size] = value;
		size++;
	}

	public T get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		}
		return items[index];
	}

	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) != -1;
	}

	public int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			T item = items[i];
			if (identity || value == null ? item == value : value.equals(item)) {
				return i;
			}
		}
		return -1;
	}

	public boolean removeValue(T value, boolean identity) {
		int index = indexOf(value, identity);
		if (index == -1) {
			return false;
		}
		removeIndex(index);
		return true;
	}

	public T removeIndex(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		}
		T value = items[index];
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		items[size - 1] = null;
		size--;
		return value;
	}

	/** The last item. */
	public T peek() {
		if (size == 0) {
			throw new IllegalStateException("Array is empty.");
		}
		return items[size - 1];
	}

	public void clear() {
		java.util.Arrays.fill(items, 0, size, null);
		size = 0;
	}

	public void sort(Comparator<? super T> comparator) {
		java.util.Arrays.sort(items, 0, size, comparator);
	}

	@Override
	public Iterator<T> iterator() {
		// A new iterator on every call, so loops over this array nest to any depth; libGDX reuses
		// two cached iterators and throws GdxRuntimeException on deeper nesting.
		return new Iterator<T>() {
			int index;

			@Override
			public boolean hasNext() {
				return index < size;
			}

			@Override
			public T next() {
				if (index >= size) {
					throw new NoSuchElementException(String.valueOf(index));
				}
				return items[index++];
			}

			@Override
			public void remove() {
				index--;
				removeIndex(index);
			}
		};
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder("[");
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			buffer.append(items[i]);
		}
		return buffer.append(']').toString();
	}
}
