/*
 * Readout stages, each with a fixed time value held in the public time field.
 */
package com.lanrefen.devlife;

// readout states
public enum RState {
	BRANCH(400),
	DEV(600),
	POST(300),
	REVIEW1(250),
	REVIEW2(250),
	COMMIT(200),
	BUILD(400),
	VM(300),
	DEPLOY(500),
	TEST(1000),
	FEATURE_REVIEW(200),
	
	KITCHEN(250),
	RESTROOM(200),
	SINK(100);
	
	public final int time;
	
	RState(int time) {
		this.time = time;
	}
	
	/**
	 * Adds only BRANCH through TEST, giving 4200; FEATURE_REVIEW, KITCHEN, RESTROOM and SINK are
	 * left out.
	 */
	public static final int TOTAL = BRANCH.time + DEV.time + POST.time + REVIEW1.time + REVIEW2.time +
			COMMIT.time + BUILD.time + VM.time + DEPLOY.time + TEST.time;
}
