import javax.microedition.lcdui.Graphics;

public final class GameScreen 
{
	private GameCanvas game;
	World stage2;
	private static short bonusState;
	private static short hitTimer;
	private static short comboDamage;
	private static short comboCount2;
	public static short[] tileWidths;
	public static int frameCount;
	public static int comboCount3;
	public static int lastEvent;
	private static byte dropRate;
	private static byte actionStep;
	private static byte fadeLevel;
	public static byte[] levels;
	public static byte phase;
	public static byte chapter;
	public static byte phase2;
	public static short ammoCount;
	private static byte pendingAction;
	public static byte ammoCount2;
	public static byte ammo;
	public static byte cheatFlag;
	public static byte flagN;
	private static short bossSlot;
	private static byte countdown;
	private static byte actionCounter;
	private static byte fourthSlot;
	private static short fifthSlot;
	private static byte attackCooldown;
	public static byte activeIndex;
	public static byte phase3;
	public static int tick;
	public static int gold;
	private static short bonusAttack;
	private static byte fireMode;
	public static byte critChance;
	private static byte critBonus;
	private static short cooldown;
	public static short activeItem;
	public static short bonusY;
	public static byte animFrame;
	public static byte[] buffer10;
	public static byte[] buffer16;
	public static int counter;
	private static boolean allClear;
	public static boolean battleActive;
	public static byte[] animCodes;
	public static byte animState;
	public static byte[] dataC;
	public static byte borderHeight;
	public static byte[] dataE;
	public static byte dialogType;
	public static byte stage;
	public static short deathTimer;
	public static short iconY;
	public static short baseBonus;
	public static short bonusRate;
	public static int cursorTotal;
	public static byte flagA;
	public static byte flagB;
	public static byte comboCount;
	public static byte chainCount;
	public static int bulletCount;
	private static int prevIdxA;
	private static int healthDigits;
	private static int numberFont;
	public static int idxC;
	private static int iconA;
	private static int iconB;
	private static int hudLeft;
	public static int hudIcon;
	private static int hudIconAlt;
	private static int barSegmentImage;
	private static int idxJ;
	private static int idxK;
	private static int idxL;
	private static int coinIcon;
	private static int idxN;
	private static int idxO;
	private static int idxP;
	private static int iconImage;
	private static int coinImage;
	private static int idxS2;
	private static int arrowImage;
	private static int idxU;
	private static int hitEffectImage;
	private static int idxW;
	private static int idxX;
	private static int borderImage;
	private static int bannerIndex;
	private static int idxBa;
	private static int idxY;
	private static int idxZ;
	public static int[] levelIconIds;
	protected int pendingState;
	private static short bonusTimer;
	public static short cursorX;
	public static int cursorY;
	private int activeCount;
	private int[] activeIndices;
	public static byte[] keyIds;
	private int currentNpc;
	private static int effectTimer;
	public static boolean hasBoss;
	private static byte bossState;
	public static short difficultyMode;
	private String[] labels;
	private byte[] messageTimers;
	public static boolean soundOn;
	public static byte musicTrack;
	private static byte[] byteTable;
	private static int[] cellImages;
	private static boolean autoAttack;
	private static byte[][] categories;
	private int fallTimer;
	private int fireY;
	private byte actionType;
	private byte menuSelection;
	
