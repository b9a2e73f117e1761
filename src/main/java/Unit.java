import javax.microedition.lcdui.Graphics;

/**
 * One element of World.units: a map unit (player, enemy, NPC, prop) or a pool sprite
 * (bullet, pickup, weapon swing, wave enemy). Drawn as a plain shape.
 */
public class Unit {

	// identity
	public short type;
	public byte category;
	public byte team;
	public short id;
	public int variant;
	public int mode;
	public int nameIndex;
	public boolean hidden;

	// position and movement, in world pixels
	public int x;
	public int y;
	public int lastX;
	public int lastY;
	public int targetX;
	public int targetY;
	public int homeX;
	public int homeY;
	public int speed;
	public byte direction;
	public int heading;
	public int altitude;
	public int velocityX;
	public int velocityY;
	public int moveDir;
	public int[] box;
	public int layer;
	public int moveLayer;
	public int moveType;

	// action and animation
	public byte state;
	public int frame;
	public int frameCount;
	public int stateTicks;
	public int animBase;
	public boolean moving;
	// the current animation id (0 = none)
	public int animation;
	public int timer;

	// combat
	public int hp;
	public int maxHp;
	public int level;
	public short power;
	public short damage;
	public short effectType;
	public int specialPower;
	public short skill7Code;
	public short skill8Code;
	public short skill9Code;
	public short skill7Value;
	public short skill8Value;
	public short skill9Value;
	public int skill7Start;
	public int skill7End;
	public int skill7Interval;
	public int skill8Start;
	public int skill8End;
	public int skill8Interval;
	public int skill9Start;
	public int skill9End;
	public int skill9Interval;
	public int attack1From;
	public int attack1To;
	public int attack2From;
	public int attack2To;
	public int attack3From;
	public int attack3To;
	public int attackChance;
	public int skillChance;
	public int specialChance;
	public int reachRange;
	public int retreatChance;
	public int cooldown;
	public int cooldownMax;
	public int recoverTimer;
	public int aiMode;
	public boolean alerted;

	// indices and timers
	public int target;
	public int linkedIndex;
	public int invincibleTime;
	public int flashDuration;
	public int hitDelay;
	public int stunTimer;
	public int burnTimer;
	public int slowTimer;
	public int respawnTimer;
	public int actionTimer;
	public int actionDelay;
	public byte spawnAction;
	public int dropFlag;
	public int solidFlags;

	// scripting and drawing
	public Script trigger;
	public short waypoint;
	public int questMark;
	public int height;

	// ticks before a dead map enemy comes back (set by World; 0 = never)
	int respawnDelay;
	// frames after the hero's blow in which the next blow chains
	private static final int COMBO_TICKS = 8;
	// last horizontal facing: 0 right, 1 left
	private int face;
	private int boxW;
	private int boxH;

	public Unit() {
		box = new int[4];
		trigger = new Script();
		waypoint = -1;
		target = -1;
		linkedIndex = -1;
		questMark = -1;
		direction = 1;
	}

