/*
 * Binds TextChatFragment's views and routes text changes to onTyping and attach clicks to
 * onAttachBtnClick. The TextWatcher and click listener are stored so unbind() can detach them from
 * the same views; unbind also nulls the fragment fields and may run only once.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.GifCompatibleEditText;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class TextChatFragment_ViewBinding implements Unbinder {
  private TextChatFragment target;

  private View textInputView;

  private TextWatcher textInputWatcher;

  private View attachView;

  public TextChatFragment_ViewBinding(final TextChatFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the textInput field and the onTyping listener.
    view = ViewFinder.findRequiredView(source, R.id.msg_input, "field 'textInput' and method 'onTyping'");
    // castView checks the found view's type before it is assigned to the field.
    target.textInput = ViewFinder.castView(view, R.id.msg_input, "field 'textInput'", GifCompatibleEditText.class);
    textInputView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
    textInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTyping();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(textInputWatcher);
    // The emoji button gets a field assignment but no listener.
    target.btnEmoji = ViewFinder.findRequiredView(source, R.id.btnEmoji, "field 'btnEmoji'");
    view = ViewFinder.findRequiredView(source, R.id.btnAttach, "field 'btnAttach' and method 'onAttachBtnClick'");
    target.btnAttach = view;
    attachView = view;
    // Clicks are debounced before reaching onAttachBtnClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onAttachBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TextChatFragment target = this.target;
    // A repeat unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInput = null;
    target.btnEmoji = null;
    target.btnAttach = null;

    ((TextView) textInputView).removeTextChangedListener(textInputWatcher);
    // The watcher is removed before both references are dropped, so later edits no longer reach
    // the fragment.
    textInputWatcher = null;
    textInputView = null;

    // Clearing the click listener frees the anonymous listener that holds the fragment.
    attachView.setOnClickListener(null);
    attachView = null;
  }
}
