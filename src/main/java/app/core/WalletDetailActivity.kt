/*
 * Shows one group wallet. It loads the wallet record off the main thread and fills the header with
 * either a goal overview or a plain credit, debit and balance summary, and it hosts three tabs in
 * a pager. The floating action button either opens a pay-out and pay-in panel (when the wallet's
 * role is "admin") or goes straight to amount entry. The panel, its dimmed background fabBGLayout,
 * the amount container cont1 and the button itself are shown and hidden together, and Back or Up
 * closes them before leaving the screen. A valid amount opens the pay-in dialog. The companion
 * keeps the ids from the latest onCreate, and obtainPaymentsViewModel builds an activity-scoped
 * TransferViewModel from them, so onCreate must run before it.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale
import safaricom.alpha.bonga.activities.kapu.WalletPaymentsActivity
import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment
import safaricom.alpha.bonga.fragments.kapu.ContributionsKapuFragment
import safaricom.alpha.bonga.fragments.kapu.PaymentsKapuFragment
import safaricom.alpha.bonga.fragments.kapu.WalletMembersListFragment
import safaricom.alpha.bonga.R

/**
 * Implements the pin dialog callback and ContributionActivity. Most screen state lives in view
 * visibility. The fields below hold the ids and the role that decide what the fab and the dialogs
 * do; updateWalletUi fills several of them once the wallet loads.
 */
class WalletDetailActivity : BaseActivity(), MpesaPinDialogFragment.PinDialogListener, ContributionActivity {
    /**
     * Set once in onCreate; every later use dereferences it with "!!", so those paths must only
     * run after onCreate.
     */
    private var viewModel: TransactionViewModel? = null
    /**
     * Comes from saved state or the intent; when still null, updateWalletUi fills it from the
     * wallet's jid. The fab refuses to open the admin panel while it is null, and it is passed
     * as-is to the tab fragments at creation.
     */
    private var kapuId: String? = null
    /**
     * Set only when the loaded wallet has a goal; until then PayInDialog receives null for the
     * name.
     */
    private var kapuName: String? = null
    /**
     * The wallet's role, null until a wallet with a goal loads. Only the exact value "admin" makes
     * the fab toggle the panel; any other value, null included, sends the fab straight to amount
     * entry.
     */
    private var walletCode: String? = null
    /**
     * Obtained only when the pay-in action is tapped; until then hideKeyboard and the Back and Up
     * paths skip hiding the keyboard.
     */
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Holds the group member record queried in onCreate; a null result leaves the previous value
     * in place.
     */
    private var kapuDetails: GroupMember? = null
    /**
     * A new Fade is created and stored on each expandPanel.
     */
    private var fabBackgroundListener: Fade? = null
    /**
     * True from expandPanel until collapsePanel. Back, Up and the fab click read it to decide
     * whether to collapse, and the collapse animation's end listener reads it before hiding the
     * action layouts.
     */
    private var fabExpanded = false
    /**
     * Per-instance copy of the wallet id. The companion walletId is shared and rewritten by every
     * onCreate, so this copy is what save state, pay-out and settings use for this screen.
     */
    private var screenWalletId: Long? = null

    /** The pay-in dialog hides the amount input through this. */
    override fun findCachedViewById(id: Int): View = findViewById(id)

