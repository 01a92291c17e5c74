/*
 * Shows settings for one wallet, identified by a long id that comes from the launching Intent or,
 * after recreation, from saved state. onCreate sets up the toolbar with its own title view and
 * applies the translucent status bar helper. On first creation only, it adds a
 * WalletDetailFragment for that id to the container. createIntent and onSaveInstanceState write
 * the same "wallet_id" key that onCreate reads, and views are looked up through a lazily built
 * id-to-view cache.
 */
package app.core;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import safaricom.alpha.bonga.R;

/**
 * Displays the settings for Kapu wallet.
 */
public final class WalletSettingsActivity extends BaseActivity {
  private long walletId;
  private HashMap viewCache;

  // This method is called when the Activity launch
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558918);

    // Saved state takes precedence over the Intent; a missing extra yields 0.
    walletId = savedInstanceState != null ? savedInstanceState
        .getLong("wallet_id")
        : getIntent().getLongExtra("wallet_id", 0);

    Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar bar = getSupportActionBar();

    // Throws when no action bar was set up, so bar is non-null below.
    if (bar == null) {
      NullChecks.throwNpe();
    }
    bar.show();
    // The bar's words are textViewToolBarTitle and textViewToolBarSubtitle, not the app's name.
    bar.setDisplayShowTitleEnabled(false);

    TextView toolbarTitle = (TextView) findCachedView(R.id.textViewToolBarTitle);
    NullChecks.checkExpressionValueIsNotNull(toolbarTitle, "textViewToolBarTitle");
    toolbarTitle.setText("Pocket Settings");

    TextView toolbarSubTitle = (TextView) findCachedView(R.id.textViewToolBarSubtitle);
    NullChecks.checkExpressionValueIsNotNull(toolbarSubTitle, "textViewToolBarSubtitle");
    toolbarSubTitle.setVisibility(View.GONE);

    UiHelper.applyTranslucentStatusBar(
        (FrameLayout) findCachedView(R.id.walletsToolbar),
        (Toolbar) findCachedView(R.id.toolbar),
        getSupportActionBar(),
        this
    );


    // On recreation the fragment manager restores the fragment itself, so adding it again would
    // stack a second copy.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment = WalletDetailFragment.Companion.newInstance(walletId);
      transaction.add(R.id.container, fragment).commit();
    }


  }

  /**
   * Holds no state; the byte argument only selects the public constructor, which calls the private
   * one.
   */
  public static final Companion Companion = new Companion((byte) 0);

  /** Starts the settings of the wallet with this row id (the extra onCreate reads). */
  public static Intent createIntent(Context context, long walletId) {
    Intent intent = new Intent(context, WalletSettingsActivity.class);
    intent.putExtra("wallet_id", walletId);
    return intent;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    NullChecks.checkParameterIsNotNull(outState, "outState");
    super.onSaveInstanceState(outState);
    // Stores the id under the key that onCreate reads back.
    outState.putLong("wallet_id", walletId);
  }

  private View findCachedView(int resId) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    // The first lookup for an id calls findViewById and stores the result, and later calls return
    // the stored view; a null result is stored too but, because get returns null, it is looked up
    // again on the next call.
    View cachedView = (View) viewCache.get(resId);
    if (cachedView == null) {
      cachedView = findViewById(resId);
      viewCache.put(resId, cachedView);
    }
    return cachedView;
  }

}
