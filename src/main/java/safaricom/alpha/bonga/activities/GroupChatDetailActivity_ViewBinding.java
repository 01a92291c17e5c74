package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.u645;
import app.core.u71a;

/**
 * Binds GroupChatDetailActivity's views from source and connects the toolbar image click to
 * onViewClicked. unbind undoes all of this.
 */
public class GroupChatDetailActivity_ViewBinding implements Unbinder {
  private GroupChatDetailActivity target;

  private View imageViewToolBarView;

  public GroupChatDetailActivity_ViewBinding(final GroupChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = u71a.ˋ(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = u71a.ˋ(source, io.intercom.android.sdk.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.subHeader = u71a.ˋ(source, 2131363180, "field 'subHeader'", TextView.class);
    target.typingText = u71a.ˋ(source, 2131363183, "field 'typingText'", TextView.class);
    // The image view is also kept in its own field, so unbind can still remove its click listener
    // after the target's fields are nulled.
    view = u71a.ˊ(source, 2131363176, "field 'imageViewToolBar' and method 'onViewClicked'");
    target.imageViewToolBar = u71a.ॱ(view, 2131363176, "field 'imageViewToolBar'", ImageView.class);
    imageViewToolBarView = view;
    view.setOnClickListener(new u645() {
      @Override
      public final void ˏ(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarContentDefault = u71a.ˊ(source, 2131363168, "field 'toolbarContentDefault'");
    target.toolbarContentEditMessages = u71a.ˊ(source, 2131363169, "field 'toolbarContentEditMessages'");
    target.txtNumSelected = u71a.ˋ(source, 2131363294, "field 'txtNumSelected'", TextView.class);
    target.actionCopy = u71a.ˊ(source, 2131361899, "field 'actionCopy'");
    target.actionQuote = u71a.ˊ(source, 2131361901, "field 'actionQuote'");
  }

  @Override
  public final void unbind() {
    GroupChatDetailActivity target = this.target;
    // unbind may run only once; a second call throws instead of writing to a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.subHeader = null;
    target.typingText = null;
    target.imageViewToolBar = null;
    target.toolbarContentDefault = null;
    target.toolbarContentEditMessages = null;
    target.txtNumSelected = null;
    target.actionCopy = null;
    target.actionQuote = null;

    imageViewToolBarView.setOnClickListener(null);
    imageViewToolBarView = null;

  }
}