	/**
	 * Turns this unit into a fresh unit of the given type, with the defaults of that type.
	 * The combat numbers (hp, maxHp, level, power) are StatTable's.
	 */
	public void init(short t) {
		type = t;
		state = 0;
		hidden = false;
		variant = 0;
		mode = 0;
		nameIndex = 0;
		heading = 0;
		altitude = 0;
		velocityX = 0;
		velocityY = 0;
		moveDir = 0;
		animBase = 0;
		moving = false;
		timer = 0;
		hp = 0;
		// never 0: the HUD's bar of the last unit hit divides by it, and a sprite may take that slot next
		maxHp = 1;
		level = 0;
		power = 0;
		damage = 0;
		effectType = 0;
		specialPower = 0;
		skill7Code = 0;
		skill8Code = 0;
		skill9Code = 0;
		skill7Value = 0;
		skill8Value = 0;
		skill9Value = 0;
		skill7Start = 0;
		skill7End = 0;
		skill7Interval = 1;
		skill8Start = 0;
		skill8End = 0;
		skill8Interval = 1;
		skill9Start = 0;
		skill9End = 0;
		skill9Interval = 1;
		attack1From = 1;
		attack1To = 0;
		attack2From = 1;
		attack2To = 0;
		attack3From = 1;
		attack3To = 0;
		attackChance = 0;
		skillChance = 0;
		specialChance = 0;
		reachRange = 0;
		retreatChance = 0;
		cooldown = 0;
		cooldownMax = 0;
		recoverTimer = 0;
		aiMode = 0;
		alerted = false;
		target = -1;
		linkedIndex = -1;
		invincibleTime = 0;
		flashDuration = 0;
		hitDelay = 0;
		stunTimer = 0;
		burnTimer = 0;
		slowTimer = 0;
		respawnTimer = 0;
		respawnDelay = 0;
		actionTimer = 0;
		actionDelay = 0;
		spawnAction = 2;
		dropFlag = 0;
		trigger = new Script();
		waypoint = -1;
		questMark = -1;
		targetX = -1;
		targetY = -1;
		layer = 1;
		moveLayer = 0;
		moveType = 0;
		solidFlags = 0;
		speed = 2;
		boxW = 24;
		boxH = 16;
		height = 32;

		if (t <= 5) {
			// heroes
			category = 0;
			team = 0;
			speed = 4;
			height = 48;
			solidFlags = 3;
			flashDuration = 20;
			specialPower = 50;
			skill7Code = 8500;
			skill7Value = 30;
			skill7Start = 4;
			skill7End = 4;
			skill8Code = 8700;
			skill8Value = 40;
			skill8Start = 4;
			skill8End = 4;
			skill9Code = 9000;
			skill9Value = -20;
			skill9Start = 2;
			skill9End = 10;
			skill9Interval = 4;
			attack1From = 2;
			attack1To = 9;
			attack2From = 2;
			attack2To = 9;
			attack3From = 2;
			attack3To = 9;
		} else if (t <= 25) {
			// enemies; 21..25 are bosses
			category = 2;
			team = 1;
			speed = t >= 21 ? 3 : 2;
			height = t >= 21 ? 64 : 48;
			solidFlags = 3;
			flashDuration = 10;
			dropFlag = 1;
			attackChance = 30;
			skillChance = 10;
			specialChance = 5;
			reachRange = 40;
			retreatChance = 20;
			cooldownMax = 20;
			if (t == 11 || t == 12 || t == 13 || t == 20) {
				skill7Code = 7100;
				skill7Value = 10;
				skill7Start = 4;
				skill7End = 4;
			} else {
				skill7Code = 20;
			}
			skill8Code = 30;
			skill9Code = 40;
		} else if (t <= 35) {
			// NPCs
			category = 3;
			team = 2;
			height = 48;
			solidFlags = 3;
			nameIndex = t - 25;
		} else if (t <= 40) {
			// special objects
			category = 4;
			team = 2;
			speed = 4;
			actionDelay = 40;
		} else if (t <= 50 || t >= 101 && t <= 111) {
			// pickups; hp is their lifetime
			category = 2;
			team = 1;
			layer = 0;
			boxW = 16;
			boxH = 12;
			height = 12;
			hp = 300;
			maxHp = 300;
			state = 2;
		} else if (t <= 69) {
			// props; 57 is the marker post the player walks through
			category = 4;
			team = 2;
			boxW = 28;
			solidFlags = 3;
			if (t == 57) {
				boxW = 32;
				boxH = 32;
				solidFlags = 0;
			}
			state = 2;
		} else if (t <= 84) {
			// projectiles
			category = 7;
			team = 1;
			layer = 2;
			moveLayer = 1;
			speed = 8;
			boxW = 12;
			boxH = 8;
			height = 12;
			state = 4;
		} else if (t <= 97) {
			// palm-skill sprites 85..89, bullets 90..92, weapon swings 93..97
			category = 6;
			team = 0;
			layer = 2;
			moveLayer = 1;
			speed = t >= 90 && t <= 92 ? 12 : 8;
			boxW = t >= 90 && t <= 92 ? 12 : 40;
			boxH = t >= 90 && t <= 92 ? 8 : 24;
			height = 16;
			state = 4;
		} else {
			category = 4;
			team = 2;
			state = 2;
		}
		setAnimation(0);
	}

