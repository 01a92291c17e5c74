/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to AddMembersFragment.showContacts; a value that is not a List throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.AddMembersFragment;

public final class AddMembersUpdateListener implements Consumer {
  private final AddMembersFragment fragment;

  public AddMembersUpdateListener(AddMembersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    AddMembersFragment.showContacts(fragment, (List) object);
  }
}
