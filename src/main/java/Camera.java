/**
 * Camera keeps a clamped scroll window that follows one unit of a World, and its static methods
 * queue map-specific Script chains. runScript switches on GameScreen.mapId and on quest state,
 * builds Script records linked through id and next, and passes each to ScriptQueue.addScript;
 * queueIfReady, queueSequence and queueBranch build the patterns it reuses. On the instance side,
 * clampBounds derives the min/max scroll limits from the world's tile counts and shifts, and
 * setTarget and updateScroll then clamp a unit-centred position into viewport. viewHeight is
 * static, so it is shared by every instance: the World constructor sets it and clears zeroes it.
 */
public class Camera {

	/**
	 * Supplies units, playerIndex, tile counts and pixel shifts; the no-arg constructor leaves it
	 * null, so only the World constructor prepares an instance for the scroll methods.
	 */
	private World world;
	/**
	 * Index into world.units that setTarget, updateScroll and clampBounds read; it is -1 after
	 * construction until reset or setTarget assigns it.
	 */
	public int target;

	public int scrollY;
	public int scrollX;
	/**
	 * Guard for clampBounds: 5 means the bounds are already computed, and reset puts it back to -1
	 * to force a recompute.
	 */
	public int mode;

	/**
	 * Bits 0x01 and 0x02, set by updateScroll from the target's motion; setTarget and clampBounds
	 * zero them.
	 */
	public int flags;

	/**
	 * Clamped position computed on the latest update; it is copied into viewport only when it
	 * differs.
	 */
	public int curX;
	public int curY;

	/**
	 * Entries [0] and [1] hold the scroll origin; the World constructor sets [2] to 240 and [3] to
	 * 320.
	 */
	public int []viewport;
	/**
	 * Filled by clampBounds; on a map smaller than the view, min equals max, which pins the view
	 * centred.
	 */
	public int maxX;
	public int minX;
	public int minY;
	public int maxY;

	public static int viewHeight;

