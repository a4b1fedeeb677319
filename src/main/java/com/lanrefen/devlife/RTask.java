/*
 * Task targets, with NONE as the value for no target.
 */
package com.lanrefen.devlife;

public enum RTask {
	PC, BOSS, MEETING, KITCHEN, RESTROOM, SINK,
	QA1, QA2, DEV1, DEV2, DEV3, IT, OPS, BUILD, PM, DBA,
	NONE
}
