/*
 * Holds the game's fixed display strings as public static constants, with no methods or state.
 * Stage titles use the EVENT_ prefix, while speech-bubble lines join a stage prefix such as DEV_
 * or REV1_ to a suffix that matches an RTask name like PC, QA1, DEV2, IT, OPS, BUILD, PM or DBA.
 * Each stage group ends in a _COMPLETE message, and the help screen is one long string built from
 * joined literals. Every field is a compile-time constant, so Java copies its value into the
 * classes that use it, and those classes must be recompiled after any text change.
 */
package com.lanrefen.devlife;

public class RText {
	public static final String NONE = "";
	
	/**
	 * HELP_TEXT repeats the same game name in its own first line, so the two strings must be
	 * edited together to stay the same.
	 */
	public static final String MAIN_TITLE = "Dev-Life by Brightfold Studio";
	/**
	 * Short end marker; unlike the EVENT_ titles, it has no matching RState entry.
	 */
	public static final String SPRINT_END = "=End=";
	
	// event text
	public static final String EVENT_BRANCH = "Create a Branch";
	/**
	 * EVENT_ titles follow RState order from BRANCH through FEATURE_REVIEW, one per work stage;
	 * KITCHEN, RESTROOM and SINK get no event title, and their text sits in the unprefixed
	 * constants further down.
	 */
	public static final String EVENT_DEV = "Develop the Feature";
	public static final String EVENT_POST = "Post your Code";
	public static final String EVENT_REVIEW1 = "Get Reviews";
	public static final String EVENT_REVIEW2 = "Get Another Review";
	public static final String EVENT_COMMIT = "Commit your Code";
	public static final String EVENT_BUILD = "Build the Project";
	public static final String EVENT_VM = "Get a VM";
	public static final String EVENT_DEPLOY = "Deploy to the VM";
	public static final String EVENT_TEST = "Testing in Progress";
	public static final String EVENT_FEATURE_REVIEW = "Demo the Feature";
	
	// text bubble soup
	public static final String BRANCH_PC = "Branching from SVN";
	/**
	 * Within a stage group, the suffixes mirror RTask names. BRANCH, DEV, POST, COMMIT, BUILD, VM,
	 * DEPLOY, TEST and FREVIEW each give one line to every one of PC, QA1, QA2, DEV1 to DEV3, IT,
	 * OPS, BUILD, PM and DBA.
	 */
	public static final String BRANCH_QA1 = "I'm busy";
	public static final String BRANCH_QA2 = "Hi";
	public static final String BRANCH_DEV1 = "Create a new branch";
	public static final String BRANCH_DEV2 = "You should branch";
	public static final String BRANCH_DEV3 = "Go create a branch";
	public static final String BRANCH_IT = "Need help?";
	public static final String BRANCH_OPS = "Hello";
	public static final String BRANCH_BUILD = "No problems here";
	public static final String BRANCH_PM = "What's your progress?";
	public static final String BRANCH_DBA = "Yo!";
	/**
	 * Each stage group closes with a _COMPLETE line; this one belongs to BRANCH, the first stage
	 * in RState order.
	 */
	public static final String BRANCH_COMPLETE = "Branch Created!";
	
	/**
	 * DEV_ is the feature-writing stage, RState.DEV with time 600; names such as DEV_DEV1 join
	 * that stage prefix to the developer suffixes DEV1 to DEV3, so DEV appears twice for two
	 * different reasons.
	 */
	public static final String DEV_PC = "Writing Code";
	public static final String DEV_QA1 = "Looking for bugs";
	public static final String DEV_QA2 = "I'm testing stuff";
	public static final String DEV_DEV1 = "Stay focused";
	public static final String DEV_DEV2 = "Hey, I'm coding here!";
	public static final String DEV_DEV3 = "You should be coding";
	public static final String DEV_IT = "Everyting's working";
	public static final String DEV_OPS = "No production issues";
	public static final String DEV_BUILD = "What's up?";
	public static final String DEV_PM = "Are you done yet?";
	public static final String DEV_DBA = "How's it going?";
	public static final String DEV_COMPLETE = "Code Complete!";
	
