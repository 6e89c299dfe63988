/*
 * Applies the box-pushing rules to a Board. move walks or pushes the player one cell and records
 * the step in a MoveBuffer, lowercase for a walk and uppercase for a push. It then turns the
 * player to face the direction and reports a status to the MoveListener. undo pops that history,
 * reverses the steps and rescans the board to restore the player position and goal count.
 */
package com.midavik.pushbox.game;

public class GameEngine {

	private Board board;
	private MoveBuffer history;
	private MoveListener listener;
	private int playerCol;
	private int playerRow;
	/**
	 * Counts goals with no box on them: locatePlayer counts plain goals and goals under the
	 * player, and the count reaches 0 when every goal holds a box.
	 */
	private int boxesOnTargets;

	public GameEngine(String state, char[] history, MoveListener listener) {
		this.listener = listener;
		board = new Board(state.toCharArray());
		this.history = new MoveBuffer(history);
		locatePlayer();
	}

	/**
	 * Returns a MoveListener status and appends the step to history only when pushing is true;
	 * undo passes false so reversing a step records nothing. A blocked push returns WALL and
	 * changes nothing.
	 */
	private int tryMove(char direction, boolean pushing) {
		int dRow = 0, dCol = 0, status = MoveListener.IGNORED;
		switch (direction) {
		case 'l':
			dCol = -1;
			break;
		case 'r':
			dCol = 1;
			break;
		case 'u':
			dRow = -1;
			break;
		case 'd':
			dRow = 1;
			break;
		}
		Cell nextCell = board.getCell(playerRow + dRow, playerCol + dCol);
		int tile = nextCell.getTile();
		if (tile == Cell.WALL) {
			status = MoveListener.WALL;
		} else {
			Cell current = board.getCell(playerRow, playerCol);
			Cell nextNextCell = board.getCell(playerRow + (2 * dRow),
					playerCol + (2 * dCol));
			int currentTile = current.getTile();
			int nextNextTile = nextNextCell.getTile();
			switch (tile) {
			case Cell.FLOOR:
			case Cell.GOAL:
				if (currentTile < 11) {
					current.setTile(Cell.FLOOR);
				} else {
					current.setTile(Cell.GOAL);
				}
				if (tile == Cell.GOAL) {
					nextCell.setTile(11);
				} else {
					nextCell.setTile(6);
				}
				status = MoveListener.MOVE;
				break;
			case 4:
			case 5:
				if (nextNextTile == Cell.WALL || nextNextTile == 4
						|| nextNextTile == 5) {
					return MoveListener.WALL;
				}
				if (currentTile < 11) {
					current.setTile(Cell.FLOOR);
				} else {
					current.setTile(Cell.GOAL);
				}
				// Pushing a box off a goal leaves that goal under the player and uncovered, so the
				// count rises.
				if (tile == 5) {
					nextCell.setTile(11);
					boxesOnTargets++;
				} else {
					nextCell.setTile(6);
				}
				if (nextNextTile == Cell.FLOOR) {
					nextNextCell.setTile(4);
					status = MoveListener.BOX;
				} else {
					nextNextCell.setTile(5);
					status = MoveListener.BOX_ON_GOAL;
					// A box landing on a goal covers it, so the count falls.
					boxesOnTargets--;
				}
				break;
			}
			playerRow += dRow;
			playerCol += dCol;
			if (pushing) {
				char c = direction;
				if (status == MoveListener.BOX ||
						status == MoveListener.BOX_ON_GOAL) {
					c = Character.toUpperCase(direction);
				}
				history.push(c);
			}
		}
		return status;
	}

	/**
	 * Replaces the player tile with the one facing direction, and keeps the on-goal variant when
	 * the code is 11 or more.
	 */
	private void updatePlayerCell(int direction) {
		boolean onGoal = false;
		int tile = board.getCell(playerRow, playerCol).getTile();
		if (tile >= 11) {
			onGoal = true;
		}
		switch (direction) {
		case 'l':
			tile = 7;
			if (onGoal) {
				tile = 12;
			}
			break;
		case 'r':
			tile = 8;
			if (onGoal) {
				tile = 13;
			}
			break;
		case 'u':
			tile = 9;
			if (onGoal) {
				tile = 14;
			}
			break;
		case 'd':
			tile = 10;
			if (onGoal) {
				tile = 15;
			}
			break;
		}
		board.getCell(playerRow, playerCol).setTile(tile);
	}

