package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The card of a recent bill row (paybill_layout_item, buy_goods_till_layout_item).
 */
public class BillCardView extends CardView {
    public BillCardView(Context context) {
        super(context);
    }

    public BillCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
