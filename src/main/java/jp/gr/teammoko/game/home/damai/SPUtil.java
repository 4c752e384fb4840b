package jp.gr.teammoko.game.home.damai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved progress: high score, clear flag and the read flag of each line set.
 */
public class SPUtil {

    private static final String PREF_NAME = "damai";
    private static final String KEY_HIGH_SCORE = "high_score";
    private static final String KEY_GAME_CLEAR = "game_clear";
    private static final String KEY_SERIF_READ = "serif_read_";

    private static SPUtil self;

    private Context context;
    private SharedPreferences prefs;

    private SPUtil(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (self == null || self.context != appContext) {
            self = new SPUtil(appContext);
        }
        return self;
    }

    public int getHighScore() {
        return prefs.getInt(KEY_HIGH_SCORE, 0);
    }

    public void setHighScore(int score) {
        prefs.edit().putInt(KEY_HIGH_SCORE, score).commit();
    }

    /**
     * 1 once the extras screen has been opened, else 0.
     */
    public int getGameClear() {
        return prefs.getInt(KEY_GAME_CLEAR, 0);
    }

    public void setGameClear() {
        prefs.edit().putInt(KEY_GAME_CLEAR, 1).commit();
    }

    /**
     * The read flag of a line set, keyed by its R.string id; 0 when never set.
     */
    public int getSerifRead(int id) {
        return prefs.getInt(KEY_SERIF_READ + id, 0);
    }

    public void setSerifRead(int id, int flag) {
        prefs.edit().putInt(KEY_SERIF_READ + id, flag).commit();
    }
}
