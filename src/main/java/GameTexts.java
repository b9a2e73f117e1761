/**
 * GameTexts holds the shared labels, item texts, quest texts, dialogue and story strings used by the UI.
 *
 * The arrays are filled once at class init and can be released with {@link #clears()}.
 */
public final class GameTexts {
  /**
   * Like every table below, this field is public, static and not final. Any class may read it,
   * point it at another array or write into its slots. It holds null from a clears() call until
   * cinitclone() runs again. Between those calls, reading an element through it throws
   * NullPointerException.
   */
  public static String[] highScoreLabels;
  /**
   * Two hint lines, at indexes 0 and 1.
   */
  public static String[] keyHints;
  /**
   * Ten place names, at indexes 0 to 9.
   */
  public static String[] locationNames;
  /**
   * Seven texts, at indexes 0 to 6.
   */
  public static String[] weaponUpgradeTexts;
  /**
   * Four texts, at indexes 0 to 3.
   */
  public static String[] shopLabels;
  /**
   * Six captions, at indexes 0 to 5.
   */
  public static String[] inventoryTabs;
  /**
   * Three status texts, at indexes 0 to 2.
   */
  public static String[] questStatusLabels;
  /**
   * Four captions, at indexes 0 to 3.
   */
  public static String[] resultLabels;
  /**
   * Twenty-one texts, at indexes 0 to 20.
   */
  public static String[] rewardLabels;
  /**
   * Five captions, at indexes 0 to 4.
   */
  public static String[] actionLabels;
  /**
   * Thirty-one names, at indexes 0 to 30. This is the same length as itemDescriptions, so any
   * index that is valid here is also valid there.
   */
  public static String[] itemNames;
  /**
   * Thirty-one texts, at indexes 0 to 30, one slot for each slot of itemNames.
   */
  public static String[] itemDescriptions;
  /**
   * Four options, at indexes 0 to 3. This is the same count as purchaseMessages, so an index that
   * is valid in one is valid in the other.
   */
  public static String[] purchaseOptions;
  /**
   * Two choices, at indexes 0 and 1.
   */
  public static String[] reviveOptions;
  /**
   * Four messages, at indexes 0 to 3, matching the length of purchaseOptions.
   */
  public static String[] purchaseMessages;
  /**
   * Eight byte values, at indexes 0 to 7. This table holds primitives rather than references, so
   * no single slot can be null; only the whole array can be null after clears().
   */
  public static byte[] orderTable;
  /**
   * Five byte values, at indexes 0 to 4, held as primitives like orderTable.
   */
  public static byte[] secondaryOrderTable;
  /**
   * Four byte values, at indexes 0 to 3, held as primitives like orderTable.
   */
  public static byte[] tertiaryOrderTable;
  /**
   * Twenty labels, at indexes 0 to 19.
   */
  public static String[] inventoryLabels;
  /**
   * A one-slot array; index 0 is its only valid index.
   */
  public static String[] emptyTexts;
  /**
   * Ten prompt texts, at indexes 0 to 9.
   */
  public static String[] promptTexts;
  /**
   * Fifty-nine entries. Indexes 0 to 52 are equal in count to questDescriptions, and indexes 53 to
   * 58 are six short menu words that come after them.
   */
  public static String[] questTitles;
  /**
   * Fifty-three texts, at indexes 0 to 52. This is the same count as the quest part of
   * questTitles.
   */
  public static String[] questDescriptions;
  /**
   * The largest table in the class. Its lines are addressed only by position, so the index of each
   * line is fixed by where it sits in the initializer.
   */
  public static String[] dialogueLines;
  /**
   * Four prompts, at indexes 0 to 3.
   */
  public static String[] menuPrompts;
  /**
   * Nineteen names, at indexes 0 to 18.
   */
  public static String[] characterNames;
  /**
   * Eighteen names, at indexes 0 to 17.
   */
  public static String[] enemyNames;
  /**
   * Eleven tips, at indexes 0 to 10.
   */
  public static String[] tips;
  /**
   * Twelve passages, at indexes 0 to 11.
   */
  public static String[] storyTexts;

  static {
    // Runs before cinitclone(), so every table field still holds its default null during this
    // call. Any code reached from here that reads one of these tables would get null instead of an
    // array.
    Static.regClass(7);
    // A static initializer runs once per class load, on the first outside access to a static
    // member. Because of that, code in other classes never reaches a table before this call has
    // filled it. After a clears(), though, nothing reruns this block; only an explicit
    // cinitclone() call brings the tables back.
    cinitclone();
  }