    /**
     * Order matters: ids are restored first, then the view model is built from them, then the
     * wallet and member loads start, and only then are the tabs and listeners wired.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_detail)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val userRepository = UserRepository.getInstance()
        val bongaUser = userRepository.currentUser
        // On recreation the saved bundle takes precedence over the intent; onSaveInstanceState
        // writes both keys read here.
        if (savedInstanceState != null) {
            kapuId = savedInstanceState.getString("extra_kapu_id")
            // getLong gives 0 when the key is absent, so walletId is non-null on this path too.
            walletId = savedInstanceState.getLong("extra_id")
            initialKapuId = savedInstanceState.getString("extra_kapu_id")
        } else {
            kapuId = getIntent().getStringExtra("extra_kapu_id")
            // A missing extra yields 0, not null, so walletId is non-null after onCreate.
            // onSaveInstanceState and the settings menu rely on that with "!!".
            // The wallet lists start this screen with the id under "wallet_id".
            walletId = getIntent().getLongExtra("extra_id", getIntent().getLongExtra("wallet_id", 0))
            initialKapuId = getIntent().getStringExtra("extra_kapu_id")
        }
        // Copied at once, because another instance's onCreate can overwrite the shared companion
        // value.
        screenWalletId = walletId
        val actionBar: ActionBar? = supportActionBar
        // The "!!" relies on the toolbar having just been set as the support action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // The factory gets the service graph, kapuId, walletId and a string built from the current
        // user's id, e.g. id 42 gives "42@localhost"; the same SessionHolder and SettingsHolder
        // getters are also passed separately.
        val factory = WalletDetailViewModelFactory(
            ServiceHolder.getInstance(
                ResultGate.getInstance(
                    AppExecutors.getInstance(),
                    BongaApplication.getInstance().getDatabase().walletDao()
                ),
                WalletManager.getInstance(),
                SettingsHolder.getInstance(
                    ConfigManager.getInstance(
                        AppExecutors.getInstance(),
                        BongaApplication.getInstance().getDatabase().groupMemberDao()
                    ),
                    ObservableLauncher.getInstance(ApiClient.getInstance()),
                    ContactsManager.getInstance()
                ),
                SessionHolder.getInstance(
                    ServiceBinder.getInstance(
                        AppExecutors.getInstance(),
                        BongaApplication.getInstance().getDatabase().memberDao()
                    ),
                    HakikishaRepository.getInstance()
                )
            ), kapuId, walletId, "${bongaUser.id}@localhost",
            SessionHolder.getInstance(
                ServiceBinder.getInstance(
                    AppExecutors.getInstance(),
                    BongaApplication.getInstance().getDatabase().memberDao()
                ),
                HakikishaRepository.getInstance()
            ),
            SettingsHolder.getInstance(
                ConfigManager.getInstance(
                    AppExecutors.getInstance(),
                    BongaApplication.getInstance().getDatabase().groupMemberDao()
                ),
                ObservableLauncher.getInstance(ApiClient.getInstance()),
                ContactsManager.getInstance()
            )
        )
        // The provider returns the existing instance across configuration changes, so the factory
        // and the ids given to it only matter on the first creation for this activity.
        viewModel = ViewModelProviders.of(
            this, factory
        ).get(
            TransactionViewModel::class.java
        )

        // load the wallet and show its details
        val repository = viewModel!!.getApi()
        // When the view model has a kapu id, it is registered with WalletManager as the active one
        // before the wallet is loaded.
        val selectedKapuId = viewModel!!.getKapuId()
        if (selectedKapuId != null) {
            WalletManager.setActiveKapuId(selectedKapuId)
        }
        // Queries the wallet by the view model's timestamp on the io scheduler and delivers on the
        // main thread, so updateWalletUi can touch views; a null wallet leaves the layout as
        // inflated.
        repository.getResultGate().getWalletDao().getWallet(viewModel!!.getTimestamp())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { groupWallet: GroupWallet? ->
                updateWalletUi(
                    groupWallet
                )
            }
            .subscribe()
        val kapuContainer = findViewById<ViewPager>(R.id.kapu_container)
        val tabLayout = findViewById<TabLayout>(R.id.kapu_tabs)
        // Page order is fixed as contributions, payments, members; the icon views set below pick
        // tabs by index 0, 1 and 2 and rely on that order.
        val tabAdapter = FragmentTabAdapter(supportFragmentManager, this)
        tabAdapter.addFragment(
            ContributionsKapuFragment.newInstance(
                kapuId
            ), "CONTRIBUTIONS"
        )
        tabAdapter.addFragment(PaymentsKapuFragment.newInstance(kapuId), "PAYMENTS")
        tabAdapter.addFragment(WalletMembersListFragment.newInstance(kapuId), "MEMBERS")
        kapuContainer.setAdapter(tabAdapter)
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) to getTabAt(2) exist
        // only because exactly three pages were added.
        tabLayout.setupWithViewPager(kapuContainer)
        // LayoutParams sizes are in pixels, so each tab icon is 48 by 48 pixels whatever the
        // screen density.
        val linearLayoutParams = LinearLayout.LayoutParams(48, 48)
        val iview = ImageView(this)
        iview.setBackgroundResource(R.drawable.ic_contributions)
        iview.setLayoutParams(linearLayoutParams)
        tabLayout.getTabAt(0)!!.setCustomView(iview)
        val iviews = ImageView(this)
        iviews.setBackgroundResource(R.drawable.ic_withdrawals)
        iviews.setLayoutParams(linearLayoutParams)
        tabLayout.getTabAt(1)!!.setCustomView(iviews)
        val iview2 = ImageView(this)
        iview2.setBackgroundResource(R.drawable.ic_members)
        iview2.setLayoutParams(linearLayoutParams)
        tabLayout.getTabAt(2)!!.setCustomView(iview2)

        // Looks up group member 1 for the view model's timestamp off the main thread and keeps the
        // result in kapuDetails.
        viewModel!!.getSettings().getConfigManager().getGroupMemberDao()
            .getGroupMember(1L, viewModel!!.getTimestamp())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { details: GroupMember? ->
                if (details != null) {
                    kapuDetails = details
                }
            }
            .subscribe()

        val fab = findViewById<FloatingActionButton>(R.id.fab)
        // An admin toggles the action panel. Any other role, including null before the wallet
        // loads, opens amount entry directly; this path hides the fab and shows cont1 but leaves
        // fabBGLayout hidden.
        fab.setOnClickListener(View.OnClickListener {
            run {
                if (walletCode == "admin") {
                    // An admin tap with no kapu id shows a toast, and the panel stays closed.
                    if (kapuId == null) {
                        Toast.makeText(
                            this,
                            "Error occurred or wallet completion not complete",
                            Toast.LENGTH_LONG
                        ).show()
                        // return@run leaves only the run block, so nothing after the toast runs
                        // for this click.
                        return@run
                    }
                    if (!fabExpanded) {
                        expandPanel()
                    } else {
                        collapsePanel()
                    }
                } else {
                    val fab = findViewById<FloatingActionButton>(R.id.fab)
                    fab.visibility = View.GONE
                    val contributionAmount = findViewById<ParentContainerView>(R.id.cont1)
                    contributionAmount.visibility = View.VISIBLE
                }
            }
        })
        val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
        // A tap on the dimmed background closes both the panel and the amount entry, whichever is
        // open.
        fabBgLayout.setOnClickListener(View.OnClickListener {
            collapsePanel()
            // disable amount input here
            hideAmountInput()
        })
        val fabPayIn = findViewById<LinearLayout>(R.id.layoutFabPayIn)
        // Pay in closes the panel if it is open. It then shows the background, swaps the fab for
        // cont1, focuses the amount field and asks for the soft keyboard.
        fabPayIn.setOnClickListener(View.OnClickListener {
            if (fabExpanded) {
                collapsePanel()
            }
            // enable amount input here
            val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
            fabBgLayout.visibility = View.VISIBLE
            val fab = findViewById<FloatingActionButton>(R.id.fab)
            fab.visibility = View.GONE
            val contributionAmount = findViewById<ParentContainerView>(R.id.cont1)
            contributionAmount.visibility = View.VISIBLE
            val etAmount = findViewById<EditText>(R.id.et_amount)
            etAmount.requestFocus()
            // This is the first place inputMethodManager is set, so keyboard hiding elsewhere
            // works only after a pay-in tap.
            inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // show keyboard
            if (inputMethodManager != null) {
                inputMethodManager!!.showSoftInput(findViewById<EditText>(R.id.et_amount), InputMethodManager.SHOW_IMPLICIT)
            }
        })
        val fabPayOut = findViewById<LinearLayout>(R.id.layoutFabPayOut)
        // Pay out closes the panel if it is open and passes kapuId (possibly filled from the
        // wallet's jid) and this screen's wallet id to WalletPaymentsActivity.
        fabPayOut.setOnClickListener(View.OnClickListener {
            if (fabExpanded) {
                collapsePanel()
            }
            // start payout activity
            startActivity(
                WalletPaymentsActivity.createIntent(
                    this, kapuId, screenWalletId
                )
            )
        })
        val btnCancel = findViewById<ImageButton>(R.id.btn_cancel)
        btnCancel.setOnClickListener(View.OnClickListener { hideAmountInput() })
        val btnPayIn = findViewById<FloatingActionButton>(R.id.fab_payin)
        // Validates the typed amount. Empty text shakes the field. A value above 70000 or at most
        // 0 is ignored and entry stays open. Anything else closes entry and opens the dialog with
        // the raw text: "500" opens it with "500", while "70001" and "0" do nothing.
        btnPayIn.setOnClickListener(View.OnClickListener {
            // pay in
            val mEdit = findViewById<EditText>(R.id.et_amount)
            val str = mEdit.text.toString()
            if (TextUtils.isEmpty(str)) {
                val edittext = findViewById<EditText>(R.id.et_amount)
                edittext.startAnimation(createShakeAnimation())
            } else if (str.toLong() > 70000 || str.toLong() <= 0) {
                // amount out of range: nothing to do
            } else {
                // str was read before clearing, so the dialog still receives the typed amount.
                mEdit.text.clear()
                // hide amount layout
                val contributionLayout = findViewById<ParentContainerView>(R.id.cont1)
                // The same reset as hideAmountInput, minus its clear, is done step by step here
                // before the dialog opens.
                contributionLayout.visibility = View.GONE
                // show fab
                val fab = findViewById<FloatingActionButton>(R.id.fab)
                fab.visibility = View.VISIBLE
                // hide fab background layout
                val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
                fabBgLayout.visibility = View.GONE
                // hide keyboard
                hideKeyboard()
                // show contribution dialog
                showAddContributionDialog(str)
            }
        })
        val editText = findViewById<EditText>(R.id.et_amount)
        // Colours the field live with the same bounds the pay-in button enforces, so a red amount
        // is exactly one the button will ignore.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Deleting the last digit returns here, so the field keeps whatever colour it had.
                if (s.length == 0) return
                val str = s.toString()
                val number = str.toLong()
                if (number > 70000) {
                    val etAmount = findViewById<EditText>(R.id.et_amount)
                    etAmount.setTextColor(ContextCompat.getColor(this@WalletDetailActivity, R.color.error_red))
                }
                if (number <= 70000) {
                    findViewById<EditText>(R.id.et_amount).setTextColor(
                        ContextCompat.getColor(
                            this@WalletDetailActivity,
                            R.color.black
                        )
                    )
                }
                // This check runs after the black branch and overrides it: "0" is set black by the
                // previous check and then red here, while "70000" stays black.
                if (number <= 0) {
                    findViewById<EditText>(R.id.et_amount).setTextColor(
                        ContextCompat.getColor(
                            this@WalletDetailActivity,
                            R.color.error_red
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Opens the panel. It shows both action layouts, rotates the fab by 180 degrees, swaps its
     * tint and icon, slides the layouts up by dimension resources and fades in the background.
     * rotationBy is relative, so the fab returns to its starting angle only when each expand is
     * matched by one collapse.
     */
    private fun expandPanel() {
        fabExpanded = true
        val payOut = findViewById<LinearLayout>(R.id.layoutFabPayOut)
        payOut.visibility = View.VISIBLE
        val payIn = findViewById<LinearLayout>(R.id.layoutFabPayIn)
        payIn.visibility = View.VISIBLE
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.animate().rotationBy(180f)
        fab.setBackgroundTintList(ColorStateList.valueOf(-6615947))
        fab.setImageDrawable(resources.getDrawable(2131231275))
        payOut.animate().translationY(-resources.getDimension(2131165585))
        payIn.animate().translationY(-resources.getDimension(2131165573))
        // fade in the dimmed background behind the expanded actions
        fabBackgroundListener = Fade(Fade.IN)
        val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
        TransitionManager.beginDelayedTransition(fabBgLayout, fabBackgroundListener)
        fabBgLayout.visibility = View.VISIBLE
    }

