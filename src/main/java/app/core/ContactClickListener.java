/*
 * When tapped, opens the contact view for the name and phone captured at construction. It starts
 * the view in a new task so that a context which is not an activity can launch it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import safaricom.alpha.bonga.activities.ViewContactActivity;

final class ContactClickListener implements View.OnClickListener {
    private final Context context;
    private final String name;
    private final String phone;

    public ContactClickListener(Context context, String name, String phone) {
        this.context = context;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public final void onClick(View v) {
        context.startActivity(ViewContactActivity.createIntent(context, name, phone).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