  // fills every text table
  public static void cinitclone() {
    // Each assignment in this method builds a brand-new array, so a second call replaces every
    // table with a fresh copy. A caller that kept a reference from before the call keeps the old
    // array, and changes to its slots do not reach the new one. After clears(), one call restores
    // all 29 fields in the fixed order shown here, from highScoreLabels down to storyTexts.
    highScoreLabels = new String[] {
        /* HIGH SCORE LABEL */
      "\u0110i\u1ec3m cao"
    };
    // Both entries begin with a space, and the second also ends with one. Those spaces are part of
    // the stored value, so the second entry's length counts both its leading and its trailing
    // space.
    keyHints = new String[] {
        /* KEY HINTS */
      " \u1ea4n ph\u00edm 3/7 \u0111\u1ec3 d\u00f9ng ph\u00e9p.",
      " \u1ea4n ph\u00edm s\u1ed1 5 \u0111\u1ec3 di chuy\u00ea\u0309n b\u1ea3n \u0111\u1ed3 "
    };
    // Indexes 1 and 2 end with a space, and indexes 8 and 9 both begin and end with one. A lookup
    // by text must match those spaces exactly, while reading by index is not affected by them.
    locationNames = new String[] {
        /* LOCATION NAMES */
      "Th\u1ecb tr\u1ea5n Shama", "Ng\u1ee5c t\u1ed1i th\u1ee9 nh\u1ea5t ", "Sa m\u1ea1c ",
      "Ng\u1ee5c t\u1ed1i th\u1ee9 2", "Hoang m\u1ea1c", "Ng\u1ee5c t\u1ed1i th\u1ee9 3",
      "H\u1ed1 sa m\u1ea1c", "N\u00f4ng tr\u1ea1i", " Khu vui ch\u01a1i ph\u00eda T\u00e2y ",
      " Khu vui ch\u01a1i ph\u00eda \u0110\u00f4ng "
    };
    // Index 2 is stored with its own parentheses. Inserting a text before index 6 would move every
    // later entry up by one, so callers that use fixed indexes would then read a different text.
    weaponUpgradeTexts = new String[] {
        /* WEAPON UPGRADE */
      "Ch\u1ecdn v\u0169 khi", "N\u00e2ng c\u1ea5p v\u0169 kh\u00ed", "(level cao nh\u1ea5t)",
      "\u0110\u00e3 n\u00e2ng c\u1ea5p", "N\u00e2ng c\u1ea5p th\u1ea5t b\u1ea1i",
      "\u0110\u1ea7y kho h\u00e0ng", "Kh\u00f4ng \u0111\u1ee7 v\u00e0ng"
    };
    // None of the four entries carries a colon or padding spaces, unlike many entries of
    // rewardLabels and inventoryLabels.
    shopLabels = new String[] {
        /* SHOP */
      "C\u1eeda h\u00e0ng v\u1eadt li\u1ec7u", "C\u1eeda h\u00e0ng", "Mua", "C\u1ea7n"
    };
    // None of the six entries is empty or padded with spaces, so each index yields visible text
    // with no extra characters.
    inventoryTabs = new String[] {
        /* TABS */
      "V\u0169 kh\u00ed", "Thu\u1ed1c", "V\u1eadt li\u1ec7u", "\u0110\u1ed3 c\u1ed5",
      "Nhi\u1ec7m v\u1ee5", "H\u1ebft"
    };
    // All three entries are stored without leading or trailing spaces or markers.
    questStatusLabels = new String[] {
        /* QUEST */
      "\u0110\u1ecba \u0111i\u1ec3m hi\u1ec7n t\u1ea1i", "Ho\u00e0n th\u00e0nh", "Kh\u00f4ng ho\u00e0n th\u00e0nh"
    };
    // Only index 1 ends with a space, so text that is concatenated directly after it is separated
    // by that space. Text concatenated after indexes 0, 2 or 3 would run straight on.
    resultLabels = new String[] {
        /* RESULT SCREEN LABELS */
      "K\u1ebft qu\u1ea3", "V\u00f2ng ", "K\u1ebb th\u00f9 b\u1ecb ti\u00eau di\u1ec7t", "T\u01b0\u1edbng b\u1ecb gi\u1ebft"
    };
    // Indexes 5 to 9 and 12 to 15 end with a colon, which makes nine entries; the other twelve do
    // not. An index taken from this table does not line up with inventoryLabels. For example, the
    // entry at index 5 here is equal to the entry at index 0 there.
    rewardLabels = new String[] {
        /* UPGRADE AND REWARD MESSAGES */
      "N\u00e2ng c\u1ea5p t\u1ea5n c\u00f4ng", "N\u00e2ng c\u1ea5p ph\u00f2ng th\u1ee7",
      "N\u00e2ng c\u1ea5p t\u1ed1c \u0111\u1ed9", "N\u00e2ng c\u1ea5p Crit",
      "N\u0103ng l\u01b0\u1ee3ng t\u1ed1i \u0111a", "Qu\u1eb7ng s\u1eaft:", "Qu\u1eb7ng v\u00e0ng:",
      "Ng\u1ecdc B\u00edch:", "Pha l\u00ea:", "H\u1ed3ng ng\u1ecdc:", "L\u1ea5y s\u00fang m\u00e1y",
      "L\u1ea5y s\u00fang ng\u1eafn", "Bom:", "Thu\u1ed1c tr\u1ecb th\u01b0\u01a1ng:",
      "Thu\u1ed1c t\u0103ng l\u1ef1c:", "V\u00e0ng:", "Ch\u01b0\u1edfng bao v\u00e2y",
      "Ch\u01b0\u1edfng l\u1eeda", "Ch\u01b0\u1edfng b\u0103ng gi\u00e1",
      "Ch\u01b0\u1edfng s\u1ea5m s\u00e9t", "\u0110\u00e1 th\u1ea7n"
    };
    // None of the five entries has padding spaces or %-markers, so each is stored exactly as it is
    // written.
    actionLabels = new String[] {
        /* EQUIP AND USE */
      "Trang b\u1ecb", "S\u1eed d\u1ee5ng", "T\u1ea1m d\u1eebng", "\u0110\u00e3 trang b\u1ecb",
      "\u0110\u00e3 s\u1eed d\u1ee5ng"
    };
    // Indexes 1 to 4 carry both a leading and a trailing space, but index 0 does not. The same
    // text also sits at two separate indexes, 10 and 12, and again 26 and 28. A name alone
    // therefore does not identify one slot; only the index does.
    itemNames = new String[] {
        /* ITEMS */
      "Ch\u01b0\u1edfng ti\u00eau di\u1ec7t qu\u1ef7", " Ch\u01b0\u1edfng bao v\u00e2y ",
      " Ch\u01b0\u1edfng l\u1eeda ", " Ch\u01b0\u1edfng b\u0103ng gi\u00e1 ",
      " Ch\u01b0\u1edfng s\u1ea5m s\u00e9t ", "Thu\u00f4c tr\u1ecb th\u01b0\u01a1ng",
      "Thu\u1ed1c t\u0103ng l\u1ef1c", "S\u00e1ch th\u1ea7n", "Qu\u1eb7ng s\u1eaft", "Qu\u1eb7ng v\u00e0ng",
      "H\u1ed3ng ng\u1ecdc", "Pha l\u00ea", "H\u1ed3ng ng\u1ecdc", "Ti\u1ec1n", "\u0110\u1ed3 s\u1ee9",
      "\u0110\u00e0i sen", "C\u00e1 r\u1ed3ng", "Kinh ph\u1eadt", "\u0110\u1ed3 c\u0169",
      "\u0110\u1ed3 c\u1ed5", "Dao g\u0103m", "Thanh g\u01b0\u01a1m c\u1ed5", "Hoa tai b\u1ecb m\u1ea5t",
      "L\u00e1 c\u1edd", "Ch\u1eef c\u1ed5", "S\u00fang", "Bom", "\u0110\u00e1 th\u1ea7n", "Bom",
      "\u0110\u1ea1n d\u01b0\u1ee3c", "Level cao nh\u1ea5t"
    };
    // Indexes 0 to 4 hold the markers %n% and %k0% to %k4%, each enclosed by two percent signs.
    // Nothing in this class replaces them, so they reach callers as literal characters. Indexes 5
    // and 6 contain a single percent sign after a number, so a percent sign in these texts does
    // not always open a marker.
    itemDescriptions = new String[] {
        /* ITEM INFO */
      "\u00c1nh s\u00e1ng thi\u00eang li\u00eang soi s\u00e1ng m\u1ecdi v\u1eadt%n%Ph\u00e9p th\u1ea7n th\u00f4ng n\u00e0y s\u1ebd h\u00f4\u0300i phu\u0323c %k4% HP b\u1ea1n b\u1ecb m\u1ea5t %n%T\u1ea5n c\u00f4ng(D)+%k0%%n%Crit(B)+%k1%%n%HP(A)+%k2%%n%EP(D)+%k3%",
      "Ti\u1ebfp t\u1ee5c ph\u00e1 h\u1ee7y%n%Ph\u00e9p th\u1ea7n th\u00f4ng n\u00e0y s\u1ebd \u0111\u1ea7u \u0111\u1ed9c k\u1ebb th\u00f9 trong %k4% gi\u00e2y%n%T\u1ea5n c\u00f4ng(E)+%k0%%n%Crit(D)+%k1%%n%HP(C)+%k2%%n%EP(A)+%k3%",
      " L\u1eeda th\u1ea7n h\u00e3y lan t\u1ecfa v\u00e0 thi\u00eau tr\u1ee5i m\u1ecdi v\u1eadt th\u00e0nh tro.%n%T\u0103ng s\u1ef1 ph\u00e1 h\u1ee7y c\u1ee7a bom %k4%%n%T\u1ea5n c\u00f4ng(A)+%k0%%n%Crit(E)+%k1%%n%HP(E)+%k2%%n%EP(E)+%k3%",
      "\u0110\u00f3ng b\u0103ng t\u1ea5t c\u1ea3%n%Ph\u00e9p th\u1ea7n th\u00f4ng n\u00e0y s\u1ebd \u0111\u00f3ng b\u0103ng \u0111\u1ed1i th\u1ee7 trong %k4% gi\u00e2y.%n%T\u1ea5n c\u00f4ngC)+%k0%%n%Crit(A)+%k1%%n%HP(B)+%k2%%n%EP(D)+%k3%",
      "Ch\u00faa tr\u1eddi gi\u1eadn d\u1eef ph\u00e1 h\u1ee7y m\u1ecdi v\u1eadt, ch\u1ec9 ng\u01b0\u1eddi \u0111\u01b0\u1ee3c ch\u1ecdn m\u1edbi c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng n\u0103ng l\u01b0\u1ee3ng n\u00e0y%n%Ph\u00e9p th\u1ea7n th\u00f4ng n\u00e0y %k4% s\u1ebd gi\u1ebft nh\u1eefng k\u1ebb th\u00f9 b\u00ecnh th\u01b0\u1eddng v\u1edbi 1 \u0111\u00f2n t\u1ea5n c\u00f4ng%n%T\u1ea5n c\u00f4ng(S)+%k0%%n%Crit(A)+%k1%%n%HP(A)+%k2%%n%EP(S)+%k3%",
      "D\u00f9ng \u0111\u1ec3 ph\u1ee5c h\u1ed3i 50% HP ", "D\u00f9ng \u0111\u1ec3 ph\u1ee5c h\u1ed3i 50% ",
      "D\u00f9ng \u0111\u1ec3 tr\u1edf v\u1ec1 th\u1ecb tr\u1ea5n Shaman gay l\u1eadp t\u1ee9c",
      "Qu\u1eb7ng th\u01b0\u1eddng \u2013 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed.",
      " Qu\u1eb7ng hi\u1ebfm \u2013 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed..",
      " Qu\u1eb7ng r\u1ea5t qu\u00fd \u2013 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed.",
      "Pha l\u00ea qu\u00fd \u2013 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed.",
      "Lo\u1ea1i ng\u1ecdc qu\u00fd nh\u1ea5t \u2013 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed.",
      "Ti\u1ec1n c\u1ed5.",
      "\u0110\u1ed3 s\u1ee9 v\u1edbi h\u1ecda ti\u1ebft tr\u1ea1m tr\u1ed5 \u0111\u1eb9p m\u1eaft.",
      "\u0110\u1ee9c ph\u1eadt th\u00edch hoa sen v\u00e0 th\u01b0\u1eddng ng\u1ed3i \u1edf \u0111\u00e0i sen.",
      "\u0110\u1ed3 c\u1ed5 qu\u00fd , c\u00f3 h\u00ecnh d\u1ea1ng gi\u1ed1ng con c\u00e1 r\u1ed3ng.",
      "B\u1ed9 kinh ph\u1eadt \u0111\u1ea7u ti\u00ean, r\u1ea5t qu\u00fd.",
      "V\u1eadt d\u1ee5ng c\u0169 c\u1ee7a d\u00e2n l\u00e0ng ",
      "\u0110\u1ed3 c\u1ed5 ch\u00f4n d\u01b0\u1edbi \u0111\u1ea5t",
      "D\u00e2n l\u00e0ng  A b\u1ecb m\u1ea5t dao g\u0103m.", "V\u0169 kh\u00ed s\u1eafc nh\u1ecdn.",
      "Hoa tai y\u00eau th\u00edch c\u1ee7a Peach.", "C\u1edd c\u1ee7a b\u1ecdn c\u01b0\u1edbp",
      "Ch\u1eef c\u1ed5 s\u1ebd \u0111u\u1ed5i l\u0169 qu\u1ef7 d\u1eef",
      "V\u0169 kh\u00ed t\u1ed1i t\u00e2n l\u1ea5y t\u1eeb tay s\u00fang.",
      "V\u0169 kh\u00ed t\u1ed1i t\u00e2n l\u1ea5y t\u1eeb ng\u01b0\u1eddi \u0111\u00e1nh bom.",
      "\u0110\u00e1 th\u1ea7n s\u1eed d\u1ee5ng \u0111\u1ec3 r\u00e8n b\u00faa kh\u1ed5ng l\u1ed3.",
      "H\u00e0ng h\u00f3a nguy hi\u1ec3m, s\u1eed d\u1ee5ng c\u1ea9n th\u1eadn.",
      "Sau khi nh\u1eadn v\u0169 kh\u00ed, \u1ea5n s\u1ed1 9 \u0111\u1ec3 t\u1eaft. V\u00e0 b\u1ea1n c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng \u0111\u1ea1n tho\u1ea3i m\u00e1i.",
      "T\u0103ng level cao nh\u1ea5t t\u1eeb 30 t\u1edbi 60!"
    };
    // Built three statements before purchaseMessages. Adding an option here without adding a
    // message there would leave the two arrays with unequal lengths.
    purchaseOptions = new String[] {
        /* PURCHASE OPTIONS */
      "Phi\u00ean b\u1ea3n m\u1edf kh\u00f3a", "Mua v\u00e0ng", "Th\u1ebb VIP",
      "Kinh nghi\u1ec7m nh\u00e2n 4 l\u1ea7n"
    };
    // Index 0 ends with a space, while index 1 has none.
    reviveOptions = new String[] {
        /* REVIVE */
      "H\u1ed3i sinh ngay l\u1eadp t\u1ee9c ", "Quay l\u1ea1i"
    };
    // The empty string at index 1 still takes up a slot, so indexes 2 and 3 stay in the same
    // positions they would hold if index 1 had text.
    purchaseMessages = new String[] {
        /* PURCHASE CONFIRMATIONS */
      "B\u1ea1n \u0111\u00e3 \u0111\u01b0\u1ee3c m\u1edf kh\u00f3a c\u1ea3 tr\u00f2 ch\u01a1i", "",
      "B\u1ea1n \u0111\u00e3 mua th\u1ebb VIP ",
      "B\u1ea1n \u0111\u00e3 mua kinh nghi\u1ec7m t\u0103ng 4 l\u1ea7n."
    };
    // The values are int literals that Java narrows to byte. Each one lies between 0 and 127, so
    // no cast is needed and none of them changes sign when stored.
    orderTable = new byte[] {
      2, 0, 1, 7, 3, 4, 5, 6
    };
    // Rebuilt between orderTable and tertiaryOrderTable on every call. A write into one of its
    // slots therefore changes only the copy made by the most recent cinitclone().
    secondaryOrderTable = new byte[] {
      5, 4, 6, 7, 8
    };
    tertiaryOrderTable = new byte[] {
      0, 1, 2, 3
    };
    (new String[1])[0] = "Kh\u00f4ng th\u1ec3 trang b\u1ecb c\u00e1i n\u00e0y!%n%";
    // Every label ends with a colon, and at index 12 a space comes before that colon. Several
    // labels also appear in rewardLabels, but the two arrays differ in length (20 against 21) and
    // in order, so an index from one does not carry over to the other.
    inventoryLabels = new String[] {
        /* INVENTORY */
      "Qu\u1eb7ng s\u1eaft:", "Qu\u1eb7ng v\u00e0ng:", "Ng\u1ecdc b\u00edch:", "Pha l\u00ea:",
      "H\u1ed3ng ng\u1ecdc:", "Ti\u1ec1n:", "\u0110\u1ed3 s\u1ee9:", "\u0110\u00e0i sen:",
      "C\u00e1 r\u1ed3ng:", "Kinh ph\u1eadt:", "\u0110\u1ed3 v\u1eadt c\u0169:", "\u0110\u1ed3 c\u1ed5:",
      "Dao g\u0103m :", "Thanh g\u01b0\u01a1ng c\u1ed5:", "Hoa tai b\u1ecb m\u1ea5t:",
      "C\u1edd c\u1ee7a b\u1ecdn c\u01b0\u1edbp:", "Ch\u1eef c\u1ed5:", "S\u00fang m\u00e1y:", "Bom:",
      "\u0110\u00e1 th\u1ea7n:"
    };
    // Built fresh on each call, like the larger tables, so its single slot is reset whenever
    // cinitclone() runs.
    emptyTexts = new String[] {
        /* EMPTY */
      ""
    };
    // Index 2 ends with the full-width question mark U+FF1F rather than the ASCII one, and index 7
    // starts with a space. The numbers 250000 and 60 in index 6 are written directly into the text
    // and are not filled in from any field by this class.
    promptTexts = new String[] {
        /* PROMPTS */
      "B\u1eaft \u0111\u1ea7u h\u01b0\u1edbng d\u1eabn?",
      "M\u1edf chi\u1ebfc h\u00f2m n\u00e0y ra b\u1ea1n s\u1ebd g\u1eb7p m\u1ed9t t\u00ean \u0111\u1ecbch, h\u00e3y gi\u1ebft h\u1eafn \u0111\u1ec3 l\u1ea5y nh\u1eefng \u0111\u1ed3 v\u1eadt t\u1ed1t v\u00e0 c\u00f3 th\u00eam kinh nghi\u1ec7m, b\u1ea1n c\u00f3 m\u1edf kh\u00f4ng?",
      "L\u01b0u l\u1ea1i\uff1f", "Kh\u00f4ng c\u00f3 \u0111\u1ed3 c\u1ed5 \u0111\u1ec3 b\u00e1n.",
      "T\u1ea5t c\u1ea3 \u0111\u1ed3 c\u1ed5 c\u1ee7a b\u1ea1n \u0111\u00e1ng gi\u00e1",
      "B\u1ea1n b\u00e1n h\u1ebft kh\u00f4ng?",
      "Nh\u00e2n v\u1eadt \u0111\u00e3 \u0111\u1ea1t t\u1edbi level 30 s\u1ebd kh\u00f4ng n\u00e2ng c\u1ea5p. B\u1ea1n c\u00f3 mu\u1ed1n d\u00f9ng 250000 v\u00e0ng \u0111\u1ec3 \u0111\u1ea1t \u0111\u01b0\u1ee3c level cao nh\u1ea5t 60?",
      " Kh\u00f4ng n\u00e2ng c\u1ea5p \u0111\u01b0\u1ee3c l\u00ean level cao nh\u1ea5t. B\u1ea1n c\u00f3 th\u1ec3 mua level cao nh\u1ea5t t\u1eeb ng\u01b0\u1eddi b\u00e1n h\u00e0ng \u1edf th\u1ecb tr\u1ea5n \u0111\u1ec3 n\u00e2ng c\u1ea5p level.",
      "Level cao nh\u1ea5t l\u00ean t\u1edbi 60!", "Kh\u00f4ng \u0111\u1ee7 v\u00e0ng."
    };
    // Indexes 29 and 30 are empty strings, at the same positions as the two empty entries in
    // questDescriptions. Many titles occur twice, once with extra leading or trailing spaces, as
    // at indexes 7 and 8. Each copy is its own slot, so removing one would shift every later
    // index, including the menu words at 53 to 58. Indexes 53 and 57 hold the same word.
    questTitles = new String[] {
        /* QUEST TITLES AND MENU CHOICES */
      "L\u1ea5y \u0111\u1ed3 c\u1ed5 1", " L\u1ea5y \u0111\u1ed3 c\u1ed5 2",
      " L\u1ea5y \u0111\u1ed3 c\u1ed5 3", " L\u1ea5y \u0111\u1ed3 c\u1ed5 4",
      " L\u1ea5y \u0111\u1ed3 c\u1ed5 5", "\u0110\u1ed3 c\u1ed5 ch\u00f4n d\u01b0\u1edbi \u0111\u1ea5t",
      "T\u00ecm \u0111\u1ed3 c\u1ed5", "Lo\u1ea1i b\u1ecf ma qu\u00e1i", " Lo\u1ea1i b\u1ecf ma qu\u00e1i ",
      "Thanh ki\u1ebfm c\u1ed5", " Thanh ki\u1ebfm c\u1ed5 ", "L\u00e1 c\u1edf", " L\u00e1 c\u1edf",
      "Lo\u1ea1i b\u1ecf t\u00ean c\u01b0\u1edbp", " Lo\u1ea1i b\u1ecf t\u00ean c\u01b0\u1edbp ",
      " Lo\u1ea1i b\u1ecf th\u00e2y ma", " Lo\u1ea1i b\u1ecf th\u00e2y ma ", "Dao g\u0103m", "Dao g\u0103m",
      " Lo\u1ea1i b\u1ecf v\u1eadt c\u1ea3n", " Lo\u1ea1i b\u1ecf v\u1eadt c\u1ea3n",
      "Hoa tai b\u1ecb m\u1ea5t", " Hoa tai b\u1ecb m\u1ea5t ", "Ch\u00f3 \u0111i\u00ean",
      "Ch\u00f3 \u0111i\u00ean", "Ch\u1eef c\u1ed5", "Ch\u1eef c\u1ed5 ",
      " Lo\u1ea1i b\u1ecf c\u00e1c b\u0103ng c\u01b0\u1edbp",
      " Lo\u1ea1i b\u1ecf c\u00e1c b\u0103ng c\u01b0\u1edbp ", "", "", " Lo\u1ea1i b\u1ecf ch\u00f3 s\u0103n",
      " Lo\u1ea1i b\u1ecf ch\u00f3 s\u0103n ", " Lo\u1ea1i b\u1ecf tay s\u00fang",
      " Lo\u1ea1i b\u1ecf tay s\u00fang ", "C\u01b0\u1edbp s\u00fang", " C\u01b0\u1edbp s\u00fang ",
      " Lo\u1ea1i b\u1ecf k\u1ebb \u0111\u00e1nh bom", " Lo\u1ea1i b\u1ecf k\u1ebb \u0111\u00e1nh bom ",
      "L\u1ea5y bom", " L\u1ea5y bom ", "K\u1ebb th\u00f9 m\u1ea1nh", " K\u1ebb th\u00f9 m\u1ea1nh ",
      "B\u1eb1ng ch\u1ee9ng th\u1ee9 1", " B\u1eb1ng ch\u1ee9ng th\u1ee9 2",
      "R\u00e8n b\u00faa kh\u1ed5ng l\u1ed3 -1", " R\u00e8n b\u00faa kh\u1ed5ng l\u1ed3 -2",
      "T\u00ecm kho b\u00e1u", "R\u01b0\u1ee3t \u0111u\u1ed5i", "D\u1eadp l\u1eeda",
      "C\u01b0\u1edbp l\u1ea1i kho b\u00e1u", "Gi\u1eef an to\u00e0n", "K\u1ebft th\u00fac", "Mua",
      "N\u00e2ng c\u1ea5p", "B\u1ecf \u0111i", "B\u00e1n \u0111\u1ed3 c\u1ed5", "Mua", "Menu"
    };
    // Index 49 is the only entry here that uses the %c0% and %c% markers, placed around a short
    // phrase; like every marker in this class, they are stored unchanged. Numbers inside these
    // texts are plain characters, not values drawn from fields.
    questDescriptions = new String[] {
        /* QUEST TEXTS */
      "T\u00ecm Peach trong th\u1ecb tr\u1ea5n Shama",
      "T\u00ecm Chun trong th\u1ecb tr\u1ea5n Shama",
      "T\u00ecm ng\u01b0\u1eddi b\u00e1n h\u00e0ng trong th\u1ecb tr\u1ea5n Shama",
      "T\u00ecm ng\u01b0\u1eddi b\u00e1n v\u0169 kh\u00ed trong th\u1ecb tr\u1ea5n Shama",
      "\u0110\u01b0a \u0111\u1ed3 c\u1ed5 cho Gi\u00e0 l\u00e0ng",
      "H\u00e3y r\u1eddi kh\u1ecfi th\u1ecb tr\u1ea5n, \u0111i v\u00e0o ng\u1ee5c t\u1ed1i th\u1ee9 nh\u1ea5t \u0111\u1ec3 t\u00ecm 4 \u0111\u1ed3 c\u1ed5 trong \u0111\u1ed1ng kho b\u00e1u v\u00e0 \u0111\u01b0a ch\u00fang cho gi\u00e0 l\u00e0ng ",
      "H\u00e3y \u0111i t\u1edbi sa m\u1ea1c v\u00e0 l\u1ea5y \u0111\u1ed3 c\u1ed5 t\u1eeb t\u00ean t\u01b0\u1edbng c\u01b0\u1edbp.",
      "D\u00e2n l\u00e0ng A c\u1ea7n b\u1ea1n gi\u00fap",
      "T\u00f4i \u0111ang lo l\u1eafng v\u1ec1 s\u1ef1 an to\u00e0n c\u1ee7a th\u1ecb tr\u1ea5n Shama, h\u00e3y gi\u00fap t\u00f4i ti\u00eau di\u1ec7t 20 con ma.",
      "Ng\u01b0\u1eddi b\u00e1n v\u0169 kh\u00ed c\u1ea7n gi\u00fap \u0111\u1ee1 ",
      "B\u00e2y gi\u1edd t\u00f4i \u0111ang b\u1eadn, anh c\u00f3 th\u1ec3 gi\u00fap t\u00f4i kh\u00f4ng? H\u00e3y l\u1ea5y 10 thanh g\u01b0\u01a1m c\u1ed5 t\u1eeb l\u0169 ma.",
      "Chun c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Qu\u00e1n r\u01b0\u1ee3u c\u1ee7a t\u00f4i kh\u00f4ng c\u00f3 c\u1edd, c\u1edd c\u1ee7a b\u1ecdn c\u01b0\u1edbp r\u1ea5t l\u1ea1, anh h\u00e3y \u0111i l\u1ea5y l\u00e1 c\u1edd t\u1eeb vua x\u01b0\u01a1ng s\u1ecd trong ng\u1ee5c t\u1ed1i.",
      "Chun l\u1ea1i c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Ch\u00fang \u0111\u00e3 tr\u1ea5n l\u1ed9t t\u00f4i, t\u00f4i mong ch\u1edd \u1edf anh \u0111\u1ea5y Tang, h\u00e3y \u0111i v\u00e0o hoang m\u1ea1c v\u00e0 ti\u00eau di\u1ec7t 30 t\u00ean c\u01b0\u1edbp.",
      "D\u00e2n l\u00e0ng B c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Th\u1eadt kinh kh\u1ee7ng, t\u00f4i nghe n\u00f3i b\u1ecdn th\u00e2y ma \u0111\u00e3 chui t\u1eeb l\u00f2ng \u0111\u1ea5t l\u00ean, h\u00e3y \u0111i gi\u1ebft 25 th\u00e2y ma.",
      "D\u00e2n l\u00e0ng B c\u1ea7n \u0111\u01b0\u1ee3c gi\u00fap.",
      "C\u1ee9u t\u00f4i v\u1edbi, b\u1ecdn ma \u0111\u00e3 c\u01b0\u1edbp v\u1eadt gia truy\u1ec1n c\u1ee7a t\u00f4i: \u0111\u00f3 l\u00e0 chi\u1ebfc dao g\u0103m.",
      "D\u00e2n l\u00e0ng A c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "H\u00e3y gi\u00fap ch\u00fang t\u00f4i, h\u00e3y \u0111i t\u1edbi ng\u1ee5c t\u1ed1i th\u1ee9 2 v\u00e0 ti\u00eau gi\u1ebft vua x\u00e1c \u01b0\u1edbp.",
      "Peach c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "H\u00e3y t\u00ecm hoa tai \u1edf ch\u1ed7 con ch\u00f3 s\u0103n trong hoang m\u1ea1c.",
      " Peach c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Nghe th\u1ea5y ti\u1ebfng k\u00eau c\u1ee7a l\u0169 c\u1eebu t\u00f4i r\u1ea5t \u0111au kh\u1ed5. H\u00e3y gi\u1ebft 3 con ch\u00f3 hung d\u1eef \u0111i",
      "D\u00e2n l\u00e0ng B c\u1ea7n gi\u00fap \u0111\u1ee1 ",
      "G\u1ea7n \u0111\u00e2y, d\u00e2n l\u00e0ng \u0111ang t\u00ecm c\u00e1ch tr\u1eeb ma, h\u00e3y t\u00ecm 5 ch\u1eef c\u1ed5 t\u1eeb ch\u1ed7 th\u00e2y ma m\u00e1u.",
      "Chun c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "B\u1ecdn c\u01b0\u1edbp ra \u0111i r\u1ed3i l\u1ea1i quay l\u1ea1i, kh\u00f4ng bao gi\u1edd k\u1ebft th\u00fac. H\u00e3y gi\u1ebft 30 t\u00ean c\u01b0\u1edbp.",
      "", "", "Peach c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Nghe th\u1ea5y ti\u1ebfng k\u00eau la kh\u1ee7ng khi\u1ebfp kia t\u00f4i r\u1ea5t ho\u1ea3ng s\u1ee3, t\u00f4i r\u1ea5t c\u00e1m \u01a1n n\u1ebfu anh c\u00f3 th\u1ec3 gi\u1ebft 30 con ch\u00f3 s\u0103n.",
      "D\u00e2n l\u00e0ng A c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "\u0110\u00e2y l\u00e0 m\u1ed9t v\u1ea5n \u0111\u1ec1 kh\u00f3 kh\u0103n, h\u00e3y gi\u1ebft 25 tay s\u00fang.",
      "D\u00e2n l\u00e0ng B c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "V\u0169 kh\u00ed s\u1ebd r\u1ea5t c\u00f3 \u00edch cho ch\u00fang ta, h\u00e3y l\u1ea5y 20 kh\u1ea9u s\u00fang t\u1eeb c\u00e1c tay s\u00fang.",
      "D\u00e2n l\u00e0ng A c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "K\u1ebb th\u00f9 \u0111\u00e3 ph\u00e1 h\u1ee7y r\u1ea5t nhi\u1ec1u ng\u00f4i nh\u00e0, h\u00e3y gi\u1ebft 30 t\u00ean \u0111\u00e1nh bom.",
      "D\u00e2n l\u00e0ng B c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Ch\u00fang ta v\u1eabn c\u1ea7n r\u1ea5t nhi\u1ec1u bom \u0111\u1ec3 c\u00f3 th\u1ec3 chi\u1ebfn th\u1eafng trong tr\u1eadn chi\u1ebfn n\u00e0y, h\u00e3y l\u1ea5y 10 qu\u1ea3 bom t\u1eeb nh\u1eefng t\u00ean \u0111\u00e1nh bom.",
      "D\u00e2n l\u00e0ng B c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "C\u00f3 r\u1ea5t nhi\u1ec1u k\u1ebb c\u01b0\u1edbp, ch\u00fang ta kh\u00f4ng th\u1ec3 gi\u1ebft h\u1ebft ch\u00fang, h\u00e3y \u0111i v\u00e0 gi\u1ebft 2 t\u00ean \u0111i\u1ec1u ki\u1ec3n s\u00fang m\u00e1y.",
      "H\u00e3y t\u00ecm h\u1ea7m \u1edf ng\u1ee5c t\u1ed1i th\u1ee9 2, t\u00ecm to\u00e0n b\u1ed9 kho b\u00e1u.",
      "H\u00e3y quay l\u1ea1i v\u00e0 n\u00f3i cho gi\u00e0 l\u00e0ng v\u1ec1 t\u00ecnh h\u00ecnh.",
      "H\u00e3y c\u1ea9n th\u1eadn v\u1edbi nh\u1eefng con qu\u00e1i v\u1eadt hung d\u1eef tr\u00ean hoang m\u1ea1c, h\u00e3y gi\u1ebft 3 con ch\u00f3 \u0111\u1ec3 t\u00ecm \u0111\u00e1 th\u1ea7n \u2013 nguy\u00ean li\u1ec7u l\u00e0m b\u00faa.",
      "Sau khi r\u00e8n xong chi\u1ebfc b\u00faa kh\u1ed5ng l\u1ed3, h\u00e3y \u0111i t\u1edbi ng\u1ee5c t\u1ed1i th\u1ee9 2 v\u00e0 ph\u00e1 h\u1ebft c\u00e1c c\u1eeda \u0111\u00e1.",
      "H\u00e3y t\u00ecm kho b\u00e1u \u1edf ng\u1ee5c t\u1ed1i th\u1ee9 3.",
      "H\u00e3y \u0111u\u1ed5i theo nh\u00f3m nghi\u00ean c\u1ee9u \u1edf h\u1ed1 sa m\u1ea1c, \u0111\u00e1nh b\u1ea1i t\u00ean \u0111\u1ed3ng b\u1ecdn c\u1ee7a Zhou.",
      "B\u00e2y gi\u1edd kh\u00f4ng th\u1ec3 ki\u1ec3m so\u00e1t l\u1eeda ch\u00e1y tr\u00ean n\u00f4ng tr\u1ea1i, ph\u1ea3i d\u1eadp l\u1eeda ngay. H\u00e3y t\u00ecm gh\u1ebf l\u1eeda, s\u1eed d\u1ee5ng %c0%Ch\u01b0\u1edfng b\u0103ng gi\u00e1%c% \u0111\u1ec3 d\u1eadp l\u1eeda trong th\u1eddi gian nh\u1ea5t \u0111\u1ecbnh.",
      "H\u00e3y \u0111i t\u1edbi khu vui ch\u01a1i ph\u00eda T\u00e2y, ti\u00eau di\u1ec7t Onizuka \u2013 t\u00ean t\u01b0\u1edbng gi\u1ecfi nh\u1ea5t c\u1ee7a Zhou v\u00e0 chi\u1ebfm l\u1ea1i kho b\u00e1u.",
      "Trong th\u1eddi gian nh\u1ea5t \u0111\u1ecbnh, h\u00e3y v\u00e0o khu vui ch\u01a1i ph\u00eda \u0110\u00f4ng v\u00e0 \u0111\u00e1nh b\u1ea1i Zhou \u0111\u1ec3 gi\u1ea3i c\u1ee9u cho Chun v\u00e0 Peach.",
      "Sau r\u1ea5t nhi\u1ec1u m\u1ea5t m\u00e1t v\u00e0 sau nh\u1eefng n\u1ed7 l\u1ef1c c\u1ee7a Tang v\u00e0 d\u00e2n l\u00e0ng, cu\u1ed1i c\u00f9ng th\u1ecb tr\u1ea5n Shama \u0111\u00e3 tr\u1edf l\u1ea1i h\u00f2a b\u00ecnh. B\u1ea1n c\u00f3 mu\u1ed1n k\u1ebft th\u00fac tr\u00f2 ch\u01a1i?"
    };
    // Some slots hold empty strings, and each one still moves every later line one index further.
    // Several lines carry %c0% and %c% markers, and one contains escaped double quotes that become
    // literal quote characters in the stored string.
    dialogueLines = new String[] {
        /* DIALOGUES */
      "T\u00f4i l\u00e0 th\u1ee3 r\u00e8n gi\u1ecfi nh\u1ea5t \u1edf th\u1ecb tr\u1ea5n Shama n\u00e0y, t\u1ea5t c\u1ea3 v\u0169 kh\u00ed t\u00f4i l\u00e0m ra \u0111\u1ec1u l\u00e0 th\u1ee9 t\u1ed1t nh\u1ea5t ",
      "H\u00e0ng c\u1ee7a t\u00f4i \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng r\u1ea5t ph\u1ed5 bi\u1ebfn \u1edf v\u00f9ng T\u00e2y B\u1eafc.",
      "N\u1ebfu mu\u1ed1n b\u00e1n \u0111\u1ed3 c\u1ed5, h\u00e3y t\u1edbi t\u00ecm t\u00f4i.",
      "B\u1ea1n c\u00f3 \u0111\u1ed3 c\u1ed5 g\u00ec b\u00e1n kh\u00f4ng?",
      "Kh\u1ee5 kh\u1ee5\u2026Th\u1eb1ng San h\u00e0ng x\u00f3m b\u00e1n cho t\u00f4i thu\u1ed1c l\u00e1 gi\u1ea3, t\u00f4i s\u1ebd cho n\u00f3 m\u1ed9t b\u00e0i h\u1ecdc.",
      "T\u00f4i kh\u00f4ng th\u1ec3 s\u1ed1ng thi\u1ebfu thu\u1ed1c l\u00e1!",
      "Thu\u1ed1c c\u1ee7a t\u00f4i gi\u00fap c\u1ea3i t\u1eeb ho\u00e0n sinh.",
      "H\u00e3y nh\u1edb u\u1ed1ng thu\u1ed1c theo l\u1eddi th\u1ea7y thu\u1ed1c.",
      "T\u00f4i nghe n\u00f3i n\u00ean h\u1ecdc Ti\u1ebfng Anh t\u1eeb khi c\u00f2n nh\u1ecf th\u00ec s\u1ebd d\u1ec5 h\u1ecdc h\u01a1n.",
      "Th\u1ebf gi\u1edbi ngo\u00e0i kia \u0111ang \u0111\u1ee3i t\u00f4i, m\u1ed9t ng\u00e0y t\u00f4i s\u1ebd r\u1eddi kh\u1ecfi th\u1ecb tr\u1ea5n n\u00e0y.",
      "K\u1ebb n\u00e0o d\u00e1m g\u00e2y r\u1ed1i trong qu\u00e1n r\u01b0\u1ee3u c\u1ee7a ta!",
      "Con dao l\u00e0m b\u1ebfp c\u1ee7a ta s\u1eafc h\u01a1n ki\u1ebfm \u0111\u1ea5y.",
      "Kh\u00f4ng c\u00f3 g\u00ec, t\u00f4i ch\u1ec9 \u0111i quanh qu\u1ea9n th\u00f4i.",
      "C\u00e1i cu\u1ed1c c\u1ee7a t\u00f4i r\u1ea5t t\u1ed1t.",
      "D\u1ea1o n\u00e0y con ch\u00f3 c\u1ee7a t\u00f4i s\u0103n th\u1ecf.",
      "Ng\u00e0y tr\u01b0\u1edbc, t\u00f4i l\u00e0 thi\u1ebfu n\u1eef n\u1ed5i ti\u1ebfng xinh \u0111\u1eb9p trong th\u1ecb tr\u1ea5n n\u00e0y.",
      "Kh\u1ee5.., \u0111\u00f3 kh\u00f4ng ph\u1ea3i l\u00e0 Tang ch\u1ee9? Chuy\u1ec7n g\u00ec \u0111ang x\u1ea3y ra v\u1eady? Anh ta ph\u1ea3i l\u00f2ng m\u1ed9t c\u00f4 g\u00e1i \u01b0?",
      "Th\u01b0a \u00f4ng, \u0111\u1eebng l\u00e0m t\u00f4i bu\u1ed3n c\u01b0\u1eddi. T\u00f4i mu\u1ed1n b\u00e0n b\u1ea1c xem l\u00e0m th\u1ebf n\u00e0o \u0111\u1ec3 ph\u00e1t tri\u1ec3n th\u1ecb tr\u1ea5n n\u00e0y. \u1ede \u0111\u00e2y ng\u00e0y tr\u01b0\u1edbc l\u00e0 t\u1ee5 \u0111i\u1ec3m c\u1ee7a bon c\u01b0\u1edbp, ch\u00fang ta c\u00f3 th\u1ec3 x\u00e2y d\u1ef1ng khu vui ch\u01a1i \u201cKho b\u00e1u c\u1ee7a nh\u1eefng t\u00ean c\u01b0\u1edbp\u201d, \u00f4ng ngh\u0129 th\u1ebf n\u00e0o?",
      "\u00dd hay \u0111\u1ea5y! Kh\u1ee5..khu\u2026, nh\u01b0ng anh s\u1ebd ph\u1ea3i l\u00e0m vi\u1ec7c v\u1ea5t v\u1ea3 \u0111\u1ec3 l\u00e0m khu vui ch\u01a1i n\u00e0y n\u1ed5i ti\u1ebfng. Anh c\u00f3 th\u1ec3 \u0111i thu gom c\u00e1c c\u00e1c \u0111\u1ed3 c\u1ed5 t\u1eeb d\u00e2n l\u00e0ng v\u00e0 c\u00f4ng b\u1ed1 \u0111\u00e2y l\u00e0 kho b\u00e1u c\u1ee7a nh\u1eefng t\u00ean c\u01b0\u1edbp, sau \u0111\u00f3 th\u1ecb tr\u1ea5n n\u00e0y s\u1ebd tr\u1edf n\u00ean n\u1ed5i ti\u1ebfng b\u1edfi kho b\u00e1u.",
      "Oh, th\u1ebf m\u00e0 t\u00f4i kh\u00f4ng ngh\u0129 ra.",
      "Ng\u01b0\u1eddi gi\u00e0 h\u01a1n th\u00ec th\u00f4ng minh m\u00e0. Kh\u1ee5\u2026kh\u1ee5...c\u00f4 %c0%Peach%c% \u0111\u00e1ng ch\u00fa \u00fd nh\u1ea5t, c\u00f4 \u1ea5y c\u00f3 r\u1ea5t nhi\u1ec1u \u0111\u1ed3 c\u1ed5.",
      "Peach n\u00e0y, c\u00f4 c\u00f3 th\u1ec3 cho t\u00f4i m\u01b0\u1ee3n kho b\u00e1u c\u1ed5 c\u1ee7a c\u00f4 kh\u00f4ng?",
      "T\u00f4i l\u00e0m g\u00ec c\u00f3 kho b\u00e1u n\u00e0o, th\u1ecb tr\u1ea5n ngh\u00e8o n\u00e0y c\u00f3 th\u1ec3 c\u00f3 kho b\u00e1u sao?",
      "Xin l\u1ed7i, kh\u00f4ng ph\u1ea3i kho b\u00e1u \u0111\u00e2u, ch\u1ec9 l\u00e0 m\u1ed9t v\u00e0i \u0111\u1ed3 v\u1eadt c\u0169, nh\u01b0 \u0111\u1ed3 s\u1ee9 c\u1ed5. T\u00f4i mu\u1ed1n \u0111\u1ed5i m\u1edbi th\u1ecb tr\u1ea5n c\u1ee7a c\u00f4 v\u1edbi nh\u1eefng \u0111\u1ed3. C\u00f4 l\u00e0 ng\u01b0\u1eddi \u0111\u00e1ng ch\u00fa \u00fd nh\u1ea5t \u1edf \u0111\u00e2y, Peach \u1ea1. ",
      "Anh \u0111\u1eebng n\u1ecbnh t\u00f4i, c\u1ee9 l\u1ea5y ch\u00fang \u0111i.",
      "%c0%Chun%c% c\u0169ng c\u00f3 r\u1ea5t nhi\u1ec1u \u0111\u1ed3 hay \u0111\u1ea5y, anh n\u00ean h\u1ecfi th\u00eam ch\u1ecb \u1ea5y xem, nh\u01b0ng ch\u1ecb \u1ea5y n\u00f3ng t\u00ednh l\u1eafm, anh c\u1ea9n th\u1eadn \u0111\u1ea5y.",
      "Chun em y\u00eau, em c\u00f3 th\u1ec3 \u0111\u01b0a cho anh nh\u1eefng \u0111\u1ed3 c\u0169 c\u1ee7a em kh\u00f4ng, anh \u0111ang c\u00f3 vi\u1ec7c.",
      "Ai l\u00e0 em y\u00eau c\u1ee7a anh? Anh ch\u1ec9 n\u1ecbnh t\u00f4i khi anh c\u1ea7n gi\u00fap \u0111\u1ee1.",
      "Anh n\u00f3i th\u1eadt l\u00f2ng m\u00e0, n\u1ebfu anh n\u00f3i d\u1ed1i, Ch\u00faa s\u1ebd tr\u1eebng ph\u1ea1t anh!",
      "Ch\u00faa kh\u00f4ng c\u00f3 th\u1eddi gian m\u00e0 tr\u1eebng ph\u1ea1t anh \u0111\u00e2u.",
      "V\u1eady, h\u00f4m nay l\u00e0 ng\u00e0y may m\u1eafn c\u1ee7a anh r\u1ed3i...",
      "Anh l\u1ea5y ch\u00fang \u0111i, \u0111\u1eebng n\u00f3i nh\u1eefng \u0111i\u1ec1u nh\u1ea3m nh\u00ed \u1edf \u0111\u00e2y. T\u00f4i \u0111ang l\u00e0m vi\u1ec7c.",
      "Chun n\u00e0y,em c\u00f3 bi\u1ebft ai c\u00f3 th\u1ec3 gi\u00fap anh n\u1eefa kh\u00f4ng.",
      "H\u00e3y \u0111\u1ec3 t\u00f4i y\u00ean. Anh h\u00e3y \u0111i t\u1edbi ch\u1ed7 %c0%ng\u01b0\u1eddi b\u00e1n h\u00e0ng%c% \u0111ang c\u1ea7m c\u00e1i t\u00fai \u00fd, anh ta l\u00e0m c\u00f4ng vi\u1ec7c n\u00e0y.",
      "Anh t\u00ecm \u0111\u00fang ng\u01b0\u1eddi r\u1ed3i \u0111\u1ea5y, anh c\u00f3 th\u1ec3 mua thu\u1ed1c ch\u1eefa th\u01b0\u01a1ng v\u00e0 s\u00e1ch th\u1ea7n ( gi\u00fap tr\u1edf l\u1ea1i th\u1ecb tr\u1ea5n trong nh\u00e1y m\u1eaft d\u00f9 b\u1ea1n \u1edf \u0111\u00e2u) Nghe n\u00f3i anh \u0111ang t\u00ecm c\u00e1c \u0111\u1ed3 v\u1eadt c\u1ed5, t\u1ed1i c\u00f3 v\u00e0i \u0111\u1ed3 gia truy\u1ec1n, anh h\u00e3y l\u1ea5y ch\u00fang \u0111i.",
      "Anh n\u00ean t\u00ecm %c0% ng\u01b0\u1eddi b\u00e1n v\u0169 kh\u00ed%c% \u1edf ph\u00eda T\u00e2y, \u00f4ng ta c\u00f3 th\u1ec3 gi\u00fap anh.",
      "\u0110\u1eebng ng\u1eaft l\u1eddi t\u00f4i, tr\u01b0\u1edbc ti\u00ean h\u1ebft nghe t\u00f4i, anh c\u00f3 th\u1ebb n\u00e2ng c\u1ea5p v\u0169 kh\u00ed \u1edf \u0111\u00e2y v\u00e0 t\u00f4i c\u0169ng c\u00f3 nguy\u00ean li\u1ec7u \u0111\u1ec3 b\u00e1n. V\u0169 kh\u00ed c\u00f3 3 lo\u1ea1i, level 1 \u2013 3 lo\u1ea1i \u0111\u1ea7u, level 4 -6 lo\u1ea1i th\u1ee9 2 v\u00e0 level 7 \u2013 8 lo\u1ea1i th\u1ee9 3, lo\u1ea1i kh\u00e1c nhau s\u1ebd c\u00f3 h\u00ecnh d\u00e1ng kh\u00e1c nhau. Anh c\u00f3 mu\u1ed1n th\u1eed kh\u00f4ng? T\u00f4i nghe n\u00f3i m\u1ecdi ng\u01b0\u1eddi \u0111\u00e3 h\u1ebft \u0111\u1ed3 c\u1ed5, c\u1ee7a t\u00f4i \u0111\u00e2y, anh l\u1ea5y \u0111i.",
      "Anh \u0111\u00e3 thu gom \u0111\u01b0\u1ee3c r\u1ea5t nhi\u1ec1u \u0111\u1ed3, ch\u00fang ta c\u00f3 th\u1ec3 b\u00e1n t\u1ea5t c\u1ea3 %c0%\u0111\u1ed3 c\u1ed5 n\u00e0y %c0%v\u00e0 chia \u0111\u00f4i ti\u1ec1n. Anh \u0111\u1ed3ng \u00fd kh\u00f4ng?",
      "Anh \u0111\u00f9a \u00e0? \u0110\u1eebng n\u00f3i v\u00f4 l\u00fd nh\u01b0 th\u1ebf, t\u00f4i s\u1ebd \u0111i g\u1eb7p gi\u00e0 l\u00e0ng.",
      "Th\u01b0a \u00f4ng, t\u00f4i mang v\u1ec1 r\u1ea5t nhi\u1ec1u \u0111\u1ed3.",
      "Anh l\u00e0m vi\u1ec7c th\u1eadt t\u1ed1t v\u00e0 nhanh ch\u00f3ng, Tang \u1ea1.",
      "M\u1ecdi ng\u01b0\u1eddi \u1edf th\u1ecb tr\u1ea5n n\u00e0y r\u1ea5t t\u1ed1t bung.",
      "\u0110\u1ec3 t\u00f4i xem c\u00f3 g\u00ec l\u00e0 \u0111\u1ed3 c\u1ed5 kh\u00f4ng n\u00e0o? Oh, kh\u00f4ng c\u00f3 th\u1ee9 g\u00ec c\u00f3 gi\u00e1 tr\u1ecb c\u1ea3. ",
      "Ch\u00fang ta s\u1ebd l\u00e0m g\u00ec ti\u1ebfp theo?",
      "C\u00f3 v\u1ebb nh\u01b0 ch\u00fang ta c\u1ea7n t\u00ecm c\u00e1ch kh\u00e1c \u0111\u1ec3 ph\u00e1t tri\u1ec3n th\u1ecb tr\u1ea5n n\u00e0y",
      "G\u1ea7n \u0111\u00e2y d\u00e2n l\u00e0ng t\u00ecm th\u1ea5y m\u1ed9t c\u00e1i hang b\u00ed \u1ea9n, nh\u01b0ng kh\u00f4ng ai d\u00e1m v\u00e0o \u0111\u00f3, c\u00f3 th\u1ec3 t\u00f4i s\u1ebd v\u00e0o \u0111\u00f3 ki\u1ec3m tra.",
      "Khoan \u0111\u00e3, anh kh\u00f4ng c\u00f3 v\u0169 kh\u00ed, anh c\u00f3 th\u1ec3 g\u1eb7p nguy hi\u1ec3m.",
      "\u0110\u1eebng lo cho t\u00f4i, \u00f4ng t\u00f4i \u0111\u00e3 truy\u1ec1n cho t\u00f4i 'Ch\u01b0\u1edfng gi\u1ebft ma' v\u00e0 m\u1ed9t v\u00e0i qu\u1ea3 bom.",
      "Th\u01b0a \u00f4ng, \u00f4ng c\u00f3 r\u01b0\u1ee3u kh\u00f4ng, t\u00f4i mang cho \u00f4ng ki\u1ec3m tra m\u1ed9t v\u00e0i lo\u1ea1i h\u00e0ng.",
      "Sao u\u1ed1ng nhi\u1ec1u th\u1ebf, \u0111\u1ec3 t\u00f4i xem n\u00e0o\u2026ch\u00e0, nh\u1eefng th\u1ee9 k\u1ef3 l\u1ea1 n\u00e0y l\u00e0m t\u00f4i b\u1ed1i r\u1ed1i qu\u00e1. Anh b\u1ea1n c\u00f3 th\u1ec3 \u0111i t\u1edbi th\u00e0nh ph\u1ed1 \u0111\u1ec3 nh\u1edd chuy\u00ean gia ki\u1ec3m tra.",
      "Uhmm...v\u1eady...c\u00f3 l\u1ebd ph\u1ea3i th\u1ebf. T\u00f4i s\u1ebd v\u1ec1 nh\u00e0 ng\u1ee7.",
      "K\u1ebb n\u00e0o d\u00e1m \u0111\u1ed9t nh\u1eadt v\u00e0o l\u00e0nh \u0111\u1ecba c\u1ee7a ta, ta l\u00e0 Vua X\u01b0\u01a1ng S\u1ecd.",
      "Oh, ng\u01b0\u1eddi tr\u00f4ng th\u1eadt k\u1ef3 qu\u00e1i.",
      "Nhi\u1ec1u l\u1eddi qu\u00e1, ta s\u1ebd gi\u1ebft ng\u01b0\u01a1i.",
      "C\u00e1i g\u00ec \u1edf trong hang n\u00e0y v\u1eady, t\u00f4i c\u1ea7n u\u1ed1ng ch\u00fat g\u00ec \u0111\u1ec3 k\u00edch l\u1ec7 b\u1ea3n th\u00e2n.",
      "C\u00e1i qu\u00e1i g\u00ec v\u1eady? Woww, ma!", "",
      "Th\u1eadt kh\u00f4ng may! B\u1ecdn c\u01b0\u1edbp kh\u1ed1n khi\u1ebfp \u0111\u00e3 c\u01b0\u1edbp m\u1ed9t l\u00e3o gi\u00e0 nh\u01b0 t\u00f4i. Ch\u00fang th\u1eadt \u0111\u00e1ng nguy\u1ec1n r\u1ee7a.",
      "Sao \u00f4ng kh\u00f4ng k\u00eau c\u1ee9u?",
      "T\u00f4i \u0111\u00e3 qu\u00e1 gi\u00e0 \u0111\u1ec3 k\u00eau l\u00ean!",
      "T\u00f4i s\u1ebd \u0111u\u1ed5i theo ch\u00fang.",
      "Ch\u1eafc l\u00e0 ch\u00fang \u0111ang mang theo \u0111\u1ed3 \u0103n c\u01b0\u1edbp.",
      "Tang, anh th\u1eadt tuy\u1ec7t v\u1eddi, h\u00e3y mang \u0111\u1ed3 b\u1ecb c\u01b0\u1edbp v\u1ec1 \u0111\u00e2y v\u00e0 \u0111u\u1ed5i l\u0169 c\u01b0\u1edbp bi\u1ebfn \u0111i.",
      "Chuy\u1ec7n nh\u1ecf m\u00e0!.",
      "S\u1eafp chi\u1ec1u r\u1ed3i, anh n\u00ean \u0111i t\u1edbi th\u00e0nh ph\u1ed1 ngay \u0111i.",
      "T\u00f4i \u0111i ngay \u0111\u00e2y.",
      "B\u1ecdn c\u01b0\u1edbp kia, h\u00e3y tr\u1ea3 l\u1ea1i nh\u1eefng th\u1ee9 b\u1ecdn ng\u01b0\u01a1i c\u01b0\u1edbp \u0111\u00e2y. Ta l\u00e0 ng\u01b0\u1eddi \u0111\u1ee9ng \u0111\u1ea7u th\u1ecb tr\u1ea5n n\u00e0y.",
      "H\u00f4m nay l\u00e0 ng\u00e0y t\u1eadn th\u1ebf c\u1ee7a ng\u01b0\u01a1i, anh em, h\u00e3y h\u1ea1 h\u1eafn \u0111i!",
      "Oh...o\u00e1i\u2026 h\u00e3y tha cho ch\u00fang t\u00f4i. Ch\u00fang t\u00f4i s\u1ebd kh\u00f4ng \u0103n c\u01b0\u1edbp n\u1eefa.",
      "H\u00f4m nay ta s\u1ebd tha cho c\u00e1c ng\u01b0\u01a1i. \u0110\u1eebng l\u00e0m \u0111i\u1ec1u x\u1ea5u n\u1eefa!",
      "Ok! OK! Ch\u00fang t\u00f4i h\u1ee9a!",
      "Tr\u1eddi \u0111\u1ea5t, m\u1ea5y t\u00ean n\u00e0y y\u1ebfu qu\u00e1, t\u00f4i v\u1eabn ch\u01b0a kh\u1edfi \u0111\u1ed9ng m\u00e0. T\u00f4i s\u1ebd quay l\u1ea1i k\u1ec3 cho gi\u00e0 l\u00e0ng.",
      "V\u00ec sao l\u0169 m\u00e0 c\u1ee9 la h\u00e9t v\u00e0o t\u1ed1i mu\u1ed9n v\u1eady, anh h\u00e3y \u0111i v\u00e0 gi\u1ebft 20 con ma \u0111i.",
      "Xong, nhi\u1ec7m v\u1ee5 ho\u00e0n th\u00e0nh .",
      "B\u1ecdn ma mang theo v\u0169 kh\u00ed t\u1ed1t, h\u00e3y cho t\u00f4i m\u1ed9t v\u00e0i c\u00e1i.",
      "V\u0169 kh\u00ed n\u00e0y t\u1ed1t \u0111\u1ea5y. C\u00e1m \u01a1n anh b\u1ea1n.",
      "T\u00f4i nghe n\u00f3i l\u00e1 c\u1edd c\u1ee7a b\u1ecdn c\u01b0\u1edbp r\u1ea5t k\u1ef3 l\u1ea1, t\u00f4i mu\u1ed1n c\u00f3 m\u1ed9t c\u00e1i cho qu\u00e1n r\u01b0\u1ee3u c\u1ee7a t\u00f4i, anh s\u1ebd gi\u00fap t\u00f4i l\u1ea5y 1 c\u00e1i ch\u1ee9?",
      "Cu\u1ed1i c\u00f9ng t\u00f4i \u0111\u00e3 c\u00f3 l\u00e1 c\u1edd, c\u00e1m \u01a1n anh.",
      "L\u0169 c\u01b0\u1edbp \u1edf m\u1ecdi n\u01a1i, v\u00ec s\u1ef1 an to\u00e0n c\u1ee7a th\u1ecb tr\u1ea5n, v\u1edbi t\u01b0 c\u00e1ch l\u00e0 ng\u01b0\u1eddi \u0111\u1ee9ng \u0111\u1ea7u th\u1ecb tr\u1ea5n n\u00e0y, anh h\u00e3y \u0111i v\u00e0 ti\u00eau di\u1ec7t ch\u00fang \u0111i.",
      "Tang, t\u00f4i kh\u00f4ng bi\u1ebft anh c\u00f3 th\u1ec3 l\u00e0m n\u00f3.",
      "C\u00f3 r\u1ea5t nhi\u1ec1u th\u00e2y ma d\u01b0\u1edbi l\u00f2ng \u0111\u1ea5t, h\u00e3y \u0111i v\u00e0 gi\u1ebft 25 t\u00ean.",
      "C\u00e1m \u01a1n ch\u00faa, l\u0169 th\u00e2y ma g\u1edbm ghi\u1ebfc \u0111\u00e3 b\u1ecb x\u00f3a s\u1ea1ch.",
      " T\u00f4i v\u1eeba b\u1ecb t\u1ea5n c\u00f4ng b\u1edfi 1 b\u1ed9 x\u01b0\u01a1ng ng\u01b0\u1eddi khi \u0111i t\u00ecm kho b\u00e1u, t\u00f4i b\u1ecf ch\u1ea1y, nh\u01b0ng t\u00f4i b\u1ecb m\u1ea5t con dao g\u0103m \u1edf \u0111\u00f3. Xin h\u00e3y gi\u00fap t\u00f4i l\u1ea5y l\u1ea1i n\u00f3.",
      "\u0110\u00e2y \u0111\u00fang l\u00e0 con dao g\u0103m c\u1ee7a t\u00f4i r\u1ed3i, h\u00e3y \u0111\u01b0a n\u00f3 cho t\u00f4i.",
      "C\u00f3 qu\u00e1 nhi\u1ec1u th\u00e2y ma, kh\u00f4ng th\u1ec3 gi\u1ebft h\u1ebft \u0111\u01b0\u1ee3c ch\u00fang. Vua th\u00e2y ma \u0111ang \u0111i\u1ec1u khi\u1ec3n b\u1ecdn ch\u00fang, h\u00e3y \u0111i gi\u1ebft vua th\u00e2y ma.",
      "Th\u00e2y ma \u0111\u00e3 b\u1ecb ti\u00eau di\u1ec7t g\u1ea7n h\u1ebft. ",
      "Tang, t\u00f4i m\u1ea5t hoa tai \u1edf hoang m\u1ea1c h\u00f4m qua, anh c\u00f3 th\u1ec3 gi\u00fap t\u00f4i t\u00ecm l\u1ea1i n\u00f3 kh\u00f4ng?",
      "N\u00f3 \u0111\u00e2y r\u1ed3i, t\u00f4i y\u00eau anh Tang, h\u00f4n anh!",
      "Th\u1eadt bu\u1ed3n, l\u0169 c\u1eebu c\u1ee7a t\u00f4i b\u1ecb t\u1ea5n c\u00f4ng b\u1edfi m\u1ed9t l\u0169 ch\u00f3 s\u0103n hung d\u1eef, h\u00e3y gi\u00fap t\u00f4i gi\u1ea3i c\u1ee9u l\u0169 c\u1eebu. N\u1ebfu anh gi\u00fap t\u00f4i, t\u00f4i s\u1ebd c\u01b0\u1edbi anh!",
      "C\u01b0\u1edbi c\u00f4 \u01b0? T\u00f4i s\u1ebd kh\u00f4ng n\u00f3i nh\u1eefng l\u1eddi nh\u01b0 th\u1ebf!",
      "Ch\u1eef c\u1ed5 c\u1ee7a b\u1ecdn th\u00e2y ma m\u00e1u s\u1ebd \u0111\u00e1nh \u0111u\u1ed5i t\u00e0 ma, anh c\u00f3 th\u1ec3 l\u1ea5y gi\u00fap t\u00f4i m\u1ed9t v\u00e0i ch\u1eef?",
      "T\u1ed1t, c\u00e1m \u01a1n.",
      "Th\u1eadt kinh kh\u1ee7ng, b\u1ecdn c\u01b0\u1edbp \u0111\u00e3 mang h\u1ebft m\u1ecdi th\u1ee9 \u0111i!",
      "Tang, anh th\u1ef1c s\u1ef1 r\u1ea5t gi\u1ecfi. Ch\u00fang s\u1ebd kh\u00f4ng \u0111\u1ebfn n\u1eefa \u0111\u00e2u.",
      "H\u00e3y mang kim c\u01b0\u01a1ng v\u1ec1",
      "Kim c\u01b0\u01a1ng \u0111\u00e3 \u0111\u01b0\u1ee3c mang v\u1ec1",
      "B\u1ecdn ch\u00f3 s\u0103n th\u1eadt \u1ed3n \u00e0o, h\u00e3y gi\u1ebft b\u1ecdn ch\u00f3 s\u0103n tr\u00ean hoang m\u1ea1c \u0111i.",
      "Ok, t\u00f4i s\u1ebd quay v\u1ec1 \u0111i ng\u1ee7 b\u00e2y gi\u1edd.",
      "Nh\u1eefng tay s\u00fang c\u1ee7a t\u00ean Zhou l\u00e0 m\u1ed9t m\u1ed7i hi\u1ec3m h\u1ecfa \u0111\u1ed1i v\u00f3i ch\u00fang t\u00f4i, h\u00e3y gi\u1ebft ch\u00fang \u0111i.",
      "C\u00e1m \u01a1n, nh\u01b0ng c\u00f2n r\u1ea5t nhi\u1ec1u m\u1ed1i nguy hi\u1ec3m \u0111\u1ea5y.",
      "Ch\u00fang t\u00f4i s\u1ebd l\u1ea5y v\u0169 kh\u00ed t\u1eeb nh\u1eefng tay s\u00fang \u0111\u1ec3 t\u1ef1 v\u1ec7",
      "S\u00fang t\u1ed1t \u0111\u1ea5y, t\u00f4i th\u00edch ch\u00fang.",
      "M\u1eb7c d\u00f9 k\u1ebb \u0111\u1ecbch \u0111\u00e3 y\u1ebfu h\u01a1n, nh\u01b0ng \u0111\u1eebng xem th\u01b0\u1eddng ch\u00fang, nh\u1eefng t\u00ean \u0111\u00e1nh bom r\u1ea5t nguy hi\u1ec3m, h\u00e3y gi\u1ebft ch\u00fang \u0111i.",
      "T\u1edbi \u0111\u00e2y, ch\u00fang ta c\u00f3 th\u1ec3 \u0111\u00e1nh b\u1ea1i l\u0169 t\u1ed9i ph\u1ea1m.",
      "B\u00e2y gi\u1edd ch\u00fang ta \u0111\u00e3 c\u00f3 s\u00fang, ch\u00fang ta c\u1ea7n m\u1ed9t v\u00e0i qu\u1ea3 bom, nh\u1eefng t\u00ean \u0111\u00e1nh bom c\u00f3 ch\u00fang.",
      "Anh c\u00f3 th\u1ec3 d\u1ea1y t\u00f4i s\u1eed d\u1ee5ng n\u00f3 kh\u00f4ng? T\u00f4i ch\u01b0a bao gi\u1edd \u0111\u1ed9ng v\u00e0o th\u1ee9 n\u00e0y tr\u01b0\u1edbc \u0111\u00e2y.",
      "Gi\u1ebft \u0111\u01b0\u1ee3c t\u00ean \u0111\u1ed9i tr\u01b0\u1edfng c\u1ee7a c\u00e1c tay s\u00fang ch\u00fang ta g\u1ea7n nh\u01b0 th\u1eafng tr\u1eadn.",
      "Tang, anh c\u00f3 th\u1ec3 c\u1ea7m qu\u00e2n v\u00e0 th\u1eafng \u1edf b\u1ea5t k\u1ef3 tr\u1eadn chi\u1ebfn n\u00e0o.",
      "Tang, v\u00ec sao anh v\u1ed9i v\u00e0ng v\u1eady?", "C\u00f3 vi\u1ec7c kh\u1ea9n c\u1ea5p!",
      "K\u1ec3 cho t\u00f4i \u0111i, t\u00f4i s\u1ebd gi\u00fap \u0111\u01b0\u1ee3c nhi\u1ec1u.",
      "Anh lu\u00f4n g\u00e2y r\u1eafc r\u1ed1i, h\u00e3y tr\u00e1nh \u0111\u01b0\u1eddng ra.",
      "Wow, c\u00f3 \u0111\u1ed3ng v\u00e0ng g\u00ec trong t\u00fai v\u1eady? C\u00f3 th\u1ec3 cho t\u00f4i xem kh\u00f4ng?",
      "Tuy\u1ec7t, t\u00f4i bi\u1ebft \u0111\u1ed3ng v\u00e0ng n\u00e0y. \u0110\u00e2y l\u00e0 b\u1eb1ng ch\u1ee9ng v\u1ec1 kho b\u00e1u c\u1ee7a t\u00ean c\u01b0\u1edbp Hu, ch\u1eafc h\u1eb3n kho b\u00e1u \u0111ang n\u1eb1m d\u01b0\u1edbi \u0111\u1ea5t th\u1ecb tr\u1ea5n n\u00e0y.",
      "C\u00f3 ch\u1eafc kh\u00f4ng? Tuy\u1ec7t, t\u00f4i bi\u1ec7t th\u1ecb tr\u1ea5n n\u00e0y l\u00e0 m\u1ed9t n\u01a1i t\u1ed1t l\u00e0nh m\u00e0.",
      "Yeah, kho b\u00e1u \u1edf d\u01b0\u1edbi \u0111\u1ea5t, t\u1ea1i sao anh kh\u00f4ng l\u1ea5y cu\u1ed1c \u0111\u00e0o n\u00f3 l\u00ean nh\u1ec9?",
      "\u0110\u00fang r\u1ed3i, t\u00f4i s\u1ebd \u0111i. Khoan \u0111\u00e3, \u0111\u01b0a \u0111\u1ed3ng v\u00e0ng cho t\u00f4i, t\u00f4i s\u1ebd gi\u1eef n\u00f3 c\u1ea9n th\u1eadn",
      "T\u00f4i \u0111\u00e3 n\u00f3i cho anh m\u1ed9t b\u00ed m\u1eadt l\u1edbn, anh n\u00ean th\u01b0\u1edfng cho t\u00f4i. T\u1ed1t th\u00f4i, cho anh n\u00e0y. T\u00f4i s\u1ebd \u0111i th\u00f4ng b\u00e1o v\u1edbi s\u1ebfp c\u1ee7a t\u00f4i.",
      "C\u00e1i g\u00ec? Th\u00f4ng b\u00e1o v\u1edbi s\u1ebfp anh?",
      "Kh\u00f4ng, kh\u00f4ng c\u00f3 g\u00ec, h\u00f4m nay qu\u1ea3 l\u00e0 ng\u00e0y \u0111\u1eb9p tr\u1eddi.",
      "Th\u1eadt k\u1ef3 l\u1ea1! Ai x\u00e2y c\u00e1i c\u1eeda \u0111\u00e1 to nh\u01b0 v\u1eady nh\u1ec9? T\u00f4i s\u1ebd m\u1edf n\u00f3!",
      "Tang s\u1eed d\u1ee5ng v\u0169 kh\u00ed c\u1ee7a anh \u1ea5y \u0111\u1ec3 m\u1edf c\u00e1nh c\u1eeda, nh\u01b0ng kh\u00f4ng \u0111\u01b0\u1ee3c.",
      "T\u00f4i kh\u00f4ng ph\u1ea3i l\u00e0 si\u00eau nh\u00e2n! T\u00f4i s\u1ebd quay l\u1ea1i t\u00ecm gi\u00e0 l\u00e0ng xem \u00f4ng \u1ea5y c\u00f3 \u00fd g\u00ec kh\u00f4ng.",
      "Tin t\u1ed1t \u0111\u00e2y Tang! M\u1ed9t \u0111\u1ed9i nghi\u00ean c\u1ee9u v\u1eeba t\u1edbi \u0111\u00e2y ng\u00e0y khi h\u1ecd bi\u1ebft tin v\u1ec1 kho b\u00e1u v\u00e0 h\u1ecd h\u1ee9a n\u1ebfu ch\u00fang ta c\u00f3 th\u1ec3 t\u00ecm kho b\u00e1u h\u1ecd s\u1ebd \u0111\u1ea7u t\u01b0 cho ch\u00fang ta. C\u00f3 ti\u1ebfn tri\u1ec3n g\u00ec kh\u00f4ng?",
      "Th\u1eadt tuy\u1ec7t, ch\u00fang ta ph\u1ea3i c\u00f3 kho\u1ea3n \u0111\u1ea7u t\u01b0 n\u00e0y. Nh\u01b0ng t\u00f4i b\u1ecb ch\u1eb7n b\u1edfi m\u1ed9t c\u00e1nh c\u1eeda \u0111\u00e1 n\u00ean kh\u00f4ng t\u00ecm \u0111\u01b0\u1ee3c kho b\u00e1u, \u00f4ng c\u00f3 \u00fd g\u00ec kh\u00f4ng?",
      "H\u00e3y \u0111i t\u00ecm ng\u01b0\u1eddi b\u00e1n v\u0169 kh\u00ed, anh ta c\u00f3 th\u1ec3 gi\u1ea3i quy\u1ebft chuy\u1ec7n n\u00e0y.",
      "Oh, th\u1ecbt, th\u1ecbt t\u01b0\u01a1i \u0111\u00e2y r\u1ed3i.",
      "B\u00e9o qu\u00e1, m\u00e0y n\u00ean gi\u1ea3m c\u00e2n \u0111i.",
      "Tao s\u1ebd \u0103n th\u1ecbt m\u00e0y.", "Tang, anh mu\u1ed1n v\u0169 kh\u00ed g\u00ec?",
      "T\u00f4i mu\u1ed1n anh gi\u00fap t\u00f4i, t\u00f4i kh\u00f4ng m\u1edf \u0111\u01b0\u1ee3c c\u00e1nh c\u1eeda \u0111\u00e1, anh c\u00f3 \u00fd g\u00ec kh\u00f4ng ?",
      "Anh \u0111ang t\u00ecm kho b\u00e1u \u00e0? Anh c\u1ea7n m\u1ed9t v\u00e0i vi\u00ean \u0111\u00e1 th\u1ea7n \u1edf ph\u00eda B\u1eafc hoang m\u1ea1c, n\u00f3 d\u00f9ng \u0111\u1ec3 r\u00e8n ra m\u1ed9t c\u00e2y b\u00faa kh\u1ed5ng l\u1ed3 \u0111\u1ec3 ph\u00e1 c\u00e1nh c\u1eeda \u0111\u00f3.",
      "Anh \u0111\u00fang l\u00e0 m\u1ed9t chuy\u00ean gia v\u1ec1 v\u0169 kh\u00ed, t\u00f4i s\u1ebd \u0111i l\u1ea5y m\u1ed9t v\u00e0i vi\u00ean \u0111\u00e1 .",
      "Sau \u0111\u00f3 anh nh\u1edb mua r\u01b0\u1ee3u cho t\u00f4i \u0111\u1ea5y.",
      "Ch\u1eafc ch\u1eafn, t\u00f4i s\u1ebd cho anh u\u1ed1ng say.",
      "Nh\u01b0ng gi\u1edd t\u00f4i ph\u1ea3i \u0111i t\u00ecm \u0111\u00e1 tr\u01b0\u1edbc.",
      "\u0110\u00e2y ch\u1eafc h\u1eb3n l\u00e0 vi\u00ean \u0111\u00e1 th\u1ea7n, sao n\u00f3 c\u00f3 th\u1ec3 n\u1eb1m trong mi\u1ec7ng con ch\u00f3 \u0111i\u00ean nh\u1ec9?",
      "Tang, t\u00f4i mong anh l\u1ea5y nhi\u1ec1u \u0111\u00e1 th\u1ea7n h\u01a1n \u0111\u1ec3 t\u00f4i c\u00f3 th\u1ec3 l\u00e0m nhi\u1ec1u v\u0169 kh\u00ed h\u01a1n. Cho t\u00f4i m\u1ed9t b\u00ecnh r\u01b0\u1ee3u, t\u00f4i s\u1ebd r\u00e8n b\u00faa cho anh.",
      "Haha, xong. Ki\u1ec3m tra chi\u1ebfc b\u00faa th\u1ea7n n\u00e0y xem, n\u00f3 r\u1ea5t t\u1ed1t...",
      "\u0110\u1eebng n\u00f3i n\u1eefa, \u0111\u01b0a cho t\u00f4i, t\u1ea1m bi\u1ec7t.",
      "OK! Th\u1eed c\u00e2y b\u00faa n\u00e0y xem nh\u00e9.",
      "Tang n\u00e2ng c\u00e1i b\u00faa, s\u1eed d\u1ee5ng h\u1ebft s\u1ee9c m\u00ecnh \u0111\u1ec3 ph\u00e1 c\u00e1nh c\u1eeda, c\u1ea3nh c\u1eeda b\u1ecb ph\u00e1 sau m\u1ed9t ti\u1ebfng \u0111\u1eadp.",
      "Oh, n\u00f3 \u0111\u00e3 m\u1edf, \u0111i v\u00e0o trong th\u00f4i.",
      "Ai \u0111\u00f3? D\u00e1m \u0103n c\u1eafp kho b\u00e1u kh\u1ed5ng l\u1ed3 c\u1ee7a t\u01b0\u1edbng c\u01b0\u1edbp Hu sao?.",
      "Ti\u1ebfng g\u00ec th\u1ebf? Hu \u00e0? Ng\u01b0\u01a1i ch\u01b0a ch\u1ebft sao? \u0110\u00e3 m\u1ea5y ngh\u00ecn n\u0103m r\u1ed3i.",
      "Ch\u1ebft \u01b0? Kh\u00f4ng ph\u1ea3i ta, m\u00e0 l\u00e0 ng\u01b0\u01a1i \u0111\u1ea5y.",
      "Th\u1eadt kh\u1ee7ng khi\u1ebfp, kh\u00f4ng ng\u1edd sau khi Hu ch\u1ebft, linh h\u1ed3n c\u1ee7a h\u1eafn v\u1eabn canh g\u00e1c kho b\u00e1u.",
      "C\u00e1i g\u00ec c\u0169ng \u0111\u01b0\u1ee3c, ta s\u1ebd mang kho b\u00e1u \u0111i \u0111\u00e3.",
      "Th\u01b0a \u00f4ng, cu\u1ed1i c\u00f9ng t\u00f4i \u0111\u00e3 t\u00ecm th\u1ea5y kho b\u00e1u, \u00f4ng h\u00e3y b\u1ea3o \u0111\u1ed9i nghi\u00ean c\u1ee9u ki\u1ec3m tra v\u00e0 k\u00fd v\u00e0o h\u1ee3p \u0111\u1ed3ng \u0111\u1ea7u t\u01b0 .",
      "\u0110\u00fang l\u00e0 kho b\u00e1u tuy\u1ec7t v\u1eddi, th\u1ecb tr\u1ea5n nh\u1ecf b\u00e9 n\u00e0y r\u1ea5t tuy\u1ec7t.",
      "Haha, ch\u00fang ta m\u1edf ti\u1ec7c th\u00f4i.",
      "Ch\u1ebft r\u1ed3i, \u0111\u1ed9i nghi\u00ean c\u1ee9u \u0111\u00e3 bi\u1ebfn m\u1ea5t.",
      "Kh\u00f4ng th\u1ec3 n\u00e0o, ch\u1eafc h\u1ecd \u0111i kh\u1ea3o s\u00e1t \u0111\u1ecba h\u00ecnh v\u00e0 chu\u1ea9n b\u1ecb \u0111\u1ea7u t\u01b0.",
      "Nh\u01b0ng h\u1ecd \u0111i t\u1eeb s\u00e1ng tinh m\u01a1.",
      "Oh,ch\u00fang mang kho b\u00e1u \u0111i sao?",
      "Ch\u1eafc ch\u00fang l\u00e0 b\u1ecdn l\u1eeba \u0111\u1ea3o, kh\u00f4ng ph\u1ea3i l\u00e0 \u0111\u1ed9i nghi\u00ean c\u1ee9u!",
      "Ch\u00f3 ch\u1ebft! Ch\u00fang ta tin t\u01b0\u1edfng ch\u00fang m\u00e0 ch\u00fang l\u1ea1i \u0103n c\u1eafp kho b\u00e1u c\u1ee7a ch\u00fang ta.",
      "T\u1ea5t c\u1ea3 m\u1ecdi ng\u01b0\u1eddi trong th\u1ecb tr\u1ea5n \u0111\u1ec1u b\u1ecb ch\u00fang l\u1eeba.",
      "Th\u01b0a ng\u00e0i, xin h\u00e3y tr\u1ea5n t\u0129nh ng\u01b0\u1eddi d\u00e2n, t\u00f4i s\u1ebd \u0111u\u1ed5i theo ch\u00fang.",
      "Zhou, kh\u00f4ng ng\u1edd m\u00e0y d\u00e1m \u0103n c\u1eafp kho b\u00e1u c\u1ee7a b\u1ecdn tao.",
      "Oh, th\u1ebf th\u00ec sao n\u00e0o.", "Anh em \u0111\u00e2u, gi\u1ebft h\u1eafn \u0111i",
      "Xin tu\u00e2n l\u1ec7nh.",
      "Khi Tang g\u1ea7n t\u00f3m \u0111\u01b0\u1ee3c \u0111\u1ed9i c\u1ee7a Zhou, m\u1ed9t tr\u1eadn b\u00e3o c\u00e1t n\u1ed5i l\u00ean, kh\u00f4ng th\u1ec3 th\u1ea5y g\u00ec. ",
      "Sao b\u00e3o l\u1ea1i \u0111\u1ebfn l\u00fac n\u00e0y. Ch\u00fang ch\u1ea1y m\u1ea5t th\u00f4i.",
      "Th\u01b0a \u00f4ng, c\u01a1n b\u00e3o \u0111\u00e3 c\u1ea3n \u0111\u01b0\u1eddng t\u00f4i.",
      "Oh, Chun v\u1eeba nh\u00ecn th\u1ea5y m\u1ed9t \u0111\u1ed9i qu\u00e2n \u0111i t\u1edbi n\u00f4ng tr\u1ea1i, c\u00f3 th\u1ec3 ch\u0169ng c\u0169ng b\u1ecb m\u1eafc k\u1eb9t b\u1edfi b\u00e3o c\u00e1t.",
      "C\u00e1m \u01a1n ch\u00faa, n\u00f4ng tr\u1ea1i \u1edf g\u1ea7n \u0111\u00e2y, t\u00f4i s\u1ebd h\u1ecfi c% Chun%c%  th\u00eam%c% .",
      "C\u1ee9\u00fa v\u1edbi, c\u1ee9u v\u1edbi. N\u00f4ng tr\u1ea1i \u0111ang b\u1ecb ch\u00e1y, l\u0169 c\u1eebu c\u1ee7a t\u00f4i v\u1eabn \u1edf b\u00ean trong.",
      "C\u00e1i g\u00ec b\u00ean trong trang tr\u1ea1i v\u1eady Chun?",
      "Qu\u00e2n c\u1ee7a Zhou \u1edf b\u00ean trong, ch\u00fang \u0111ang gi\u1ebft c\u1eebu c\u1ee7a t\u00f4i. H\u00e3y t\u1edbi \u0111\u00f3 \u0111i.",
      "T\u00f4i s\u1ebd \u0111i, nh\u01b0ng c\u00f4 \u0111\u1eebng l\u00fac n\u00e0o c\u0169ng ra l\u1ec7nh cho t\u00f4i.",
      "Ch\u1ebft ti\u1ec7t, n\u00f4ng tr\u1ea1i \u0111ang b\u1ecb ch\u00e1y g\u1ea7n h\u1ebft. H\u00e3y d\u1eadp l\u1eeda b\u1eb1ng %c0%Ch\u01b0\u1edfng b\u0103ng gi\u00e1%c% \u0111\u00e3.",
      "Tang, t\u1ed1t qua. T\u00f4i th\u00edch anh r\u1ed3i \u0111\u1ea5y, \u00f4m anh c\u00e1i n\u00e0o..",
      "Oh...cho t\u00f4i m\u1ed9t mi\u1ebfng b\u00e1nh l\u00e0 \u0111\u01b0\u1ee3c, nh\u01b0ng tr\u01b0\u1edbc h\u1ebft c\u00f4 em h\u00e3y \u0111\u1eb7t con dao xu\u1ed1ng.",
      "Ah oh...Ah oh...", "Tang, ch\u00fang tr\u1ed1n \u1edf khu vui choi, h\u00e3y t\u00ecm ch\u00fang.",
      "\u0110\u1eebng lo, t\u00f4i s\u1ebd gi\u1ea3i quy\u1ebft v\u1ee5 n\u00e0y.",
      "D\u00e2n l\u00e0ng c\u0169ng \u0111ang lo l\u1eafng v\u1ec1 kho b\u00e1u.",
      "T\u00f4i s\u1ebd mang kho b\u00e1u tr\u1edf l\u1ea1i, tin t\u00f4i \u0111i.",
      "Zhou, \u0111\u1eebng g\u00e2y r\u1eafc r\u1ed1i \u1edf \u0111\u00e2y n\u1eefa, h\u00e3y tr\u1ea3 l\u1ea1i kho b\u00e1u v\u00e0 c\u00fat kh\u1ecfi th\u1ecb tr\u1ea5n n\u00e0y.",
      "Tang, \u0111\u1eebng \u0111\u1eb7t c\u01b0\u1ee3c m\u1ea1ng s\u1ed1ng c\u1ee7a t\u1ea5t c\u1ea3 d\u00e2n l\u00e0ng.",
      "Ta s\u1ebd l\u00e0 ng\u01b0\u1eddi chi\u1ebfn th\u1eafng.", "\u0110\u1ee9ng l\u1ea1i, Zhou.",
      "Onitsuka, gi\u1ebft t\u00ean \u0111\u00f3 \u0111i.",
      "OK, s\u1ebfp, kh\u00f4ng v\u1ea5n \u0111\u1ec1 g\u00ec.",
      "S\u1ee9c m\u1ea1nh, s\u1ee9c m\u1ea1nh v\u00f4 song, h\u00f4m nay l\u00e0 ng\u00e0y t\u1eadn th\u1ebf c\u1ee7a m\u00e0y.",
      "Oh, tr\u1eddi \u01a1i, h\u1eafn gi\u1ecfi qu\u00e1, m\u00ecnh thua m\u1ea5t.",
      "Kh\u1ee5, kh\u1ee5, Zhou \u0111\u00e3 b\u1eaft c\u00f3c Peach v\u00e0 Chun.",
      "Kh\u00f4ng th\u1ec3 nh\u01b0 th\u1ebf \u0111\u01b0\u1ee3c. Ta l\u00e0 ng\u01b0\u1eddi m\u1ea1nh nh\u1ea5t th\u1ebf gi\u1edbi.",
      "G\u00ec v\u1eady? Ng\u01b0\u01a1i kh\u00f4ng th\u1ec3 \u0111\u00e1nh b\u1ea1i \u0111\u01b0\u1ee3c Onitsuka!",
      "Zhou, tr\u1ea3 cho ta kho b\u00e1u, ta s\u1ebd \u0111\u1ec3 ng\u01b0\u01a1i \u0111i.",
      "Ng\u01b0\u01a1i v\u1eabn ch\u01b0a bi\u1ebft s\u1ee9c m\u1ea1nh c\u1ee7a ta \u0111\u00e2u.",
      "Ta ch\u01b0a bao gi\u1edd th\u1ea5t b\u1ea1i.", "Oh, th\u1eadt kh\u00f4ng ng\u1edd, ta\u2026",
      "Th\u01b0a \u00f4ng, cu\u1ed1i c\u00f9ng t\u00f4i \u0111\u00e3 mang \u0111\u01b0\u1ee3c kho b\u00e1u tr\u1edf v\u1ec1",
      "Tang, khoan \u0111\u00e3.", "Cu\u1ed1i c\u00f9ng \u0111\u00e3 qua.",
      "Th\u01b0a \u00f4ng, t\u00f4i v\u1eeba nghe th\u1ea5y ti\u1ebfng c\u1ee7a Chun va Peach, chuy\u1ec7n g\u00ec \u0111ang x\u1ea3y ra v\u1eady? ?",
      "G\u00ec c\u01a1? Zhou ch\u01b0a ch\u1ebft \u01b0? T\u00f4i \u0111\u00e3 nh\u00ecn th\u1ea5y h\u1eafn ng\u00e3 tr\u01b0\u1edbc m\u1eb7t t\u00f4i m\u00e0.",
      "Nh\u01b0ng h\u1eafn ch\u01b0a ch\u1ebft, v\u00e0 \u0111\u00e3 b\u1eaft Chun v\u00e0 Peach \u1edf khu vui ch\u01a1i ph\u00eda \u0110\u00f4ng. T\u00ean x\u1ea5u xa n\u00e0y c\u00f3 m\u1ed9t \u00e2m m\u01b0u kh\u00e1c.",
      "\u0110\u1eebng lo, t\u00f4i s\u1ebd \u0111i c\u1ee9u h\u1ecd.",
      "\u0110\u1eebng l\u1ea1i, th\u1ea3 tao ra, th\u1eb1ng kh\u1ed1n.",
      "C\u1ee9u! C\u1ee9u ch\u00fang t\u00f4i v\u1edbi!", "Zhou...ng\u01b0\u01a1i ch\u01b0a ch\u1ebft sao?",
      "Ch\u1ebft \u01b0? Ng\u01b0\u01a1i \u0111\u00e1nh gi\u00e1 ta th\u1ea5p v\u1eady sao, c\u00e1c ng\u01b0\u01a1i m\u1edbi l\u00e0 ng\u01b0\u1eddi ch\u1ebft tr\u01b0\u1edbc.",
      "Tang, h\u1eafn ta mu\u1ed1n cho n\u1ed5 bom, h\u00e3y ng\u0103n h\u1eafn l\u1ea1i kh\u00f4ng c\u1ea3 th\u1ecb tr\u1ea5n n\u00e0y s\u1ebd n\u00f4t tung m\u1ea5t.",
      "Im m\u1ed3m!", "Chun, Peach b\u00ecnh t\u0129nh.",
      "Chun, Peach, t\u00f4i \u1edf \u0111\u00e2y r\u1ed3i!",
      "Kh\u00f4ng, kh\u00f4ng th\u1ec3 n\u00e0o, k\u1ebf ho\u1ea1ch c\u1ee7a ta l\u1ea1i th\u1ea5t b\u1ea1i.",
      "Tang, \u0111\u1eebng lo cho ch\u00fang t\u00f4i!",
      "T\u1edbi \u0111\u00e2y Tang, gi\u1ebft h\u1eafn \u0111i.",
      "Zhou,ng\u01b0\u01a1i kh\u00f4ng c\u00f3 \u0111\u01b0\u1eddng tho\u00e1t \u0111\u00e2u, h\u00e3y \u0111\u1ec3 h\u1ecd \u0111i.",
      "Ch\u1ebft ti\u1ec7t, ta s\u1ebd kh\u00f4ng bao gi\u1edd thua.",
      "Zhou, m\u1ecdi th\u1ee9 \u0111\u00e3 k\u1ebft th\u00fac.",
      "Sao c\u00f3 th\u1ebf th\u1ebf, ta thua sao.", "C\u00e1c c\u00f4 kh\u00f4ng sao ch\u1ee9 Chun, Peach.",
      "Oh,ch\u00fang t\u00f4i kh\u00f4ng sao.", "Anh th\u1eadt tuy\u1ec7t v\u1eddi, Tang \u1ea1!",
      "Th\u1eadt m\u1eebng l\u00e0 c\u00e1c c\u00f4 v\u1eabn \u1ed5n, ch\u00fang ta tr\u1edf v\u1ec1 th\u00f4i.",
      "Haha, cu\u1ed1i c\u00f9ng \u0111\u00e3 c\u00f3 kho b\u00e1u, \u0111i ngay th\u00f4i.",
      "%c0%\u1ea4n ph\u00edm s\u1ed1 0%c% \u0111\u1ec3 xem b\u1ea3n \u0111\u1ed3, b\u1ea1n s\u1ebd kh\u00f4ng bao gi\u1edd b\u1ecb l\u1ea1c.  %c0%\u1ea5n ph\u00edm s\u1ed1 5%c%\u0111\u1ec3 t\u1eaft b\u1ea3n \u0111\u1ed3.",
      "B\u1ea1n s\u1ebd c\u00f3 v\u00e0ng v\u00e0 nguy\u00ean li\u1ec7u \u0111\u1ec3 n\u00e2ng c\u1ea5p v\u0169 kh\u00ed. %c0%\u1ea4n ph\u00edm b\u00ean ph\u1ea3i%c% \u0111\u1ec3 ki\u1ec3m tra trong kho.",
      "D\u1eebng l\u1ea1i! Tr\u1ea3 kho b\u00e1u cho ch\u00fang ta!.",
      "Tr\u00e1nh \u0111\u01b0\u01a1ng ra,ng\u01b0\u01a1i mu\u1ed1n ch\u1ebft \u00e0?",
      "Anh em, gi\u1ebft h\u1eafn \u0111i ch\u00fang ta s\u1ebd c\u00f3 kho b\u00e1u.",
      "%c0%\u1ea4n ph\u00edm s\u1ed1 5%c% \u0111\u1ec3 t\u1ea5n c\u00f4ng, %c0%\u1ea4n ph\u00edm s\u1ed1 1%c% \u0111\u1ec3 n\u00e9m bom, %c0%\u1ea4n ph\u00edm s\u1ed1 3%c% \u0111\u1ec3 s\u1eed d\u1ee5ng ph\u00e9p %c0%\u1ea4n ph\u00edm s\u1ed1 7%c% \u0111\u1ec3 s\u1eed d\u1ee5ng ph\u00e9p th\u1ea7n th\u00f4ng.",
      "",
      "H\u00e3y tr\u1ea3 l\u1ea1i kho b\u00e1u v\u00e0 t\u00ecm c\u00e1i h\u00f2m tr\u00ean \u0111\u01b0\u1eddng \u0111i, \u0111\u1ec3 ta ki\u1ec3m tra.",
      "", "Aha, sau khi ra kh\u1ecfi sa m\u1ea1c, ta s\u1ebd an to\u00e0n.",
      "T\u00ean nh\u00e1t gan, tr\u00e1nh \u0111\u01b0\u1eddng ra.",
      "Ta l\u00e0 ch\u1ee7 nh\u00e2n c\u1ee7a kho b\u00e1u, kh\u00f4ng k\u1ebb n\u00e0o c\u00f3 th\u1ec3 mang n\u00f3 \u0111o. Haha.",
      "C\u00f3 m\u1ed9t ban qu\u00e1i v\u1eadt b\u00ean trong chi\u1ebfc h\u00f2m,%c0%T\u00f4i n\u00ean c\u1ea9n th\u1eadn khi m\u1edf h\u00f2m.%c%",
      "B\u00e0 con \u01a1i, t\u00f4i \u0111\u00e3 tr\u1edf l\u1ea1i, h\u00e3y ra \u0111\u00f3n anh h\u00f9ng \u0111i n\u00e0o.",
      "...v\u1eabn nh\u01b0 tr\u01b0\u1edbc \u0111\u00e2y, kh\u00f4ng ai ch\u00e0o \u0111\u00f3n t\u00f4i.",
      "Kh\u00f4ng sao, t\u00f4i s\u1ebd \u0111i n\u00f3i chuy\u1ec7n v\u1edbi %c0%Gi\u00e0 l\u00e0ng%c% tr\u01b0\u1edbc",
      "Ta ch\u1ebft r\u1ed3i.", "V\u1eady quy\u1ebft \u0111\u1ecbnh \u0111i.",
      "Kh\u1ee5 kh\u1ee5...ta \u0111ang m\u01a1 sao",
      "Kh\u00f4ng, t\u00f4i \u0111\u00e3 \u0111\u01b0a \"ng\u01b0\u1eddi \u0111\u00e0n b\u00e0 \u0111i\u00ean\" v\u00e0 Peach v\u1ec1 an to\u00e0n.",
      "'Ng\u01b0\u1eddi \u0111\u00e0n b\u00e0 \u0111i\u00ean? T\u00f4i s\u1ebd gi\u1ebft anh, t\u00f4i kh\u00f4ng \u0111\u1ec3 t\u00e2m vi\u1ec7c anh v\u1eeba c\u1ee9u t\u00f4i \u0111\u00e2u.",
      "Ok, \u0111\u1eebng \u0111\u00f9a n\u1eefa.",
      "Yeah, th\u1eadt l\u00e0 t\u1ed1t khi m\u1ecdi ng\u01b0\u1eddi \u0111\u1ec1u \u1ed5n.",
      "Th\u1eddi gian kh\u00f3 kh\u0103n \u0111\u00e3 qua r\u1ed3i.",
      "Tr\u00e1nh \u0111\u01b0\u1eddng ra kh\u00f4ng ng\u01b0\u01a1i s\u1ebd ch\u1ebft.",
      "H\u00f4m nay ng\u01b0\u01a1i kh\u00f4ng th\u1ec3 \u0111i.",
      "Ng\u01b0\u01a1i \u0111\u00e1ng b\u1ecb ch\u1ebft."
    };
    // Index 3 ends with three ASCII periods, whereas some dialogue lines use the single ellipsis
    // character U+2026.
    menuPrompts = new String[] {
        /* MENU */
      "B\u1eaft \u0111\u1ea7u?", "\u00c2m thanh?", "Quay l\u1ea1i menu ch\u00ednh?",
      "H\u00e3y \u0111\u1ee3i..."
    };
    // Some names here also appear in enemyNames at different positions. For example, index 14 here
    // holds the same string as index 10 there, so the two tables cannot be swapped by index.
    characterNames = new String[] {
        /* CHARS */
      "Tang", "Ng\u01b0\u1eddi b\u00e1n v\u0169 kh\u00ed", "Cui", "Gi\u00e0 l\u00e0ng",
      "Ng\u01b0\u1eddi b\u00e1n h\u00e0ng", "Peach", "Chun", "D\u00e2n l\u00e0ng A", "D\u00e2n l\u00e0ng B",
      "Th\u00f4ng b\u00e1o", "\u0110i\u1ec3m \u0111\u00e1nh d\u1ea5u", "Linh h\u1ed3n c\u1ee7a Hu",
      "Onitsuka", "Zhou", "Vua x\u01b0\u01a1ng s\u1ecd", "T\u01b0\u1edbng c\u01b0\u1edbp", "Vua th\u00e2y ma",
      "Ch\u00f3 hung d\u1eef", "Hu"
    };
    // The empty strings at indexes 8 and 9 keep the eight names after them at indexes 10 to 17.
    enemyNames = new String[] {
        /* ENEMIES AND BOSSES */
      "T\u00ean c\u01b0\u1edbp", "Ma", "K\u1ef5 binh", "Th\u00e2y ma m\u00e1u", "ch\u00f3 s\u0103n",
      "B\u1ecdn c\u01b0\u1edbp", "Tay s\u00fang", "K\u1ebb \u0111\u00e1nh bom", "", "",
      "Vua x\u01b0\u01a1ng s\u1ecd", "T\u01b0\u1edbng c\u01b0\u1edbp", "Vua th\u00e2y ma",
      "Ch\u00f3 hung d\u1eef", "\u0110\u1ed9i tr\u01b0\u1edfng c\u00e1c tay s\u00fang",
      "Linh h\u1ed3n c\u1ee7a Hu", "Onitsuka", "Zhou"
    };
    // The numbers in index 0 and index 10 are fixed text and are not filled in from any field.
    tips = new String[] {
        /* TIPS */
      "Khi t\u1edbi level 4 v\u00e0 7, \u0111\u00f2n t\u1ea5n c\u00f4ng s\u1ebd c\u00f3 h\u00ecnh d\u1ea1ng kh\u00e1c.",
      "\u1ea4n ph\u00edm s\u1ed1 0 \u0111\u1ec3 xem b\u1ea3n \u0111\u1ed3 mini.",
      "S\u1eed d\u1ee5ng cu\u1ed1n s\u00e1ch th\u1ea7n \u0111\u1ec3 tr\u1edf v\u1ec1 th\u1ecb tr\u1ea5n ngay l\u1eadp t\u1ee9c.",
      "M\u1ed7i v\u0169 kh\u00ed c\u00f3 nh\u1eefng ch\u1ee9c n\u0103ng ri\u00eang.",
      "H\u00e3y \u0111\u00e0o \u0111\u01b0\u1eddng \u00f4ng \u0111\u1ec3 l\u1ea5y m\u1ed9t s\u1ed1 \u0111\u1ed3 \u0111\u1eb7c bi\u1ec7t.",
      "V\u0169 kh\u00ed c\u00f3 nh\u1eefng h\u1ed7 tr\u1ee3 kh\u00e1c nhau.",
      "B\u1ea3ng th\u00f4ng b\u00e1o s\u1ebd \u0111\u01b0a ra c\u00e1c nhi\u1ec7m v\u1ee5.",
      "B\u1ea1n c\u00f3 th\u1ec3 nh\u1eadn \u0111\u01b0\u1ee3c EP qua nh\u1eefng cu\u1ed9c t\u1ea5n c\u00f4ng hay b\u1ecb t\u1ea5n c\u00f4ng.",
      "Bom c\u00f3 s\u1ee9c ph\u00e1 h\u1ee7y l\u1edbn.",
      "H\u00e3y u\u1ed1ng nhi\u1ec1u thu\u1ed1c t\u0103ng l\u1ef1c tr\u01b0\u1edbc khi chi\u1ebfn \u0111\u1ea5u.",
      "Ch\u1ea5t l\u01b0\u1ee3ng cao nh\u1ea5t c\u1ee7a m\u1ed7i h\u00e0ng h\u00f3a l\u00e0 99."
    };
    // This is the final assignment of cinitclone(), so only after this line are all 29 fields
    // non-null again. A reader that runs between the first and last assignment could find the
    // earlier tables filled and the later ones still null.
    storyTexts = new String[] {
        /* STORY */
      "\u0110\u00eam qua, Tang b\u1ecb \u0111\u00e1nh th\u1ee9c b\u1edfi m\u1ed9t ti\u1ebfng s\u00fang n\u1ed5, anh \u1ea5y ch\u1ea1y ra ngo\u00e0i xem c\u00f3 chuy\u1ec7n g\u00ec x\u1ea3y ra.",
      "Sau khi l\u1ea5y l\u1ea1i nh\u1eefng \u0111\u1ed3 c\u1ed5 t\u1eeb tay b\u1ecdn c\u01b0\u1edbp, Tang \u0111i xu\u1ed1ng th\u1ecb tr\u1ea5n th\u1eadt nhanh v\u00e0 g\u1eb7p ng\u01b0\u1eddi b\u00e1n \u0111\u1ed3 c\u1ed5 \u1edf th\u1ecb tr\u1ea5n.",
      "Tang kh\u00f4ng t\u00ecm th\u1ea5y kho b\u00e1u nh\u01b0 d\u1ef1 \u0111\u1ecbnh, nh\u01b0ng t\u00ecm th\u1ea5y m\u1ed9t c\u00e1nh c\u1eeda \u0111\u00e1 b\u00ed \u1ea9n b\u1ecb kh\u00f3a.",
      "Nh\u00f3m nghi\u00ean c\u1ee9u t\u1edbi th\u1ecb tr\u1ea5n Shama v\u00e0 h\u1ee9a n\u1ebfu t\u00ecm th\u1ea5y kho b\u00e1u, h\u1ecd s\u1ebd \u0111\u1ea7u t\u01b0 cho th\u1ecb tr\u1ea5n n\u00e0y .",
      "Sau khi \u0111\u1ee3i 1 th\u1eddi gian\u2026.",
      "Tang tr\u1edf l\u1ea1i th\u1ecb tr\u1ea5n v\u1edbi kho b\u00e1u, k\u00fd v\u00e0o h\u1ee3p \u0111\u1ed3ng \u0111\u1ea7u t\u01b0 v\u1edbi nh\u00f3m nghi\u00ean c\u1ee9u. Nh\u01b0ng thay \u0111\u1ed5i b\u1ea5t ng\u1edd khi\u1ebfn Tang v\u00e0 d\u00e2n l\u00e0ng r\u1ea5t t\u1ee9c gi\u1eadn.",
      "Tang \u0111ang tr\u00ean \u0111\u01b0\u1eddng t\u1edbi n\u00f4ng tr\u1ea1i th\u00ec nghe th\u1ea5y ti\u1ebfng k\u00eau c\u1ee9u c\u1ee7a Chun, anh ch\u1ea1y t\u1edbi h\u01b0\u1edbng c\u1ee7a ti\u1ebfng k\u00eau.",
      "Gi\u00e0 l\u00e0ng n\u00f3i v\u1edbi Tang: Zhou v\u00e0 qu\u00e2n c\u1ee7a h\u1eafn mu\u1ed1n b\u1eaft t\u1ea5t c\u1ea3 ng\u01b0\u1eddi d\u00e2n trong l\u00e0ng v\u00e0 \u0103n c\u1eafp kho b\u00e1u.",
      "Tang s\u1ebd l\u1ea5y l\u1ea1i kho b\u00e1u, nh\u01b0ng t\u00ean Zhou x\u1ea3o quy\u1ec7t ch\u01b0a ch\u1ebft v\u00e0 ph\u1ea3n c\u00f4ng.",
      "Cu\u1ed1i c\u00f9ng th\u1ecb tr\u1ea5n \u0111\u00e3 chi\u1ebfn th\u1eafng b\u1edfi ng\u01b0\u1eddi l\u00e3nh \u0111\u1ea1o t\u00e0i n\u0103ng Tang, b\u0103ng nh\u00f3m t\u1ed9i ph\u1ea1m qu\u1ed1c t\u1ebf \u0111\u00e3 b\u1ecb \u0111\u00e1nh b\u1ea1i.",
      "T\u00ean Hu \u0111\u1ed9c \u00e1c \u0111\u00e3 gi\u1ebft t\u1ea5t c\u1ea3 qu\u00e2n c\u1ee7a h\u1eafn v\u00e0 sau khi h\u1eafn ch\u1ebft, kho b\u00e1u c\u0169ng bi\u1ebfn m\u1ea5t.",
      "Th\u1eddi gian tr\u00f4i \u0111i, th\u1ecb tr\u1ea5n c\u1ee7a nh\u1eefng t\u00ean c\u01b0\u1edbp \u0111\u00e3 tr\u1edf th\u00e0nh th\u1ecb tr\u1ea5n Shama, c\u00e2u chuy\u1ec7n c\u1ee7a ch\u00fang ta s\u1ebd b\u1eaft \u0111\u1ea7u \u1edf \u0111\u00e2y...."
    };
  }

