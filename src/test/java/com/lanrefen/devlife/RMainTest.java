/*
 * Runs RMain one frame at a time without a Display: setUp marks LWJGL's Keyboard and Mouse as
 * created, builds the game and calls initCommon, and the helpers put the player on a tile by pixel
 * position, set space in Keyboard's own key buffer and call pollInput. Private fields and methods
 * are reached by reflection, so a renamed member fails at run time, not at compile time. Each test
 * then reads RMain's fields to check stage order, reviewer assignment, breaks, testing, the sprint
 * timer, walking bounds and the menu and status cycles.
 */
package com.lanrefen.devlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Runs RMain's game logic headless: the game is set up as init() does, without its textures and
 * fonts, pollInput reads faked key states, and private members are reached by reflection.
 */
public class RMainTest {
	/**
	 * Tiles as {col, row} in RMap's layout, e.g. PC {11, 8} is the 'P' in row 8.
	 */
	private static final int[] PC = {11, 8};
	private static final int[] BOSS = {1, 1};
	private static final int[] BUILD = {14, 2};
	private static final int[] OPS = {11, 10};
	private static final int[] KITCHEN = {0, 8};
	private static final int[] RESTROOM = {0, 11};
	private static final int[] SINK = {3, 10};
	/**
	 * FLOOR is a plain '.' tile, so holding space there has no task.
	 */
	private static final int[] FLOOR = {5, 1};
	
	private RMain game;
	/**
	 * Keyboard's own keyDownBuffer, so a byte written here at a key's index is what Keyboard
	 * reports for that key.
	 */
	private ByteBuffer keys;
	
	/**
	 * LWJGL's Keyboard and Mouse answer only once created, which needs a Display; marking them
	 * created lets pollInput read the key states that the tests put in Keyboard's buffer.
	 */
	private static Object fake(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		// A null value skips the write, so the same helper can fetch a field such as keyDownBuffer
		// without changing it.
		if (value != null) {
			f.set(null, value);
		}
		return f.get(null);
	}
	
	@Before
	public void setUp() throws Exception {
		fake(Keyboard.class, "created", true);
		// A zero-capacity readBuffer holds no queued key events.
		fake(Keyboard.class, "readBuffer", ByteBuffer.allocate(0));
		fake(Mouse.class, "created", true);
		keys = (ByteBuffer) fake(Keyboard.class, "keyDownBuffer", null);
		game = new RMain();
		set("plrWidth", 60f);
		set("plrHeight", 60f);
		set("decimalFormat", new DecimalFormat("0.0"));
		set("digitFormat", new DecimalFormat("0"));
		set("timerFormat", new DecimalFormat("00"));
		// menuState is set to OFF after this call, so whatever initCommon leaves there, every test
		// starts outside the menu.
		game.initCommon();
		set("menuState", MState.OFF);
	}
	
