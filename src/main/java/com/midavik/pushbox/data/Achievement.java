/*
 * Plain holder for one row of the achievement table: a string id, an int value and a flag that
 * GameDatabase stores as 1 or 0.
 */
package com.midavik.pushbox.data;

public class Achievement {

	private String id;
	private int value;
	private boolean incremental;

	public String getId() {
		return id;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIncremental(boolean incremental) {
		this.incremental = incremental;
	}

	public int getValue() {
		return value;
	}

	public boolean isIncremental() {
		return incremental;
	}
}
