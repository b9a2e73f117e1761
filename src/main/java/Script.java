/**
 * One script node. Camera builds the map scripts from it, ScriptQueue runs them,
 * a unit holds one as its trigger, and the World's waypoints (markers) are Scripts
 * with a position.
 */
public class Script {
	// id that ScriptQueue activates; -1 = no script
	public int id;
	// id of the script that follows in the queue; for a waypoint the index of the next waypoint; -1 = none
	public short next;
	// opcode: -40..-1 commands, 1..53 complete that quest
	public byte code;
	// main parameter (text id, map id, wait ticks, quest id, marker id, ...)
	public int arg;
	// target unit id (-1 = the caller's target); for -3/-24 the entry point
	public short value;
	// -1 = run when GameScreen.waveCleared is 1 (the wave is cleared); else bits 0-1 trigger kind, bit 2 talk key,
	// bits 3.. the quest that must be finished (0 = none: quest 0 is always finished)
	public int condition;
	// successor of command -6 when its quest is finished
	public short altNext;
	// trigger state: 0 off, 1 armed, 2/4/5 touch bookkeeping
	public byte status;
	// position of a waypoint in world pixels
	public int x;
	public int y;

	public Script() {
		id = -1;
		next = -1;
		condition = 0;
		altNext = -1;
		value = -1;
	}
}