  // releases every text table
  public static void clears() {
    // Sets each of the 29 fields to null, in the same order that cinitclone() fills them. The
    // class stays initialized, so the static block never reruns and the tables stay null until
    // cinitclone() is called again. References that callers copied earlier still point to the old
    // arrays, so those arrays remain usable by those callers.
    highScoreLabels = null;
    keyHints = null;
    locationNames = null;
    weaponUpgradeTexts = null;
    shopLabels = null;
    inventoryTabs = null;
    questStatusLabels = null;
    resultLabels = null;
    rewardLabels = null;
    actionLabels = null;
    itemNames = null;
    itemDescriptions = null;
    purchaseOptions = null;
    reviveOptions = null;
    purchaseMessages = null;
    // The three byte tables are cleared together with the strings. Code that reads them after
    // clears() depends on a later cinitclone() just as the text readers do.
    orderTable = null;
    secondaryOrderTable = null;
    tertiaryOrderTable = null;
    inventoryLabels = null;
    emptyTexts = null;
    promptTexts = null;
    questTitles = null;
    questDescriptions = null;
    // Drops this class's reference to its largest table. Memory comes back only if no other code
    // still holds that array.
    dialogueLines = null;
    menuPrompts = null;
    characterNames = null;
    enemyNames = null;
    tips = null;
    // After this line every field is null. A second clears() in a row only assigns null again, so
    // it has the same effect as a single call.
    storyTexts = null;
  }
}