	/**
	 * POST_ lines match RState.POST, the stage after DEV and before the two reviews.
	 */
	public static final String POST_PC = "Posting for Review";
	public static final String POST_QA1 = "Still testing";
	public static final String POST_QA2 = "Don't 'bug' me";
	public static final String POST_DEV1 = "Where's your code?";
	public static final String POST_DEV2 = "How's it going?";
	public static final String POST_DEV3 = "Put your code up";
	public static final String POST_IT = "Everything okay?";
	public static final String POST_OPS = "Any issues?";
	public static final String POST_BUILD = "Everything's okay";
	public static final String POST_PM = "Are we on track?";
	public static final String POST_DBA = "Things are good";
	public static final String POST_COMPLETE = "Review Posted!";
	
	/**
	 * The REV1_ and REV2_ groups have no DEV1 to DEV3 lines; developer replies for both review
	 * stages come from the shared REV_DEV constants below.
	 */
	public static final String REV1_PC = "Can't commit yet!";
	public static final String REV1_QA1 = "Not ready yet";
	public static final String REV1_QA2 = "Get reviews first";
	public static final String REV1_IT = "I'm so cool";
	public static final String REV1_OPS = "Still going";
	public static final String REV1_BUILD = "Are we there yet?";
	public static final String REV1_PM = "Status report!";
	public static final String REV1_DBA = "I'm tired";
	public static final String REV1_COMPLETE = "Review 1 Complete!";
	
	/**
	 * REV2_ mirrors REV1_ for the second review, matching RState's separate REVIEW1 and REVIEW2
	 * stages, each with time 250.
	 */
	public static final String REV2_PC = "Still can't commit!";
	public static final String REV2_QA1 = "Where's your stuff?";
	public static final String REV2_QA2 = "Waiting for you";
	public static final String REV2_IT = "Resetting password";
	public static final String REV2_OPS = "I'm hungry";
	public static final String REV2_BUILD = "Got something for me?";
	public static final String REV2_PM = "Keep it up!";
	public static final String REV2_DBA = "(Snore)";
	public static final String REV2_COMPLETE = "Review 2 Complete!";
	
	/**
	 * Developer review replies come in three sets of three: plain lines for a review under way,
	 * _NOT lines that turn the request down, and _ALREADY lines for a review already given. The
	 * three plain strings are identical, so only the _NOT and _ALREADY sets differ between
	 * developers.
	 */
	public static final String REV_DEV1 = "Reviewing code";
	public static final String REV_DEV2 = "Reviewing code";
	public static final String REV_DEV3 = "Reviewing code";
	public static final String REV_DEV1_NOT = "Sorry, I'm busy";
	public static final String REV_DEV2_NOT = "Can't help you";
	public static final String REV_DEV3_NOT = "Don't bother me";
	public static final String REV_DEV1_ALREADY = "We're done";
	public static final String REV_DEV2_ALREADY = "Need another review";
	public static final String REV_DEV3_ALREADY = "Already reviewed";
	
	/**
	 * COMMIT_ lines match RState.COMMIT, reached only after both review stages.
	 */
	public static final String COMMIT_PC = "Committing to SVN";
	public static final String COMMIT_QA1 = "Checking email";
	public static final String COMMIT_QA2 = "Reading specs";
	public static final String COMMIT_DEV1 = "Browsing the internet";
	public static final String COMMIT_DEV2 = "Refactoring";
	public static final String COMMIT_DEV3 = "Chatting";
	public static final String COMMIT_IT = "Access denied";
	public static final String COMMIT_OPS = "Fixing stuff";
	public static final String COMMIT_BUILD = "Is your code committed?";
	public static final String COMMIT_PM = "Check that code in";
	public static final String COMMIT_DBA = "You can do it";
	public static final String COMMIT_COMPLETE = "Checked in!";
	
