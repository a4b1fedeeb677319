/*
 * Checks RMap.getLocationAction against RMain's home pixel positions and raw tiles, covering every
 * task character, NONE on floor, desks and tiles outside the grid, and the restroom's closed flag.
 */
package com.lanrefen.devlife;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RMapTest {
	private final RMap map = new RMap();
	
	/** The tile under the centre of a 60x60 sprite drawn at RMain.init's home pixels. */
	private RTask atHome(int x, int y) {
		// Integer division picks the tile: PC at (705, 513) gives (735 / 64, 543 / 64) = (11, 8),
		// the 'P'.
		return map.getLocationAction((x + 30) / 64, (y + 30) / 64);
	}
	
	@Test
	public void tilesGiveTheirTasks() {
		assertEquals(RTask.PC, atHome(705, 513));
		// (898, 387) gives tile (928 / 64, 417 / 64) = (14, 6), the 'A' in row 6.
		assertEquals(RTask.PM, atHome(450 + 64 * 7, 451 - 64));
		assertEquals(RTask.QA1, atHome(450, 131));
		assertEquals(RTask.QA2, atHome(450 + 64 * 4, 131));
		assertEquals(RTask.DBA, atHome(450 + 64 * 7, 451 + 64 * 3));
		assertEquals(RTask.DEV1, atHome(450, 131 + 64 * 2));
		assertEquals(RTask.DEV2, atHome(450 + 64 * 4, 131 + 64 * 2));
		assertEquals(RTask.DEV3, atHome(450, 131 + 64 * 6));
		assertEquals(RTask.OPS, atHome(450 + 64 * 4, 451 + 64 * 3));
		assertEquals(RTask.IT, atHome(450, 451 + 64 * 3));
		assertEquals(RTask.BUILD, atHome(450 + 64 * 7, 131));
		// (66, 67) gives tile (1, 1), the 'B'.
		assertEquals(RTask.BOSS, atHome(2 + 64, 3 + 64));
		assertEquals(RTask.MEETING, atHome(2 + 64, 3 + 64 * 4));
		assertEquals(RTask.MEETING, atHome(2 + 64 * 2, 3 + 64 * 6));
		assertEquals(RTask.KITCHEN, map.getLocationAction(0, 8));
		assertEquals(RTask.RESTROOM, map.getLocationAction(0, 11));
		assertEquals(RTask.SINK, map.getLocationAction(3, 10));
		
		// Floor (5, 1), the desk at (8, 2), column 16, row 12 below the last row and column -1 all
		// give NONE.
		assertEquals(RTask.NONE, map.getLocationAction(5, 1));
		assertEquals(RTask.NONE, map.getLocationAction(8, 2));
		assertEquals(RTask.NONE, map.getLocationAction(16, 8));
		assertEquals(RTask.NONE, map.getLocationAction(11, 12));
		assertEquals(RTask.NONE, map.getLocationAction(-1, 0));
	}
	
	@Test
	public void restroomClosesUntilReopened() {
		// Only the restroom tile depends on the flag; clearing it restores RESTROOM.
		map.setRestroomClosed(true);
		assertEquals(RTask.NONE, map.getLocationAction(0, 11));
		map.setRestroomClosed(false);
		assertEquals(RTask.RESTROOM, map.getLocationAction(0, 11));
	}
}
