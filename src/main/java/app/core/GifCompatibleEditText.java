/*
 * Text field that tells the keyboard it accepts image/gif rich content and passes committed
 * content URIs to a registered listener. onCreateInputConnection wraps the normal connection so
 * that commits reach ActionCallbackAdapter, which calls handleContent. handleContent takes read
 * permission when the keyboard grants it, checks the MIME type and notifies the listener. Setting
 * the listener also makes the keyboard's send action count as handled.
 */
package app.core;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

public class GifCompatibleEditText extends AppCompatEditText {
    /**
     * This array is read each time an input connection is created and each time content is
     * committed, so changing it affects later connections.
     */
    String[] acceptedMimeTypes = {"image/gif"};
    private ContentCallbackListener contentListener;

    public GifCompatibleEditText(Context context) {
        super(context);
    }

    public GifCompatibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        // The types must be set on the EditorInfo before wrapping, because the keyboard and the
        // compat wrapper read them from it.
        EditorInfoCompat.setContentMimeTypes(editorInfo, acceptedMimeTypes);
        return InputConnectionCompat.createWrapper(ic, editorInfo, new ActionCallbackAdapter());
    }

    final boolean handleContent(InputContentInfoCompat inputContentInfo, int flags, String[] mimeTypes) {
        // Read permission is requested only on API 25 and later, and only when the keyboard set
        // the grant flag. If the request fails, the content is rejected.
        if (BuildCompat.isAtLeastNMR1()
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        // The first matching type is enough. For example, a description listing image/gif is
        // accepted with the default array, while one listing only image/png returns false.
        boolean supported = false;
        for (String mimeType : mimeTypes) {
            if (inputContentInfo.getDescription().hasMimeType(mimeType)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            return false;
        } else {
            // The method returns true even when no listener is set, so the keyboard still treats
            // the content as consumed.
            if (contentListener != null) {
                contentListener.onContentReceived(inputContentInfo.getContentUri());
            }
            return true;
        }
    }

    public void setContentCallbackListener(ContentCallbackListener listener) {
        this.contentListener = listener;
        // swallow the keyboard's send action
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true for IME_ACTION_SEND marks that action as handled and skips its
                // default behavior; any other action returns false.
                return actionId == EditorInfo.IME_ACTION_SEND;
            }
        });
    }

    public interface ContentCallbackListener {
        void onContentReceived(Uri uri);
    }

    private class ActionCallbackAdapter implements InputConnectionCompat.OnCommitContentListener {
        ActionCallbackAdapter() {
        }

        @Override
        public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
            return handleContent(inputContentInfo, flags, acceptedMimeTypes);
        }
    }
}