	/**
	 * BUILD_BUILD is the Build-stage line for the BUILD character; the same word names an RState
	 * stage, an RTask target and a character suffix.
	 */
	public static final String BUILD_PC = "Nothing to do here";
	public static final String BUILD_QA1 = "Bug tracking";
	public static final String BUILD_QA2 = "It's working";
	public static final String BUILD_DEV1 = "Check the build";
	public static final String BUILD_DEV2 = "Chatting";
	public static final String BUILD_DEV3 = "Ignoring you";
	public static final String BUILD_IT = "Email me";
	public static final String BUILD_OPS = "Did you file a ticket?";
	public static final String BUILD_BUILD = "Building";
	public static final String BUILD_PM = "I have a meeting";
	public static final String BUILD_DBA = "Browsing the internet";
	public static final String BUILD_COMPLETE = "Build Complete!";
	
	/**
	 * VM_ lines match RState.VM, which sits between BUILD and DEPLOY in stage order.
	 */
	public static final String VM_PC = "No VM yet";
	public static final String VM_QA1 = "Chatting";
	public static final String VM_QA2 = "Browsing the internet";
	public static final String VM_DEV1 = "Refactoring";
	public static final String VM_DEV2 = "Talk to Ops";
	public static final String VM_DEV3 = "Checking email";
	public static final String VM_IT = "Are you all set up?";
	public static final String VM_OPS = "Setting up a VM";
	public static final String VM_BUILD = "You need a VM";
	public static final String VM_PM = "Scheduling meetings";
	public static final String VM_DBA = "Optimizing queries";
	public static final String VM_COMPLETE = "VM is Ready!";
	
	/**
	 * DEPLOY_ lines match RState.DEPLOY, time 500.
	 */
	public static final String DEPLOY_PC = "Deploying";
	public static final String DEPLOY_QA1 = "Bug tracking";
	public static final String DEPLOY_QA2 = "Chatting";
	public static final String DEPLOY_DEV1 = "Reviewing code";
	public static final String DEPLOY_DEV2 = "Writing code";
	public static final String DEPLOY_DEV3 = "Posting code";
	public static final String DEPLOY_IT = "Browsing the internet";
	public static final String DEPLOY_OPS = "Doing stuff";
	public static final String DEPLOY_BUILD = "You're all set";
	public static final String DEPLOY_PM = "Checking email";
	public static final String DEPLOY_DBA = "Something for me?";
	public static final String DEPLOY_COMPLETE = "Deploy Complete!";
	
	/**
	 * TEST is the longest stage in RState, at time 1000; TEST_PC and TEST_DEV3 hold the same text.
	 */
	public static final String TEST_PC = "Wait for QA";
	public static final String TEST_QA1 = "I'm testing your code";
	public static final String TEST_QA2 = "No major issues";
	public static final String TEST_DEV1 = "Chatting";
	public static final String TEST_DEV2 = "Browsing the internet";
	public static final String TEST_DEV3 = "Wait for QA";
	public static final String TEST_IT = "What's broken?";
	public static final String TEST_OPS = "I'm in";
	public static final String TEST_BUILD = "Checking email";
	public static final String TEST_PM = "We're almost there";
	public static final String TEST_DBA = "Can I go home?";
	public static final String TEST_COMPLETE = "Testing Complete!";
	
