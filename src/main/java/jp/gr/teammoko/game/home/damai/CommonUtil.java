/*
 * Turns a score into three linked facts (a level number, a status label and the score that starts
 * the next level), all held as strings in one banded table. The three public accessors each call
 * the private lookup with a selector (1 for level, 2 for status, 3 for next threshold) and turn
 * its null into a default value. Scores are matched against 30 consecutive half-open bands, so a
 * score belongs to exactly one band. It also returns a fixed URL constant.
 */
package jp.gr.teammoko.game.home.damai;

public class CommonUtil {

    /**
     * Returns a hard-coded URL string; no lookup or configuration is involved.
     */
    public static String getMyAppUrl() {
        return "https://apps.example/notes/0000000000";
    }

    /**
     * Parses the selector-1 string into an int and uses 1 when the lookup returns null; e.g. score
     * 150 falls in the 100 to 199 band, the lookup returns "3", and the result is level 3.
     */
    public static int getLevel(int score) {
        String tmp = getLevelMessage(score, 1);
        return tmp != null ? Integer.parseInt(tmp) : 1;
    }

    /**
     * Returns the selector-2 label or an empty string in place of null; e.g. score 7500 lands in
     * the 7000 to 8999 band and gets that band's label.
     */
    public static String getStatus(int score) {
        String status = getLevelMessage(score, 2);
        return status == null ? "" : status;
    }

    /**
     * Returns the lower bound of the next band as text, e.g. score 150 gives "200"; for the open
     * top band it returns a padded dash placeholder instead of a number, so callers must not parse
     * this value as an integer.
     */
    public static String getNextExp(int score) {
        String next = getLevelMessage(score, 3);
        return next == null ? "" : next;
    }