	/**
	 * Runtime reset after StatTable.initStats: full hp, idle, timers cleared.
	 */
	public void reset() {
		hp = maxHp;
		stand();
	}

	// idle at the current position with the timers cleared; hp is kept
	void stand() {
		state = 2;
		target = -1;
		waypoint = -1;
		targetX = -1;
		targetY = -1;
		invincibleTime = 0;
		hitDelay = 0;
		stunTimer = 0;
		burnTimer = 0;
		slowTimer = 0;
		respawnTimer = 0;
		actionTimer = 0;
		cooldown = 0;
		recoverTimer = 0;
		alerted = false;
		moveDir = 0;
		altitude = 0;
		setAnimation(1 + facing());
		placeAt(x, y);
	}

	// puts the unit at a position as if it had stood there since the last frame
	void placeAt(int px, int py) {
		x = px;
		y = py;
		lastX = px;
		lastY = py;
		homeX = px;
		homeY = py;
		bodyBox(box);
	}

	/**
	 * Per-frame step, run before the frame's movement: keeps the last position,
	 * advances the animation, ends one-shot actions and counts the timers down.
	 */
	public void update() {
		lastX = x;
		lastY = y;
		if (hitDelay > 0) {
			hitDelay--;
		}
		if (actionTimer > 0) {
			actionTimer--;
		}
		// the pause after an enemy's attack (the AI sets 30, ranged ones also take 3 off at times)
		recoverTimer = Math.max(0, recoverTimer - 1);
		if (type == 0 && GameScreen.comboWindow > 0) {
			GameScreen.comboWindow--;
		}
		// a sprite hits with its power; spawnSprite hands its strength over in damage
		if ((category == 6 || category == 7) && damage != 0) {
			power = damage;
		}
		if (state == 6 && type <= 25) {
			// a dying character stays in state 6 for one frame, in which its loot is dropped
			remove();
		} else {
			stateTicks++;
			if (frame < frameCount - 1) {
				frame++;
			} else {
				endAnimation();
			}
		}
		bodyBox(box);
	}

	private void endAnimation() {
		if (category == 6 || category == 7) {
			// the sprite's lifetime is over
			state = 0;
			setAnimation(0);
			return;
		}
		if (animation < 5 || animation > 36) {
			// looping animation
			frame = 0;
			return;
		}
		if (state == 4 && type == 0) {
			// the hero's blow is over: a blow within COMBO_TICKS chains on (GameScreen.handleInput, key 5)
			GameScreen.comboWindow = COMBO_TICKS;
		}
		switch (state) {
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
				state = 2;
				setAnimation(1 + facing());
				break;
			case 11:
				// knocked down: a living unit lies (10) and gets up, a dead one dies (6)
				state = (byte) (hp > 0 ? 10 : 6);
				setAnimation(19 + facing());
				break;
			case 10:
				state = 2;
				setAnimation(1 + facing());
				break;
			case 6:
				remove();
				break;
			default:
				setAnimation((state == 3 ? 3 : 1) + facing());
				break;
		}
	}

	// the unit is gone
	private void remove() {
		state = 0;
		setAnimation(0);
	}

	public void paint(Graphics g, int viewX, int viewY) {
		if (state == 0 || hidden || animation == 0) {
			return;
		}
		int sx = x - viewX;
		int sy = y - viewY - altitude;
		g.setClip(0, 0, 240, 320);
		g.setColor(color());
		g.fillRect(sx - (boxW >> 1), sy - height, boxW, height);
		g.setColor(0);
		g.drawRect(sx - (boxW >> 1), sy - height, boxW - 1, height - 1);
		if (type <= 35) {
			// the side it faces
			g.setColor(0xFFFFFF);
			g.fillRect(facing() == 0 ? sx + (boxW >> 1) - 5 : sx - (boxW >> 1) + 2, sy - height + 6, 3, 3);
		}
	}

