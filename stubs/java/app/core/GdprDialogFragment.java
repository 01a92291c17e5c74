/*
 * Builds the prompt text from each network's name, type and optional link and from the policy
 * link, and skips both when the setup is null. An EEA argument that is missing or of another type
 * becomes UNDEFINED. Both buttons go through answer().
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.michaelflisar.gdprdialog.GDPRNetwork;
import com.michaelflisar.gdprdialog.GDPRSetup;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's consent dialog, named as the app names it):
 * a plain AlertDialog that lists the networks of the setup and the privacy policy link and asks for
 * consent. "Agree" stores PERSONAL_CONSENT, "Disagree" NO_CONSENT, through
 * {@link GdprManager#setConsent}; then the activity, if it is a {@link GdprManager.Callback}, hears
 * onConsentInfoUpdate. It cannot be cancelled without an answer.
 */
public class GdprDialogFragment extends AppCompatDialogFragment {
    private static final String ARG_SETUP = "gdpr_setup";
    private static final String ARG_EEA = "gdpr_eea";

    public static GdprDialogFragment newInstance(GDPRSetup setup, EeaStatus eeaStatus) {
        GdprDialogFragment f = new GdprDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETUP, setup);
        args.putSerializable(ARG_EEA, eeaStatus);
        f.setArguments(args);
        f.setCancelable(false);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GDPRSetup setup = (GDPRSetup) requireArguments().getSerializable(ARG_SETUP);
        final EeaStatus eea = requireArguments().getSerializable(ARG_EEA) instanceof EeaStatus
                ? (EeaStatus) requireArguments().getSerializable(ARG_EEA) : EeaStatus.UNDEFINED;
        StringBuilder message = new StringBuilder("This app uses the following services, which may process your data:\n");
        if (setup != null) {
            for (GDPRNetwork n : setup.networks) {
                message.append("\n\u2022 ").append(n.name).append(" (").append(n.type).append(")");
                if (n.link != null) {
                    message.append("\n  ").append(n.link);
                }
            }
            if (setup.policyLink != null) {
                message.append("\n\nPrivacy policy: ").append(setup.policyLink);
            }
        }
        message.append("\n\nDo you agree?");
        return new AlertDialog.Builder(requireContext())
                .setTitle("Your consent")
                .setMessage(message.toString())
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(ConsentStatus.PERSONAL_CONSENT, eea);
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(ConsentStatus.NO_CONSENT, eea);
                    }
                })
                .create();
    }

    void answer(ConsentStatus consent, EeaStatus eea) {
        GdprPreference p = GdprManager.getInstance().setConsent(consent, eea);
        Activity activity = getActivity();
        if (activity instanceof GdprManager.Callback) {
            ((GdprManager.Callback) activity).onConsentInfoUpdate(p, true);
        }
    }
}
