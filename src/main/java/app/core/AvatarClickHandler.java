/*
 * Click listener made for each bound avatar row; it passes the captured Avatar and the clicked
 * view to the owning adapter's listener.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.models.Avatar;

final class AvatarClickHandler implements View.OnClickListener {
  private final AvatarAdapter2 reference;
  private final Avatar avatar;

  public AvatarClickHandler(AvatarAdapter2 reference, Avatar avatar) {
    this.reference = reference;
    this.avatar = avatar;
  }

  @Override
  public final void onClick(View view) {
    reference.listener.onAvatarClick(avatar, view);
  }
}