	private int color() {
		if (category == 0) {
			return 0x3060E0;
		}
		if (type <= 20) {
			return 0xC03030;
		}
		if (type <= 25) {
			return 0x8030A0;
		}
		if (type <= 35) {
			return 0x30A040;
		}
		if (type <= 50 || type >= 101 && type <= 111) {
			return 0xF0D020;
		}
		if (type == 57) {
			return 0xF0F0A0;
		}
		if (type <= 69) {
			return 0x8B5A2B;
		}
		if (type <= 97) {
			return 0xFF8020;
		}
		return 0xA0A0A0;
	}

	/**
	 * 0 = faces right, 1 = faces left; taken from direction (1 right, 3 left), else the last one.
	 */
	public int facing() {
		if (direction == 1) {
			face = 0;
		} else if (direction == 3) {
			face = 1;
		}
		return face;
	}

	public void setAnimation(int anim) {
		animation = anim;
		frame = 0;
		stateTicks = 0;
		if (category == 6 || category == 7) {
			frameCount = lifetime();
		} else if (anim == 0) {
			frameCount = 1;
		} else if (anim <= 4) {
			frameCount = 4;
		} else if (anim <= 16) {
			frameCount = 6;
		} else if (anim <= 18) {
			frameCount = 4;
		} else if (anim <= 20) {
			frameCount = 8;
		} else if (anim <= 34) {
			frameCount = 12;
		} else if (anim <= 36) {
			frameCount = 10;
		} else {
			frameCount = 4;
		}
		if ((anim == 35 || anim == 36) && hp <= 0 && respawnDelay > 0) {
			// a map enemy knocked down dead is armed to come back; the clearing scripts -23 and -25 disarm it
			respawnTimer = respawnDelay;
		}
	}

	// ticks a sprite lives
	private int lifetime() {
		if (type == 73 || type == 74) {
			return 12;
		}
		if (type <= 84) {
			return 40;
		}
		if (type <= 89) {
			return 16;
		}
		if (type == 90) {
			return 12;
		}
		if (type <= 92) {
			return 20;
		}
		return 6;
	}

	/**
	 * heading = d, and the sprite animation animBase + d; a weapon swing (93..97) gets d as its
	 * attack animation and faces the way that animation does.
	 */
	public void setDirection(int d) {
		heading = d;
		if (type >= 93 && type <= 97) {
			direction = (byte) ((d & 1) == 1 ? 1 : 3);
		}
		setAnimation(animBase + d);
	}

	/**
	 * A fresh {x, y, w, h} in world pixels: 50 the body, 51 the weak attack box, 52 the strong one.
	 * An attack box that is not there lies far outside the map.
	 */
	public int[] getBox(int kind) {
		int[] b = new int[4];
		if (kind == 50) {
			bodyBox(b);
			bodyBox(box);
			return b;
		}
		boolean strong;
		if (category == 6 || category == 7) {
			// palm sprites hit hard, bullets and projectiles hit once and vanish; a weapon swing
			// (93..97) only shows the player's blow, which hits with the player's own box
			strong = type >= 85 && type <= 89;
			if (strong == (kind == 52) && (type < 93 || type > 97)) {
				bodyBox(b);
				return b;
			}
		} else if (kind == 51 && state == 4 && frame == 2 || kind == 52 && (state == 7 || state == 8 || state == 9) && frame == 4) {
			// in front of a character on the frame its blow lands: a plain blow is weak (the hit
			// one flinches), a skill strong (the hit one is knocked down)
			b[0] = facing() == 0 ? x : x - 36;
			b[1] = y - (boxH >> 1) - 4;
			b[2] = 36;
			b[3] = boxH + 8;
			return b;
		}
		b[0] = -32000;
		b[1] = -32000;
		return b;
	}

	private void bodyBox(int[] b) {
		b[0] = x - (boxW >> 1);
		b[1] = y - (boxH >> 1);
		b[2] = boxW;
		b[3] = boxH;
		if (type >= 93 && type <= 97) {
			// a swing reaches out in front
			b[0] += facing() == 0 ? boxW >> 1 : -(boxW >> 1);
		}
	}
}
