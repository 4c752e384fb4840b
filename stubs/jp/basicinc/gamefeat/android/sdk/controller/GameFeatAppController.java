// Stand-in for the GameFeat ad SDK, which no registry serves: no ads are fetched or shown.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.widget.Toast;

public class GameFeatAppController {
    /** Stands in for the offer wall: a short note says it would open here. */
    public static void show(final Context context) {
        Toast.makeText(context, "GameFeat offer wall (stand-in)", Toast.LENGTH_SHORT).show();
    }
}
