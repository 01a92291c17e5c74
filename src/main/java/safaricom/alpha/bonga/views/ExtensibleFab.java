/*
 * Compound view for a floating action button that expands into two labelled secondary buttons. The
 * constructor inflates layout_extensible_fab into itself and binds the child views; clicks on the
 * main button reach onClick, which flips the expanded flag and animates the rows up or back down.
 * Collapsing hides the rows only after the animation ends, through CollapseListener, which reads
 * the flag via isExpanded. setMenuItems fills the labels and icons of the rows.
 */
package safaricom.alpha.bonga.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.FabMenuItem;

public final class ExtensibleFab extends LinearLayout {

    @BindView(R.id.fab_layout_1)
    public LinearLayout fabLayout1;
    @BindView(R.id.fab_layout_2)
    public LinearLayout fabLayout2;
    @BindView(R.id.fab_label_1)
    public TextView fabLabel1;
    @BindView(R.id.fab_label_2)
    public TextView fabLabel2;
    @BindView(R.id.fab_main)
    public FloatingActionButton fabMain;
    @BindView(R.id.fab_1)
    public FloatingActionButton fab1;
    @BindView(R.id.fab_2)
    public FloatingActionButton fab2;

    /**
     * Set when an expand starts and cleared by the next click; CollapseListener reads it when the
     * collapse animation ends.
     */
    private boolean expanded;

    public static final boolean isExpanded(ExtensibleFab fab) {
        return fab.expanded;
    }

    public final void setFabLayout1(LinearLayout fabLayout1) {
        this.fabLayout1 = fabLayout1;
    }

    public final void setFabLayout2(LinearLayout fabLayout2) {
        this.fabLayout2 = fabLayout2;
    }

    public final void setFabLabel1(TextView fabLabel1) {
        this.fabLabel1 = fabLabel1;
    }

    public final void setFabLabel2(TextView fabLabel2) {
        this.fabLabel2 = fabLabel2;
    }

    public final void setFabMain(FloatingActionButton fabMain) {
        this.fabMain = fabMain;
    }

    public final void setFab1(FloatingActionButton fab1) {
        this.fab1 = fab1;
    }

    public final void setFab2(FloatingActionButton fab2) {
        this.fab2 = fab2;
    }

    public ExtensibleFab(Context context) {
        this(context, null);
    }

    public ExtensibleFab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtensibleFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Requires non-null attrs, as supplied when the view comes from XML; otherwise it throws
        // before anything is inflated.
        if (attrs == null)
            throw new NullPointerException();

        LayoutInflater.from(context).inflate(R.layout.layout_extensible_fab, this, true);
        // Binding must follow inflation, because the bound children belong to the layout just
        // attached to this view.
        ButterKnife.bind(this);
    }

    @OnClick
    public final void onClick() {
        if (!expanded) {
            expanded = true;
            this.fabLayout1.setVisibility(View.VISIBLE);
            this.fabLayout2.setVisibility(View.VISIBLE);

            // rotationBy is relative, so the +180 here and the -180 on collapse bring the button
            // back to its starting angle.
            this.fabMain.animate().rotationBy(180);
            this.fabMain.setImageResource(R.drawable.ic_close_white_18dp);

            // A negative translationY moves each row up from its resting place; the first row
            // travels standard_55 and the second standard_45.
            this.fabLayout1.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
            this.fabLayout2.animate().translationY(-getResources().getDimension(R.dimen.standard_45));
        } else {
            expanded = false;
            this.fabMain.animate().rotationBy(-180);
            this.fabLayout1.animate().translationY(0);
            // The menu items are hidden once the collapse animation ends
            this.fabLayout2.animate().translationY(0).setListener(new CollapseListener(this));
        }
    }


    /**
     * One item fills only the first row and leaves the second as it was; any other count uses the
     * first two items and ignores the rest, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setMenuItems(FabMenuItem... menuItems) {

        int length = menuItems.length;
        if (length == 1) {
            this.fabLabel1.setText(menuItems[0].getLabel());
            this.fab1.setImageResource(menuItems[0].getIcon());
        } else {
            this.fabLabel1.setText(menuItems[0].getLabel());
            this.fab1.setImageResource(menuItems[0].getIcon());
            this.fabLabel2.setText(menuItems[1].getLabel());
            this.fab2.setImageResource(menuItems[1].getIcon());
        }
    }
}
