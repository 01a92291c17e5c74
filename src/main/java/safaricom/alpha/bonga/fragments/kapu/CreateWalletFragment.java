/*
 * Runs the wallet-creation form. It fills the fields from a wallet draft kept in an
 * activity-scoped view model, validates the user's input back into that draft, and lets the user
 * attach a photo from the gallery or the camera. validateAndSave is the exit path: on any bad
 * input it returns false and leaves the draft unchanged. Image picking goes from the action dialog
 * to onImageActionSelected, then through startActivityForResult to onActivityResult, which resizes
 * the chosen image into a new file and previews it. The camera output uri is kept in a field and
 * saved across recreation, because the camera branch reads it from there rather than from the
 * result intent.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import core.CameraIntents;
import app.core.CreateWalletClickListener;
import app.core.CreateWalletDismissListener;
import core.CreateWalletViewModel;
import app.core.DisposableBindingFragment;
import app.core.ImageResizer;
import app.core.Logger2;
import app.core.MediaStorageHelper;
import app.core.PermissionHelper;
import app.core.ShareSplitMode;
import app.core.StartStopListener;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.Wallet;

public class CreateWalletFragment extends DisposableBindingFragment {

    /**
     * These two codes let onActivityResult tell a camera result from a gallery result; they are
     * also used as switch case labels, so they must stay compile-time constants.
     */
    private final int cameraRequestCode = 2000;
    private final int galleryRequestCode = 2001;

    private CreateWalletViewModel viewModel;

    private Unbinder unbinder;

    @BindView(R.id.checkbox_wallet_contribution_privacy) SwitchCompat switchContributionPrivacy;
    @BindView(R.id.text_input_kapu_name) TextInputEditText textInputKapuName;
    @BindView(R.id.text_input_kapu_description) TextInputEditText textInputKapuDescription;
    @BindView(R.id.text_input_kapu_amount) TextInputEditText textInputKapuAmount;
    @BindView(R.id.checkbox_assign_contributions) SwitchCompat switchAssignContributions;
    @BindView(R.id.layout_wallet_target_amount) ViewGroup layoutWalletTargetAmount;
    @BindView(R.id.layout_wallet_contribution_privacy) ViewGroup layoutWalletContributionPrivacy;
    @BindView(R.id.rbWalletPolicyAmount) RadioButton walletPolicyAmount;
    @BindView(R.id.rbWalletPolicyNames) RadioButton walletPolicyNames;
    @BindView(R.id.rbWalletPolicyNamesAmounts) RadioButton walletPolicyNamesAmount;
    @BindView(R.id.img_kapu) ImageView kapuImageView;
    @BindView(R.id.text_kapu_max_amount) TextView textKapuMaxAmount;
    @BindView(R.id.camera_icon) ImageView cameraIconView;

    /**
     * Set just before the camera is launched and cleared once its result is processed.
     */
    private Uri cameraImageUri;

    public static CreateWalletFragment newInstance() {
        Bundle args = new Bundle();

        CreateWalletFragment fragment = new CreateWalletFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here so that a camera result arriving after the fragment was recreated
            // still knows which file the photo was written to.
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_kapu, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Scoped to the activity, so the draft outlives this fragment's view and returning to the
        // form shows earlier input.
        viewModel = ViewModelProviders.of(getActivity()).get(CreateWalletViewModel.class);

        textInputKapuName.setText(viewModel.wallet.getName());
        textInputKapuDescription.setText(viewModel.wallet.getDescription());
        // A goal of zero or less leaves the amount field empty instead of showing the number.
        if (viewModel.wallet.getGoal() > 0) {
            textInputKapuAmount.setText(String.valueOf(viewModel.wallet.getGoal()));
        }

        // Amount and Names select their own radio buttons; any other policy, NamesAmount included,
        // selects the combined one.
        switch (viewModel.wallet.getPolicy()) {
            case Amount:
                walletPolicyAmount.setChecked(true);
                break;
            case Names:
                walletPolicyNames.setChecked(true);
                break;
            default:
                walletPolicyNamesAmount.setChecked(true);
                break;
        }

        if (!TextUtils.isEmpty(viewModel.wallet.getImage())) {
            // A fresh timestamp as the Glide signature means a cached image for the same path is
            // not reused, so a replaced file shows its new contents.
            loadImage(viewModel.wallet.getImage(), System.currentTimeMillis());
        }

        textKapuMaxAmount.setText(getString(R.string.kapu_max_amount, 500000));

        switchAssignContributions.setChecked(viewModel.assignContributions);

        textInputKapuAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only recolours non-empty text, so clearing the field keeps whatever colour it
                // had. A value too large for a long becomes Long.MAX_VALUE and shows red.
                if (s.length() > 0) {
                    long value;
                    try {
                        value = Long.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        value = Long.MAX_VALUE;
                    }
                    if (value > 500000) {
                        textInputKapuAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
                    }
                    if (value <= 500000) {
                        textInputKapuAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_charcoal));
                    }
                    // This check runs last so it overrides the charcoal set just above. For
                    // example, "0" passes the second check and turns charcoal, then turns red
                    // here, while "600000" turns red at the first check only.
                    if (value <= 0) {
                        textInputKapuAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the text watcher and viewModel are set up again in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable("cameraImageUri", cameraImageUri);
    }

    @OnClick(R.id.member_contributions_info)
    public void onClickMemberContributionInfo() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.check_member_contribution_info_title)
                .setMessage(R.string.check_member_contribution_info)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, CreateWalletDismissListener.INSTANCE)
                .create()
                .show();
    }

    public final boolean validateAndSave() {
        String name = textInputKapuName.getText().toString();
        String description = textInputKapuDescription.getText().toString();

        // An empty amount field means the maximum goal of 500000 is used.
        int goal = 500000;
        try {
            if (!TextUtils.isEmpty(textInputKapuAmount.getText())) {
                goal = Integer.parseInt(textInputKapuAmount.getText().toString());
            }
        } catch (NumberFormatException e) {
            // Text that int cannot hold, such as "3000000000", returns false here without any
            // toast.
            return false;
        }

        // Accepted goals are 0 to 500000 inclusive; zero passes this check even though the text
        // watcher colours it red.
        if (goal > 500000) {
            Toast.makeText(getContext(), getString(R.string.kapu_max_amount_exceed, 500000), Toast.LENGTH_SHORT).show();
            return false;
        } else if (goal < 0) {
            Toast.makeText(getContext(), getString(R.string.kapu_target_message), Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean assignContributions = switchAssignContributions.isChecked();
        // Stays null if no policy radio button is checked.
        ShareSplitMode policy = null;
        if (walletPolicyNamesAmount.isChecked()) {
            policy = ShareSplitMode.NamesAmount;
        } else if (walletPolicyNames.isChecked()) {
            policy = ShareSplitMode.Names;
        } else if (walletPolicyAmount.isChecked()) {
            policy = ShareSplitMode.Amount;
        }

        // The name is checked after the amount, so an amount error is reported before a missing
        // name.
        if (TextUtils.isEmpty(name)) {
            // Shake the name field to point at the missing value
            Animation shake = new TranslateAnimation(0f, 10f, 0f, 0f);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(7f));
            textInputKapuName.startAnimation(shake);
            return false;
        }

        // The draft is written only after every check has passed, so a failed validation never
        // leaves it half-updated.
        Wallet wallet = viewModel.wallet;
        wallet.setName(name);
        wallet.setDescription(description);
        wallet.setGoal(goal);
        wallet.setPolicy(policy);
        viewModel.assignContributions = assignContributions;

        return true;
    }

    @OnClick(R.id.btn_take_photo)
    public void onClickWalletImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Action");
        // Item positions 0 and 1 match the gallery and camera cases handled in
        // onImageActionSelected.
        String[] items = {"Select photo from gallery", "Capture photo from camera"};
        builder.setItems(items, new CreateWalletClickListener(this));
        builder.show();
    }

    @OnCheckedChanged(R.id.checkbox_wallet_target)
    public void onCheckedTargetAmount(CompoundButton b, boolean isChecked) {
        // Hiding the layout does not clear the amount field, so validateAndSave still reads
        // whatever text it holds.
        if (isChecked) {
            layoutWalletTargetAmount.setVisibility(View.VISIBLE);
        } else {
            layoutWalletTargetAmount.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.checkbox_wallet_contribution_privacy)
    public void onCheckedContributionPolicy(CompoundButton b, boolean isChecked) {
        // The policy radio buttons are still read by validateAndSave while this layout is hidden.
        if (isChecked) {
            layoutWalletContributionPrivacy.setVisibility(View.VISIBLE);
        } else {
            layoutWalletContributionPrivacy.setVisibility(View.GONE);
        }
    }

    private void launchCamera() {
        FragmentActivity activity = getActivity();
        // Does nothing without an attached activity or camera permission.
        if (activity != null && PermissionHelper.hasCameraPermission(activity)) {
            // Stored before launching so that onActivityResult can find the output file. If
            // createImageUri fails it is null, and the camera result is then skipped.
            cameraImageUri = createImageUri(getContext());
            Intent intent = CameraIntents.Capture.createIntent(getContext(), cameraImageUri);
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("onActivityResult: " + String.valueOf(resultCode));

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and leave cameraImageUri as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    if (cameraImageUri != null) {
                        processSelectedImage(cameraImageUri);
                        // Cleared so a later result cannot process the same file again.
                        cameraImageUri = null;
                    }
                    break;

                case galleryRequestCode:
                    if (data != null && data.getData() != null) {
                        processSelectedImage(data.getData());
                    }
                    break;
            }
        }
    }

    private void loadImage(String image, long timeStamp) {
        // The camera icon hides for any non-null path. The placeholder and the error image are the
        // same drawable, so a failed load looks like an unset image.
        cameraIconView.setVisibility(image == null ? View.VISIBLE : View.GONE);

        BongaGlide.with(this)
                .load(image)
                .signature(new ObjectKey(String.valueOf(timeStamp)))
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.img_kapu))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.drawable.img_kapu)
                .into(kapuImageView);
    }

    private static Uri createImageUri(Context context) {
        try {
            // The name has one-second resolution, so two captures within the same second map to
            // the same file, which createNewFile then leaves in place.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "KAPU_" + timeStamp;
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = new File(storageDir, imageFileName + ".jpg");
            image.createNewFile();

            // The authority is the package name plus ".provider" and has to match a FileProvider
            // registered under that name.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", image);
        } catch (IOException e) {
            Logger2.logError(e, "can't create image output file");
            return null;
        }
    }

    private void processSelectedImage(final Uri imageUri) {
        final File imageFile = MediaStorageHelper.createMediaFile("jpg");
        // Resizes into a newly created media file rather than into the source, so the picked or
        // captured image is not modified.
        ImageResizer imageResizer = new ImageResizer(getActivity(), 1200);
        imageResizer.resize(imageUri, imageFile, true, new StartStopListener() {

            @Override
            public void onStart() {
                // The draft stores the resized copy's path, not the source uri.
                loadImage(imageFile.getAbsolutePath(), System.currentTimeMillis());
                viewModel.wallet.setImage(imageFile.getAbsolutePath());
            }

            @Override
            public void onStop() {
                // Shows a toast only; the draft's image and the preview stay as they were.
                Toast.makeText(getContext(), "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    // Handles the choice from the image source dialog: 0 picks from the gallery, 1 opens the camera.
    public static void onImageActionSelected(CreateWalletFragment fragment, int which) {
        switch (which) {
            case 0: {
                FragmentActivity activity = fragment.getActivity();
                // Picking from the gallery needs storage permission; without it, or without an
                // activity, the choice does nothing.
                if (activity != null && PermissionHelper.hasStoragePermission(activity)) {
                    fragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), fragment.galleryRequestCode);
                }
                break;
            }
            case 1:
                fragment.launchCamera();
                break;
            // Any other index is ignored.
            default:
                break;
        }
    }
}
