/*
 * Keeps move history in a circular char array: push writes at head and advances it, pop steps head
 * back, and count tracks how many chars are valid.
 */
package com.midavik.pushbox.game;

// Ring buffer of the last 2000 moves; uppercase letters mark pushes.
public class MoveBuffer {

	private char[] buffer;
	private int head;
	private int count;

	public MoveBuffer(char[] input) {
		buffer = new char[2000];
		head = 0;
		count = 0;
		for (int i = 0; i < input.length; i++) {
			push(input[i]);
		}
	}

	public char pop() {
		head--;
		if (head < 0) {
			head = buffer.length - 1;
		}
		count--;
		return buffer[head];
	}

	public void push(char c) {
		buffer[head] = c;
		head = (head + 1) % buffer.length;
		count++;
		// When the buffer is full, the oldest char is overwritten and count stays at 2000.
		if (count > buffer.length) {
			count = buffer.length;
		}
	}

	public boolean isEmpty() {
		return count <= 0;
	}

	public boolean hasUppercase() {
		boolean contains = false;
		int index = head;
		int visited = count;
		while (visited != 0) {
			index--;
			if (index < 0) {
				index = buffer.length - 1;
			}
			visited--;
			if (Character.isUpperCase(buffer[index])) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * Returns the chars oldest first by walking back from head and filling the array from its end.
	 */
	public char[] toArray() {
		char[] arr;
		if (count != 0) {
			arr = new char[count];
			int index = head;
			int visited = count;
			int rIndex = count - 1;
			while (visited != 0) {
				index--;
				if (index < 0) {
					index = buffer.length - 1;
				}
				visited--;
				arr[rIndex--] = buffer[index];
			}
		} else {
			arr = new char[0];
		}
		return arr;
	}

	/**
	 * Returns the newest char without removing it; it returns 0 only when head is at slot 0 and
	 * count is 0.
	 */
	public char peek() {
		int index = head - 1;
		if (index < 0) {
			if (count > 0) {
				index = buffer.length - 1;
			} else {
				return 0;
			}
		}
		return buffer[index];
	}

	@Override
	public String toString() {
		return new String(toArray());
	}
}
