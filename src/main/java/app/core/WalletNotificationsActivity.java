/*
 * onCreate adds the notifications fragment on first creation only. It then sets the toolbar as an
 * up-enabled action bar, passes the frame, toolbar and bar to UiHelper.applyTranslucentStatusBar,
 * sets the title 'Pocket Notifications' and hides the subtitle. Views come through a lazy
 * id-to-view cache, and ActionClickListener forwards clicks to Presenter.handleClick.
 */
package app.core;
import androidx.appcompat.app.ActionBar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import safaricom.alpha.bonga.fragments.kapu.WalletNotificationsFragment;
import safaricom.alpha.bonga.R;

/**
    Activity that hosts {@link WalletNotificationsFragment}.
*/
public final class WalletNotificationsActivity extends BaseActivity {
	/**
	 * Maps each view id to its View for findViewCached; the field stays null until the first
	 * lookup.
	 */
	private HashMap viewCache;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications_wallets);
		// On recreation the fragment manager restores the fragment already in the container, and
		// replacing it again would discard that instance and its state.
		if(savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(io.intercom.android.sdk.R.id.container, (Fragment) WalletNotificationsFragment.newInstance()).commit();
		}
		setSupportActionBar((Toolbar) findViewCached(com.firebase.ui.auth.R.id.toolbar));
		ActionBar supportActionBar = getSupportActionBar();
		if(supportActionBar == null) {
			NullChecks.throwNpe();
		}
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		UiHelper uiHelper = UiHelper.INSTANCE;
		FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.walletsToolbar);
		NullChecks.checkNotNull(frameLayout, "walletsToolbar");
		Toolbar toolbar = (Toolbar) findViewCached(com.firebase.ui.auth.R.id.toolbar);
		NullChecks.checkNotNull(toolbar, "toolbar");
		ActionBar supportActionBar2 = getSupportActionBar();
		if(supportActionBar2 == null) {
			NullChecks.throwNpe();
		}
		NullChecks.checkNotNull(supportActionBar2, "supportActionBar!!");
		UiHelper.applyTranslucentStatusBar(frameLayout, toolbar, supportActionBar2, (BaseActivity) this);
		((TextView) findViewCached(R.id.textViewToolBarTitle)).setText("Pocket Notifications");
		TextView textView = (TextView) findViewCached(R.id.textViewToolBarSubtitle);
		NullChecks.checkNotNull(textView, "textViewToolBarSubtitle");
		// 8 is View.GONE, so the subtitle takes no space in the toolbar.
		textView.setVisibility(8);
	}
	
	/**
	 * Caches each lookup by id; a stored null reads back as a miss, so findViewById is tried again
	 * on the next call.
	 */
	private View findViewCached(int i) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(i);
		if(view == null) {
			view = findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}
	
	/**
	 * Click handler that holds a Presenter, an Activity and a Presenter.Listener and passes all
	 * three to Presenter.handleClick on each click; the private no-argument constructor would
	 * leave them null and cannot be called from outside.
	 */
	public static final class ActionClickListener implements View.OnClickListener {
		private Presenter presenter;
		private Activity activity;
		private Presenter.Listener listener;
		private ActionClickListener() {
		}
		
		public ActionClickListener(Presenter presenter2, Activity activity, Presenter.Listener listener2) {
			this.presenter = presenter2;
			this.activity = activity;
			this.listener = listener2;
		}
		
		@Override
		public final void onClick(View view) {
			Presenter.handleClick(this.presenter, this.activity, this.listener);
		}
	}
}
