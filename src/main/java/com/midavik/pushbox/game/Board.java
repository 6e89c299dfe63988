/*
 * Turns a level layout string into a grid of Cells and back. Rows are separated by '/', each other
 * character fills one Cell through Cell.setFromChar, and toString writes the grid in the same
 * form.
 */
package com.midavik.pushbox.game;

public class Board {

	private Cell[][] cells;
	private int rows;
	private int columns;

	/**
	 * The first pass sizes the grid: rows is the '/' count plus one, and columns is the longest
	 * row. Shorter rows keep the outside tile every new Cell starts with, so "#-#/##" gives 2 by 3
	 * with the last cell outside.
	 */
	public Board(char[] boardLayout) {
		columns = 0;
		int r = 1, c = 0, i = 0;
		while (i < boardLayout.length) {
			char tile = boardLayout[i];
			if (tile == '/') {
				if (c > columns) {
					columns = c;
				}
				r++;
				c = 0;
			} else {
				c++;
			}
			i++;
		}
		// the last row has no trailing '/'
		if (c > columns) {
			columns = c;
		}
		rows = r;
		cells = new Cell[rows][columns];
		for (int j = 0; j < rows; j++) {
			for (int k = 0; k < columns; k++) {
				cells[j][k] = new Cell();
			}
		}
		fillCells(boardLayout);
	}

	private void fillCells(char[] boardLayout) {
		int c = 0, r = 0;
		for (int i = 0; i < boardLayout.length; i++) {
			char tile = boardLayout[i];
			if (tile != '/') {
				cells[r][c].setFromChar(tile);
				c++;
			} else {
				r++;
				c = 0;
			}
		}
	}

	public int getRows() {
		return rows;
	}

	public Cell getCell(int row, int col) {
		return cells[row][col];
	}

	public int getColumns() {
		return columns;
	}
	
	@Override
	public String toString() {
		// Room for every cell plus one '/' per row.
		char[] chars = new char[rows * columns + rows];
		int c = 0;
		for (int r = 0; r < rows; r++) {
			boolean firstSpace = true;
			for (int col = 0; col < columns; col++) {
				char tile = cells[r][col].toChar();
				// Outside cells are written only before the row's first other tile and dropped
				// after it, so the padding of a short row is not written back.
				if (tile == '=') {
					if (firstSpace) {
						chars[c++] = tile;
					}
				} else {
					chars[c++] = tile;
					firstSpace = false;
				}
			}
			chars[c++] = '/';
		}
		// Stepping back one position drops the '/' after the last row.
		return new String(chars, 0, --c);
	}
}
