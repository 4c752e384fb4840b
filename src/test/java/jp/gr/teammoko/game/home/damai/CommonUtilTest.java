/*
 * Checks CommonUtil's level mapping against the table of level start scores. Each start maps to
 * its level, and the score one below maps to the level before and reports that start as the next
 * score to reach. Scores below zero give level 1, huge scores give level 30, and level 30 reports
 * no next score.
 */
package jp.gr.teammoko.game.home.damai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonUtilTest {

    /** The first score of each level, 1 to 30. */
    private static final int[] STARTS = {0, 50, 100, 200, 300, 500, 800, 1300, 2000, 3000, 5000, 7000, 9000,
            11000, 15000, 20000, 25000, 30000, 35000, 40000, 45000, 50000, 55000, 60000, 65000, 70000, 75000,
            80000, 85000, 90000};

    @Test
    public void eachBandRunsFromItsStartToTheNextStart() {
        for (int i = 0; i < STARTS.length; i++) {
            int level = i + 1;
            assertEquals(level, CommonUtil.getLevel(STARTS[i]));
            if (i > 0) {
                // For example, when i is 1, a score of 49 is level 1 and its next score is "50".
                assertEquals(level - 1, CommonUtil.getLevel(STARTS[i] - 1));
                assertEquals(Integer.toString(STARTS[i]), CommonUtil.getNextExp(STARTS[i] - 1));
            }
        }
        assertEquals(1, CommonUtil.getLevel(-10));
        assertEquals(30, CommonUtil.getLevel(Integer.MAX_VALUE));
    }

    @Test
    public void topBandHasNoNextScore() {
        assertEquals(" --- ", CommonUtil.getNextExp(90000));
        assertEquals("それでも残念な妹", CommonUtil.getStatus(90000));
        assertEquals("お兄ちゃん大好き！", CommonUtil.getStatus(89999));
    }
}
