/*
 * Holds one date label row. The label view is public, so callers set its text directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import safaricom.alpha.bonga.R;

public final class LabelHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public LabelHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.date_label);
    }
}
