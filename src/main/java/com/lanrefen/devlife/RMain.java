/*
 * Runs a single-window 2D office game on LWJGL and Slick. start opens a 1024x768 display and calls
 * init to load positions, textures and fonts. It then loops: each frame renders, then either reads
 * score-screen keys, reads menu keys and counts paused time, or runs gameplay (input, timer,
 * hunger and bladder counters, NPC roaming). Gameplay is a stage machine in gameState: holding
 * space on a map cell gets an RTask from RMap, setAction picks the progress target and dialogue,
 * updateTask ticks progress, completeAction applies the outcome and releasing space lets nextTask
 * advance the stage. All of this shares mutable instance fields; initCommon resets them for a new
 * round, and the reinitialize flag defers that reset to the end of render.
 */
package com.lanrefen.devlife;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

/**
 * Keeps all game state in instance fields that the loop methods read and write in place, with no
 * synchronisation, so every method expects to run on the thread that is executing start.
 */
public class RMain {
	/**
	 * Player and NPC sprites; setNPCGraphics reassigns all of them together according to
	 * graphicsMode, and init reads the player sprite's image size into plrWidth and plrHeight.
	 */
	private Texture txtr_player;
	private Texture txtr_background;
	private Texture txtr_highlights;
	private Texture txtr_menuback;
	private Texture txtr_npc_pm;
	private Texture txtr_npc_qa1;
	private Texture txtr_npc_qa2;
	private Texture txtr_npc_dba;
	private Texture txtr_npc_dev1;
	private Texture txtr_npc_dev2;
	private Texture txtr_npc_dev3;
	private Texture txtr_npc_ops;
	private Texture txtr_npc_it;
	private Texture txtr_npc_build;
	private Texture txtr_npc_boss;
	private Texture txtr_npc_meeting1;
	private Texture txtr_npc_meeting2;
	private Texture txtr_npc_meeting3;
	private Texture txtr_npc_meeting4;
	private Texture txtr_npc_kitchen;
	
	/**
	 * HUD textures: the feature progress frame and fill, the vertical hunger and bladder bars, the
	 * task progress fill, the restroom barrier block and the PC, connection, VM and build status
	 * icons, each loaded once in init.
	 */
	private Texture txtr_bar_feature_frame;
	private Texture txtr_bar_feature;
	private Texture txtr_bar_vert_frame;
	private Texture txtr_bar_hunger;
	private Texture txtr_bar_bladder;
	private Texture txtr_bar_task;
	private Texture txtr_bar_rblock;
	private Texture txtr_ico_pc;
	private Texture txtr_ico_pc_x;
	private Texture txtr_ico_con;
	private Texture txtr_ico_con_x;
	private Texture txtr_ico_vm;
	private Texture txtr_ico_vm_up;
	private Texture txtr_ico_vm_x;
	private Texture txtr_ico_bld;
	private Texture txtr_ico_bld_x;
	
	/**
	 * Menu panel with its three highlighted options, the help overlay with its top and bottom
	 * covers, and the score panel with its fail and success banners.
	 */
	private Texture txtr_menu;
	private Texture txtr_menu_play;
	private Texture txtr_menu_help;
	private Texture txtr_menu_quit;
	private Texture txtr_help;
	private Texture txtr_help_top;
	private Texture txtr_help_bot;
	private Texture txtr_score;
	private Texture txtr_score_fail;
	private Texture txtr_score_succ;
	
	/**
	 * Current top-left pixel positions of the player and each NPC in screen coordinates, where y
	 * grows downward because initGL sets up a top-left origin.
	 */
	private short plrPosX;
	private short plrPosY;
	private short npc_pm_x;
	private short npc_pm_y;
	private short npc_qa1_x;
	private short npc_qa1_y;
	private short npc_qa2_x;
	private short npc_qa2_y;
	private short npc_dba_x;
	private short npc_dba_y;
	private short npc_dev1_x;
	private short npc_dev1_y;
	private short npc_dev2_x;
	private short npc_dev2_y;
	private short npc_dev3_x;
	private short npc_dev3_y;
	private short npc_ops_x;
	private short npc_ops_y;
	private short npc_it_x;
	private short npc_it_y;
	private short npc_build_x;
	private short npc_build_y;
	private short npc_boss_x;
	private short npc_boss_y;
	private short npc_meeting1_x;
	private short npc_meeting1_y;
	private short npc_meeting2_x;
	private short npc_meeting2_y;
	private short npc_meeting3_x;
	private short npc_meeting3_y;
	private short npc_meeting4_x;
	private short npc_meeting4_y;
	private short npc_kitchen_x;
	private short npc_kitchen_y;
	/**
	 * Scroll position of the help text, moved by pollMenuInput and put back to HELP_X and HELP_Y
	 * by resetHelpText.
	 */
	private short helpX;
	private short helpY;
	
	/**
	 * Home positions of the NPCs, set once in init; initCommon copies them into the current
	 * positions and moveNPC keeps each NPC within a few pixels of its home.
	 */
	private short npc_pm_x_base;
	private short npc_pm_y_base;
	private short npc_qa1_x_base;
	private short npc_qa1_y_base;
	private short npc_qa2_x_base;
	private short npc_qa2_y_base;
	private short npc_dba_x_base;
	private short npc_dba_y_base;
	private short npc_dev1_x_base;
	private short npc_dev1_y_base;
	private short npc_dev2_x_base;
	private short npc_dev2_y_base;
	private short npc_dev3_x_base;
	private short npc_dev3_y_base;
	private short npc_ops_x_base;
	private short npc_ops_y_base;
	private short npc_it_x_base;
	private short npc_it_y_base;
	private short npc_build_x_base;
	private short npc_build_y_base;
	private short npc_boss_x_base;
	private short npc_boss_y_base;
	private short npc_meeting1_x_base;
	private short npc_meeting1_y_base;
	private short npc_meeting2_x_base;
	private short npc_meeting2_y_base;
	private short npc_meeting3_x_base;
	private short npc_meeting3_y_base;
	private short npc_meeting4_x_base;
	private short npc_meeting4_y_base;
	private short npc_kitchen_x_base;
	private short npc_kitchen_y_base;
	
	/**
	 * Player sprite size in pixels, taken from the texture image in init and used both to find the
	 * player's centre cell and to test the corners of the player's box when moving.
	 */
	private float plrWidth;
	private float plrHeight;
	
	/**
	 * Loop and mode flags: playing false ends the loop, highlighting picks the floor texture,
	 * taskComplete blocks further progress until space is released, testPaused marks a test
	 * interrupted by space, testCleared hides the testing notice, and scoring and reinitialize
	 * drive the score screen and the round reset.
	 */
	private boolean playing = true;
	private boolean highlighting = false;
	private boolean taskComplete = false;
	private boolean testPaused = false;
	private boolean testCleared = false;
	private boolean helpOn = false;
	private boolean scoring = false;
	private boolean reinitialize = false;
	
	/**
	 * Sprint clock: startTime and previousMenuTime are epoch milliseconds, sprintMax is the sprint
	 * length in seconds (300, five minutes), menuTime is the total milliseconds spent in the menu
	 * and left out of the clock, and finalTime caches the seconds left when scoring starts.
	 */
	private long startTime;
	private long sprintMax;
	private long previousTime;
	private long currentTime;
	private long menuTime;
	private long previousMenuTime;
	private String sprintTime;
	private Integer finalTime;
	
	/**
	 * gameState is the current stage, menuState the menu selection (OFF while playing),
	 * graphicsMode the sprite set, and the four status fields drive the PC, connection, VM and
	 * build icons.
	 */
	private RState gameState;
	private MState menuState;
	private RStatus graphicsMode;
	private RStatus status_pc;
	private RStatus status_con;
	private RStatus status_vm;
	private RStatus status_bld;
	
	/**
	 * The developer whose review the current stage needs, and the one who gave the first review,
	 * used by setAction to pick the dialogue in REVIEW2.
	 */
	private RTask currentReviewer;
	private RTask previousReviewer;
	
	/**
	 * ctrFeature counts progress ticks against RState.TOTAL; ctrHunger and ctrBladder are
	 * percentages that grow over time; ctrTask is progress of the action under way toward
	 * ctrTaskMax; ctrSave holds stage progress so it survives letting go of space; ctrBugs is the
	 * bug count.
	 */
	private float ctrFeature;
	private float ctrHunger;
	private float ctrBladder;
	private float ctrTask;
	private float ctrTaskMax;
	private float ctrSave;
	private float ctrBugs;
	
	/**
	 * Pixels moved per frame: walk 4, run 8 and 1 once the bladder is full; with the loop capped
	 * at 100 frames a second, walking gives at most 400 pixels a second.
	 */
	private static final short STEP = 4;
	private static final short RUN_STEP = 8;
	private static final short BLADDER_STEP = 1;
	private static final short HELP_SCROLL_SPEED = 10;
	/**
	 * How far an NPC may roam from its home position; see moveNPC for the range this gives.
	 */
	private static final int NPC_ROAM = 2;
	/**
	 * Current per-frame step, chosen each frame by pollInput from STEP or RUN_STEP and forced to
	 * BLADDER_STEP by updateCounters when the bladder is full.
	 */
	private short stepSpeed;
	
	/**
	 * Screen position where the help text starts; drawStrings places the first line one line
	 * height below HELP_Y.
	 */
	private static final short HELP_X = 178;
	private static final short HELP_Y = 100;
	/**
	 * Screen size and map cell size in pixels; 1024 by 768 over 64-pixel cells gives a grid of 16
	 * columns and 12 rows, which is how pixel positions become RMap cells.
	 */
	private static final short SCREEN_X = 1024;
	private static final short SCREEN_Y = 768;
	private static final short GRID_SIZE_X = 64;
	private static final short GRID_SIZE_Y = 64;
	
	/**
	 * Slick fonts built in init from the bundled TrueType files; several fields share one face at
	 * one size but are separate objects.
	 */
	TrueTypeFont fntCtrFeature;
	TrueTypeFont fntCtrHunger;
	TrueTypeFont fntCtrBladder;
	TrueTypeFont fntCtrBugs;
	TrueTypeFont fntTimer;
	TrueTypeFont fntTxtEvent;
	TrueTypeFont fntTxtTask;
	TrueTypeFont fntTxtHelp;
	TrueTypeFont fntTxtWash;
	TrueTypeFont fntTxtScoreBugs;
	TrueTypeFont fntTxtScoreTime;
	TrueTypeFont fntTxtScoreTotal;
	
	/**
	 * txtEvent is the stage heading shown in cyan, txtTask the current dialogue or progress line
	 * in orange, and txtHelp the help page split into lines at each newline.
	 */
	private String txtEvent;
	private String txtTask;
	private String txtHelp;
	
