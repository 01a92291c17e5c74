/*
 * Holds a row's title view and a fresh HeaderModel for each holder; the fields are public so
 * binding code can set them directly.
 */
package app.core;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import safaricom.alpha.bonga.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
  private Resources resources;

  public HeaderModel headerModel;

  public TextView titleText;

  public HeaderViewHolder(View itemView) {
    super(itemView);

    this.resources = itemView.getResources();
    titleText = itemView.findViewById(R.id.title);
    headerModel = new HeaderModel();
  }
}
