package com.lanrefen.devlife;

/**
 * The office floor plan: 16 x 12 tiles of 64 pixels, one string per row and one character per
 * column. '#' is a wall or desk, '.' is floor, and every other character is a walkable tile whose
 * action is the RTask in getLocationAction. Each NPC's character stands on its home tile.
 */
public class RMap {
	private static final String[] LAYOUT = {
		"################",
		".B..#...........",
		".......1#..2#.U#",
		"#####...........",
		"MMMM#..3#..4#...",
		"MMMM............",
		"MMMM#.........A#",
		"....#...........",
		"KKKK...5#..P#...",
		"#####...........",
		"...S#..I#..O#.D#",
		"R...............",
	};
	
	private boolean restroomClosed = false;
	
	/**
	 * The task for holding space on tile (col, row). A closed restroom gives NONE until the sink
	 * opens it again.
	 */
	public RTask getLocationAction(int col, int row) {
		switch (getTile(col, row)) {
		case 'P': return RTask.PC;
		case 'B': return RTask.BOSS;
		case 'M': return RTask.MEETING;
		case 'K': return RTask.KITCHEN;
		case 'R': return restroomClosed ? RTask.NONE : RTask.RESTROOM;
		case 'S': return RTask.SINK;
		case '1': return RTask.QA1;
		case '2': return RTask.QA2;
		case '3': return RTask.DEV1;
		case '4': return RTask.DEV2;
		case '5': return RTask.DEV3;
		case 'I': return RTask.IT;
		case 'O': return RTask.OPS;
		case 'U': return RTask.BUILD;
		case 'A': return RTask.PM;
		case 'D': return RTask.DBA;
		default: return RTask.NONE;
		}
	}
	
	/**
	 * False on walls and outside the grid, such as column 16 at the right edge of the screen.
	 */
	public boolean isValidPosition(int col, int row) {
		return getTile(col, row) != '#';
	}
	
	public boolean isRestroomClosed() {
		return restroomClosed;
	}
	
	public void setRestroomClosed(boolean restroomClosed) {
		this.restroomClosed = restroomClosed;
	}
	
	private char getTile(int col, int row) {
		if (row < 0 || row >= LAYOUT.length || col < 0 || col >= LAYOUT[row].length()) {
			return '#';
		}
		return LAYOUT[row].charAt(col);
	}
}