	/**
	 * Task under the player's centre cell while space is held; cleared to NONE when space is
	 * released.
	 */
	private RTask currentTask;	
	
	/**
	 * Number formats for the HUD: "0.0" gives one decimal place for the feature percentage, "0"
	 * whole numbers for meters and bugs, and "00" pads timer parts so 5 becomes "05".
	 */
	private DecimalFormat decimalFormat;
	private DecimalFormat digitFormat;
	private DecimalFormat timerFormat;
	
	/**
	 * Map of cell types queried for walkability, the action at a cell, and whether the restroom is
	 * closed.
	 */
	private RMap map = new RMap();
	
	/**
	 * Pixel offsets of grid columns and rows, for example COLX_03 is 3 * 64 = 192 and COLY_11 is
	 * 704; COLY_015 and COLY_045 add half a cell (32 pixels).
	 */
	private static final short COLX_00 = 0 * GRID_SIZE_X;
	private static final short COLY_00 = 0 * GRID_SIZE_Y;
	private static final short COLX_01 = 1 * GRID_SIZE_X;
	private static final short COLY_01 = 1 * GRID_SIZE_Y;
	private static final short COLY_015 = 1 * GRID_SIZE_Y + 32;
	private static final short COLX_02 = 2 * GRID_SIZE_X;
	private static final short COLY_02 = 2 * GRID_SIZE_Y;
	private static final short COLX_03 = 3 * GRID_SIZE_X;
	private static final short COLY_03 = 3 * GRID_SIZE_Y;
	private static final short COLX_04 = 4 * GRID_SIZE_X;
	private static final short COLY_04 = 4 * GRID_SIZE_Y;
	private static final short COLY_045 = 4 * GRID_SIZE_Y + 32;
	private static final short COLX_05 = 5 * GRID_SIZE_X;
	private static final short COLY_05 = 5 * GRID_SIZE_Y;
	private static final short COLX_06 = 6 * GRID_SIZE_X;
	private static final short COLY_06 = 6 * GRID_SIZE_Y;
	private static final short COLX_07 = 7 * GRID_SIZE_X;
	private static final short COLY_07 = 7 * GRID_SIZE_Y;
	private static final short COLX_08 = 8 * GRID_SIZE_X;
	private static final short COLY_08 = 8 * GRID_SIZE_Y;
	private static final short COLX_09 = 9 * GRID_SIZE_X;
	private static final short COLY_09 = 9 * GRID_SIZE_Y;
	private static final short COLX_10 = 10 * GRID_SIZE_X;
	private static final short COLY_10 = 10 * GRID_SIZE_Y;
	private static final short COLX_11 = 11 * GRID_SIZE_X;
	private static final short COLY_11 = 11 * GRID_SIZE_Y;
	private static final short COLX_12 = 12 * GRID_SIZE_X;
	private static final short COLY_12 = 12 * GRID_SIZE_Y;
	private static final short COLX_13 = 13 * GRID_SIZE_X;
	private static final short COLX_14 = 14 * GRID_SIZE_X;
	private static final short COLX_15 = 15 * GRID_SIZE_X;
	private static final short COLX_16 = 16 * GRID_SIZE_X;
	
