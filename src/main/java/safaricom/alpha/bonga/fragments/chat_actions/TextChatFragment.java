/*
 * Handles the plain text chat input. It can start disabled through a flag that is kept in the
 * fragment arguments. As the user types, it reports whether text is present on resumeSubject. It
 * emits an icon id only when the field switches between empty and non-empty. initialize() emits
 * the typed text and clears the field, pasted or inserted images are emitted as a
 * UriMessageException, and the attach button emits a DefaultBindingRef.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.core.RxFragment;
import app.core.DefaultBindingRef;
import app.core.TextChatRefreshTask;
import app.core.UriMessageException;
import app.core.EmptyParam;
import app.core.StringEvent;
import app.core.IntEvent;
import app.core.GifCompatibleEditText;

import safaricom.alpha.bonga.R;

/*Handles text based chat messages*/
public class TextChatFragment extends RxFragment {

    /*UI References*/
    @BindView(R.id.msg_input)
    GifCompatibleEditText textInput;

    /**
     * Bound only; no listener is attached to it.
     */
    @BindView(R.id.btnEmoji)
    View btnEmoji;

    @BindView(R.id.btnAttach)
    View btnAttach;

    /*Local members*/
    private boolean inputEnabled = true; //Enabled by default
    /**
     * Holds the emptiness seen at the previous keystroke, so icon events fire only on transitions.
     */
    private boolean inputEmpty = true; //Input is empty by default
    private static final String ARG_INPUT_ENABLED = "input_enabled";

    /**
     * The flag is written both to the field and to the arguments Bundle, so onCreateView can
     * restore it when the fragment is recreated.
     */
    public static TextChatFragment newInstance(boolean enabled) {
        TextChatFragment fragment = new TextChatFragment();
        fragment.inputEnabled = enabled;
        Bundle args = new Bundle();
        args.putBoolean(ARG_INPUT_ENABLED, enabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument wins; the field value is only the fallback if the key is missing.
        if (getArguments() != null)
            inputEnabled = getArguments().getBoolean(ARG_INPUT_ENABLED, inputEnabled);
        View fragmentView = inflater.inflate(R.layout.layout_fragment_chat_text, container, false);
        /*Bind View to xml*/
        ButterKnife.bind(this, fragmentView);

        /*Setup content receiver*/
        textInput.setContentCallbackListener(imageUri -> {
            // Null URIs from the content callback are ignored.
            if (imageUri!=null)
                eventSubject.onNext(new UriMessageException(imageUri));
        });

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*Determine enabled state, and focus the input when enabled*/
        if (inputEnabled) {
            textInput.setEnabled(true);
            // The focus request waits for layout by posting TextChatRefreshTask.
            textInput.post(new TextChatRefreshTask(this));
        } else
            textInput.setEnabled(false);
    }

    /*Text change*/
    @OnTextChanged(R.id.msg_input)
    void onTyping() {
        // Trace: typing "h" into an empty field makes newInput false while inputEmpty is true, so
        // the send icon is emitted. Typing "hi" emits nothing, and deleting back to "" emits the
        // attach icon.
        String text = textInput.getText().toString();
        boolean newInput = text.length() == 0;
        // True for any non-empty text, repeated on every change.
        resumeSubject.onNext(text.length() > 0);

        if (inputEmpty && !newInput)
            eventSubject.onNext(new IntEvent(R.drawable.ic_send_message));
        else if (!inputEmpty && newInput)
            eventSubject.onNext(new IntEvent(R.drawable.ic_attach_file));

        inputEmpty = newInput;
    }

    @OnClick(R.id.btnAttach)
    void onAttachBtnClick(View view) {
        // Attach requests are a bare DefaultBindingRef event with no payload.
        eventSubject.onNext(new DefaultBindingRef());

    }

    @Override
    public final void initialize() {
        // When disabled, initialize() emits nothing and leaves the text alone.
        if (inputEnabled) {
            String text = textInput.getText().toString();
            if (text.length() == 0) {
                // An empty send emits EmptyParam and leaves the field unchanged.
                eventSubject.onNext(new EmptyParam());
            } else {
                eventSubject.onNext(new StringEvent(text));
                // Clearing fires the text watcher, so onTyping runs again and emits the attach
                // icon, because inputEmpty was false.
                textInput.getText().clear();
            }
        }
    }

    public static void focusInput(TextChatFragment fragment) {
        fragment.textInput.requestFocus();
    }
}