	/**
	 * For a push, the box sits one cell ahead in the pushed direction. The player walks back, the
	 * box cell reverts to goal or floor, and the cell the player left gets the box. After 'R' with
	 * the player at column 3 and the box at 4, the player ends at column 2 and the box at 3.
	 */
	private void undoStep(char direction) {
		if (!Character.isUpperCase(direction)) {
			tryMove(reverseDirection(direction), false);
		} else {
			direction = Character.toLowerCase(direction);
			Cell player = board.getCell(playerRow, playerCol), box = null;
			switch (direction) {
			case 'r':
				box = board.getCell(playerRow, playerCol + 1);
				break;
			case 'l':
				box = board.getCell(playerRow, playerCol - 1);
				break;
			case 'u':
				box = board.getCell(playerRow - 1, playerCol);
				break;
			case 'd':
				box = board.getCell(playerRow + 1, playerCol);
				break;
			}
			int boxTile = box.getTile();
			int playerTile = player.getTile();
			tryMove(reverseDirection(direction), false);
			if (boxTile == 5) {
				box.setTile(Cell.GOAL);
			} else {
				box.setTile(Cell.FLOOR);
			}
			if (playerTile >= 11) {
				player.setTile(5);
			} else {
				player.setTile(4);
			}
		}
		// Faces the player along the step now on top of history; when peek returns 0, the plain
		// player tile from tryMove stays.
		char c = history.peek();
		if (c != 0) {
			updatePlayerCell(Character.toLowerCase(c));
		}
	}

	private char reverseDirection(char direction) {
		int c;
		switch (direction) {
		case 'l':
			c = 'r';
			break;
		case 'r':
			c = 'l';
			break;
		case 'u':
			c = 'd';
			break;
		default:
		case 'd':
			c = 'u';
			break;
		}
		return (char) c;
	}

	/**
	 * Rescans the whole grid: the last cell with code 6 or more sets the player position, and the
	 * uncovered-goal count is rebuilt from zero.
	 */
	private void locatePlayer() {
		boxesOnTargets = 0;
		int rows = board.getRows();
		int columns = board.getColumns();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				Cell cell = board.getCell(i, j);
				int tile = cell.getTile();
				if (tile >= 6) {
					playerRow = i;
					playerCol = j;
				}
				if (tile == Cell.GOAL || tile >= 11) {
					boxesOnTargets++;
				}
			}
		}
	}

	public Board getBoard() {
		return board;
	}

	public void move(char direction) {
		int status = tryMove(direction, true);
		updatePlayerCell(direction);
		// FINISH replaces the move status once no uncovered goal remains.
		status = boxesOnTargets == 0 ? MoveListener.FINISH : status;
		listener.onMove(status);
	}

	/**
	 * Writes the column to position[0] and the row to position[1]; the array needs room for two
	 * ints.
	 */
	public void getPlayerPosition(int[] position) {
		position[0] = playerCol;
		position[1] = playerRow;
	}

	/**
	 * Forward needs a push left in history; backward needs any step.
	 */
	public boolean canStep(boolean forward) {
		boolean can;
		if (forward) {
			can = history.hasUppercase();
		} else {
			can = !history.isEmpty();
		}
		return can;
	}

	public MoveBuffer getHistory() {
		return history;
	}

	/**
	 * Needs a non-empty history, which Game checks through canStep(false). With toPushStart, walks
	 * are undone until a push has been undone as well. The status is FORWARD when the last undone
	 * step was a push and BACK when it was a walk.
	 */
	public void undo(boolean toPushStart) {
		char c;
		if (toPushStart) {
			do {
				c = history.pop();
				undoStep(c);
				locatePlayer();
			} while (Character.isLowerCase(c));
		} else {
			c = history.pop();
			undoStep(c);
			locatePlayer();
		}
		int status = MoveListener.FORWARD;
		if (Character.isLowerCase(c)) {
			status = MoveListener.BACK;
		}
		listener.onMove(status);
	}
}