	/**
	 * Opens the window, loads everything and then runs the frame loop until the window is closed
	 * or playing is cleared. Rendering comes before input, so each frame shows the state left by
	 * the previous frame's update. The score screen takes precedence over the menu; while the menu
	 * is open only menu time is counted, so the sprint clock, counters and NPCs stand still.
	 */
	public void start() {
		initGL(SCREEN_X, SCREEN_Y, "Dev-Life by Example Studio"); 
		init();
		
		while (!Display.isCloseRequested() && playing) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			render();
			
			// While scoring, gameplay updates stop entirely, so the timer that set scoring does
			// not keep running behind the score panel.
			if (scoring) {
				pollScoreInput();
			}
			else if (menuState == MState.OFF) {
				pollInput();
				updateTimer();
				updateCounters();
				moveNPCs();
			}
			else {
				pollMenuInput();
				updateMenuTime();
			}
			
			// Display.update swaps the buffers and processes window and input events, and
			// sync(100) then caps the loop at 100 frames a second, which sets the real speed of
			// every per-frame step.
			Display.update();
			Display.sync(100);
		} 
		// Releases the window and GL context once the loop ends from a close request, Q during
		// play or Quit in the menu.
		Display.destroy();
	}
	
	/**
	 * Creates an undecorated window of the given size and sets up GL for 2D textured drawing. The
	 * undecorated property has to be set before Display.create to take effect, and a creation
	 * failure prints the trace and exits the process with status 0.
	 */
	private void initGL(int width, int height, String title) {
        try {
			System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
			Display.setDisplayMode(new DisplayMode(width,height));
			Display.setTitle(title);
			Display.create();
			Display.setVSyncEnabled(true);
		} catch (LWJGLException e) {
			e.printStackTrace();
			System.exit(0);
		}
        
        // Blending with source alpha lets PNG transparency show the floor under sprites and icons.
        GL11.glEnable(GL11.GL_TEXTURE_2D);               
        GL11.glClearColor(0.2f, 0.2f, 0.2f, 0f);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glViewport(0,0,width,height);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);

        // The orthographic projection puts (0,0) at the top-left and (width,height) at the
        // bottom-right, so every draw call can use screen pixels directly.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0,width,height,0,1,-1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}
	
	/**
	 * Sets the fixed data and loads every asset once. The home positions must be set before
	 * initCommon copies them into the current positions, and setNPCGraphics must run before
	 * plrWidth reads txtr_player. An IOException or FontFormatException is only printed, so any
	 * texture or font after the failing one stays null and the first render that uses it fails.
	 */
	public void init() {
		decimalFormat = new DecimalFormat("0.0");
		digitFormat = new DecimalFormat("0");
		timerFormat = new DecimalFormat("00");
		
		// Desk home positions sit on a grid starting at x 450 with rows at y 131 and 451, stepping
		// 64 pixels per cell; the PM, for example, is at 450 + 64 * 7 = 898, 451 - 64 = 387, while
		// the boss, meeting and kitchen NPCs sit in the left-hand rooms near x 2 to 131.
		npc_pm_x_base = 450 + GRID_SIZE_X * 7;
		npc_pm_y_base = 451 - GRID_SIZE_Y * 1;
		npc_qa1_x_base = 450;
		npc_qa1_y_base = 131;
		npc_qa2_x_base = 450 + GRID_SIZE_X * 4;
		npc_qa2_y_base = 131;
		npc_dba_x_base = 450 + GRID_SIZE_X * 7;
		npc_dba_y_base = 451 + GRID_SIZE_Y * 3;
		npc_dev1_x_base = 450;
		npc_dev1_y_base = 131 + GRID_SIZE_Y * 2;
		npc_dev2_x_base = 450 + GRID_SIZE_X * 4;
		npc_dev2_y_base = 131 + GRID_SIZE_Y * 2;
		npc_dev3_x_base = 450;
		npc_dev3_y_base = 131 + GRID_SIZE_Y * 6;
		npc_ops_x_base = 450 + GRID_SIZE_X * 4;
		npc_ops_y_base = 451 + GRID_SIZE_Y * 3;
		npc_it_x_base = 450;
		npc_it_y_base = 451 + GRID_SIZE_Y * 3;
		npc_build_x_base = 450 + GRID_SIZE_X * 7;
		npc_build_y_base = 131;
		npc_boss_x_base = 2 + GRID_SIZE_X * 1;
		npc_boss_y_base = 3 + GRID_SIZE_Y * 1;
		npc_meeting1_x_base = 2 + GRID_SIZE_X * 1;
		npc_meeting1_y_base = 3 + GRID_SIZE_Y * 4;
		npc_meeting2_x_base = 2;
		npc_meeting2_y_base = 3 + GRID_SIZE_Y * 5;
		npc_meeting3_x_base = 2;
		npc_meeting3_y_base = 3 + GRID_SIZE_Y * 6;
		npc_meeting4_x_base = 2 + GRID_SIZE_X * 2;
		npc_meeting4_y_base = 3 + GRID_SIZE_Y * 6;
		npc_kitchen_x_base = 3 + GRID_SIZE_X * 1;
		npc_kitchen_y_base = 4 + GRID_SIZE_Y * 7;

		// Resets the round state and positions before any texture is loaded; this needs only the
		// home positions just set.
		initCommon();
		resetHelpText();
		moveNPCs();
		
		try {
			setNPCGraphics();
			
			txtr_highlights = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/floor_grid_hbf.png"));
			txtr_background = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/floor_grid_hbfz.png"));
			txtr_menuback = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/floor_grid_hbfm.png"));
			
			txtr_bar_feature_frame = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/feature_frame.png"));
			txtr_bar_feature = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/feature_stretch.png"));
			txtr_bar_vert_frame = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/vbar_frame.png"));
			txtr_bar_hunger = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_hungr.png"));
			txtr_bar_bladder = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_bladr.png"));
			txtr_bar_task = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/task_stretch.png"));
			txtr_bar_rblock = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/r_cover.png"));
			
			txtr_ico_pc = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_laptop_ok.png"));
			txtr_ico_pc_x = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_laptop_x.png"));
			txtr_ico_con = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_wireless.png"));
			txtr_ico_con_x = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_wireless_x.png"));
			txtr_ico_vm_up = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_vm_up.png"));
			txtr_ico_vm_x = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_vm_x.png"));
			txtr_ico_vm = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_vm.png"));
			txtr_ico_bld = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_build_pass.png"));
			txtr_ico_bld_x = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/bar_build_fail.png"));
			
			// Menu stuff
			txtr_menu = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/menu.png"));
			txtr_menu_play = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/menu_play.png"));
			txtr_menu_help = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/menu_help.png"));
			txtr_menu_quit = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/menu_quit.png"));
			txtr_help = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/help.png"));
			txtr_help_top = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/help_top.png"));
			txtr_help_bot = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/help_bot.png"));
			txtr_score = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/score.png"));
			txtr_score_fail = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/score_failed.png"));
			txtr_score_succ = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/score_success.png"));
			
			// Collision and centre-cell tests use the player image's size, read from the texture
			// loaded for the starting graphics mode.
			plrWidth = txtr_player.getImageWidth();
			plrHeight = txtr_player.getImageHeight();
			
			// All seven font streams are opened up front and each is read by createFont before
			// being closed below.
			InputStream is_chintzy = ResourceLoader.getResourceAsStream("res/chintzy.ttf");
			InputStream is_mangat = ResourceLoader.getResourceAsStream("res/mangat.ttf");
			InputStream is_square = ResourceLoader.getResourceAsStream("res/square.ttf");
			InputStream is_digital = ResourceLoader.getResourceAsStream("res/digital.ttf");
			InputStream is_toxica = ResourceLoader.getResourceAsStream("res/toxica.ttf");
			InputStream is_senta = ResourceLoader.getResourceAsStream("res/senta.ttf");
			InputStream is_neobulletin = ResourceLoader.getResourceAsStream("res/neobulletin_sb.ttf");
			
	    	Font fnt_chintzy = Font.createFont(Font.TRUETYPE_FONT, is_chintzy);
	    	Font fnt_mangat = Font.createFont(Font.TRUETYPE_FONT, is_mangat);
	    	Font fnt_square = Font.createFont(Font.TRUETYPE_FONT, is_square);
	    	Font fnt_digital = Font.createFont(Font.TRUETYPE_FONT, is_digital);
	    	Font fnt_toxica = Font.createFont(Font.TRUETYPE_FONT, is_toxica);
	    	Font fnt_senta = Font.createFont(Font.TRUETYPE_FONT, is_senta);
	    	Font fnt_neo = Font.createFont(Font.TRUETYPE_FONT, is_neobulletin);
	    	
	    	// createFont does not close its stream.
	    	is_chintzy.close();
	    	is_mangat.close();
	    	is_square.close();
	    	is_digital.close();
	    	is_toxica.close();
	    	is_senta.close();
	    	is_neobulletin.close();
	    	
	    	// deriveFont with a float argument returns a copy at that point size, so each Font
	    	// variable now holds the sized face.
	    	fnt_chintzy = fnt_chintzy.deriveFont(20f);
	    	fnt_mangat = fnt_mangat.deriveFont(24f);
	    	fnt_square = fnt_square.deriveFont(18f);
	    	fnt_digital = fnt_digital.deriveFont(40f);
	    	fnt_toxica = fnt_toxica.deriveFont(26f);
	    	fnt_senta = fnt_senta.deriveFont(32f);
	    	fnt_neo = fnt_neo.deriveFont(56f);
	    	
	    	// The boolean argument asks Slick to build the glyph textures with antialiasing.
	    	fntCtrFeature = new TrueTypeFont(fnt_mangat, true);
	    	fntCtrHunger = new TrueTypeFont(fnt_chintzy, true);
	    	fntCtrBladder = new TrueTypeFont(fnt_chintzy, true);
	    	fntCtrBugs = new TrueTypeFont(fnt_digital, true);
	    	fntTimer = new TrueTypeFont(fnt_digital, true);
	    	fntTxtEvent = new TrueTypeFont(fnt_square, true);
	    	fntTxtTask = new TrueTypeFont(fnt_square, true);
	    	fntTxtHelp = new TrueTypeFont(fnt_toxica, true);
	    	fntTxtWash = new TrueTypeFont(fnt_senta, true);
	    	
	    	// The three score lines share one 56-point face but get their own TrueTypeFont
	    	// objects.
	    	fntTxtScoreBugs = new TrueTypeFont(fnt_neo, true);
	    	fntTxtScoreTime = new TrueTypeFont(fnt_neo, true);
	    	fntTxtScoreTotal = new TrueTypeFont(fnt_neo, true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FontFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts a round back to its starting state: sprint clock, flags, counters, statuses, texts and
	 * positions. Called once from init and again from render when reinitialize is set after a
	 * score screen. The call order matters: updateTimer needs startTime and menuTime reset first
	 * so that sprintTime is filled before the next render draws it.
	 */
	public void initCommon() {
		sprintMax = 300L;
		startTime = System.currentTimeMillis();
		previousTime = System.currentTimeMillis();
		menuTime = 0L;
		previousMenuTime = System.currentTimeMillis();
		// A null finalTime tells renderScore to take a fresh reading of the seconds left the next
		// time scoring starts.
		finalTime = null;
		updateTimer();
		playing = true;
		highlighting = false;
		taskComplete = false;
		testPaused = false;
		testCleared = false;
		helpOn = false;
		scoring = false;
		reinitialize = false;
		// Walking speed comes back even if the last round ended with a full bladder, because
		// pollInput does not choose a speed while the bladder is at 100.
		stepSpeed = STEP;
		// A restroom left closed at the end of the last round would otherwise carry over into the
		// new round.
		map.setRestroomClosed(false);
		
		// Any menuState other than OFF makes the loop show the menu, so each round opens on the
		// menu with Play highlighted.
		menuState = MState.PLAY;
		gameState = RState.BRANCH;
		graphicsMode = RStatus.NPC_HAPPY;
		
		txtEvent = "Create a Branch";
		txtTask = "";
		// The help page is drawn line by line by drawStrings, so its layout depends on these
		// explicit newlines and not on any wrapping.
		txtHelp = "Welcome to Dev-Life by Example Studio\n\nHow to Play\n\nYou are now a software engineer!\n\nYour goal is to complete your project\nand present it to the boss before time\n" +
				"runs out.\n\nMove with the arrow keys, and use the\nspace bar to perform actions. Hold\nshift to run, and hold tab to see what\n" +
				"actions are available.\n\nAlong the top of the screen you will see\nyour timer, your progress bar, and your\nbug count. You will also see your hunger\n" +
				"meter and your bladder meter. There are\nstatus icons for your PC, internet\nconnection, VM status, and build status.\n\n" +
				"The office is your main play area. On the\nleft you will find the boss's office,\nthe meeting room, the kitchen and the\n" +
				"restroom. You start at your desk. Your\nco-workers are at their desks. The Product\nManager (PM) will clarify any questions\n" +
				"about the feature you are building.\nOperations (OPS) will help set up virtual\nmachines (VMs). Talk to the Database Admin\n" +
				"(DBA) for database related issues. The\nBuild Engineer will help with building\nyour project and deploying it to a VM.\n" +
				"If you have a problem with your computer\nor your internet, talk to someone in IT.\nThe other developers (DEV) will also help\n" +
				"you, and QA will test your work.\n\nYou will progress through several modes:\n\nBRANCH\n\nStart the game by creating a branch from\n" +
				"the SVN repository. This gives you a copy\nof the current iteration of code. Hold\nspace at your PC to increase progress bar.\n\n" +
				"DEVELOP the Feature\n\nNow that you have a branch to work on,\nyou need to write code. Hold space at your\nPC to increase feature progress bar.\n" +
				"If you get a [Merge Conflict], then you\ncannot continue until it is resolved.\nTalk to a developer (DEV) to gain\n" +
				"information, then hold space at your PC\nto resolve the conflict. If you run into\n[Unclear Specs], hold space at the (PM)\n" +
				"to clarify. If you get a [Broken Machine]\ntalk to IT to get it fixed.\n\nPOST a Review\n\nWhen the feature is at 100%, you can post\n" +
				"to the Review Board (RB) for other\ndevelopers to inspect it. Hold space at\nyour PC to increase post the review.\n\n" +
				"REVIEW\n\nYou need two reviews to get approval to\ncommit your code. Hold space at DEV to\nget a code review. If DEV says to\n" +
				"[Refactor], hold space at your PC to\naddress the review. If you run into\n[No Connection], talk to IT to reconnect.\n" +
				"If you run into [Unclear Specs], hold\nspace at the (PM) to clarify. When you\nget a [Broken Machine], talk to IT to\n" +
				"get it fixed.\n\nCOMMIT the Code\n\nAfter you have two reviews, you can merge\nyour code back into the main branch. Hold\nspace at your PC to commit the code.\n\n" +
				"BUILD the Project\n\nTalk to the Build Engineer (BUILD) to\nmake sure your code builds properly.\n\n" +
				"DEPLOY\n\nNow you need to deploy the code to a\nVirtual Machine (VM) so it can be tested.\n" +
				"Talk to (OPS) to get a VM, then hold space\nat your PC to deploy. [Broken VM] talk\nto (OPS). [No Connection] talk to (IT).\n" +
				"[Outdated DB] talk to the Database Admin.\n[Build Failure] talk to the Build Engineer.\n[Broken Machine] talk to (IT).\n\n" +
				"TESTING\n\nJust wait for QA to test your feature.\nThis is a good time to refill your hunger\nmeter or empty your bladder meter. While\n" +
				"QA is testing, your bug count will rise\nas bugs are found. Talk to QA to explain\naway some of the bugs. If you get a\n[MAJOR BUG], hold space at your PC to fix.\n" +
				"You will have to deploy again.\n[No Connection] talk to IT.\n[VM down] talk to OPS.\n[Broken Machine] talk to IT.\n\n" +
				"Feature REVIEW\n\nOnce you have a finished product, and\nfully tested with no bugs, you can present\nit to the boss. Go in early for a better\n" +
				"score. This meeting happens automatically\nwhen your sprint time reaches zero. You\ncan only do this once, however,\nso make sure you're ready!\n\n" +
				"REINTEGRATE\n\nThis is how you end the game. If you\npassed your feature review, press\nspace at your PC to reintegrate and win!\n\n" +
				
				"SCORING\n\n1 point for each percentage\n  of feature completion\n-1 point for each active bug.\nTen or more bugs will fail the review.\nBonus point for each extra second remaining\n(if your feature review is successful).\n\n" +
				"EFFECTS\n\nFull Hunger = Half progress speed.\nHave a snack in the kitchen to fix this.\n\n" +
				"Full Bladder = Slow movement (and no run).\nUse the restroom to fix this.\nRemember to wash your hands!\n(Hold space at the sink).\n\n" +
				"[Lunch Time] = Hunger rises to 100%\n\nGood luck...\n\nEnjoy the game :)";
		// No action is in progress and no reviewer is chosen until POST completes and nextTask
		// picks one.
		currentTask = RTask.NONE;
		currentReviewer = RTask.NONE;
		
		ctrFeature = 0;
		ctrHunger = 0;
		ctrBladder = 0;
		ctrTask = 0;
		ctrTaskMax = 0;
		ctrSave = 0;
		ctrBugs = 0;
		
		// PC and connection start working; VM and build start as NONE, which render draws as no
		// icon.
		status_pc = RStatus.UP;
		status_con = RStatus.UP;
		status_vm = RStatus.NONE;
		status_bld = RStatus.NONE;
		// Starting pixel position; with a 60-pixel sprite its centre falls in cell ((705+30)/64,
		// (513+30)/64) = (11, 8).
		plrPosX = 705;
		plrPosY = 513;
		// Every NPC starts exactly at home, so the roaming limits in moveNPC are measured from
		// here.
		npc_pm_x = npc_pm_x_base;
		npc_pm_y = npc_pm_y_base;
		npc_qa1_x = npc_qa1_x_base;
		npc_qa1_y = npc_qa1_y_base;
		npc_qa2_x = npc_qa2_x_base;
		npc_qa2_y = npc_qa2_y_base;
		npc_dba_x = npc_dba_x_base;
		npc_dba_y = npc_dba_y_base;
		npc_dev1_x = npc_dev1_x_base;
		npc_dev1_y = npc_dev1_y_base;
		npc_dev2_x = npc_dev2_x_base;
		npc_dev2_y = npc_dev2_y_base;
		npc_dev3_x = npc_dev3_x_base;
		npc_dev3_y = npc_dev3_y_base;
		npc_ops_x = npc_ops_x_base;
		npc_ops_y = npc_ops_y_base;
		npc_it_x = npc_it_x_base;
		npc_it_y = npc_it_y_base;
		npc_build_x = npc_build_x_base;
		npc_build_y = npc_build_y_base;
		npc_boss_x = npc_boss_x_base;
		npc_boss_y = npc_boss_y_base;
		npc_meeting1_x = npc_meeting1_x_base;
		npc_meeting1_y = npc_meeting1_y_base;
		npc_meeting2_x = npc_meeting2_x_base;
		npc_meeting2_y = npc_meeting2_y_base;
		npc_meeting3_x = npc_meeting3_x_base;
		npc_meeting3_y = npc_meeting3_y_base;
		npc_meeting4_x = npc_meeting4_x_base;
		npc_meeting4_y = npc_meeting4_y_base;
		npc_kitchen_x = npc_kitchen_x_base;
		npc_kitchen_y = npc_kitchen_y_base;
		
		// moveNPCs gives each NPC one random roaming step, so an NPC may already be a pixel off
		// home when the round starts.
		resetHelpText();
		moveNPCs();
	}
	
	/**
	 * Puts the help text back at its starting position so the page reopens at the top.
	 */
	private void resetHelpText() {
		helpX = HELP_X;
		helpY = HELP_Y;
	}
	
	/**
	 * Loads a full set of player and NPC sprites for the current graphicsMode; any other mode
	 * value matches the default case, loads nothing and leaves the existing textures in place. An
	 * IOException thrown partway through leaves the sprites already replaced mixed with the old
	 * ones.
	 */
	private void setNPCGraphics() throws IOException {
		switch(graphicsMode) {
		case NPC_HAPPY: {
			txtr_player = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_PLAYER.png"));
			
			txtr_npc_pm = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_PM.png"));
			txtr_npc_qa1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_QA1.png"));
			txtr_npc_qa2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_QA2.png"));
			txtr_npc_dba = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_DBA.png"));
			txtr_npc_dev1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_DEV1.png"));
			txtr_npc_dev2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_DEV2.png"));
			txtr_npc_dev3 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_DEV3.png"));
			txtr_npc_ops = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_OPS.png"));
			txtr_npc_it = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_IT.png"));
			txtr_npc_build = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_BUILD.png"));
			txtr_npc_boss = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_BOSS.png"));
			txtr_npc_meeting1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_MEET1.png"));
			txtr_npc_meeting2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_MEET2.png"));
			txtr_npc_meeting3 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_MEET3.png"));
			txtr_npc_meeting4 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_MEET4.png"));
			txtr_npc_kitchen = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/NPC_KITCHEN.png"));
		} break;
		case NPC_RPG: {
			txtr_player = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_PLAYER.png"));
			
			txtr_npc_pm = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_PM.png"));
			txtr_npc_qa1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_QA1.png"));
			txtr_npc_qa2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_QA2.png"));
			txtr_npc_dba = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_DBA.png"));
			txtr_npc_dev1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_DEV1.png"));
			txtr_npc_dev2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_DEV2.png"));
			txtr_npc_dev3 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_DEV3.png"));
			txtr_npc_ops = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_OPS.png"));
			txtr_npc_it = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_IT.png"));
			txtr_npc_build = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_BUILD.png"));
			txtr_npc_boss = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_BOSS.png"));
			txtr_npc_meeting1 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_MEET1.png"));
			txtr_npc_meeting2 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_MEET2.png"));
			txtr_npc_meeting3 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_MEET3.png"));
			txtr_npc_meeting4 = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_MEET4.png"));
			txtr_npc_kitchen = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("res/c_KITCHEN.png"));
		} break;
		default: break;
		}
	}
	
	/**
	 * Draws one frame back to front, each draw covering the ones before it: floor, status icons,
	 * bars, HUD text, NPCs, player, restroom overlays, score panel and finally the menu, so the
	 * menu covers everything. The round reset requested by the score screen runs only after this
	 * frame is drawn, so the next frame is the first to show the fresh state.
	 */
	public void render() {
		// draw floor
		if (menuState != MState.OFF) {
			draw(0, 0, SCREEN_X, SCREEN_Y, txtr_menuback);
		}
		else if (!highlighting) {
			draw(0, 0, SCREEN_X, SCREEN_Y, txtr_background);
		}
		else {
			draw(0, 0, SCREEN_X, SCREEN_Y, txtr_highlights);
		}
		
		// draw icons
		switch (status_pc) {
		case DOWN:
			draw(5, 5, 56, 56, txtr_ico_pc_x);
			break;
		default:
			draw(5, 5, 56, 56, txtr_ico_pc);
			break;
		}
		
		switch (status_con) {
		case DOWN:
			draw(68, 8, 56, 48, txtr_ico_con_x);
			break;
		default:
			draw(68, 8, 56, 48, txtr_ico_con);
			break;
		}
		
		// The VM and build icons have no texture for NONE, so nothing is drawn in those spots
		// until the VM and BUILD stages set a status.
		switch (status_vm) {
		case READY:
			draw(772, 5, 56, 56, txtr_ico_vm);
			break;
		case UP:
			draw(772, 5, 56, 56, txtr_ico_vm_up);
			break;
		case DOWN:
			draw(772, 5, 56, 56, txtr_ico_vm_x);
			break;
		default:
			break;
		}
		
		switch (status_bld) {
		case UP:
			draw(836, 5, 56, 56, txtr_ico_bld);
			break;
		case DOWN:
			draw(836, 5, 56, 56, txtr_ico_bld_x);
			break;
		default:
			break;
		}
		
		// draw feature bar
		draw(256, 32, 256, 28, txtr_bar_feature_frame);
		draw(258, 34, (252 * ctrFeature) / RState.TOTAL, 24, txtr_bar_feature);
		
		// draw stat bars
		draw(928, 6, 28, 54, txtr_bar_vert_frame);
		draw(992, 6, 28, 54, txtr_bar_vert_frame);
		
		// Vertical bars grow upward from y 58: at 40 percent hunger the height is 50 * 40 / 100 =
		// 20 and the top is 58 - 20 = 38.
		draw(930, 58 - ((50 * ctrHunger) / 100), 24, (50 * ctrHunger) / 100, txtr_bar_hunger);
		draw(994, 58 - ((50 * ctrBladder) / 100), 24, (50 * ctrBladder) / 100, txtr_bar_bladder);
		// When no timed action is selected ctrTaskMax is 0, and this branch avoids the float
		// division that would give NaN or infinity for the bar width.
		if (ctrTaskMax == 0) {
			draw(514, 27, 0, 14, txtr_bar_task);
		}
		else {
			draw(514, 27, (188 * ctrTask) / ctrTaskMax, 14, txtr_bar_task);
		}
		
		// draw stat icons
		fntCtrFeature.drawString(400, 6, decimalFormat.format((ctrFeature / RState.TOTAL) * 100) + "%", Color.white);
		// Meters turn red once they reach 100, which is when their effects take hold.
		if (ctrHunger < 100) {
			fntCtrHunger.drawString(896, 8, digitFormat.format(ctrHunger) + "%", Color.orange);
		}
		else {
			fntCtrHunger.drawString(896, 8, digitFormat.format(ctrHunger) + "%", Color.red);
		}
		if (ctrBladder < 100) {
			fntCtrBladder.drawString(960, 8, digitFormat.format(ctrBladder) + "%", Color.yellow);
		}
		else {
			fntCtrBladder.drawString(960, 8, digitFormat.format(ctrBladder) + "%", Color.red);
		}		
		fntCtrBugs.drawString(710, 26, digitFormat.format(ctrBugs), Color.red);
		// sprintTime was formatted by updateTimer; after the clock runs out it reads "=End=".
		fntTimer.drawString(144, 24, sprintTime, Color.lightGray);
		
		// draw text
		fntTxtEvent.drawString(516, 8, txtEvent, Color.cyan);
		fntTxtTask.drawString(516, 38, txtTask, Color.orange);
		
		// draw npc
		draw(npc_pm_x, npc_pm_y, 60, 60, txtr_npc_pm);
		draw(npc_qa2_x, npc_qa2_y, 60, 60, txtr_npc_qa2);
		draw(npc_qa1_x, npc_qa1_y, 60, 60, txtr_npc_qa1);
		
		draw(npc_dba_x, npc_dba_y, 60, 60, txtr_npc_dba);
		draw(npc_dev3_x, npc_dev3_y, 60, 60, txtr_npc_dev3);
		draw(npc_dev2_x, npc_dev2_y, 60, 60, txtr_npc_dev2);
		draw(npc_dev1_x, npc_dev1_y, 60, 60, txtr_npc_dev1);
		draw(npc_ops_x, npc_ops_y, 60, 60, txtr_npc_ops);
		draw(npc_it_x, npc_it_y, 60, 60, txtr_npc_it);
		draw(npc_build_x, npc_build_y, 60, 60, txtr_npc_build);
		draw(npc_boss_x, npc_boss_y, 60, 60, txtr_npc_boss);
		draw(npc_meeting4_x, npc_meeting4_y, 60, 60, txtr_npc_meeting4);
		draw(npc_meeting3_x, npc_meeting3_y, 60, 60, txtr_npc_meeting3);
		draw(npc_meeting2_x, npc_meeting2_y, 60, 60, txtr_npc_meeting2);
		draw(npc_meeting1_x, npc_meeting1_y, 60, 60, txtr_npc_meeting1);
		draw(npc_kitchen_x, npc_kitchen_y, 60, 60, txtr_npc_kitchen);
		
		// draw player
		draw(plrPosX, plrPosY, 60, 60, txtr_player);
		
		// draw restroom barrier
		if (currentTask == RTask.RESTROOM) {
			draw(COLX_00 + 4, COLY_11 + 1, 60, 60, txtr_bar_rblock);
		}
		// The restroom is marked closed when the restroom action completes and reopened when the
		// sink action completes, so the reminder shows between those two events.
		if (map.isRestroomClosed()) {
			fntTxtWash.drawString(COLX_03 + 10, COLY_10 + 10, "Wash your hands!", Color.red);
		}
		
		// drow test score
		if (scoring) {
			renderScore();
		}
		// draw menu
		renderMenu();
		
		// reinitialize
		if (reinitialize) {
			initCommon();
			try {
				setNPCGraphics();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the menu panel with the selected option's highlight, or the help page instead while
	 * helpOn is set. The help's top and bottom covers are drawn after the scrolling text so that
	 * lines scrolled past the window's edges are hidden under them.
	 */
	public void renderMenu() {
		if (menuState != MState.OFF) {
			if (!helpOn) {
				draw(256, 128, 512, 576, txtr_menu);
			
				switch (menuState) {
				case PLAY:
					draw(384, 320, 256, 128, txtr_menu_play);
					break;
				case HELP:
					draw(384, 448, 256, 128, txtr_menu_help);
					break;
				case QUIT:
					draw(384, 576, 256, 128, txtr_menu_quit);
					break;
				default:
					break;
				}
			}
			else {
				draw(128, 0, 768, 768, txtr_help);
				drawStrings(fntTxtHelp, helpX, helpY, txtHelp, Color.orange);
				draw(128, 0, 768, 128, txtr_help_top);
				draw(128, 640, 768, 128, txtr_help_bot);
			}
		}
	}
	
	/**
	 * Draws the result panel: a fail banner if any bugs remain or the feature count is below
	 * RState.TOTAL, otherwise the success banner. Seconds left are read once into finalTime on the
	 * first scoring frame and kept, so the figure does not keep falling while the panel is shown.
	 * Score is seconds left minus bugs, for example 90 - 3 = 87.
	 */
	public void renderScore() {
		draw(128, 96, 768, 640, txtr_score);
		if (ctrBugs > 0 || ctrFeature < RState.TOTAL) {
			draw(128, 288, 768, 128, txtr_score_fail);
		}
		else {
			draw(128, 288, 768, 150, txtr_score_succ);
		}
		
		if (finalTime == null) {
			finalTime = (int)(sprintMax - ((System.currentTimeMillis() - startTime - menuTime)/1000));
		}
		// The cast drops any fraction, so 2.9 bugs count as 2 in the score.
		int bugs = (int)ctrBugs;
		int score = finalTime - bugs;
		
		// Time is always light gray; bugs turn pink when there are any, and the total is orange
		// only when it is above zero.
		Color clrTime = Color.lightGray;
		Color clrBugs = Color.lightGray;
		Color clrTotal = Color.orange;
		
		if (bugs > 0) {
			clrBugs = Color.pink;
		}
		else {
			clrBugs = Color.lightGray;
		}			
		if (score > 0) {
			clrTotal = Color.orange;
		}
		else {
			clrTotal = Color.lightGray;
		}
		
		fntTxtScoreTime.drawString(528, 476, finalTime.toString(), clrTime);
		fntTxtScoreBugs.drawString(528, 546, Integer.toString(bugs), clrBugs);
		fntTxtScoreTotal.drawString(528, 616, Integer.toString(score), clrTotal);
	}
	
	/**
	 * Draws a multi-line string one line per newline-separated piece. The compound assignment
	 * moves y down by one line height before each line is drawn, so the first line lands one line
	 * below the given y; y is a local copy, so helpX and helpY are not changed. With a 30-pixel
	 * line height from y 100, lines fall at 130, 160 and so on.
	 */
	private void drawStrings(TrueTypeFont font, short x, short y, String text, Color color) {
		for (String line : text.split("\n")) {
			font.drawString(x, y += font.getLineHeight(), line, color);
		}
	}
	
	/**
	 * Handles one gameplay frame of input: the space action, running, highlighting, movement and
	 * key events. Holding space ticks the action at the player's cell once per frame; releasing it
	 * resets the progress bar and, if the action had completed, hands it to nextTask. In TEST, the
	 * released frames instead keep testing going in the background.
	 */
	public void pollInput() {
		// Prints the cursor position to standard output; LWJGL measures mouse y from the bottom of
		// the window, so it runs opposite to the drawing coordinates.
		if (Mouse.isButtonDown(0)) {
			int x = Mouse.getX();
			int y = Mouse.getY();
			
			System.out.println("MOUSE DOWN @ X: " + x + " Y: " + y);
		}
		
		// Interact with onscreen entities
		if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
			// Once an action completes, further held frames do nothing until space is released,
			// which is what lets the release branch call nextTask only once per completion.
			if (!taskComplete) {
				// Pressing space during testing saves the test progress into ctrSave so the player
				// can talk to someone or take a break without losing it.
				if (gameState == RState.TEST && !testPaused) {
					pauseTest();				
				}
				
				// Hide the "Testing Complete!" notice once the player interacts.
				if (gameState == RState.FEATURE_REVIEW) {
					testCleared = true;
				}
				
				// The action is looked up at the cell under the player's centre, for example (705
				// + 30) / 64 = 11 and (513 + 30) / 64 = 8 gives cell (11, 8).
				currentTask = map.getLocationAction((plrPosX + (int)(plrWidth / 2)) / GRID_SIZE_X, (plrPosY + (int)(plrHeight / 2)) / GRID_SIZE_Y);
				setAction(currentTask);
				// setAction may have turned an unknown task into NONE, so this test is made after
				// it.
				if (currentTask != RTask.NONE) {
					updateTask();
				}
				else {
					// Away from any action the bar is emptied, except in TEST where ctrTask holds
					// the running test progress.
					if (gameState != RState.TEST) {
						ctrTask = 0;
					}
				}
			}
		}
		else {
			// Interrupt on-going actions.
			if (gameState == RState.TEST) {
				ctrTaskMax = RState.TEST.time;
				txtTask = "";
				if (status_vm == RStatus.UP && status_bld == RStatus.UP) {
					updateTask();
					if (taskComplete) {
						taskComplete = false;
						nextTask(currentTask);
					}
				}
				// Clearing the task makes later released frames tick the test with NONE, which
				// isCurrentEventTask counts as the test.
				currentTask = RTask.NONE;
				testPaused = false;
			}
			else {
				// Any other release empties the bar; stage progress survives in ctrSave, so
				// holding space at the same place again carries on from where it stopped.
				testPaused = false;
				ctrTask = 0;
				txtTask = "";
				if (gameState == RState.FEATURE_REVIEW && !testCleared) {
					txtTask = "Testing Complete!";
				}
				// currentTask still holds the task that completed while space was held, since it
				// is cleared only on the next line, so nextTask can check whether that task was
				// the stage action.
				if (taskComplete) {
					taskComplete = false;
					nextTask(currentTask);
				}
				currentTask = RTask.NONE;
			}
		}
		
		// Run
		if (ctrBladder < 100) { // You can't rush when you need a bathroom break.
			if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
				stepSpeed = RUN_STEP;
			}
			else {
				stepSpeed = STEP;
			}
		}
		
		// Highlight Special Areas
		if (Keyboard.isKeyDown(Keyboard.KEY_TAB)) {
			highlighting = true;
		}
		else {
			highlighting = false;
		}
		
		// Move Player
		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT) && isValidPlayerPosition(plrPosX - stepSpeed, plrPosY) 
				&& isValidPlayerPosition(plrPosX - stepSpeed, plrPosY + plrHeight)) {
				plrPosX -= stepSpeed;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT) && isValidPlayerPosition(plrPosX + stepSpeed + plrWidth, plrPosY) 
				&& isValidPlayerPosition(plrPosX + stepSpeed + plrWidth, plrPosY + plrHeight)) {
				plrPosX += stepSpeed;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_UP) && isValidPlayerPosition(plrPosX, plrPosY - stepSpeed) 
				&& isValidPlayerPosition(plrPosX + plrWidth, plrPosY - stepSpeed)) {
				plrPosY -= stepSpeed;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN) && isValidPlayerPosition(plrPosX, plrPosY + stepSpeed + plrHeight) 
				&& isValidPlayerPosition(plrPosX + plrWidth, plrPosY + stepSpeed + plrHeight)) {
				plrPosY += stepSpeed;
		}
		
		// Escape opens the menu; the other keys are debug shortcuts.
		while(Keyboard.next()) {
			int eventKey = Keyboard.getEventKey();
			if (Keyboard.getEventKeyState()) {
				switch(eventKey) {
				case Keyboard.KEY_ESCAPE:
					// previousMenuTime is restarted here so updateMenuTime counts only time from
					// now on; otherwise the whole period of play since the last menu visit would
					// be added to menuTime and the clock would jump back.
					menuState = MState.PLAY;
					previousMenuTime = System.currentTimeMillis();
					break;
				// Steps of 10 are checked only before they are applied, so hunger at 95 passes the
				// check and becomes 105, and 5 becomes -5.
				case Keyboard.KEY_MINUS:
					if (ctrHunger > 0) {
						ctrHunger -= 10;
					}
					break;
				case Keyboard.KEY_EQUALS:
					if (ctrHunger < 100) {
						ctrHunger += 10;
					}
					break;
				case Keyboard.KEY_Q:
					playing = false;
					break;
				case Keyboard.KEY_U:
					// Each key moves one status icon to the next value chosen by the RStatus cycle
					// helpers.
					status_pc = RStatus.cycleStatus2(status_pc);
					break;
				case Keyboard.KEY_I:
					status_con = RStatus.cycleStatus2(status_con);
					break;
				case Keyboard.KEY_O:
					status_vm = RStatus.cycleStatus4(status_vm);
					break;
				case Keyboard.KEY_P:
					status_bld = RStatus.cycleStatus3(status_bld);
					break;
				case Keyboard.KEY_LBRACKET:
					// Changes feature progress in steps of 100, checked against 0 and 1000 before
					// the step is applied.
					if (ctrFeature > 0) {
						ctrFeature -= 100;
					}
					break;
				case Keyboard.KEY_RBRACKET:
					if (ctrFeature < 1000) {
						ctrFeature += 100;
					}
					break;
				case Keyboard.KEY_SEMICOLON:
					// The bug count has no bounds and can go negative.
					ctrBugs -= 1;
					break;
				case Keyboard.KEY_APOSTROPHE:
					ctrBugs += 1;
					break;
				// Three keys switch between the two sprite sets and reload the textures at once;
				// the player's size used for collision stays as measured in init.
				case Keyboard.KEY_GRAVE:
				case Keyboard.KEY_BACKSLASH:
				case Keyboard.KEY_SLASH:
					if (graphicsMode == RStatus.NPC_RPG) {
						graphicsMode = RStatus.NPC_HAPPY;
					}
					else {
						graphicsMode = RStatus.NPC_RPG;
					}
					try {
						setNPCGraphics();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case Keyboard.KEY_COMMA:
					// Same 10-point steps as hunger, checked before applying, so 95 becomes 105.
					if (ctrBladder > 0) {
						ctrBladder -= 10;
					}
					break;
				case Keyboard.KEY_PERIOD:
					if (ctrBladder < 100) {
						ctrBladder += 10;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Handles menu and help keys while the menu is shown. Held up and down keys scroll the help 10
	 * pixels per frame, with up lowering helpY so the text moves up the screen; there is no limit
	 * on the scroll. Key-down events move the highlight, choose an option, or close the help.
	 */
	public void pollMenuInput() {
		if (helpOn && Keyboard.isKeyDown(Keyboard.KEY_UP)) {
			helpY -= HELP_SCROLL_SPEED;
		}
		if (helpOn && Keyboard.isKeyDown(Keyboard.KEY_DOWN)) {
			helpY += HELP_SCROLL_SPEED;
		}
		
		while(Keyboard.next()) {
			int eventKey = Keyboard.getEventKey();
			if (Keyboard.getEventKeyState()) {
				// Return acts on the highlighted option: PLAY closes the menu, HELP opens the help
				// page and QUIT ends the loop. Escape closes the menu whatever is highlighted, so
				// at the start of a round it also starts play.
				if (!helpOn) {
					switch(eventKey) {
					case Keyboard.KEY_ESCAPE:
						menuState = MState.OFF;
						break;
					case Keyboard.KEY_RETURN:
						if (menuState == MState.PLAY) {
							menuState = MState.OFF;
						}
						if (menuState == MState.HELP) {
							helpOn = true;
						}
						if (menuState == MState.QUIT) {
							playing = false;
						}
						break;
					case Keyboard.KEY_UP:
						menuState = MState.cycleState_Up(menuState);
						break;
					case Keyboard.KEY_DOWN:
						menuState = MState.cycleState_Down(menuState);
						break;
					}
				}
				else {
					// Leaving the help resets its scroll so it reopens at the top, and the menu
					// stays on the HELP option.
					switch(eventKey) {
					case Keyboard.KEY_ESCAPE:
					case Keyboard.KEY_RETURN:
						helpOn = false;
						resetHelpText();
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	/**
	 * On the score screen, Escape, Return or space brings back the menu with Play highlighted and
	 * asks render to reset the round. The reset happens at the end of the next frame's render,
	 * because render has already run for this frame.
	 */
	public void pollScoreInput() {
		while(Keyboard.next()) {
			int eventKey = Keyboard.getEventKey();
			if (Keyboard.getEventKeyState()) {
				switch(eventKey) {
				case Keyboard.KEY_ESCAPE:
				case Keyboard.KEY_RETURN:
				case Keyboard.KEY_SPACE:
					menuState = MState.PLAY;
					scoring = false;
					reinitialize = true;
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Moves the test's progress into ctrSave and empties the bar. updateTask restores ctrSave for
	 * test-counting tasks, so talking to most people during TEST carries the test forward rather
	 * than starting over.
	 */
	private void pauseTest() {
		System.out.println("--> pauseTest() <--");
		testPaused = true;
		ctrSave = ctrTask;
		ctrTask = 0;
	}
	
	/**
	 * Advances the current action by one tick, or completes it once the tick count reaches
	 * ctrTaskMax. For the stage action, progress is first restored from ctrSave and written back
	 * after the tick, so letting go of space (which empties ctrTask) loses nothing: 50 ticks at
	 * the PC during BRANCH resume from 50. With ctrTaskMax 0, as for chat-only NPCs, the first
	 * call completes at once.
	 */
	private void updateTask() {
		if (isCurrentEventTask()) {
			ctrTask = ctrSave;
		}
		
		if (ctrTask < ctrTaskMax) {
			ctrTask++;
			if (isCurrentEventTask()) {
				ctrSave = ctrTask;
			}
			// Every tick of a timed action other than kitchen, restroom, sink and the boss demo
			// also adds one to ctrFeature, which is what fills the feature bar against
			// RState.TOTAL.
			if (currentTask != RTask.KITCHEN && currentTask != RTask.RESTROOM && currentTask != RTask.SINK) {
				if (currentTask != RTask.BOSS) {
					ctrFeature++;
				}
			}
		}
		else {
			completeAction(currentTask);
		}
	}
	
	/**
	 * Reports whether currentTask is the action that moves the current stage forward: the PC for
	 * the coding stages, the chosen reviewer in REVIEW1 and REVIEW2, the build engineer in BUILD,
	 * ops in VM and the boss in FEATURE_REVIEW. In TEST every task counts except sink, restroom
	 * and kitchen, and that includes NONE. It controls both ctrSave handling and stage changes in
	 * nextTask.
	 */
	private boolean isCurrentEventTask() {		
		if ((gameState == RState.BRANCH && currentTask == RTask.PC) || (gameState == RState.DEV && currentTask == RTask.PC)
				|| (gameState == RState.POST && currentTask == RTask.PC) || (gameState == RState.REVIEW1 && currentTask == currentReviewer) 
				|| (gameState == RState.REVIEW2 && currentTask == currentReviewer) || (gameState == RState.COMMIT && currentTask == RTask.PC)
				|| (gameState == RState.BUILD && currentTask == RTask.BUILD) || (gameState == RState.VM && currentTask == RTask.OPS)
				|| (gameState == RState.DEPLOY && currentTask == RTask.PC) || (gameState == RState.TEST 
						&& (currentTask != RTask.SINK && currentTask != RTask.RESTROOM && currentTask != RTask.KITCHEN))
				|| (gameState == RState.FEATURE_REVIEW && currentTask == RTask.BOSS)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Sets the dialogue line and progress target for a task in the current stage. Only the stage
	 * action and the kitchen, restroom and sink get a positive ctrTaskMax; other NPCs get 0 and so
	 * just show their line. The parameter hides the field, so the default cases write
	 * this.currentTask to turn an unhandled task into NONE. A stage missing from the outer switch
	 * leaves both fields as they were.
	 */
	private void setAction(RTask currentTask) {
		switch(gameState) {
		case BRANCH:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "No problems here"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Create a new branch"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "You should branch"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Go create a branch"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Yo!"; break;
			case IT: ctrTaskMax = 0; txtTask = "Need help?"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Hello"; break;
			case PC: ctrTaskMax = RState.BRANCH.time; txtTask = "Branching from SVN"; break;
			case PM: ctrTaskMax = 0; txtTask = "What's your progress?"; break;
			case QA1: ctrTaskMax = 0; txtTask = "I'm busy"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Hi"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case DEV:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "What's up?"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Stay focused"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Hey, I'm coding here!"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "You should be coding"; break;
			case DBA: ctrTaskMax = 0; txtTask = "How's it going?"; break;
			case IT: ctrTaskMax = 0; txtTask = "Everyting's working"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "No production issues"; break;
			case PC: ctrTaskMax = RState.DEV.time; txtTask = "Writing Code"; break;
			case PM: ctrTaskMax = 0; txtTask = "Are you done yet?"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Looking for bugs"; break;
			case QA2: ctrTaskMax = 0; txtTask = "I'm testing stuff"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case POST:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "Everything's okay"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Where's your code?"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "How's it going?"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Put your code up"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Things are good"; break;
			case IT: ctrTaskMax = 0; txtTask = "Everything okay?"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Any issues?"; break;
			case PC: ctrTaskMax = RState.POST.time; txtTask = "Posting for Review"; break;
			case PM: ctrTaskMax = 0; txtTask = "Are we on track?"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Still testing"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Don't 'bug' me"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case REVIEW1:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "Are we there yet?"; break;
			// In the review stages only the developer picked by getRandomReviewer gets a review
			// length; the others just answer.
			case DEV1: if (currentReviewer == RTask.DEV1) {
				ctrTaskMax = RState.REVIEW1.time; txtTask = "Reviewing code";
				} else {
					ctrTaskMax = 0; txtTask = "Sorry, I'm busy";
				} break;
			case DEV2: if (currentReviewer == RTask.DEV2) {
				ctrTaskMax = RState.REVIEW1.time; txtTask = "Reviewing code";
				} else {
					ctrTaskMax = 0; txtTask = "Can't help you";
				} break;
			case DEV3: if (currentReviewer == RTask.DEV3) {
				ctrTaskMax = RState.REVIEW1.time; txtTask = "Reviewing code";
				} else {
					ctrTaskMax = 0; txtTask = "Don't bother me";
				} break;
			case DBA: ctrTaskMax = 0; txtTask = "I'm tired"; break;
			case IT: ctrTaskMax = 0; txtTask = "I'm so cool"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Still going"; break;
			case PC: ctrTaskMax = 0; txtTask = "Can't commit yet!"; break;
			case PM: ctrTaskMax = 0; txtTask = "Status report!"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Not ready yet"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Get reviews first"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case REVIEW2:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "Got something for me?"; break;
			// REVIEW2 also recognises the first reviewer, whose dialogue shows that their review
			// is already done.
			case DEV1: if (currentReviewer == RTask.DEV1) {
				ctrTaskMax = RState.REVIEW2.time; txtTask = "Reviewing code";
				} else if (this.previousReviewer == RTask.DEV1) {
					ctrTaskMax = 0; txtTask = "We're done";
				} else {
					ctrTaskMax = 0; txtTask = "Sorry, I'm busy";
				} break;
			case DEV2: if (currentReviewer == RTask.DEV2) {
				ctrTaskMax = RState.REVIEW2.time; txtTask = "Reviewing code";
				} else if (this.previousReviewer == RTask.DEV2) {
					ctrTaskMax = 0; txtTask = "Need another review";
				} else {
					ctrTaskMax = 0; txtTask = "Can't help you";
				} break;
			case DEV3: if (currentReviewer == RTask.DEV3) {
				ctrTaskMax = RState.REVIEW2.time; txtTask = "Reviewing code";
				} else if (this.previousReviewer == RTask.DEV3) {
					ctrTaskMax = 0; txtTask = "Already reviewed";
				} else {
				ctrTaskMax = 0; txtTask = "Don't bother me";
				} break;
			case DBA: ctrTaskMax = 0; txtTask = "(Snore)"; break;
			case IT: ctrTaskMax = 0; txtTask = "Resetting password"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "I'm hungry"; break;
			case PC: ctrTaskMax = 0; txtTask = "Still can't commit!"; break;
			case PM: ctrTaskMax = 0; txtTask = "Keep it up!"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Where's your stuff?"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Waiting for you"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case COMMIT:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "Is your code committed?"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Browsing the internet"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Refactoring"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Chatting"; break;
			case DBA: ctrTaskMax = 0; txtTask = "You can do it"; break;
			case IT: ctrTaskMax = 0; txtTask = "Access denied"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Fixing stuff"; break;
			case PC: ctrTaskMax = RState.COMMIT.time; txtTask = "Committing to SVN"; break;
			case PM: ctrTaskMax = 0; txtTask = "Check that code in"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Checking email"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Reading specs"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case BUILD:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = RState.BUILD.time; txtTask = "Building"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Check the build"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Chatting"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Ignoring you"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Browsing the internet"; break;
			case IT: ctrTaskMax = 0; txtTask = "Email me"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Did you file a ticket?"; break;
			case PC: ctrTaskMax = 0; txtTask = "Nothing to do here"; break;
			case PM: ctrTaskMax = 0; txtTask = "I have a meeting"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Bug tracking"; break;
			case QA2: ctrTaskMax = 0; txtTask = "It's working"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case VM:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "You need a VM"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Refactoring"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Talk to Ops"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Checking email"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Optimizing queries"; break;
			case IT: ctrTaskMax = 0; txtTask = "Are you all set up?"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = RState.VM.time; txtTask = "Setting up a VM"; break;
			case PC: ctrTaskMax = 0; txtTask = "No VM yet"; break;
			case PM: ctrTaskMax = 0; txtTask = "Scheduling meetings"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Browsing the internet"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Chatting"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case DEPLOY:
			switch(currentTask) {
			case BOSS: ctrTaskMax = 0; txtTask = "Get back to work!"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "You're all set"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "Reviewing code"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Writing code"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Posting code"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Something for me?"; break;
			case IT: ctrTaskMax = 0; txtTask = "Browsing the internet"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Doing stuff"; break;
			case PC: ctrTaskMax = RState.DEPLOY.time; txtTask = "Deploying"; break;
			case PM: ctrTaskMax = 0; txtTask = "Checking email"; break;
			case QA1: ctrTaskMax = 0; txtTask = "Bug tracking"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Chatting"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		// Most TEST cases set only the text and leave ctrTaskMax at the test length set on
		// entering TEST, so holding space beside them keeps the saved test progress going through
		// updateTask.
		case TEST:
			switch(currentTask) {
			case BOSS: txtTask = "Get back to work!"; break;
			case BUILD: txtTask = "Checking email"; break;
			case DEV1: txtTask = "Chatting"; break;
			case DEV2: txtTask = "Browsing the internet"; break;
			case DEV3: txtTask = "Wait for QA"; break;
			case DBA: txtTask = "Can I go home?"; break;
			// IT sets the test length explicitly, with the same effect as the cases that leave it
			// alone.
			case IT: ctrTaskMax = RState.TEST.time; txtTask = "What's broken?"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: txtTask = "There's no meeting"; break;
			case OPS: txtTask = "I'm in"; break;
			case PC: txtTask = "Wait for QA"; break;
			case PM: txtTask = "We're almost there"; break;
			case QA1: txtTask = "I'm testing your code"; break;
			case QA2: txtTask = "No major issues"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;	
		case FEATURE_REVIEW:
			switch(currentTask) {
			// The boss demo is the only timed action in feature review, and its completion leads
			// nextTask to open the score screen.
			case BOSS: ctrTaskMax = RState.FEATURE_REVIEW.time; txtTask = "Demonstrating"; break;
			case BUILD: ctrTaskMax = 0; txtTask = "The build is good"; break;
			case DEV1: ctrTaskMax = 0; txtTask = "The boss is waiting"; break;
			case DEV2: ctrTaskMax = 0; txtTask = "Go!"; break;
			case DEV3: ctrTaskMax = 0; txtTask = "Good luck"; break;
			case DBA: ctrTaskMax = 0; txtTask = "Good job"; break;
			case IT: ctrTaskMax = 0; txtTask = "Nice work"; break;
			case KITCHEN: ctrTaskMax = RState.KITCHEN.time; txtTask = "Eating a snack"; break;
			case MEETING: ctrTaskMax = 0; txtTask = "There's no meeting"; break;
			case OPS: ctrTaskMax = 0; txtTask = "Hurry!"; break;
			case PC: ctrTaskMax = 0; txtTask = "You're done!"; break;
			case PM: ctrTaskMax = 0; txtTask = "Let's do this"; break;
			case QA1: ctrTaskMax = 0; txtTask = "It'll be okay"; break;
			case QA2: ctrTaskMax = 0; txtTask = "Good luck"; break;
			case RESTROOM: ctrTaskMax = RState.RESTROOM.time; txtTask = "Relieving yourself"; break;
			case SINK: ctrTaskMax = RState.SINK.time; txtTask = "Washing hands"; break;
			default: this.currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;	
		}
	}
	
	/**
	 * Applies the result of a finished action once; taskComplete stays set until space is released
	 * and pollInput clears it. Every stage handles the personal tasks the same way: the kitchen
	 * takes 20 off hunger, never below 0 (15 becomes 0); the restroom empties the bladder,
	 * restores walking speed and closes the restroom until the sink is used. The parameter hides
	 * the field, so the default cases change only the local copy.
	 */
	private void completeAction(RTask currentTask) {
		if (taskComplete) {
			return;
		}
		else {
			System.out.println("Complete Action: " + gameState.toString() + " - " + currentTask.toString());
		}
		
		// Each stage's own action replaces the dialogue with a completion message and sets
		// txtEvent to the next stage's heading; the stage itself changes only later, in nextTask.
		switch(gameState) {
		case BRANCH:
			switch(currentTask) {
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: {
				// Do nothing.
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			case PC: {
				txtTask = "Branch Created!";
				txtEvent = "Develop the Feature";
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case DEV:
			switch(currentTask) {
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: {
				// Do nothing.
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			case PC: {
				txtTask = "Code Complete!";
				txtEvent = "Post your Code";
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case POST:
			switch(currentTask) {
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: {
				// Do nothing.
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			case PC: {
				txtTask = "Review Posted!";
				txtEvent = "Get Reviews";
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case REVIEW1:
			switch(currentTask) {
			case BOSS: case BUILD: case DBA: case IT: case MEETING: case OPS: case PM: case PC: case QA1: case QA2: {
				// Do nothing.
			} break;
			// Only the chosen reviewer's completion counts; a non-chosen developer has ctrTaskMax
			// 0 and completes at once with no effect.
			case DEV1: case DEV2: case DEV3: {
				if (currentReviewer == currentTask) {
					txtTask = "Review 1 Complete!";
					txtEvent = "Get Another Review";
					}
				} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case REVIEW2:
			switch(currentTask) {
			case BOSS: case BUILD: case DBA: case IT: case MEETING: case OPS: case PM: case PC: case QA1: case QA2: {
				// Do nothing.
			} break;
			case DEV1: case DEV2: case DEV3: {
				if (currentReviewer == currentTask) {
					txtTask = "Review 2 Complete!";
					txtEvent = "Commit your Code";
					} 
				} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case COMMIT:
			switch(currentTask) {
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: {
				// Do nothing.
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			case PC: {
				txtTask = "Checked in!";
				txtEvent = "Build the Project";
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case BUILD:
			switch(currentTask) {
			case BOSS: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case PC: case QA1: case QA2: {
				// Do nothing.
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			// Marks the build as passing; together with the VM status this allows testing to run
			// in the background.
			case BUILD: {
				txtTask = "Build Complete!";
				txtEvent = "Get a VM";
				status_bld = RStatus.UP;
				} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case VM:
			switch(currentTask) {
			case BOSS: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case QA1: case QA2: case PM: case BUILD: case PC: {
				// Do nothing.
			} break;
			// Marks the VM as ready, which render shows with the plain VM icon.
			case OPS: {
				txtTask = "VM is Ready!";
				txtEvent = "Deploy to the VM";
				status_vm = RStatus.READY;
				} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case DEPLOY:
			switch(currentTask) {
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: {
				// Do nothing.
			} break;
			// Marks the VM as up; with the build also UP, pollInput starts ticking the test
			// whenever space is released.
			case PC: {
				txtTask = "Deploy Complete!";
				txtEvent = "Testing in Progress";
				status_vm = RStatus.UP;
				} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case TEST:
			switch(currentTask) {
			// NONE is listed because background testing calls updateTask with no task, so reaching
			// the test length on a released frame lands here.
			case BOSS: case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: case NONE: {
				txtEvent = "Demo the Feature";
				} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
				// After a personal task in TEST, the target goes back to the test length so the
				// test keeps counting toward the right limit.
				ctrTaskMax = RState.TEST.time;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				ctrTaskMax = RState.TEST.time;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				ctrTaskMax = RState.TEST.time;
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		case FEATURE_REVIEW:
			switch(currentTask) {
			case BUILD: case DEV1: case DEV2: case DEV3: case DBA: case IT: case MEETING: case OPS: case PM: case QA1: case QA2: case PC: {
				// Do nothing.
			} break;
			case BOSS: {
				txtTask = "It's Over!";
			} break;
			case KITCHEN: {
				txtTask = "Done!";
				ctrHunger -= 20;
				if (ctrHunger < 0) ctrHunger = 0;
			} break;
			case RESTROOM: {
				txtTask = "Done!";
				ctrBladder = 0;
				stepSpeed = STEP;
				map.setRestroomClosed(true);
			} break;
			case SINK: {
				txtTask = "All Clean!";
				map.setRestroomClosed(false);
			} break;
			default: currentTask = RTask.NONE; txtTask = ""; break;
			}
			break;
		}
		
		// Finishing the stage action clears the saved progress so the next stage's action starts
		// from zero.
		if (isCurrentEventTask()) {
			ctrSave = 0;
		}
		// Holds off any further progress until space is released, when pollInput calls nextTask.
		taskComplete = true;
	}
	
	/**
	 * Advances gameState by one stage after a completed action, but only if that action was the
	 * current stage's own task. A set testPaused flag is cleared and the call returns without any
	 * stage change. Entering REVIEW1 picks a first reviewer, entering REVIEW2 picks a second one
	 * different from the first, and completing FEATURE_REVIEW opens the score screen.
	 */
	private void nextTask(RTask currentTask) {
		if (testPaused) {
			testPaused = false;
			return;
		}
			
		System.out.println("Next Task called! Checking isCurrentEventTask(" + gameState.toString() + "-" + currentTask.toString() + ")...");
		if (isCurrentEventTask()) {
			System.out.println("...ending " + gameState.toString() + "-" + currentTask.toString());
			
			switch(gameState) {
			case BRANCH:
				gameState = RState.DEV;
				break;
			case DEV:
				gameState = RState.POST;
				break;
			case POST:
				gameState = RState.REVIEW1;
				// NONE as the previous reviewer means none of the three developers is excluded.
				currentReviewer = getRandomReviewer(RTask.NONE);
				break;
			case REVIEW1:
				gameState = RState.REVIEW2;
				currentReviewer = getRandomReviewer(currentReviewer);
				break;
			case REVIEW2:
				gameState = RState.COMMIT;
				currentReviewer = RTask.NONE;
				break;
			case COMMIT:
				gameState = RState.BUILD;
				break;
			case BUILD:
				gameState = RState.VM;
				break;
			case VM:
				gameState = RState.DEPLOY;
				break;
			case DEPLOY:
				gameState = RState.TEST;
				// The test's progress target is set on entry because in TEST most setAction cases
				// do not set it.
				ctrTaskMax = RState.TEST.time;
				break;
			case TEST:
				gameState = RState.FEATURE_REVIEW;
				break;
			case FEATURE_REVIEW:
				scoring = true;
				break;
			}
		}
		System.out.println("New Game State: " + gameState.toString());
	}
	
	/**
	 * Splits a random number into thirds for DEV1, DEV2 and DEV3; if the pick equals prevRevr it
	 * moves to the next one (DEV1 to DEV2, DEV2 to DEV3, DEV3 to DEV1), so prevRevr is never
	 * returned. With DEV1 excluded, DEV2 comes up about 66 percent of the time and DEV3 about 34.
	 * prevRevr is also recorded as previousReviewer for the REVIEW2 dialogue.
	 */
	private RTask getRandomReviewer(RTask prevRevr) {
		previousReviewer = prevRevr;
		double rand = Math.random();
		if (rand < 0.33) {
			if (prevRevr != RTask.DEV1) {
				return RTask.DEV1;
			}
			else {
				return RTask.DEV2;
			}
		}
		else if (rand < 0.66) {
			if (prevRevr != RTask.DEV2) {
				return RTask.DEV2;
			}
			else {
				return RTask.DEV3;
			}
		}
		else {
			if (prevRevr != RTask.DEV3) {
				return RTask.DEV3;
			}
			else {
				return RTask.DEV1;
			}
		}
	}

	/**
	 * Checks one pixel point: the top row (y below 64) is kept for the HUD, points past the screen
	 * edge are refused, and anything else is decided by RMap for its cell. Because the edge test
	 * uses greater-than, x 1024 passes and RMap is asked about column 16; for example, (769, 513)
	 * is asked as cell (12, 8).
	 */
	private boolean isValidPlayerPosition(float x, float y) {
		if (x < 0 || y < GRID_SIZE_Y ) {
			return false;
		}
		if ((x > SCREEN_X) || (y > SCREEN_Y)) {
			return false;
		}
		
		return map.isValidPosition((int)(x / GRID_SIZE_X), (int)(y / GRID_SIZE_Y));
	}
	
	/**
	 * Runs one roaming step for every NPC, each with its own percent chance per frame; at up to
	 * 100 frames a second, the meeting NPC at 40 moves often while the kitchen NPC at 2 rarely
	 * moves.
	 */
	private void moveNPCs() {
		short pos[] = moveNPC(10f, npc_pm_x, npc_pm_y, npc_pm_x_base, npc_pm_y_base);
		npc_pm_x = pos[0];
		npc_pm_y = pos[1];
		
		pos = moveNPC(10f, npc_qa1_x, npc_qa1_y, npc_qa1_x_base, npc_qa1_y_base);
		npc_qa1_x = pos[0];
		npc_qa1_y = pos[1];
		
		pos = moveNPC(10f, npc_qa2_x, npc_qa2_y, npc_qa2_x_base, npc_qa2_y_base);
		npc_qa2_x = pos[0];
		npc_qa2_y = pos[1];
		
		pos = moveNPC(10f, npc_dba_x, npc_dba_y, npc_dba_x_base, npc_dba_y_base);
		npc_dba_x = pos[0];
		npc_dba_y = pos[1];
		
		pos = moveNPC(15f, npc_dev1_x, npc_dev1_y, npc_dev1_x_base, npc_dev1_y_base);
		npc_dev1_x = pos[0];
		npc_dev1_y = pos[1];
		
		pos = moveNPC(15f, npc_dev2_x, npc_dev2_y, npc_dev2_x_base, npc_dev2_y_base);
		npc_dev2_x = pos[0];
		npc_dev2_y = pos[1];
		
		pos = moveNPC(15f, npc_dev3_x, npc_dev3_y, npc_dev3_x_base, npc_dev3_y_base);
		npc_dev3_x = pos[0];
		npc_dev3_y = pos[1];
		
		pos = moveNPC(10f, npc_ops_x, npc_ops_y, npc_ops_x_base, npc_ops_y_base);
		npc_ops_x = pos[0];
		npc_ops_y = pos[1];
		
		pos = moveNPC(10f, npc_it_x, npc_it_y, npc_it_x_base, npc_it_y_base);
		npc_it_x = pos[0];
		npc_it_y = pos[1];
		
		pos = moveNPC(10f, npc_build_x, npc_build_y, npc_build_x_base, npc_build_y_base);
		npc_build_x = pos[0];
		npc_build_y = pos[1];
		
		pos = moveNPC(5f, npc_boss_x, npc_boss_y, npc_boss_x_base, npc_boss_y_base);
		npc_boss_x = pos[0];
		npc_boss_y = pos[1];
		
		pos = moveNPC(40f, npc_meeting1_x, npc_meeting1_y, npc_meeting1_x_base, npc_meeting1_y_base);
		npc_meeting1_x = pos[0];
		npc_meeting1_y = pos[1];
		
		pos = moveNPC(5f, npc_meeting2_x, npc_meeting2_y, npc_meeting2_x_base, npc_meeting2_y_base);
		npc_meeting2_x = pos[0];
		npc_meeting2_y = pos[1];
		
		pos = moveNPC(5f, npc_meeting3_x, npc_meeting3_y, npc_meeting3_x_base, npc_meeting3_y_base);
		npc_meeting3_x = pos[0];
		npc_meeting3_y = pos[1];
		
		pos = moveNPC(5f, npc_meeting4_x, npc_meeting4_y, npc_meeting4_x_base, npc_meeting4_y_base);
		npc_meeting4_x = pos[0];
		npc_meeting4_y = pos[1];
		
		pos = moveNPC(2f, npc_kitchen_x, npc_kitchen_y, npc_kitchen_x_base, npc_kitchen_y_base);
		npc_kitchen_x = pos[0];
		npc_kitchen_y = pos[1];
	}
	
	/**
	 * Splits the chance into four equal bands of one random draw: with chance 10, values below
	 * 0.025 try left, below 0.05 right, below 0.075 up, below 0.1 down, and anything else stays
	 * put. The checks allow x from base - 4 to base + 2 (base 450 gives 446 to 452), and the same
	 * for y. Shorts are passed by value, so the new position comes back as an array.
	 */
	private short[] moveNPC(float chance, short x, short y, short xBase, short yBase) {
		double rand = Math.random();
		
		if (rand < (chance * 0.25) / 100) { // LEFT
			if (((xBase - x - 1) <= NPC_ROAM)) {
				x--;
			}
		}
		else if (rand < (chance * 0.50) / 100) { // RIGHT
			if (((x + 1 - xBase) <= NPC_ROAM)) {
				x++;
			}
		}
		else if (rand < (chance * 0.75) / 100) { // UP
			if (((yBase - y - 1) <= NPC_ROAM)) {
				y--;
			}
		}
		else if (rand < (chance / 100)) { // DOWN
			if (((y + 1 - yBase) <= NPC_ROAM)) {
				y++;
			}
		}
		// else NO MOVE
		
		return new short[] { x, y };
	}

	/**
	 * Draws a texture using its own texture width and height as the quad size, passing them to the
	 * sized draw below.
	 */
	public void draw(int xLoc, int yLoc, Texture txtr) {
		draw(xLoc, yLoc, txtr.getTextureWidth(), txtr.getTextureHeight(), txtr); 
	}

	/**
	 * Draws one textured quad with its top-left at (xLoc, yLoc), scaled to width by height pixels.
	 * Push and pop keep the translate from affecting later draws, and binding white clears any
	 * colour left by text drawing so the texture shows its own colours. The texture coordinates
	 * use Slick's getWidth and getHeight, the part of the power-of-two texture that the image
	 * fills, so padding is not sampled.
	 */
	public void draw(float xLoc, float yLoc, float width, float height, Texture txtr) {
		GL11.glPushMatrix();
		Color.white.bind();
		txtr.bind();
		
		GL11.glTranslatef(xLoc, yLoc, 0.0f);
		
		GL11.glBegin(GL11.GL_QUADS);					
			GL11.glTexCoord2f(0,0);
			GL11.glVertex2f(0,0);
			GL11.glTexCoord2f(txtr.getWidth(),0);
			GL11.glVertex2f(width,0);	
			GL11.glTexCoord2f(txtr.getWidth(),txtr.getHeight());
			GL11.glVertex2f(width,height);
			GL11.glTexCoord2f(0,txtr.getHeight());
			GL11.glVertex2f(0,height);
		GL11.glEnd();	
		GL11.glPopMatrix();
	}
	
	/**
	 * Seconds left equal sprintMax minus the whole seconds elapsed outside the menu: started at 0,
	 * now at 125,400 ms with 20,000 ms in menus gives 105,400 / 1000 = 105, so 300 - 105 = 195 and
	 * "03:15". At zero or below it shows "=End=" and turns on the score screen.
	 */
	private void updateTimer() {
		long time = sprintMax - ((System.currentTimeMillis() - startTime - menuTime)/1000);
		if (time > 0) {
			sprintTime = timerFormat.format(time / 60) + ":" + timerFormat.format(time % 60);
		}
		else {
			sprintTime = "=End=";
			scoring = true; // End the Sprint
		}
	}
	
	/**
	 * Adds the time since the last menu frame to menuTime, which updateTimer subtracts so time
	 * spent in the menu does not use up the sprint.
	 */
	private void updateMenuTime() {
		currentTime = System.currentTimeMillis();
		menuTime += (currentTime - previousMenuTime);
		previousMenuTime = currentTime;
	}
	
	/**
	 * Raises the meters about every two seconds: the integer division must exceed 1, so at least
	 * 2000 ms must pass. Each tick adds 0.5 to hunger and 1 to bladder, so an empty bladder fills
	 * in 100 ticks, about 200 seconds. A full bladder forces the slowest step, which stays until
	 * the restroom action restores walking speed.
	 */
	private void updateCounters() {
		currentTime = System.currentTimeMillis();
		
		if (((currentTime - previousTime) / 1000) > 1) {
			if (ctrHunger < 100) {
				ctrHunger += 0.5;
			}
			if (ctrBladder < 100) {
				ctrBladder += 1;
			}
			else {
				stepSpeed = BLADDER_STEP;
			}
			previousTime = currentTime;
		}
	}
	
	/**
	 * Creates the game and runs it on the calling thread; start does not return until the window
	 * has been destroyed.
	 */
	public static void main(String[] argv) {
		RMain main = new RMain();
		main.start();
	}
}
