import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The current map: its tiles, its units (map units, then the sprite pool), its waypoints,
 * the 15 effect slots and the camera. A map is read from /maps/<id>.txt in parts, one per frame:
 * applyMode(id), init(0, true), then loadPart(0..partCount).
 *
 * Map file: one line each, '#' starts a comment line, numbers are world pixels.
 *   size <cols> <rows> <shiftX> <shiftY>   tiles are (1 << shiftX) x (1 << shiftY)
 *   cell <n>                           the map's cell on the region map (GameScreen.mapCell)
 *   row <digits>                       one per tile row, one digit per tile: 0 floor, 1 wall, 8 water
 *   unit <type> <x> <y> <direction> <id> <side> <level> <variant> [<condition> <code> <arg> <value>]
 *   marker <id> <x> <y> <next> [<condition> <code> <arg> <value>]
 * The unit with id 1000 is the player; its place is the map's default start. A unit's four
 * optional numbers are its trigger script, a marker's the script run when a unit walks onto it.
 * An entry point is a marker: the player starts on the marker whose id is GameScreen.entryMarker.
 */
public class World {

	private static final int PLAYER_ID = 1000;
	// ticks before a dead map enemy comes back
	private static final int RESPAWN_TICKS = 300;

	public Unit[] units;
	// map units are units[0 .. unitCount-1]; the sprite pool follows from poolStart
	public int unitCount;
	public int playerIndex;
	public int poolStart;
	public Camera camera;
	public int tileCols;
	public int tileRows;
	public int shiftX;
	public int shiftY;
	public int tileWidth;
	public int tileHeight;
	public Script[] waypoints;
	public int markerCount;
	public Effect[] effects;
	// the last load part
	public int partCount;

	// cleared by GameScreen.reset() before any map is loaded; tiles is the tile grid, the others are not read
	public int selected;
	public int size;
	public Object[] slots;
	public int slotCount;
	public Object layout;
	public byte[] tiles;
	public Object path;
	public int[] counters;

	private String mapName;
	private Vector unitLines;
	private Vector markerLines;

	public World() {
		camera = new Camera(this);
		effects = new Effect[15];
		for (int i = 0; i < 15; i++) {
			effects[i] = new Effect(this);
		}
		playerIndex = -1;
	}

	/**
	 * Selects the map to load; the name is the decimal map id.
	 */
	public void applyMode(String name) {
		mapName = name;
	}

	/**
	 * Starts loading the selected map. With reset the previous map is dropped first.
	 * The int is not used: only 0 is ever passed.
	 */
	public void init(int part, boolean reset) {
		if (reset) {
			units = null;
			unitCount = 0;
			playerIndex = -1;
			waypoints = null;
			markerCount = 0;
			tiles = null;
			for (int i = 0; i < 15; i++) {
				effects[i].state = 0;
			}
		}
		partCount = 2;
	}

	/**
	 * 0: reads the map file and the tiles; 1: the units and the pool;
	 * 2: the waypoints, the player on its entry point, the map's scripts.
	 */
	public void loadPart(int part) {
		if (part == 0) {
			// the images GameScreen queued for the map come in with it
			GameCanvas.images.loadPending();
			readMap();
		} else if (part == 1) {
			placeUnits();
		} else if (part == 2) {
			placeWaypoints();
		}
	}

