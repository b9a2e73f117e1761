import javax.microedition.lcdui.Graphics;

/**
 * One of the World's 15 effect slots: a floating number or text over a unit,
 * or a shot/flash (160 hit/level-up/pickup flash, 98 special victory shot). Drawn as plain shapes.
 */
public class Effect {

	private World world;
	// 0 = free slot
	public int state;
	// launch parameter: for 160 1 level-up, 3 pickup, 4 hit; for 98 1..6
	public int phase;
	// 0 number/text, 160, 98
	public int type;
	public int x;
	public int y;
	private int timer;
	private int life;
	private String text;
	private int color;

	public Effect(World w) {
		world = w;
	}

	/**
	 * A rising number over unit unitIndex; kind 0 normal, 1 critical.
	 */
	public void showNumber(int unitIndex, int value, int kind) {
		showText(unitIndex, String.valueOf(value), kind);
	}

	/**
	 * A rising text over unit unitIndex; style 0 white, 1 yellow, any other value is the colour.
	 */
	public void showText(int unitIndex, String s, int style) {
		type = 0;
		phase = 0;
		x = world.units[unitIndex].x;
		y = world.units[unitIndex].y - world.units[unitIndex].height;
		text = s;
		if (style == 0) {
			color = 0xFFFFFF;
		} else if (style == 1) {
			color = 0xFFFF00;
		} else {
			color = style;
		}
		timer = 0;
		life = 20;
		state = 1;
	}

	public void launch(short t, int param, int px, int py) {
		type = t;
		phase = param;
		x = px;
		y = py;
		text = null;
		timer = 0;
		if (t == 98) {
			// 3 and 4 are moved off screen by the caller
			life = param == 3 || param == 4 ? 60 : 16;
		} else {
			life = param == 1 ? 20 : 10;
		}
		state = 1;
	}

	public void update() {
		timer++;
		if (text != null) {
			y -= 2;
		} else if (type == 98) {
			if (phase == 1 || phase == 2) {
				y -= 6;
			} else if (phase == 5) {
				x += 24;
			} else if (phase == 6) {
				x -= 24;
			}
		}
		if (timer >= life) {
			state = 0;
		}
	}

	public void paint(Graphics g, int viewX, int viewY) {
		int sx = x - viewX;
		int sy = y - viewY;
		g.setClip(0, 0, 240, 320);
		if (text != null) {
			g.setColor(0);
			g.drawString(text, sx + 1, sy + 1, Graphics.BOTTOM | Graphics.HCENTER);
			g.setColor(color);
			g.drawString(text, sx, sy, Graphics.BOTTOM | Graphics.HCENTER);
		} else if (type == 98) {
			g.setColor(0xFFE060);
			g.fillArc(sx - 10, sy - 40, 20, 20, 0, 360);
		} else {
			int r = 6 + timer * 3;
			g.setColor(phase == 1 ? 0xFFFF00 : phase == 3 ? 0x60FF60 : 0xFFFFFF);
			g.drawArc(sx - r, sy - 24 - r, r << 1, r << 1, 0, 360);
		}
	}
}
