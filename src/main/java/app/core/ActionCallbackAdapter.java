/*
 * Passes rich content committed from the keyboard to the owning edit text, which decides with its
 * own accepted MIME types whether to take it.
 */
package app.core;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import android.os.Bundle;

final class ActionCallbackAdapter implements InputConnectionCompat.OnCommitContentListener {
    private final GifCompatibleEditText owner;

    public ActionCallbackAdapter(GifCompatibleEditText owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int keyCode, Bundle bundle) {
        // The bundle is not forwarded.
        return this.owner.handleContent(inputContentInfoCompat, keyCode, this.owner.acceptedMimeTypes);
    }
}
