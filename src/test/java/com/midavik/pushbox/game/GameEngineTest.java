/*
 * Plain JUnit tests of GameEngine, Board and MoveBuffer. Boards are written as rows joined by '/',
 * and after a move the player's cell is written as that move's letter. The engine reports a status
 * code for each move and undo to the callback, and codes collects them in order.
 */
package com.midavik.pushbox.game;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GameEngineTest {

    static final String ONE = "#######/#-----#/#@-$-.#/#-----#/#######";
    static final String TWO = "#######/#@$.$.#/#-----#/#######";
    /**
     * JUnit makes a new instance for each test, so codes starts empty and takes the codes from
     * every engine built in that test.
     */
    final List<Integer> codes = new ArrayList<>();

    GameEngine play(GameEngine e, String moves) {
        for (char m : moves.toCharArray()) e.move(m);
        return e;
    }

    GameEngine play(String board, String moves) {
        return play(new GameEngine(board, new char[0], codes::add), moves);
    }

    @Test
    public void movesReportStatusAndBlockedPushesMoveNothing() {
        play(ONE, "lrrr");
        GameEngine e = play(TWO, "urrdrru");
        assertEquals("#######/#--*$.#/#---u-#/#######", e.getBoard().toString());
        // Eleven codes: four from the first game and seven from the second.
        assertEquals(List.of(3, 2, 0, 4, 3, 1, 3, 2, 2, 2, 3), codes);
    }

    @Test
    public void undoOfPushAndOfMoveRestoresBoard() {
        // The second r pushes the box. After one undo no push is left to undo, and after the
        // second undo nothing is left at all.
        GameEngine e = play(ONE, "rr");
        assertTrue(e.canStep(true));
        e.undo(false);
        assertEquals("#######/#-----#/#-r$-.#/#-----#/#######", e.getBoard().toString());
        assertFalse(e.canStep(true));
        e.undo(false);
        assertEquals(ONE, e.getBoard().toString());
        assertFalse(e.canStep(false));
        assertEquals(List.of(2, 0, 6, 5), codes);
    }

    @Test
    public void undoToPushStartGoesBackOverThePush() {
        GameEngine e = play(ONE, "r");
        String afterFirst = e.getBoard().toString();
        // The second r pushes the box. Undoing to the push start goes back over d and r and the
        // push, leaving only the first move.
        play(e, "rdr").undo(true);
        assertEquals(afterFirst, e.getBoard().toString());
        assertEquals("r", e.getHistory().toString());
        assertEquals(6, (int) codes.get(codes.size() - 1));
    }

    @Test
    public void restoredGameUndoesBackToTheLevel() {
        GameEngine e = play(TWO, "r");
        // A board and history are enough to rebuild a game whose undo reaches the level's start.
        GameEngine restored = new GameEngine(e.getBoard().toString(),
                e.getHistory().toArray(), codes::add);
        assertTrue(restored.canStep(true));
        restored.undo(false);
        assertEquals(TWO, restored.getBoard().toString());
    }

    @Test
    public void boardParsesRowsAndWritesThemBack() {
        // Short rows stay as given, and the column count is that of the widest row, which is 5.
        Board b = new Board("=###/=#@#/##$##/#.--#/#####".toCharArray());
        assertEquals(5, b.getRows());
        assertEquals(5, b.getColumns());
        assertEquals("=###/=#d#/##$##/#.--#/#####", b.toString());
    }

    @Test
    public void moveBufferKeepsTheLast2000() {
        MoveBuffer h = new MoveBuffer(new char[0]);
        h.push('U');
        // One U, 1998 l and one r fill the buffer to 2000. Pushing d then drops the oldest entry,
        // the U, and the array lists moves oldest first.
        for (int i = 0; i < 1998; i++) h.push('l');
        h.push('r');
        assertEquals('r', h.peek());
        assertTrue(h.hasUppercase());
        h.push('d');
        assertFalse(h.hasUppercase());
        char[] all = h.toArray();
        assertEquals(2000, all.length);
        assertEquals('l', all[0]);
        assertEquals('d', all[1999]);
        assertEquals('d', h.pop());
        assertEquals('r', h.peek());
    }
}