	/**
	 * FREVIEW_ corresponds to RState.FEATURE_REVIEW and is the only stage group with a BOSS line,
	 * alongside the usual character suffixes.
	 */
	public static final String FREVIEW_PC = "You're done!";
	public static final String FREVIEW_QA1 = "It'll be okay";
	public static final String FREVIEW_QA2 = "Good luck";
	public static final String FREVIEW_DEV1 = "The boss is waiting";
	public static final String FREVIEW_DEV2 = "Go!";
	public static final String FREVIEW_DEV3 = "Good luck";
	public static final String FREVIEW_IT = "Nice work";
	public static final String FREVIEW_OPS = "Hurry!";
	public static final String FREVIEW_BUILD = "The build is good";
	public static final String FREVIEW_PM = "Let's do this";
	public static final String FREVIEW_DBA = "Good job";
	public static final String FREVIEW_BOSS = "Demonstrating";
	public static final String FREVIEW_COMPLETE = "It's Over!";
	
	/**
	 * These unprefixed constants cover the RTask targets MEETING, KITCHEN, RESTROOM, BOSS and
	 * SINK, with one line per target rather than one per stage.
	 */
	public static final String MEETING = "There's no meeting";
	public static final String KITCHEN = "Eating a snack";
	public static final String RESTROOM = "Relieving yourself";
	public static final String BOSS = "Get back to work!";
	public static final String SINK = "Washing hands";
	
	/**
	 * COMPLETE_KITCHEN and COMPLETE_RESTROOM hold the same text, while the sink has its own. They
	 * pair with the KITCHEN, RESTROOM and SINK entries in RState, which RState.TOTAL leaves out.
	 */
	public static final String COMPLETE_KITCHEN = "Done!";
	public static final String COMPLETE_RESTROOM = "Done!";
	public static final String COMPLETE_SINK = "All Clean!";
	/**
	 * WASH_HANDS is a prompt rather than a completion message, and the help text below links it to
	 * the restroom and to holding space at the sink. In HELP_TEXT, each screen line is its own
	 * literal ending in \n, and \n\n leaves a blank line between sections. Because every piece is
	 * a literal, the compiler joins them into a single constant.
	 */
	public static final String WASH_HANDS = "Wash your hands!";
	