	private Field field(String name) throws Exception {
		Field f = RMain.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
	
	private Object get(String name) throws Exception {
		return field(name).get(game);
	}
	
	private void set(String name, Object value) throws Exception {
		field(name).set(game, value);
	}
	
	/**
	 * Takes the first declared method with this name and argument count, so overloads of equal
	 * arity are not told apart; boxed arguments such as 705f are unboxed by invoke for float
	 * parameters.
	 */
	private Object call(String name, Object... args) throws Exception {
		for (Method m : RMain.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(game, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
	
	private boolean is(String name) throws Exception {
		return (Boolean) get(name);
	}
	
	private RMap map() throws Exception {
		return (RMap) get("map");
	}
	
	/** One frame of pollInput's space branch with the player on tile {col, row}. */
	private void hold(int[] tile) throws Exception {
		set("plrPosX", (short) (tile[0] * 64 + 2));
		set("plrPosY", (short) (tile[1] * 64 + 2));
		// The position above is tile * 64 + 2, e.g. PC {11, 8} gives pixel (706, 514), just inside
		// the tile's top-left corner; a non-zero byte marks space as down.
		keys.put(Keyboard.KEY_SPACE, (byte) 1);
		game.pollInput();
	}
	
	/** One frame of pollInput's release branch. */
	private void release() throws Exception {
		// Several tests call this alone as a plain frame with space up.
		keys.put(Keyboard.KEY_SPACE, (byte) 0);
		game.pollInput();
	}
	
	/** Holds space on the tile until its task completes, then releases. */
	private void perform(int[] tile) throws Exception {
		// The 2000-frame cap ends the loop if the task never completes.
		for (int i = 0; i < 2000 && !is("taskComplete"); i++) {
			hold(tile);
		}
		release();
	}
	
	/**
	 * Home tiles of the developers' characters '3', '4' and '5'; any other task falls to DEV3's
	 * tile.
	 */
	private static int[] home(RTask dev) {
		switch (dev) {
		case DEV1: return new int[] {7, 4};
		case DEV2: return new int[] {11, 4};
		default: return new int[] {7, 8};
		}
	}
	
	@Test
	public void stageChainReachesTheScore() throws Exception {
		List<String> titles = new ArrayList<String>();
		// null stands for the developer assigned to the current review.
		for (int[] tile : new int[][] {PC, PC, PC, null, null, PC, BUILD, OPS, PC}) {
			// The reviewer is read again for each null step because the assigned developer may
			// differ between the two reviews.
			perform(tile != null ? tile : home((RTask) get("currentReviewer")));
			titles.add((String) get("txtEvent"));
		}
		assertEquals(RState.TEST, get("gameState"));
		// The test stage moves on with space-up frames alone.
		for (int i = 0; i < 2000 && get("gameState") == RState.TEST; i++) {
			release();
		}
		titles.add((String) get("txtEvent"));
		// Scoring does not start before the boss has been visited.
		assertFalse(is("scoring"));
		perform(BOSS);
		
		assertEquals(Arrays.asList(RText.EVENT_DEV, RText.EVENT_POST, RText.EVENT_REVIEW1, RText.EVENT_REVIEW2,
				RText.EVENT_COMMIT, RText.EVENT_BUILD, RText.EVENT_VM, RText.EVENT_DEPLOY, RText.EVENT_TEST,
				RText.EVENT_FEATURE_REVIEW), titles);
		assertTrue(is("scoring"));
		assertEquals((float) RState.TOTAL, (Float) get("ctrFeature"), 0f);
	}
	
	@Test
	public void reviewsNeedTheAssignedDevelopers() throws Exception {
		perform(PC);
		perform(PC);
		perform(PC);
		assertEquals(RState.REVIEW1, get("gameState"));
		RTask first = (RTask) get("currentReviewer");
		RTask other = first == RTask.DEV1 ? RTask.DEV2 : RTask.DEV1;
		float feature = (Float) get("ctrFeature");
		// The unassigned developer's tile leaves both the stage and ctrFeature unchanged.
		perform(home(other));
		assertEquals(RState.REVIEW1, get("gameState"));
		assertEquals(feature, (Float) get("ctrFeature"), 0f);
		
		perform(home(first));
		assertEquals(RState.REVIEW2, get("gameState"));
		assertNotEquals(first, get("currentReviewer"));
		// The expected text is picked by the reviewer's ordinal offset from DEV1, so DEV1 maps to
		// index 0.
		hold(home(first));
		String[] already = {RText.REV_DEV1_ALREADY, RText.REV_DEV2_ALREADY, RText.REV_DEV3_ALREADY};
		assertEquals(already[first.ordinal() - RTask.DEV1.ordinal()], get("txtTask"));
		
		for (RTask previous : new RTask[] {RTask.DEV1, RTask.DEV2, RTask.DEV3}) {
			for (int i = 0; i < 50; i++) {
				// The pick is random, so fifty draws per developer only sample that the previous
				// reviewer is never repeated.
				assertNotEquals(previous, call("getRandomReviewer", previous));
			}
		}
	}
	
	@Test
	public void breaksFeedRelieveAndWash() throws Exception {
		set("ctrHunger", 30f);
		// Each kitchen visit lowers hunger by 20 and stops at zero: 30 becomes 10, then 0 rather
		// than -10.
		perform(KITCHEN);
		assertEquals(10f, (Float) get("ctrHunger"), 0f);
		perform(KITCHEN);
		assertEquals(0f, (Float) get("ctrHunger"), 0f);
		
		set("ctrBladder", 100f);
		set("stepSpeed", (short) 1);
		// A full bladder is emptied, stepSpeed goes from 1 to 4 and the restroom closes until the
		// sink is used.
		perform(RESTROOM);
		assertEquals(0f, (Float) get("ctrBladder"), 0f);
		assertEquals((short) 4, get("stepSpeed"));
		assertTrue(map().isRestroomClosed());
		assertEquals(RTask.NONE, map().getLocationAction(RESTROOM[0], RESTROOM[1]));
		perform(SINK);
		assertEquals(RTask.RESTROOM, map().getLocationAction(RESTROOM[0], RESTROOM[1]));
		
		// None of the breaks moves the stage on from BRANCH or adds to ctrFeature.
		assertEquals(RState.BRANCH, get("gameState"));
		assertEquals(0f, (Float) get("ctrFeature"), 0f);
		
		perform(RESTROOM);
		// initCommon reopens a restroom left closed.
		game.initCommon();
		assertFalse(map().isRestroomClosed());
	}
	
	@Test
	public void testingRunsOnlyWithVmAndBuildUp() throws Exception {
		set("gameState", RState.TEST);
		set("status_vm", RStatus.UP);
		set("status_bld", RStatus.NONE);
		// Neither frame counts while only one of the VM and the build is UP.
		release();
		set("status_vm", RStatus.DOWN);
		set("status_bld", RStatus.UP);
		release();
		assertEquals(0f, (Float) get("ctrTask"), 0f);
		
		set("status_vm", RStatus.UP);
		// With both UP, each space-up frame adds one: ten frames give 10.
		for (int i = 0; i < 10; i++) {
			release();
		}
		assertEquals(10f, (Float) get("ctrTask"), 0f);
		
		hold(FLOOR);
		hold(FLOOR);
		// The two frames with space down add nothing, only the release does: 11.
		release();
		assertEquals(11f, (Float) get("ctrTask"), 0f);
		
		perform(KITCHEN);
		release();
		// perform's own release and the extra one add only one between them, and the stage stays
		// TEST.
		assertEquals(12f, (Float) get("ctrTask"), 0f);
		assertEquals(RState.TEST, get("gameState"));
	}
	
	@Test
	public void sprintTimerSkipsMenuTimeAndEnds() throws Exception {
		assertEquals("05:00", get("sprintTime"));
		long now = System.currentTimeMillis();
		set("startTime", now - 10000);
		set("previousMenuTime", now - 10000);
		// startTime and previousMenuTime are both ten seconds back, so those ten seconds count as
		// menu time and the timer still reads 05:00.
		call("updateMenuTime");
		call("updateTimer");
		assertEquals("05:00", get("sprintTime"));
		assertFalse(is("scoring"));
		
		set("startTime", now - 10000 - 301000);
		// Another 301 seconds of play passes the five minutes, so the timer shows SPRINT_END and
		// scoring begins.
		call("updateTimer");
		assertEquals(RText.SPRINT_END, get("sprintTime"));
		assertTrue(is("scoring"));
	}
	
	@Test
	public void walkingStopsAtBarEdgesAndDesks() throws Exception {
		// (705, 60) lies in row 0, all wall; x 1024 and 1025 are in column 16, outside the
		// 16-column grid; (522, 138) is on the '#' at tile (8, 2); (330, 64) is on floor in row 1.
		assertFalse((Boolean) call("isValidPlayerPosition", 705f, 60f));
		assertFalse((Boolean) call("isValidPlayerPosition", 1025f, 513f));
		assertFalse((Boolean) call("isValidPlayerPosition", 1024f, 513f));
		assertFalse((Boolean) call("isValidPlayerPosition", 8 * 64 + 10f, 2 * 64 + 10f));
		assertTrue((Boolean) call("isValidPlayerPosition", 5 * 64 + 10f, 64f));
	}
	
	@Test
	public void menuAndStatusKeysCycle() {
		// Down runs PLAY, HELP, QUIT and back, up the reverse way; OFF goes up to PLAY.
		assertEquals(MState.HELP, MState.cycleState_Down(MState.PLAY));
		assertEquals(MState.QUIT, MState.cycleState_Down(MState.HELP));
		assertEquals(MState.PLAY, MState.cycleState_Down(MState.QUIT));
		assertEquals(MState.QUIT, MState.cycleState_Up(MState.PLAY));
		assertEquals(MState.HELP, MState.cycleState_Up(MState.QUIT));
		assertEquals(MState.PLAY, MState.cycleState_Up(MState.HELP));
		assertEquals(MState.PLAY, MState.cycleState_Up(MState.OFF));
		
		// cycleStatus2 swaps UP and DOWN and turns READY into NONE; cycleStatus3 runs UP, DOWN,
		// NONE; cycleStatus4 runs READY, UP, DOWN, NONE.
		assertEquals(RStatus.DOWN, RStatus.cycleStatus2(RStatus.UP));
		assertEquals(RStatus.UP, RStatus.cycleStatus2(RStatus.DOWN));
		assertEquals(RStatus.NONE, RStatus.cycleStatus2(RStatus.READY));
		assertEquals(RStatus.DOWN, RStatus.cycleStatus3(RStatus.UP));
		assertEquals(RStatus.NONE, RStatus.cycleStatus3(RStatus.DOWN));
		assertEquals(RStatus.UP, RStatus.cycleStatus3(RStatus.NONE));
		assertEquals(RStatus.UP, RStatus.cycleStatus4(RStatus.READY));
		assertEquals(RStatus.DOWN, RStatus.cycleStatus4(RStatus.UP));
		assertEquals(RStatus.NONE, RStatus.cycleStatus4(RStatus.DOWN));
		assertEquals(RStatus.READY, RStatus.cycleStatus4(RStatus.NONE));
	}
}
