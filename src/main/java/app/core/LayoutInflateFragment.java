/*
 * Fragment with no logic of its own that shows the emtpy_chat_list_view layout, inflated
 * unattached because the fragment manager attaches the returned view itself.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import safaricom.alpha.bonga.R;

public final class LayoutInflateFragment extends Fragment {

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.emtpy_chat_list_view, container, false);
  }
}