    /**
     * Walks an else-if chain of bands [low, high) from the bottom up, and the first match wins, so
     * a boundary score belongs to the higher band (50 gives level 2, not 1). Inside each band a
     * switch on k returns one of the three strings; any k other than 1, 2 or 3 falls out of the
     * switch and ends at the final null.
     */
    private static String getLevelMessage(int score, int k) {
        // This first band has no lower bound, so zero and negative scores also get level 1.
        if (score < 50) {
            switch (k) {
                case 1:
                    return "1";
                case 2:
                    return "いつもの残念な妹";
                case 3:
                    return "50";
            }
        } else if (score >= 50 && score < 100) {
            switch (k) {
                case 1:
                    return "2";
                case 2:
                    return "いつもの残念な妹";
                case 3:
                    return "100";
            }
        } else if (score >= 100 && score < 200) {
            switch (k) {
                case 1:
                    return "3";
                case 2:
                    // Labels repeat across neighbouring bands (levels 1 to 2, then groups of three
                    // from level 3 through 29), so the status changes less often than the level
                    // does.
                    return "もっと残念な妹";
                case 3:
                    return "200";
            }
        } else if (score >= 200 && score < 300) {
            switch (k) {
                case 1:
                    return "4";
                case 2:
                    return "もっと残念な妹";
                case 3:
                    return "300";
            }
        } else if (score >= 300 && score < 500) {
            switch (k) {
                case 1:
                    return "5";
                case 2:
                    return "もっと残念な妹";
                case 3:
                    return "500";
            }
        } else if (score >= 500 && score < 800) {
            switch (k) {
                case 1:
                    return "6";
                case 2:
                    return "もっとも残念な妹";
                case 3:
                    return "800";
            }
        } else if (score >= 800 && score < 1300) {
            switch (k) {
                case 1:
                    return "7";
                case 2:
                    return "もっとも残念な妹";
                case 3:
                    return "1300";
            }
        } else if (score >= 1300 && score < 2000) {
            switch (k) {
                case 1:
                    return "8";
                case 2:
                    return "もっとも残念な妹";
                case 3:
                    return "2000";
            }

        } else if (score >= 2000 && score < 3000) {
            switch (k) {
                case 1:
                    return "9";
                case 2:
                    return "残念だけど頑張ってます";
                case 3:
                    return "3000";
            }
        } else if (score >= 3000 && score < 5000) {
            switch (k) {
                case 1:
                    return "10";
                case 2:
                    return "残念だけど頑張ってます";
                case 3:
                    return "5000";
            }
        } else if (score >= 5000 && score < 7000) {
            switch (k) {
                case 1:
                    return "11";
                case 2:
                    return "残念だけど頑張ってます";
                case 3:
                    return "7000";
            }
        } else if (score >= 7000 && score < 9000) {
            switch (k) {
                case 1:
                    return "12";
                case 2:
                    return "ちょっとした変化";
                case 3:
                    return "9000";
            }
        } else if (score >= 9000 && score < 11000) {
            switch (k) {
                case 1:
                    return "13";
                case 2:
                    return "ちょっとした変化";
                case 3:
                    return "11000";
            }
        } else if (score >= 11000 && score < 15000) {
            switch (k) {
                case 1:
                    return "14";
                case 2:
                    return "ちょっとした変化";
                case 3:
                    return "15000";
            }
        } else if (score >= 15000 && score < 20000) {
            switch (k) {
                case 1:
                    return "15";
                case 2:
                    return "あれ？　何でドキドキ……";
                case 3:
                    return "20000";
            }
        } else if (score >= 20000 && score < 25000) {
            switch (k) {
                case 1:
                    return "16";
                case 2:
                    return "あれ？　何でドキドキ……";
                case 3:
                    return "25000";
            }
        } else if (score >= 25000 && score < 30000) {
            switch (k) {
                case 1:
                    return "17";
                case 2:
                    return "あれ？　何でドキドキ……";
                case 3:
                    return "30000";
            }
        } else if (score >= 30000 && score < 35000) {
            switch (k) {
                case 1:
                    return "18";
                case 2:
                    return "恋をした妹";
                case 3:
                    return "35000";
            }
        } else if (score >= 35000 && score < 40000) {
            switch (k) {
                case 1:
                    return "19";
                case 2:
                    return "恋をした妹";
                case 3:
                    return "40000";
            }
        } else if (score >= 40000 && score < 45000) {
            switch (k) {
                case 1:
                    return "20";
                case 2:
                    return "恋をした妹";
                case 3:
                    return "45000";
            }
        } else if (score >= 45000 && score < 50000) {
            switch (k) {
                case 1:
                    return "21";
                case 2:
                    return "妹の変化";
                case 3:
                    return "50000";
            }
        } else if (score >= 50000 && score < 55000) {
            switch (k) {
                case 1:
                    return "22";
                case 2:
                    return "妹の変化";
                case 3:
                    return "55000";
            }
        } else if (score >= 55000 && score < 60000) {
            switch (k) {
                case 1:
                    return "23";
                case 2:
                    return "妹の変化";
                case 3:
                    return "60000";
            }
        } else if (score >= 60000 && score < 65000) {
            switch (k) {
                case 1:
                    return "24";
                case 2:
                    return "気持ちの整理";
                case 3:
                    return "65000";
            }
        } else if (score >= 65000 && score < 70000) {
            switch (k) {
                case 1:
                    return "25";
                case 2:
                    return "気持ちの整理";
                case 3:
                    return "70000";
            }
        } else if (score >= 70000 && score < 75000) {
            switch (k) {
                case 1:
                    return "26";
                case 2:
                    return "気持ちの整理";
                case 3:
                    return "75000";
            }
        } else if (score >= 75000 && score < 80000) {
            switch (k) {
                case 1:
                    return "27";
                case 2:
                    return "お兄ちゃん大好き！";
                case 3:
                    return "80000";
            }
        } else if (score >= 80000 && score < 85000) {
            switch (k) {
                case 1:
                    return "28";
                case 2:
                    return "お兄ちゃん大好き！";
                case 3:
                    return "85000";
            }
        } else if (score >= 85000 && score < 90000) {
            switch (k) {
                case 1:
                    return "29";
                case 2:
                    return "お兄ちゃん大好き！";
                case 3:
                    return "90000";
            }
        } else if (score >= 90000) {
            switch (k) {
                case 1:
                    return "30";
                case 2:
                    return "それでも残念な妹";
                case 3:
                    return " --- ";
            }
        }
        // Because the bands cover every int, this null is reached only when k is outside 1 to 3.
        return null;
    }

}