    /**
     * Resets amount entry: hides cont1, brings back the fab, clears the text, hides the dimmed
     * background and the keyboard. Used by the cancel button and the background tap.
     */
    private fun hideAmountInput() {
        val contributionAmount = findViewById<ParentContainerView>(R.id.cont1)
        contributionAmount.visibility = View.GONE
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.visibility = View.VISIBLE
        val etAmount = findViewById<EditText>(R.id.et_amount)
        etAmount.text.clear()
        // disable fab background layout
        val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
        fabBgLayout.visibility = View.GONE
        hideKeyboard()
    }

    /**
     * Writes the same two keys onCreate reads back when savedInstanceState is non-null.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_kapu_id", kapuId)
        // screenWalletId is always set by onCreate (0 when the intent lacks it), so "!!" holds here.
        outState.putLong("extra_id", screenWalletId!!)
    }

    /**
     * Closes the panel. The background disappears at once, the fab rotates back and regains its
     * green tint and add icon, and the action layouts slide back to zero offset before they are
     * hidden.
     */
    private fun collapsePanel() {
        fabExpanded = false
        val fabBgLayout = findViewById<FrameLayout>(R.id.fabBGLayout)
        fabBgLayout.visibility = View.GONE
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.animate().rotationBy(-180f)
        val fab2 = findViewById<FloatingActionButton>(R.id.fab)
        fab2.setBackgroundTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.kapu_green
                )
            )
        )
        val fab3 = findViewById<FloatingActionButton>(R.id.fab)
        fab3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add))
        val payOut = findViewById<LinearLayout>(R.id.layoutFabPayOut)
        payOut.animate().translationY(0f)
        val payIn = findViewById<LinearLayout>(R.id.layoutFabPayIn)
        payIn.animate()
            .translationY(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // Rechecked at animation end so that a panel reopened during the slide-back
                    // keeps its action layouts visible.
                    if (!fabExpanded) {
                        val payIn = findViewById<LinearLayout>(R.id.layoutFabPayIn)
                        payIn.visibility = View.GONE
                        val payOut = findViewById<LinearLayout>(R.id.layoutFabPayOut)
                        payOut.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = getMenuInflater()
        inflater.inflate(R.menu.menu_wallet_detail, menu)
        return true
    }

    /**
     * Up unwinds the screen in order: it first closes the panel, then amount entry, and only then
     * navigates to the parent. This mirrors onBackPressed.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            if (fabExpanded) {
                collapsePanel()
                return true
            } else {
                // Unlike hideAmountInput, this path leaves the typed text and fabBGLayout as they
                // are.
                val contributionAmount = findViewById<ParentContainerView>(R.id.cont1)
                val contVisibility = contributionAmount.visibility
                if (contVisibility == View.VISIBLE) {
                    val contA = findViewById<ParentContainerView>(R.id.cont1)
                    contA.visibility = View.GONE
                    val fab = findViewById<FloatingActionButton>(R.id.fab)
                    fab.visibility = View.VISIBLE
                    // hide keyboard
                    if (inputMethodManager != null) {
                        inputMethodManager!!.hideSoftInputFromWindow(
                            findViewById<ParentContainerView>(R.id.cont1).getWindowToken(),
                            0
                        )
                    }
                    return true
                }
            }
            // The parent comes from the manifest's parent activity meta-data; without it Up throws
            // IllegalArgumentException.
            val intent = NavUtils.getParentActivityIntent(this)
                ?: throw IllegalArgumentException(
                    ("Activity " +
                            javaClass.simpleName) + " does not have a parent activity name specified." +
                            " (Did you forget to add the " + NavUtils.PARENT_ACTIVITY + " <meta-data>" +
                            "  element in your manifest?)"
                )
            // navigateUpTo is used from API 16; earlier versions clear the stack above the parent
            // and finish this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                navigateUpTo(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
            return true
        } else if (id == R.id.action_settings) {
            // The "!!" relies on onCreate having set screenWalletId, which is 0 when no id was
            // passed.
            val intent: Intent =
                WalletSettingsActivity.createIntent(this, screenWalletId!!)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back closes the panel first, then amount entry, and only finishes the screen when neither is
     * showing.
     */
    public override fun onBackPressed() {
        if (fabExpanded) {
            collapsePanel()
        } else {
            val contributionAmount = findViewById<ParentContainerView>(R.id.cont1)
            val contVisibility = contributionAmount.visibility
            if (contVisibility == View.VISIBLE) {
                val contA = findViewById<ParentContainerView>(R.id.cont1)
                contA.visibility = View.GONE
                val fab = findViewById<FloatingActionButton>(R.id.fab)
                fab.visibility = View.VISIBLE
                // hide keyboard
                if (inputMethodManager != null) {
                    inputMethodManager!!.hideSoftInputFromWindow(
                        findViewById<ParentContainerView>(R.id.cont1).getWindowToken(),
                        0
                    )
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Removes any fragment tagged "dialog" in the same transaction, then shows a PayInDialog with
     * the amount string, kapuId and kapuName.
     */
    private fun showAddContributionDialog(contributionAmount: String) {
        // Create and show the dialog.
        val ft = getSupportFragmentManager().beginTransaction()
        val prev: Fragment? = getSupportFragmentManager().findFragmentByTag("dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        // Adding to the back stack lets Back pop the dialog's transaction.
        ft.addToBackStack(null)
        val contributionDialog =
            PayInDialog.newInstance(contributionAmount, kapuId, kapuName)
        contributionDialog.show(ft, "add_contribution_dialog_fragment")
    }

    override fun onPinEntered(requestPin: String, requestAmount: String, requestDescription: String) {
        // the view model must be available when a pin is entered
        viewModel!!
    }

    /**
     * Uses the amount field's window token; does nothing until a pay-in tap has set
     * inputMethodManager.
     */
    private fun hideKeyboard() {
        if (inputMethodManager != null) inputMethodManager!!.hideSoftInputFromWindow(
            findViewById<EditText>(
                R.id.et_amount
            ).getWindowToken(), 0
        )
    }

    /**
     * A wallet without a goal gets a compact header with a credit, debit and balance summary; a
     * wallet with a goal gets the full overview and also sets kapuName, kapuId and walletCode.
     */
    private fun updateWalletUi(df: GroupWallet?) {
        // handle null object
        if (df == null) {
            return
        }
        findViewById<TextView>(R.id.textViewWalletToolbarTitle).setText(df.name)
        findViewById<TextView>(R.id.payNarration).setText(df.description)
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        // No goal: hide the sections and the overview, show the back layout and shrink the app bar
        // to kommuneToolbarHeight. Missing credit or debit count as 0: credit 5000 and debit 1200
        // show 5,000, 1,200 and 3,800 in a locale with comma grouping.
        if (df.goal == null) {
            findViewById<View>(R.id.walletSections).setVisibility(View.GONE)
            findViewById<View>(R.id.layoutWalletOverview).setVisibility(View.GONE)
            findViewById<View>(R.id.toolbar_back_layout).setVisibility(View.VISIBLE)
            val height = resources.getDimension(R.dimen.kommuneToolbarHeight)
            val appBar = findViewById<AppBarLayout>(R.id.appBarLayoutWalletDetailActivity)
            appBar.getLayoutParams().height = height.toInt()
            // A changed layoutParams height only takes effect after requestLayout.
            appBar.requestLayout()
            val credit: Int = if (df.credit != null) df.credit!!.toInt() else 0
            val debit: Int = if (df.debit != null) df.debit!!.toInt() else 0
            val current = credit - debit
            val sum: String = numberFormat.format(credit)
            val sum3: String = numberFormat.format(debit)
            val sum2: String = numberFormat.format(current)
            findViewById<TextView>(R.id.textViewWalletDetailAlternateContributed).setText(sum)
            findViewById<TextView>(R.id.textViewWalletDetailAlternatePayments).setText(sum3)
            findViewById<TextView>(R.id.textViewDetailAlternateBalance).setText(sum2)
        } else {
            // The first display of an unviewed wallet sets viewed and pushes it through
            // ModelConverter on the disk executor's scheduler; later displays skip this because
            // viewed is already true.
            if (!df.viewed) {
                // mark the wallet as viewed and store it
                df.viewed = true
                val resultGate = viewModel!!.getApi().getResultGate()
                val viewedTime = Single.just(df)
                val scheduler = Schedulers.from(AppExecutors.getInstance().getDiskIO())
                viewedTime.subscribeOn(scheduler)
                    .map<Any?>(ModelConverter(resultGate))
                    .subscribe()
            }
            findViewById<View>(R.id.walletSections).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.layoutWalletOverview).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.toolbar_back_layout).setVisibility(View.GONE)
            // These fields are set only in this goal branch, so for a goal-less wallet walletCode
            // stays null and the fab always opens amount entry.
            kapuName = df.name
            // the pocket's remote id (its jid) for pay in and pay out, when the intent had none
            if (kapuId == null) {
                kapuId = df.jid
            }
            walletCode = df.role

            // Wallet Details Section
            val currentBalance: String? = if (df.goal != null) {
                numberFormat.format(df.goal!!)
            } else {
                null
            }
            findViewById<TextView>(R.id.balanceContributions).setText(currentBalance)
            var sx1: String?
            var form = 0
            // credit minus debit when both exist, credit alone when debit is null, 0 when credit
            // is null: credit 3000 and debit 500 give 2500, passed as the format argument of
            // R.string.members.
            if (df.credit != null && df.debit != null) {
                form = df.credit!!.toInt() - df.debit!!.toInt()
            } else if (df.credit != null) {
                form = df.credit!!.toInt()
            }
            findViewById<TextView>(R.id.walletTotalMembers2).setText(getString(R.string.members, form))
            // With a credit, offlineBanner shows it and walletTotalMembers shows goal minus credit
            // (goal 10000, credit 3000 gives 7,000). Without one, they show "0" and the full
            // formatted goal.
            if (df.credit != null) {
                sx1 = numberFormat.format(df.credit!!)
                findViewById<TextView>(R.id.offlineBanner).setText(sx1)
                sx1 = numberFormat.format(df.goal!!.toInt() - df.credit!!.toInt())
                findViewById<TextView>(R.id.walletTotalMembers).setText(sx1)
            } else {
                findViewById<TextView>(R.id.offlineBanner).setText("0")
                sx1 = if (df.goal != null) {
                    currentBalance
                } else {
                    "0"
                }
                findViewById<TextView>(R.id.walletTotalMembers).setText(sx1)
            }
            // mWalletClusterSize shows the formatted debit, or "0" when there is none.
            if (df.debit != null) {
                sx1 = numberFormat.format(df.debit!!)
            } else sx1 = "0"
            findViewById<TextView>(R.id.mWalletClusterSize).text = sx1
        }
    }

    /**
     * walletId and initialKapuId are shared by all instances and hold whatever the most recent
     * onCreate wrote; obtainPaymentsViewModel reads them.
     */
    companion object {
        private var walletId: Long? = null
        private var initialKapuId: String? = null

        /**
         * CycleInterpolator follows a sine, so the view swings between -10 and +10 pixels
         * horizontally through seven cycles in 500 ms and ends where it started.
         */
        fun createShakeAnimation(): TranslateAnimation {
            val translate = TranslateAnimation(0f, 10f, 0f, 0f)
            translate.duration = 500
            translate.interpolator = CycleInterpolator(7f)
            return translate
        }

        /**
         * Builds the same service graph as onCreate, with the companion's kapu and wallet ids and
         * no user string. The provider is scoped to the given activity, so callers within one
         * activity share a single instance, and the ids at the first call are the ones it keeps.
         */
        fun obtainPaymentsViewModel(activity: FragmentActivity): TransferViewModel {
            val factory = TransferViewModelFactory(
                ServiceHolder.getInstance(
                    ResultGate.getInstance(
                        AppExecutors.getInstance(),
                        BongaApplication.getInstance().getDatabase().walletDao()
                    ),
                    WalletManager.getInstance(),
                    SettingsHolder.getInstance(
                        ConfigManager.getInstance(
                            AppExecutors.getInstance(),
                            BongaApplication.getInstance().getDatabase().groupMemberDao()
                        ),
                        ObservableLauncher.getInstance(ApiClient.getInstance()),
                        ContactsManager.getInstance()
                    ),
                    SessionHolder.getInstance(
                        ServiceBinder.getInstance(
                            AppExecutors.getInstance(),
                            BongaApplication.getInstance().getDatabase().memberDao()
                        ),
                        HakikishaRepository.getInstance()
                    )
                ), initialKapuId, walletId,
                SessionHolder.getInstance(
                    ServiceBinder.getInstance(
                        AppExecutors.getInstance(),
                        BongaApplication.getInstance().getDatabase().memberDao()
                    ),
                    HakikishaRepository.getInstance()
                ),
                SettingsHolder.getInstance(
                    ConfigManager.getInstance(
                        AppExecutors.getInstance(),
                        BongaApplication.getInstance().getDatabase().groupMemberDao()
                    ),
                    ObservableLauncher.getInstance(ApiClient.getInstance()),
                    ContactsManager.getInstance()
                )
            )
            return ViewModelProviders.of(activity, factory).get(TransferViewModel::class.java)
        }

        /**
         * The view model the wallet tab fragments share: the one obtainPaymentsViewModel gives.
         */
        fun createViewModel(activity: FragmentActivity?): TransferViewModel {
            // A null activity fails here with a NullPointerException from "!!".
            return obtainPaymentsViewModel(activity!!)
        }
    }
}
