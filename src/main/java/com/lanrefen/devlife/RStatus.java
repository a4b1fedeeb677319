/*
 * Status codes, with three stepping helpers that cycle through two, three or four values.
 */
package com.lanrefen.devlife;

// status code
public enum RStatus {
	READY, UP, DOWN, NONE, NPC_HAPPY, NPC_RPG;
	
	/**
	 * Swaps UP and DOWN; every other status, NONE included, yields NONE.
	 */
	public static RStatus cycleStatus2(RStatus status) {
		RStatus returnStatus;
		switch (status) {
			case UP:
				returnStatus = DOWN;
				break;
			case DOWN:
				returnStatus = UP;
				break;
			default:
				returnStatus = NONE;
				break;
		}
		return returnStatus;
	}
	
	/**
	 * Cycles UP to DOWN to NONE and back to UP; READY and both NPC_ values fall to NONE.
	 */
	public static RStatus cycleStatus3(RStatus status) {
		RStatus returnStatus;
		switch (status) {
			case UP:
				returnStatus = DOWN;
				break;
			case DOWN:
				returnStatus = NONE;
				break;
			case NONE:
				returnStatus = UP;
				break;
			default:
				returnStatus = NONE;
				break;
		}
		return returnStatus;
	}
	
	/**
	 * Four-step cycle READY, UP, DOWN, NONE; only NPC_HAPPY and NPC_RPG reach the default NONE.
	 */
	public static RStatus cycleStatus4(RStatus status) {
		RStatus returnStatus;
		switch (status) {
			case READY:
				returnStatus = UP;
				break;
			case UP:
				returnStatus = DOWN;
				break;
			case DOWN:
				returnStatus = NONE;
				break;
			case NONE:
				returnStatus = READY;
				break;
			default:
				returnStatus = NONE;
				break;
		}
		return returnStatus;
	}
}
