// Stand-in for the GameFeat ad SDK, which no registry serves: no ads are fetched or shown.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

public class GameFeatIconAdLoader {
    private final ArrayList<View> iconViews = new ArrayList<View>();

    public void addIconView(final View view) {
        iconViews.add(view);
    }

    /** Fills each icon view with a plain placeholder in place of an ad icon. */
    public void loadAd(final Context context) {
        for (View view : iconViews) {
            view.setBackgroundColor(Color.LTGRAY);
        }
    }
}
