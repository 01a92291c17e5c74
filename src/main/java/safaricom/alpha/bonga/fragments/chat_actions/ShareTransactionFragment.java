/*
 * Shows a finished transaction as shareable text with an optional caption to send with it.
 * newInstance stores the TransactionResponse. onResume writes its text and emits the send icon id.
 * initialize() emits the caption and response together as a TransactionEvent. Cancel emits a
 * PlaceholderParam, and focusInput lets ShareTransactionRunnable focus the caption field once the
 * view is posted.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.RxFragment;
import app.core.GifCompatibleEditText;
import app.core.IntEvent;
import app.core.TransactionEvent;
import app.core.PlaceholderParam;
import app.core.ShareTransactionRunnable;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.TransactionResponse;

public class ShareTransactionFragment extends RxFragment {
    /*UI References*/
    @BindView(R.id.text_share_article)
    TextView shareMessageText;
    @BindView(R.id.msg_input)
    GifCompatibleEditText textInput;

    /*Logic members*/
    private TransactionResponse transactionResponse;

    public static ShareTransactionFragment newInstance(TransactionResponse response) {
        ShareTransactionFragment fragment = new ShareTransactionFragment();
        // Must be non-null: onResume and initialize both dereference or pass it on.
        fragment.transactionResponse = response;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.layout_fragment_chat_share, container, false);
        /*Bind xml to view*/
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is requested through a posted runnable so it happens after the input is laid out.
        textInput.post(new ShareTransactionRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the text is refreshed and the icon event repeats each time the
        // fragment returns to the foreground.
        shareMessageText.setText(transactionResponse.toSharableString());
        eventSubject.onNext(new IntEvent(R.drawable.ic_send_message));
    }

    @OnClick(R.id.btn_cancel)
    void onCancel(View view) {
        // Fired via the debounced listener set up in the view binding.
        eventSubject.onNext(new PlaceholderParam());
    }

    @Override
    public final void initialize() {
        // The caption may be empty; it is sent as-is without validation.
        String caption = textInput.getText().toString();
        eventSubject.onNext(new TransactionEvent(caption, transactionResponse));
    }

    public static void focusInput(ShareTransactionFragment fragment) {
        fragment.textInput.requestFocus();
    }
}
