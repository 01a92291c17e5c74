/*
 * Fragment that inflates its layout and, once its activity exists, obtains an EmptyViewModel
 * through ViewStyler.of(this, null) and stores it in viewModel.
 */
package app.core;
import androidx.lifecycle.ViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class WalletViewFragment extends Fragment {
    public static final Companion Companion = new Companion((byte) 0);
    private EmptyViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(layoutInflater, "inflater");
        // Inflated without attaching, because the fragment host adds the returned view to the
        // container.
        View inflate = layoutInflater.inflate(2131558915, viewGroup, false);
        NullChecks.checkValueNotNull(inflate, "inflater.inflate(R.layou…agment, container, false)");
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested in onActivityCreated, after the fragment is attached and its view exists.
        ViewModel model = ViewStyler.of((Fragment) this, null).get(EmptyViewModel.class);
        NullChecks.checkValueNotNull(model, "ViewModelProviders.of(th\u2026ultViewModel::class.java)");
        this.viewModel = (EmptyViewModel) model;
    }

    @Override
    public final void onDestroyView() {
        // Only calls the superclass, since the fragment holds no view references to release.
        super.onDestroyView();
    }

    /**
     * Holds no members. The byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