	private void drawMessages(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setFont(GameCanvas.font);
        for (int index = 4; index >= 0; --index) {
            if (this.messageTimers[index] > 0) {
            	messageTimers[index]--;
                if (this.messageTimers[index] == 0) {
                    this.labels[index] = null;
                }
                else if (this.messageTimers[index] < 28) {
                    // fully shown in the middle of its life, sliding in and out at both ends
                    if (this.messageTimers[index] >= 4 && this.messageTimers[index] <= 24) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2, 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.messageTimers[index] == 3 || this.messageTimers[index] == 25) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 2), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.messageTimers[index] == 2 || this.messageTimers[index] == 26) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 1), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.messageTimers[index] == 1 || this.messageTimers[index] == 27) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) * 3 >> 2), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                }
            }
        }
    }
	
	private void spawnEffect(final int unitIndex, final int value, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.stage2.effects[i].state == 0) {
                this.stage2.effects[i].showNumber(unitIndex, value, kind);
                return;
            }
        }
    }
	
	private void spawnEffectText(final int unitIndex, final String text, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.stage2.effects[i].state == 0) {
                this.stage2.effects[i].showText(unitIndex, text, kind);
                return;
            }
        }
    }
	
	 private void spawnShot(final int unitIndex, short shotType, final int param) {
	        for (int i = 0; i < 15; ++i) {
	            if (this.stage2.effects[i].state == 0) {
	                if (shotType == 98) {
	                    if (bossSlot == -1) {
	                        bossSlot = (byte)i;
	                    }
	                    else {
	                        countdown = (byte)i;
	                    }
	                }
	                this.stage2.effects[i].launch(shotType, param, this.stage2.units[unitIndex].x, this.stage2.units[unitIndex].y);
	                return;
	            }
	        }
	    }
	 
	 public final void showMessage(final String text) {
	        int max = 24;
	        for (int i = 4; i >= 0; --i) {
	            if (this.messageTimers[i] > 0) {
	                max = Math.max(max, this.messageTimers[i]);
	            }
	        }
	        for (int j = 0; j < 5; ++j) {
	            if (this.messageTimers[j] == 0) {
	                this.labels[j] = text;
	                System.out.println(new StringBuffer("\u63d0\u793a\uff1a").append(text).toString());
	                this.messageTimers[j] = (byte)(max + 4);
	                return;
	            }
	        }
	    }
	 
	 private void spawnSprite(int ownerIndex, final short type, final int x, int y, short strength, final int direction) {
	        int slot = this.stage2.bulletStart;
	        do {
	            if (this.stage2.units[slot].state <= 0) {
	                if (type >= 85 && type <= 89) {
	                    bossSlot = (short)slot;
	                }
	                this.stage2.units[slot].init(type);
	                if (type <= 25) {
	                    if (battleActive) {
	                        StatTable.initStats(this.stage2.units[slot], stage * 3);
	                    }
	                    else {
	                        StatTable.initStats(this.stage2.units[slot], stage * 5 + strength);
	                    }
	                    this.stage2.units[slot].category = 2;
	                    this.stage2.units[slot].reset();
	                    this.stage2.units[slot].x = x;
	                    this.stage2.units[slot].y = y;
	                    if (ownerIndex >= 0) {
	                        this.stage2.units[slot].order.command = -17;
	                        this.stage2.units[slot].order.target = this.stage2.units[ownerIndex].id;
	                        this.stage2.units[slot].order.mode = 2;
	                        this.stage2.units[slot].attack <<= 1;
	                    }
	                    return;
	                }
	                StatTable.initStats(this.stage2.units[slot], 0);
	                this.stage2.units[slot].animBase = 0;
	                if (type >= 93 && type <= 97) {
	                    this.stage2.units[slot].type = type;
	                    attackCooldown = (byte)slot;
	                    this.stage2.units[slot].x = x;
	                    this.stage2.units[slot].y = y;
	                    this.stage2.units[slot].setDirection(direction);
	                    this.stage2.units[slot].category = 6;
	                    return;
	                }
	                // a negative strength places the sprite around the player
	                if (strength < 0) {
	                    this.stage2.units[slot].side = 1;
	                    if (type == 73) {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 40 + Painter.random(80);
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 40 + Painter.random(80);
	                    }
	                    else if (type == 74) {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 70 + Painter.random(140);
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 70 + Painter.random(140);
	                    }
	                    else {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x;
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y;
	                    }
	                    strength = (short)Math.abs(strength);
	                }
	                else {
	                    this.stage2.units[slot].side = (byte)direction;
	                    if (direction != 0 && direction != 2) {
	                        int offset = 10;
	                        switch (type) {
	                            case 75: {
	                                offset = 70;
	                                break;
	                            }
	                            case 91: {
	                                offset = 20;
	                                --y;
	                                this.stage2.units[slot].animBase = 37;
	                                break;
	                            }
	                            case 92: {
	                                --y;
	                                offset = 25;
	                                break;
	                            }
	                            default:
	                                break;
	                        }
	                        // shift in front of the sprite, depending on which way it faces
	                        this.stage2.units[slot].x = x - ((this.stage2.units[slot].getFacing() << 1) - 1) * offset;
	                    }
	                    else {
	                        this.stage2.units[slot].x = x;
	                    }
	                    this.stage2.units[slot].y = y;
	                }
	                if ((type >= 41 && type <= 50) || (type >= 101 && type <= 111) || type == 73 || type == 74) {
	                    this.stage2.units[slot].setDirection(1);
	                }
	                else if (type == 91) {
	                    final byte[] array = { 3, 5, 7, 5, 3, 11, 13, 11 };
	                    this.stage2.units[slot].setDirection(array[pendingAction] + this.stage2.units[slot].getFacing());
	                    if (++pendingAction >= array.length) {
	                        pendingAction = 0;
	                    }
	                }
	                else if (type == 90 && difficultyMode == 1 && this.stage2.units[this.stage2.playerIndex].state == 9) {
	                    this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 120 + Painter.random(240);
	                    this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 80 + Painter.random(160);
	                    this.stage2.units[slot].setDirection(5 + Painter.random(2));
	                }
	                else {
	                    this.stage2.units[slot].setDirection(3 + this.stage2.units[slot].getFacing());
	                }
	                if (strength != 0) {
	                    this.stage2.units[slot].damage = strength;
	                }
	                if (ownerIndex >= 0) {
	                    this.stage2.units[slot].team = this.stage2.units[ownerIndex].team;
	                }
	                else {
	                    this.stage2.units[slot].team = 0;
	                }
	                if (this.stage2.units[slot].type >= 70 && this.stage2.units[slot].type <= 84) {
	                    this.stage2.units[slot].category = 7;
	                    return;
	                }
	                if ((this.stage2.units[slot].type >= 41 && this.stage2.units[slot].type <= 50) || (this.stage2.units[slot].type >= 101 && this.stage2.units[slot].type <= 111)) {
	                    this.stage2.units[slot].category = 2;
	                    return;
	                }
	                if (this.stage2.units[slot].type <= 25) {
	                    this.stage2.units[slot].category = 2;
	                    this.stage2.units[slot].aiMode = 1;
	                    setUnitAction(slot, this.stage2.units[slot].state);
	                    return;
	                }
	                if (this.stage2.units[slot].type >= 85) {
	                    this.stage2.units[slot].category = 6;
	                }
	                return;
	            }
	            slot++;
	        } while (slot != this.stage2.bulletStart + BulletPool.size - 1);
	        System.out.println("Bullet overflow.");
	    }
	 
	 private void updateEntities() {
	        for (int index = this.activeCount - 1; index >= 0; --index) {
	            final int unitIndex = this.activeIndices[index];
	            if (this.stage2.units[unitIndex].state != 0) {
	                if (this.stage2.units[unitIndex].type > 5 && this.stage2.units[unitIndex].type <= 25) {
	                    if (this.fallTimer >= 0 && this.fireY != 31) {
	                        if (this.stage2.units[unitIndex].state == 5 || this.stage2.units[unitIndex].state == 6 || this.stage2.units[unitIndex].state == 10 || this.stage2.units[unitIndex].state == 11) {
	                            this.stage2.units[unitIndex].update();
	                        }
	                    }
	                    else {
	                        this.stage2.units[unitIndex].update();
	                    }
	                }
	                else {
	                    this.stage2.units[unitIndex].update();
	                }
	            }
	            if (this.pendingState == 41) {
	                if (this.stage2.units[unitIndex].stunTimer > 0) {
	                    this.stage2.units[unitIndex].stunTimer--;
	                }
	                if (this.stage2.units[unitIndex].slowTimer > 0) {
	                    this.stage2.units[unitIndex].slowTimer--;
	                }
	            }
	            if (this.stage2.units[unitIndex].state == 11) {
	                this.moveUnitTowards(unitIndex, this.stage2.units[unitIndex].x + ((this.stage2.units[unitIndex].getFacing() << 1) - 1) * 10, this.stage2.units[unitIndex].y + this.stage2.units[unitIndex].driftY, 10 + Math.abs(this.stage2.units[unitIndex].driftY), false);
	            }
	        }
	        if (cooldown > 0 && --cooldown == 0) {
	            bonusAttack = 0;
	            fireMode = 0;
	            critBonus = 0;
	        }
	        for (int i = 14; i >= 0; --i) {
	            if (this.stage2.effects[i].state != 0) {
	                this.stage2.effects[i].update();
	            }
	        }
	    }
	    
	    private void sortVisibleEntities() {
	        this.activeCount = 0;
	        int i = this.stage2.bulletStart + BulletPool.size - 1;
	        while (i >= 0) {
	            int znak = 0;
	            final int left = this.stage2.camera.x - 160;
	            final int right = this.stage2.camera.x + 240 + 160;
	            final int top = this.stage2.camera.y - 160;
	            final int bottom = this.stage2.camera.y + 320 + 160;
	            if (this.stage2.units[i].x < left || this.stage2.units[i].x > right || this.stage2.units[i].y < top || this.stage2.units[i].y > bottom) {
	                if ((this.stage2.units[i].category == 6 || this.stage2.units[i].category == 7) && (this.stage2.units[i].type < 36 || this.stage2.units[i].type > 40)) {
	                    this.setUnitAction(i, (byte)0);
	                }
	                if (this.stage2.units[i].type == 40) {
	                    znak = 1;
	                    this.activeIndices[this.activeCount++] = i;
	                }
	            }
	            else {
	                znak = 1;
	                this.activeIndices[this.activeCount++] = i;
	            }
	            if (this.stage2.units[i].burnTimer > 0 && this.stage2.units[i].state > 1) {
	                this.stage2.units[i].burnTimer--;
	                if (znak == 0) {
	                    this.activeIndices[this.activeCount++] = i;
	                }
	                // periodic damage every 75 ticks; the shown total is capped at the remaining hp
	                if (this.stage2.units[i].hp > 0 && this.stage2.units[i].burnTimer % 75 == 0) {
	                    int damage;
	                    int shown;
	                    if ((damage = 45 + 90 * (this.stage2.units[i].burnTimer / 75) + ((this.stage2.units[i].hp / 15 > 500) ? 500 : (this.stage2.units[i].hp / 15))) < this.stage2.units[i].hp) {
	                        shown = damage;
	                    }
	                    else {
	                        shown = (short)this.stage2.units[i].hp;
	                    }
	                    if (bonusState == i) {
	                        comboDamage += shown;
	                    }
	                    else {
	                        bonusState = (short)i;
	                        comboDamage = (short)shown;
	                    }
	                    hitTimer = 30;
	                    this.spawnEffect(i, damage, 0);
	                    this.hitEntity(i, -damage, false);
	                }
	            }
	            if (this.stage2.units[i].flashTimer > 0) {
	                this.stage2.units[i].flashTimer--;
	            }
	            --i;
	        }
	        for (i = this.activeCount - 1; i > 0; --i) {
	            for (int j = i - 1; j >= 0; --j) {
	                if (this.stage2.units[this.activeIndices[i]].layer > this.stage2.units[this.activeIndices[j]].layer || (this.stage2.units[this.activeIndices[i]].layer == this.stage2.units[this.activeIndices[j]].layer && this.stage2.units[this.activeIndices[i]].y > this.stage2.units[this.activeIndices[j]].y)) {
	                    final int swap = this.activeIndices[i];
	                    this.activeIndices[i] = this.activeIndices[j];
	                    this.activeIndices[j] = swap;
	                }
	            }
	        }
	    }
	    
	    private void drawMenuPanel() {
	        if (this.actionType == 11) {
	            this.menuSelection = 0;
	        }
	        else {
	            this.menuSelection = -1;
	        }
	        this.game.listIndex = 0;
	        GameCanvas.menu.setSize(220, 300);
	        GameCanvas.menu.setFont(GameCanvas.font);
	        GameCanvas.menu.setText(GameTexts.storyTexts[this.actionType]);
	        GameCanvas.menu.setColor(16777215);
	        if (GameCanvas.menu.getLineCount() > 1) {
	            this.game.listIndex = -300;
	        }
	    }
	    
	    public static void clears() {
	        GameScreen.bonusState = 0;
	        GameScreen.hitTimer = 0;
	        GameScreen.comboDamage = 0;
	        GameScreen.comboCount2 = 0;
	        GameScreen.tileWidths = null;
	        GameScreen.frameCount = 0;
	        GameScreen.comboCount3 = 0;
	        GameScreen.lastEvent = 0;
	        GameScreen.dropRate = 0;
	        GameScreen.actionStep = 0;
	        GameScreen.fadeLevel = 0;
	        GameScreen.levels = null;
	        GameScreen.phase = 0;
	        GameScreen.chapter = 0;
	        GameScreen.phase2 = 0;
	        GameScreen.ammoCount = 0;
	        GameScreen.pendingAction = 0;
	        GameScreen.ammoCount2 = 0;
	        GameScreen.ammo = 0;
	        GameScreen.cheatFlag = 0;
	        GameScreen.flagN = 0;
	        GameScreen.bossSlot = 0;
	        GameScreen.countdown = 0;
	        GameScreen.actionCounter = 0;
	        GameScreen.fourthSlot = 0;
	        GameScreen.fifthSlot = 0;
	        GameScreen.attackCooldown = 0;
	        GameScreen.activeIndex = 0;
	        GameScreen.phase3 = 0;
	        GameScreen.tick = 0;
	        GameScreen.gold = 0;
	        GameScreen.bonusAttack = 0;
	        GameScreen.fireMode = 0;
	        GameScreen.critChance = 0;
	        GameScreen.critBonus = 0;
	        GameScreen.cooldown = 0;
	        GameScreen.activeItem = 0;
	        GameScreen.bonusY = 0;
	        GameScreen.animFrame = 0;
	        GameScreen.buffer10 = null;
	        GameScreen.buffer16 = null;
	        GameScreen.counter = 0;
	        GameScreen.allClear = false;
	        GameScreen.battleActive = false;
	        GameScreen.animCodes = null;
	        GameScreen.animState = 0;
	        GameScreen.dataC = null;
	        GameScreen.borderHeight = 0;
	        GameScreen.dataE = null;
	        GameScreen.dialogType = 0;
	        GameScreen.stage = 0;
	        GameScreen.deathTimer = 0;
	        GameScreen.iconY = 0;
	        GameScreen.baseBonus = 0;
	        GameScreen.bonusRate = 0;
	        GameScreen.cursorTotal = 0;
	        GameScreen.flagA = 0;
	        GameScreen.flagB = 0;
	        GameScreen.comboCount = 0;
	        GameScreen.chainCount = 0;
	        GameScreen.bulletCount = 0;
	        GameScreen.prevIdxA = 0;
	        GameScreen.healthDigits = 0;
	        GameScreen.numberFont = 0;
	        GameScreen.idxC = 0;
	        GameScreen.iconA = 0;
	        GameScreen.iconB = 0;
	        GameScreen.hudLeft = 0;
	        GameScreen.hudIcon = 0;
	        GameScreen.hudIconAlt = 0;
	        GameScreen.barSegmentImage = 0;
	        GameScreen.idxJ = 0;
	        GameScreen.idxK = 0;
	        GameScreen.idxL = 0;
	        GameScreen.coinIcon = 0;
	        GameScreen.idxN = 0;
	        GameScreen.idxO = 0;
	        GameScreen.idxP = 0;
	        GameScreen.iconImage = 0;
	        GameScreen.coinImage = 0;
	        GameScreen.idxS2 = 0;
	        GameScreen.arrowImage = 0;
	        GameScreen.idxU = 0;
	        GameScreen.hitEffectImage = 0;
	        GameScreen.idxW = 0;
	        GameScreen.idxX = 0;
	        GameScreen.borderImage = 0;
	        GameScreen.bannerIndex = 0;
	        GameScreen.idxBa = 0;
	        GameScreen.idxY = 0;
	        GameScreen.idxZ = 0;
	        GameScreen.levelIconIds = null;
	        GameScreen.bonusTimer = 0;
	        GameScreen.cursorX = 0;
	        GameScreen.cursorY = 0;
	        GameScreen.keyIds = null;
	        GameScreen.effectTimer = 0;
	        GameScreen.hasBoss = false;
	        GameScreen.bossState = 0;
	        GameScreen.difficultyMode = 0;
	        GameScreen.soundOn = false;
	        GameScreen.musicTrack = 0;
	        GameScreen.byteTable = null;
	        GameScreen.cellImages = null;
	        GameScreen.autoAttack = false;
	        GameScreen.categories = null;
	    }
}