	// instructional help text
	public static final String HELP_TEXT = 
		"Welcome to Dev-Life by Brightfold Studio\n\n" +
		"How to Play\n\n" +
		"You are now a software engineer!\n\n" +
		"Your goal is to complete your project\n" +
		"and present it to the boss before time\n" +
		"runs out.\n\n" +
		"Move with the arrow keys, and use the\n" +
		"space bar to perform actions. Hold\n" +
		"shift to run, and hold tab to see what\n" +
		"actions are available.\n\n" +
		"Along the top of the screen you will see\n" +
		"your timer, your progress bar, and your\n" +
		"bug count. You will also see your hunger\n" +
		"meter and your bladder meter. There are\n" +
		"status icons for your PC, internet\n" +
		"connection, VM status, and build status.\n\n" +
		"The office is your main play area. On the\n" +
		"left you will find the boss's office,\n" +
		"the meeting room, the kitchen and the\n" +
		"restroom. You start at your desk. Your\n" +
		"co-workers are at their desks. The Product\n" +
		"Manager (PM) will clarify any questions\n" +
		"about the feature you are building.\n" +
		"Operations (OPS) will help set up virtual\n" +
		"machines (VMs). Talk to the Database Admin\n" +
		"(DBA) for database related issues. The\n" +
		"Build Engineer will help with building\n" +
		"your project and deploying it to a VM.\n" +
		"If you have a problem with your computer\n" +
		"or your internet, talk to someone in IT.\n" +
		"The other developers (DEV) will also help\n" +
		"you, and QA will test your work.\n\n" +
		"You will progress through several modes:\n\n" +
		"BRANCH\n\n" +
		"Start the game by creating a branch from\n" +
		"the SVN repository. This gives you a copy\n" +
		"of the current iteration of code. Hold\n" +
		"space at your PC to increase progress bar.\n\n" +
		"DEVELOP the Feature\n\n" +
		"Now that you have a branch to work on,\n" +
		"you need to write code. Hold space at your\n" +
		"PC to increase feature progress bar.\n" +
		"If you get a [Merge Conflict], then you\n" +
		"cannot continue until it is resolved.\n" +
		"Talk to a developer (DEV) to gain\n" +
		"information, then hold space at your PC\n" +
		"to resolve the conflict. If you run into\n" +
		"[Unclear Specs], hold space at the (PM)\n" +
		"to clarify. If you get a [Broken Machine]\n" +
		"talk to IT to get it fixed.\n\n" +
		"POST a Review\n\n" +
		"When the feature is at 100%, you can post\n" +
		"to the Review Board (RB) for other\n" +
		"developers to inspect it. Hold space at\n" +
		"your PC to increase post the review.\n\n" +
		"REVIEW\n\n" +
		"You need two reviews to get approval to\n" +
		"commit your code. Hold space at DEV to\n" +
		"get a code review. If DEV says to\n" +
		"[Refactor], hold space at your PC to\n" +
		"address the review. If you run into\n" +
		"[No Connection], talk to IT to reconnect.\n" +
		"If you run into [Unclear Specs], hold\n" +
		"space at the (PM) to clarify. When you\n" +
		"get a [Broken Machine], talk to IT to\n" +
		"get it fixed.\n\n" +
		"COMMIT the Code\n\n" +
		"After you have two reviews, you can merge\n" +
		"your code back into the main branch. Hold\n" +
		"space at your PC to commit the code.\n\n" +
		"BUILD the Project\n\n" +
		"Talk to the Build Engineer (BUILD) to\n" +
		"make sure your code builds properly.\n\n" +
		"DEPLOY\n\n" +
		"Now you need to deploy the code to a\n" +
		"Virtual Machine (VM) so it can be tested.\n" +
		"Talk to (OPS) to get a VM, then hold space\n" +
		"at your PC to deploy. [Broken VM] talk\n" +
		"to (OPS). [No Connection] talk to (IT).\n" +
		"[Outdated DB] talk to the Database Admin.\n" +
		"[Build Failure] talk to the Build Engineer.\n" +
		"[Broken Machine] talk to (IT).\n\n" +
		"TESTING\n\n" +
		"Just wait for QA to test your feature.\n" +
		"This is a good time to refill your hunger\n" +
		"meter or empty your bladder meter. While\n" +
		"QA is testing, your bug count will rise\n" +
		"as bugs are found. Talk to QA to explain\n" +
		"away some of the bugs. If you get a\n" +
		"[MAJOR BUG], hold space at your PC to fix.\n" +
		"You will have to deploy again.\n" +
		"[No Connection] talk to IT.\n" +
		"[VM down] talk to OPS.\n" +
		"[Broken Machine] talk to IT.\n\n" +
		"Feature REVIEW\n\n" +
		"Once you have a finished product, and\n" +
		"fully tested with no bugs, you can present\n" +
		"it to the boss. Go in early for a better\n" +
		"score. This meeting happens automatically\n" +
		"when your sprint time reaches zero. You\n" +
		"can only do this once, however,\n" +
		"so make sure you're ready!\n\n" +
		"REINTEGRATE\n\n" +
		"This is how you end the game. If you\n" +
		"passed your feature review, press\n" +
		"space at your PC to reintegrate and win!\n\n" +
		"SCORING\n\n" +
		"1 point for each percentage\n" +
		"  of feature completion\n" +
		"-1 point for each active bug.\n" +
		"Ten or more bugs will fail the review.\n" +
		"Bonus point for each extra second remaining\n" +
		"(if your feature review is successful).\n\n" +
		"EFFECTS\n\n" +
		"Full Hunger = Half progress speed.\n" +
		"Have a snack in the kitchen to fix this.\n\n" +
		"Full Bladder = Slow movement (and no run).\n" +
		"Use the restroom to fix this.\n" +
		"Remember to wash your hands!\n" +
		"(Hold space at the sink).\n\n" +
		"[Lunch Time] = Hunger rises to 100%\n\n" +
		"Good luck...\n\n" +
		"Enjoy the game :)";
}
