/*
 * Menu states, with helpers that move the selection down or up through PLAY, HELP and QUIT,
 * wrapping around at both ends.
 */
package com.lanrefen.devlife;

public enum MState {
	PLAY, HELP, QUIT, OFF;
	
	/**
	 * OFF has no case here or in cycleState_Up, so it falls back to PLAY.
	 */
	public static MState cycleState_Down(MState state) {
		MState returnState = PLAY;
		switch(state) {
			case PLAY:
				returnState = HELP;
				break;
			case HELP:
				returnState = QUIT;
				break;
			case QUIT:
				returnState = PLAY;
				break;
		}
		return returnState;
	}
	
	public static MState cycleState_Up(MState state) {
		MState returnState = PLAY;
		switch(state) {
			case PLAY:
				returnState = QUIT;
				break;
			case HELP:
				returnState = PLAY;
				break;
			case QUIT:
				returnState = HELP;
				break;
		}
		return returnState;
	}
}
