// Reads the top ten of board 0 from the score server into an ItemRecords: names and scores.
public final class ReloadThread extends Thread {
    private ItemRecords records;

    public ReloadThread(ItemRecords records) {
        this.records = records;
    }

    public void run() {
        ItemRecords p = records;
        try {
            String xml = QueryThread.request(p, "board=0");
            if ("0".equals(ItemRecords.findTag(p, xml, "status"))) {
                String[][] names = ItemRecords.getPlayerNames(p);
                int[][] scores = ItemRecords.getScores(p);
                for (int i = 0; i < 10; i++) {
                    String name = ItemRecords.findTagText(p, xml, "name");
                    String score = ItemRecords.findTagText(p, xml, "score");
                    if (name == null || score == null) {
                        break;
                    }
                    names[0][i] = name;
                    scores[0][i] = Integer.parseInt(score);
                }
            } else if (p.lastError == null) {
                p.lastError = "K\u1ebft n\u1ed1i kh\u00f4ng th\u00e0nh c\u00f4ng";
            }
        } finally {
            // Shop waits for finished, also when the answer was malformed.
            p.finished = true;
            p.loading = false;
        }
    }
}