	private void readMap() {
		unitLines = new Vector();
		markerLines = new Vector();
		String text = readText("/maps/" + mapName + ".txt");
		int row = 0;
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			String[] words = split(line);
			if (words[0].equals("size")) {
				tileCols = Integer.parseInt(words[1]);
				tileRows = Integer.parseInt(words[2]);
				shiftX = Integer.parseInt(words[3]);
				shiftY = Integer.parseInt(words[4]);
				tileWidth = 1 << shiftX;
				tileHeight = 1 << shiftY;
				tiles = new byte[tileCols * tileRows];
			} else if (words[0].equals("cell")) {
				GameScreen.mapCell = (byte) Integer.parseInt(words[1]);
			} else if (words[0].equals("row")) {
				for (int c = 0; c < tileCols; c++) {
					tiles[row * tileCols + c] = (byte) (words[1].charAt(c) - '0');
				}
				row++;
			} else if (words[0].equals("unit")) {
				unitLines.addElement(numbers(words));
			} else if (words[0].equals("marker")) {
				markerLines.addElement(numbers(words));
			}
		}
	}

	private void placeUnits() {
		unitCount = unitLines.size();
		units = new Unit[unitCount + Config2.reservedUnits];
		poolStart = unitCount;
		for (int i = 0; i < unitCount; i++) {
			// type x y direction id side level variant [condition code arg value]
			int[] d = (int[]) unitLines.elementAt(i);
			// the hero is kept between maps, with his hp
			boolean kept = d[4] == PLAYER_ID && Inventory.player != null;
			Unit u;
			if (kept) {
				u = Inventory.player;
			} else {
				u = new Unit();
				u.init((short) d[0]);
				if (d[4] == PLAYER_ID) {
					u.level = GameScreen.playerLevel;
					StatTable.apply(u);
				} else {
					StatTable.initStats(u, d[6]);
				}
			}
			if (d[4] == PLAYER_ID) {
				playerIndex = i;
			}
			u.x = d[1];
			u.y = d[2];
			u.direction = (byte) d[3];
			u.id = (short) d[4];
			if (u.category == 3) {
				// an NPC is named by its id, a GameTexts.characterNames index
				u.nameIndex = u.id;
			}
			u.team = (byte) d[5];
			u.variant = d[7];
			if (d.length > 8) {
				u.trigger = new Script();
				u.trigger.id = 0;
				u.trigger.condition = d[8];
				u.trigger.code = (byte) d[9];
				u.trigger.arg = d[10];
				u.trigger.value = (short) d[11];
				u.trigger.status = 1;
			}
			if (u.category == 2 && u.type >= 6 && u.type <= 25) {
				u.respawnDelay = RESPAWN_TICKS;
			}
			if (kept) {
				u.stand();
			} else {
				u.reset();
			}
			units[i] = u;
		}
		for (int i = unitCount; i < units.length; i++) {
			units[i] = new Unit();
		}
		unitLines = null;
	}

	private void placeWaypoints() {
		markerCount = markerLines.size();
		waypoints = new Script[markerCount];
		for (int i = 0; i < markerCount; i++) {
			// id x y next [condition code arg value]
			int[] d = (int[]) markerLines.elementAt(i);
			Script s = new Script();
			s.id = d[0];
			s.x = d[1];
			s.y = d[2];
			s.next = (short) d[3];
			if (d.length > 4) {
				s.condition = d[4];
				s.code = (byte) d[5];
				s.arg = d[6];
				s.value = (short) d[7];
			}
			waypoints[i] = s;
		}
		markerLines = null;
		// the entry point; -2 and ids the map lacks keep the default start
		for (int i = 0; i < markerCount; i++) {
			if (waypoints[i].id == GameScreen.entryMarker) {
				units[playerIndex].placeAt(waypoints[i].x, waypoints[i].y);
				break;
			}
		}
		Camera.runScript();
	}

	/**
	 * The tile code at a world pixel; outside the map a wall (1).
	 */
	public int tileAt(int px, int py) {
		if (px < 0 || py < 0 || px >= tileCols << shiftX || py >= tileRows << shiftY) {
			return 1;
		}
		return tiles[(py >> shiftY) * tileCols + (px >> shiftX)];
	}

	// walls (1) block everything; water (8) blocks what walks (layer 0)
	private boolean blocks(int col, int row, int layer) {
		int code = tiles[row * tileCols + col];
		return code == 1 || code == 8 && layer == 0;
	}

	/**
	 * How far (0..step) box {x, y, w, h} can move in dir (0 up, 1 right, 2 down, 3 left)
	 * before its leading edge meets a blocking tile or the map edge.
	 */
	public int moveDistance(int[] box, int dir, int step, int layer) {
		int left = box[0];
		int top = box[1];
		int right = box[0] + box[2] - 1;
		int bottom = box[1] + box[3] - 1;
		int free;
		int first;
		int last;
		if (dir == 1 || dir == 3) {
			first = Math.max(0, top >> shiftY);
			last = Math.min(tileRows - 1, bottom >> shiftY);
			if (dir == 1) {
				free = Math.min(step, (tileCols << shiftX) - 1 - right);
				for (int c = Math.max(0, (right >> shiftX) + 1); c <= (right + free) >> shiftX && c < tileCols; c++) {
					if (blockedColumn(c, first, last, layer)) {
						free = (c << shiftX) - 1 - right;
						break;
					}
				}
			} else {
				free = Math.min(step, left);
				for (int c = Math.min(tileCols - 1, (left >> shiftX) - 1); c >= (left - free) >> shiftX && c >= 0; c--) {
					if (blockedColumn(c, first, last, layer)) {
						free = left - ((c + 1) << shiftX);
						break;
					}
				}
			}
		} else {
			first = Math.max(0, left >> shiftX);
			last = Math.min(tileCols - 1, right >> shiftX);
			if (dir == 2) {
				free = Math.min(step, (tileRows << shiftY) - 1 - bottom);
				for (int r = Math.max(0, (bottom >> shiftY) + 1); r <= (bottom + free) >> shiftY && r < tileRows; r++) {
					if (blockedRow(r, first, last, layer)) {
						free = (r << shiftY) - 1 - bottom;
						break;
					}
				}
			} else {
				free = Math.min(step, top);
				for (int r = Math.min(tileRows - 1, (top >> shiftY) - 1); r >= (top - free) >> shiftY && r >= 0; r--) {
					if (blockedRow(r, first, last, layer)) {
						free = top - ((r + 1) << shiftY);
						break;
					}
				}
			}
		}
		return Math.max(0, free);
	}

	private boolean blockedColumn(int col, int firstRow, int lastRow, int layer) {
		for (int r = firstRow; r <= lastRow; r++) {
			if (blocks(col, r, layer)) {
				return true;
			}
		}
		return false;
	}

	private boolean blockedRow(int row, int firstCol, int lastCol, int layer) {
		for (int c = firstCol; c <= lastCol; c++) {
			if (blocks(c, row, layer)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the tiles seen from (viewX, viewY) as plain squares; there is only layer 0.
	 */
	public void paintLayer(Graphics g, int layer, int viewX, int viewY) {
		int firstCol = Math.max(0, viewX >> shiftX);
		int lastCol = Math.min(tileCols - 1, (viewX + 239) >> shiftX);
		int firstRow = Math.max(0, viewY >> shiftY);
		int lastRow = Math.min(tileRows - 1, (viewY + 319) >> shiftY);
		for (int r = firstRow; r <= lastRow; r++) {
			for (int c = firstCol; c <= lastCol; c++) {
				int code = tiles[r * tileCols + c];
				if (code == 1) {
					g.setColor(0x505050);
				} else if (code == 8) {
					g.setColor(0x2050A0);
				} else if (((r + c) & 1) == 0) {
					g.setColor(0x6B8E3A);
				} else {
					g.setColor(0x64853A);
				}
				g.fillRect((c << shiftX) - viewX, (r << shiftY) - viewY, tileWidth, tileHeight);
			}
		}
	}

	public void release() {
		units = null;
		waypoints = null;
		tiles = null;
		effects = null;
		camera = null;
	}

	private String readText(String path) {
		try {
			InputStream in = getClass().getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray());
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	private static String[] split(String line) {
		Vector v = new Vector();
		int i = 0;
		while (i < line.length()) {
			while (i < line.length() && (line.charAt(i) == ' ' || line.charAt(i) == '\t')) {
				i++;
			}
			int j = i;
			while (j < line.length() && line.charAt(j) != ' ' && line.charAt(j) != '\t') {
				j++;
			}
			if (j > i) {
				v.addElement(line.substring(i, j));
			}
			i = j;
		}
		String[] words = new String[v.size()];
		v.copyInto(words);
		return words;
	}

	// the numbers after the key word
	private static int[] numbers(String[] words) {
		int[] d = new int[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			d[i - 1] = Integer.parseInt(words[i]);
		}
		return d;
	}
}
