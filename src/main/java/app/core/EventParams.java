package app.core;

import android.os.Bundle;

/** The parameters of one analytics event (see EventLogger). */
public final class EventParams {
    final Bundle bundle = new Bundle();

    public EventParams() {
    }
}
