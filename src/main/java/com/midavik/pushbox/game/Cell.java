/*
 * Holds one board tile as an int code and converts between that code and the layout characters
 * Board uses; GameEngine sets codes directly through setTile while walking and pushing.
 */
package com.midavik.pushbox.game;

// Tile codes: 0 floor, 1 wall, 2 goal, 3 outside, 4 box, 5 box on goal,
// 6-10 player (facing left/right/up/down from 7 on), 11-15 the same on a goal.
public class Cell {

	public static final int FLOOR = 0;
	public static final int WALL = 1;
	public static final int GOAL = 2;

	private int tile;
	
	public Cell() {
		tile = 3;
	}
	
	public int getTile() {
		return tile;
	}

	/**
	 * Characters not listed leave the tile unchanged. '@' and '+' load as the down-facing player,
	 * off a goal and on a goal.
	 */
	public void setFromChar(char c) {
		switch (c) {
		case '#':
			tile = WALL;
			break;
		case '@':
			tile = 10;
			break;
		case '+':
			tile = 15;
			break;
		case '$':
			tile = 4;
			break;
		case '*':
			tile = 5;
			break;
		case '=':
			tile = 3;
			break;
		case '-':
			tile = FLOOR;
			break;
		case '.':
			tile = GOAL;
			break;
		case 'u':
			tile = 9;
			break;
		case 'd':
			tile = 10;
			break;
		case 'U':
			tile = 14;
			break;
		case 'D':
			tile = 15;
			break;
		case 'l':
			tile = 7;
			break;
		case 'r':
			tile = 8;
			break;
		case 'L':
			tile = 12;
			break;
		case 'R':
			tile = 13;
			break;
		}
	}

	public void setTile(int tile) {
		this.tile = tile;
	}

	public char toChar() {
		// 32 is the space character, returned for codes with no case. Code 6 writes '@' and 11
		// writes '+', the plain player tiles GameEngine sets before a facing is applied.
		int c = 32;
		switch (tile) {
		case FLOOR:
			c = '-';
			break;
		case WALL:
			c = '#';
			break;
		case GOAL:
			c = '.';
			break;
		case 3:
			c = '=';
			break;
		case 4:
			c = '$';
			break;
		case 5:
			c = '*';
			break;
		case 6:
			c = '@';
			break;
		case 7:
			c = 'l';
			break;
		case 8:
			c = 'r';
			break;
		case 9:
			c = 'u';
			break;
		case 10:
			c = 'd';
			break;
		case 12:
			c = 'L';
			break;
		case 13:
			c = 'R';
			break;
		case 14:
			c = 'U';
			break;
		case 15:
			c = 'D';
			break;
		case 11:
			c = '+';
			break;
		}
		return (char) c;
	}
}
