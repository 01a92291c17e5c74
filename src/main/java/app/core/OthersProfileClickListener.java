/*
 * View click listener that passes both the captured activity and the clicked view to
 * OthersProfileActivity.openChat.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileClickListener implements View.OnClickListener {

    private final OthersProfileActivity firstParam;

    public OthersProfileClickListener(OthersProfileActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void onClick(View view) {

        OthersProfileActivity.openChat(firstParam, view);

    }

}
