/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to AddMembersFragment.showSelectedMembers; a value that is not a List throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.AddMembersFragment;

public final class AddMembersLoadListener implements Consumer {
  private final AddMembersFragment fragment;

  public AddMembersLoadListener(AddMembersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    AddMembersFragment.showSelectedMembers(fragment, (List) object);
  }
}