	public Camera() {
		
	}
	
	
	/**
	 * Cases that return skip the trailing queueBranch, cases 10, 23, 30 and 49 break to reach it,
	 * and cases 16, 36, 42, 53, 57 and 63 call it themselves; the default case queues nothing.
	 */
	public static void runScript() {
		// -1 makes queueBranch leave out the dialogue step for that branch.
		int firstDialogue = -1;
		int secondDialogue = -1;
		
		switch (GameScreen.mapId) {
			case 0:
				queueIfReady(103);
				return;
			case 1:
				queueIfReady(105);
				// Adds script 1 (code -8, arg 109) linked to script 2 (code -3, arg 2, value 4).
				queueSequence(109, 2, (short)4);
				return;

			case 2:
				queueIfReady(106);
				queueSequence(108, 3, (short)6);
				return;

			case 3:
			{
				// Scripts 0→4 form one linked run, and 5→6→22→23→24→25→26 form a second; 4 and 26
				// set no next.
				Script s = new Script();
				s.id = 0; s.next = 4; s.code = -4; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 4; s.code = -14; s.value = 1000; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 5; s.code = -8; s.next = 6; s.arg = 114;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 6; s.code = -15; s.value = 1000; s.arg = 9; s.next = 22;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 22; s.code = -7; s.next = 23; s.arg = 5; 
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 23; s.code = -25; s.next = 24;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 24; s.code = -7; s.next = 25; s.arg = 30;
				ScriptQueue.addScript(s);	

				s = new Script();
				s.id = 25; s.code = -8; s.next = 26; s.arg = 110;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 26; s.code = -38; s.arg = 10; 
				ScriptQueue.addScript(s);
			}
			return;

			case 4:
			// The conditional blocks below test different quests independently, so one call may
			// add several scripts that all have id 0.
			if (Quests.quests[1].status < 2) {
				queueIfReady(111);

				Script s = new Script();
				s.id = 0; s.code = -4; s.next = 10; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 10; s.code = -14; s.value = 1000; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 11; s.code = -15; s.next = 12; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 12; s.code = -8; s.next = 13; s.arg = 16;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 13; s.code = -39; s.next = 14; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 14; s.code = -5;
				ScriptQueue.addScript(s);
			}

			// Adds the same code -15 values 5 and 6 that the unconditional block adds at ids 1 and
			// 2, here both under id 0.
			if (Quests.quests[52].status == 2) {
				Script s = new Script();
				s.id = 0; s.code = -15; s.value = 5; s.arg = 0; 
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 0; s.code = -15; s.value = 6; s.arg = 0; 
				ScriptQueue.addScript(s);
			}

			if (Quests.quests[45].status == 3) 
			{
				Script s = new Script();
				s.id = 0; s.code = -4; s.next = 50; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 50; s.code = -14; s.value = 1000; s.arg = 11;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 51; s.code = -15; s.next = 52; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 52; s.code = -8; s.next = 53; s.arg = 73;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 53; s.code = -40; s.next = 54; s.arg = 45;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 54; s.code = -14; s.value = 1000; s.arg = 6;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 55; s.code = -14; s.value = 1000; s.arg = 7; 
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 56; s.code = -15; s.next = 57; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 57; s.code = -8; s.next = 58; s.arg = 76;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 58; s.code = -39; s.next = 59; s.arg = 46;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 59; s.code = -5;
				ScriptQueue.addScript(s);
			}

			{
			Script s = new Script();
			s.id = 1; s.code = -15; s.next = 2; s.value = 5; s.arg = 0; 
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 2; s.code = -15; s.value = 6; s.arg = 0; 
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 29; s.code = -21; s.arg = 2; s.value = 1000;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 30; s.code = -4; s.next = 31; s.arg = 1;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 31; s.code = -7; s.next = 32; s.arg = 8;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 32; s.code = -14; s.value = 1000; s.arg = 3;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 33; s.code = -15; s.next = 34; s.value = 1000; s.arg = 2;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 34; s.code = -8; s.next = 35; s.arg = 30;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 35; s.code = -39; s.next = 36; s.arg = 7;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 36; s.code = -5;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 40; s.code = -4; s.next = 41; s.arg = 1;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 41; s.code = -14; s.value = 1000; s.arg = 4;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 42; s.code = -8; s.next = 43; s.arg = 115;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 43; s.code = -14; s.value = 1000; s.arg = 5;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 44; s.code = -15; s.next = 45; s.value = 1000; s.arg = 2;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 45; s.code = -8; s.next = 46; s.arg = 71;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 46; s.code = -39; s.next = 47; s.arg = 44;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 47; s.code = -5;
			ScriptQueue.addScript(s);
			
			s = new Script();
			s.id = 60; s.code = -8; s.next = 61; s.arg = 79;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 61; s.code = -39; s.next = 62; s.arg = 47;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 62; s.code = -5;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 70; s.code = -4; s.next = 71; s.arg = 1;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 71; s.code = -7; s.next = 72; s.arg = 8;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 72; s.code = -14; s.value = 1000; s.arg = 8;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 73; s.code = -15; s.next = 74; s.value = 1000; s.arg = 2;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 74; s.code = -8; s.next = 75; s.arg = 84;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 75; s.code = -39; s.next = 76; s.arg = 49;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 76; s.code = -5;
			ScriptQueue.addScript(s);
			
			s = new Script();
			s.id = 80; s.code = -4; s.next = 81; s.arg = 1;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 81; s.code = -14; s.value = 1000; s.arg = 9; 
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 82; s.code = -14; s.value = 1000; s.arg = 10; 
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 83; s.code = -15; s.next = 84; s.value = 1000; s.arg = 2;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 84; s.code = -8; s.next = 85; s.arg = 88;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 85; s.code = -39; s.next = 86; s.arg = 50;
			ScriptQueue.addScript(s);

			s = new Script();
			s.id = 86; s.code = -5;
			ScriptQueue.addScript(s);
			}
			return;

			case 5:
			if (Quests.quests[6].status == 2) {
				queueIfReady(29);
			}
			return;

			// Breaks, so the final queueBranch runs with firstDialogue 28 or -1 and secondDialogue
			// -1.
			case 10:
			if (Quests.quests[6].status == 2) {
				firstDialogue = 28;
			}
			break;

			case 11:
			if (Quests.quests[7].status == 2) {
				queueIfReady(31);
			}
			return;

			// Both checks test the same status, so the two dialogues are either both set or both
			// left at -1.
			case 16:
			if (Quests.quests[7].status == 2) {
				firstDialogue = 33;
			}
			if (Quests.quests[7].status == 2) {
				secondDialogue = 34;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			case 23:
			// Chooses value 12 when flags[11] is zero and 11 otherwise for the id-0 code -15
			// script.
			if (Quests.flags[11] == 0) {
				Script s = new Script();
				s.id = 0; s.code = -15; s.value = 12; s.arg = 0; 
				ScriptQueue.addScript(s);
			} else {
				Script s = new Script();
				s.id = 0; s.code = -15; s.value = 11; s.arg = 0; 
				ScriptQueue.addScript(s);
			}
			// Quest 44 at status 3 adds run 26→40→41 and run 42→47; the run ends in code -24 with
			// value -2 and arg 4.
			if (Quests.quests[44].status == 3) {
				Script s = new Script();
				s.id = 26; s.code = -4; s.next = 40;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 40; s.code = -4; s.next = 41; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 41; s.code = -14; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 42; s.code = -15; s.next = 43; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 43; s.code = -8; s.next = 44; s.arg = 72;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 44; s.code = -40; s.next = 45; s.arg = 44;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 45; s.code = -8; s.next = 46; s.arg = 75;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 46; s.code = -39; s.next = 47; s.arg = 45;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 47; s.code = -24; s.value = -2; s.arg = 4;
				ScriptQueue.addScript(s);
			}

			// Adds a code -23 script and a code -4 script, both under id 0, followed by runs 50
			// and 51→52→53.
			if (Quests.quests[47].status == 3) {
				Script s = new Script();
				s.id = 0; s.code = -23; 
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 0; s.code = -4; s.next = 50; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 50; s.code = -14; s.value = 1000; s.arg = 3;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 51; s.code = -15; s.next = 52; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 52; s.code = -40; s.next = 53; s.arg = 47;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 53; s.code = -8; s.arg = 80;
				ScriptQueue.addScript(s);
			}
			// After the break, this choice reaches queueBranch as (74, -1) or (-1, -1).
			if (Quests.quests[44].status == 3) {
				firstDialogue = 74;
			}
			break;

			case 30:
			if (Quests.quests[46].status == 2) {
				firstDialogue = 77;
			}

			break;

			case 36:
			if (Quests.quests[48].status == 2) {
				Script s = new Script();
				s.id = 26; s.code = -4; s.next = 30;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 30; s.code = -4; s.next = 31; s.arg = 1;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 31; s.code = -14; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 32; s.code = -15; s.next = 33; s.value = 1000; s.arg = 2;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 33; s.code = -32; s.next = 34; s.value = 7;
				ScriptQueue.addScript(s);

				s = new Script();
				s.id = 34; s.code = -5;
				ScriptQueue.addScript(s);
			}
			if (Quests.quests[48].status == 2) {
				firstDialogue = 81;
			}
			if (Quests.quests[48].status == 2) {
				secondDialogue = 82;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			case 42:
			if (Quests.quests[49].status == 2) {
				firstDialogue = 85;
			}
			if (Quests.quests[49].status == 2) {
				secondDialogue = 86;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			case 44:
			if (Quests.quests[50].status == 2) {
				queueIfReady(89);
			}
			return;

			// Always queues branch dialogue 91 for the first branch and none for the second.
			case 49:
			firstDialogue = 91;
			break;

			case 53:
			if (Quests.quests[51].status == 2) {
				firstDialogue = 94;
			}
			if (Quests.quests[51].status == 2) {
				secondDialogue = 95;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			case 57:
			if (Quests.quests[51].status == 2) {
				firstDialogue = 96;
			}
			if (Quests.quests[51].status == 2) {
				secondDialogue = 97;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			case 58:
			if (Quests.quests[52].status == 2) {
				queueIfReady(100);
			}
			return;

			case 63:
			if (Quests.quests[52].status == 2) {
				firstDialogue = 101;
			}
			if (Quests.quests[52].status == 2) {
				secondDialogue = 112;
			}
			queueBranch(firstDialogue, secondDialogue);
			return;

			default:
			return;
		}

		// Reached only by the cases that break out of the switch.
		queueBranch(firstDialogue, secondDialogue);
	}

	/**
	 * Two-step chain: script 1 shows the given dialogue through code -8 and links to script 2,
	 * which carries mapId as arg and entryPoint as value under code -3.
	 */
	private static void queueSequence(int dialogue, int mapId, short entryPoint)
	{
		Script s = new Script();
		s.id = 1; s.code = -8; s.next = 2; s.arg = dialogue;
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 2; s.code = -3; s.value = entryPoint; s.arg = mapId;
		ScriptQueue.addScript(s);
	}
	
	/**
	 * Adds a single id-0 code -8 script only while the mark on the current map cell is below 10; a
	 * mark of 9 queues it, and 10 or more adds nothing.
	 */
	private static void queueIfReady(int dialogue) {
		if(GameScreen.cellMarks[GameScreen.mapCell] < 10) {
			Script s = new Script();
			s.id = 0; s.code = -8; s.arg = dialogue; 
			ScriptQueue.addScript(s);
		}
	}
	
	/**
	 * Queues the shared two-branch script sequence; a negative dialogue leaves its step out.
	 * @param firstDialogue dialogue (-8) of the first branch, or negative for none
	 * @param secondDialogue dialogue (-8) of the second branch, or negative for none
	 */
	private static void queueBranch(int firstDialogue, int secondDialogue) {
		Script s = new Script();
		s.id = 0; s.code = -15; s.value = 102; s.arg = 0;
		ScriptQueue.addScript(s);

		s = new Script();
		// Script 3 links to 4, and two scripts share id 4 (code -15 value 101 and code -14 value
		// 102).
		s.id = 3; s.code = -4; s.next = 4; s.arg = 0;
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 4; s.code = -15; s.value = 101; s.arg = 0;
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 4; s.code = -14; s.value = 102; s.arg = 1;
		ScriptQueue.addScript(s);

		// With firstDialogue 28, the chain is 5 (-8, arg 28) → 6 (-37) → 10; with -1, the code -37
		// step takes id 5 instead, so id 5 exists in both cases.
		if (firstDialogue >= 0) {
			s = new Script();
			s.id = 5; s.code = -8; s.next = 6; s.arg = firstDialogue;
			ScriptQueue.addScript(s);
		}

		s = new Script();
		s.id = firstDialogue >= 0 ? 6 : 5; s.code = -37; s.next = 10;
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 10; s.code = -5;
		ScriptQueue.addScript(s);

		// second branch
		s = new Script();
		// Second branch: 21→22→23→24, then either 24→25→26 when secondDialogue is non-negative, or
		// 24→26 when it is not.
		s.id = 21; s.code = -4; s.next = 22; s.arg = 0;
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 22; s.code = -36; s.next = 23; 
		ScriptQueue.addScript(s);

		s = new Script();
		s.id = 23; s.code = -25; s.next = 24; 
		ScriptQueue.addScript(s);

		s = new Script();
		// The next link is chosen here because script 25 is added only for a real dialogue;
		// linking to a missing 25 would leave the chain without its end step 26.
		s.id = 24; s.code = -7; s.arg = 30;
		if (secondDialogue >= 0) {
			s.next = 25; 
		} else {
			s.next = 26; 
		}
		ScriptQueue.addScript(s);

		if (secondDialogue >= 0) {
			s = new Script();
			s.id = 25; s.code = -8; s.next = 26; s.arg = secondDialogue;
			ScriptQueue.addScript(s);
		}

		s = new Script();
		s.id = 26; s.code = -5;
		ScriptQueue.addScript(s);
	}
	
	/**
	 * Marks target, scroll and mode as -1 so that the first reset computes the bounds; it also
	 * writes 240 into the static viewHeight, which every instance shares.
	 */
	public Camera(World w) {
		world = w;
		target = -1;
		scrollY = -1;
		scrollX = -1;
		mode = -1;

		viewport = new int[4];
		viewport[2] = 240;
		viewport[3] = 320;
		viewHeight = 240;
	}

	/**
	 * Clearing mode first defeats the guard in clampBounds, so the bounds and position are
	 * recomputed around the player unit.
	 */
	public void reset() {
		mode = -1;
		target = world.playerIndex;
		clampBounds(5);
	}

	/**
	 * Centres on the unit with offsets 120 and 160, clamped by the current bounds without
	 * recomputing them; for example, x 500 with minX 0 and maxX 400 gives 380, and x 50 gives -70,
	 * which clamps to 0.
	 */
	public void setTarget(int unitIndex) {
		target = unitIndex;

		scrollX = Math.min(Math.max(world.units[target].x - 120, minX), maxX);
		scrollY = Math.min(Math.max(world.units[target].y - 160, minY), maxY);
		flags = 0;
		curX = scrollX;
		curY = scrollY;

		viewport[0] = curX;
		viewport[1] = curY;
	}

	/**
	 * Recomputes the clamped position each call; the motion flags change only on an axis where the
	 * view is not at an edge, so at an edge they keep their earlier values.
	 */
	public void updateScroll() {
		curX = Math.min(Math.max(world.units[target].x - 120, minX), maxX);
		curY = Math.min(Math.max(world.units[target].y - 160, minY), maxY);

		// Moving right leaves 0x01 set and clears 0x02, moving left sets both, and standing still
		// clears both; the clear-then-set pair always ends with 0x01 set.
		if (curX != minX && curX != maxX) {
			if (world.units[target].x > world.units[target].lastX) {
				flags &= ~0x01;
				flags |= 0x01;
				flags &= ~0x02;
			} else if (world.units[target].x < world.units[target].lastX) {
				flags &= ~0x01;
				flags |= 0x01;
				flags |= 0x02;
			} else {
				flags &= ~0x01;
				flags &= ~0x02;
			}
		}

		// Runs after the X block, so it overrides bit 0x02: moving left and down gives flags 3,
		// while moving left and up gives 1.
		if (curY != minY && curY != maxY) {
			if (world.units[target].y > world.units[target].lastY) {
				flags |= 0x02;
			} else if (world.units[target].y < world.units[target].lastY) {
				flags &= ~0x02;
			} else {
				flags &= ~0x02;
			}
		}

		if (viewport[0] == curX && viewport[1] == curY) return;
		viewport[0] = curX;
		viewport[1] = curY;
	}

	/**
	 * Pixel size is the tile count shifted left by the shift; for example, 40 columns with shift 4
	 * gives 640, so minX is 0 and maxX is 400, while 10 columns gives 160, and (160-240)>>1 = -40
	 * becomes both minX and maxX.
	 */
	public void clampBounds(int vc) {
		if (5 == mode) return;
		mode = 5;

		if ((world.tileCols << world.shiftX) >= 240) {
			minX = 0;
			maxX = (world.tileCols << world.shiftX) - 240;
		} else {
			minX = ((world.tileCols << world.shiftX) - 240) >> 1;
			maxX = minX;
		}

		// Same rule on Y using viewHeight, with a -40 offset: 30 rows with shift 4 and viewHeight
		// 240 give minY -40 and maxY 200; on small maps, >>1 rounds odd negatives downward, so -81
		// becomes -41.
		if ((world.tileRows << world.shiftY) >= viewHeight) {
			minY = -40;
			maxY = (world.tileRows << world.shiftY) - viewHeight - 40;
		} else {
			minY = (((world.tileRows << world.shiftY) - viewHeight) >> 1) - 40;
			maxY = minY;
		}
		// Snaps the view onto the target within the new bounds the same way setTarget does; target
		// must already index world.units.
		scrollX = Math.min(Math.max(world.units[target].x - 120, minX), maxX);
		scrollY = Math.min(Math.max(world.units[target].y - 160, minY), maxY);
		flags = 0;
		curX = scrollX;
		curY = scrollY;

		viewport[0] = curX;
		viewport[1] = curY;
	}

	public static void cinitclone() {
		
	}

	/**
	 * Zeroing the shared height changes the Y bounds that later clampBounds calls compute, for
	 * every instance.
	 */
	public static void clears() {
		viewHeight = 0;
	}

static {
	// Runs once when the class is initialized, passing 5 to Static.regClass before calling the
	// empty cinitclone.
	Static.regClass(5);
	cinitclone();
}}
