/*
 * Turns a wallet id into a Single of the GroupWallet from PocketsRepository.getSingle and attaches
 * WalletDisplayConsumer, so a successful load also updates the detail screen. KapuDetailActivity's
 * first onResume chain uses it as a flatMap mapper. The consumer writes the wallet into the
 * activity's public field before reading it back for the image, and it touches views directly;
 * because that chain sets no observeOn, it runs on whatever thread the repository's Single emits
 * on.
 */
package app.core;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import androidx.fragment.app.FragmentActivity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import safaricom.alpha.bonga.BongaGlide;

final class KapuWalletIdMapper<T, R> implements Function {
    /**
     * Activity whose views and wallet field the consumer updates.
     */
    final KapuDetailActivity activity;

    /** Stores the loaded wallet on the activity and fills the header views. */
    final class WalletDisplayConsumer<T> implements Consumer {
        @Override
        public final void accept(Object obj) {
            GroupWallet groupWallet = (GroupWallet) obj;
            KapuDetailActivity kapuDetailActivity = KapuWalletIdMapper.this.activity;
            NullChecks.checkNotNullExpressionValue(groupWallet, "kapu");
            NullChecks.checkNotNullParameter(groupWallet, "<set-?>");
            // Stored first so the image branch below can read it back from the activity.
            kapuDetailActivity.wallet = groupWallet;
            KapuDetailActivity.setTitleText(KapuWalletIdMapper.this.activity, groupWallet.name);
            TextView textView = (TextView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.toolbarTitle);
            NullChecks.checkNotNullExpressionValue(textView, "toolbarTitle");
            textView.setText(groupWallet.name);
            TextView textView2 = (TextView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.toolbarDescription);
            NullChecks.checkNotNullExpressionValue(textView2, "toolbarDescription");
            textView2.setText(groupWallet.description);
            TextView textView3 = (TextView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.summaryName);
            NullChecks.checkNotNullExpressionValue(textView3, "summaryName");
            textView3.setText(groupWallet.name);
            TextView textView4 = (TextView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.summaryDesc);
            NullChecks.checkNotNullExpressionValue(textView4, "summaryDesc");
            textView4.setText(groupWallet.description);
            // Without a goal, targetAmount keeps its earlier text. The goal is narrowed with
            // intValue, so a goal of 2500.9 is formatted from 2500.
            if (groupWallet.goal != null) {
                TextView textView5 = (TextView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.targetAmount);
                NullChecks.checkNotNullExpressionValue(textView5, "targetAmount");
                Number number = groupWallet.goal;
                if (number == null) {
                    NullChecks.throwNpe();
                }
                textView5.setText(Formatters.AmountFormatter.format(number.intValue()));
            }
            // Reads the wallet stored above; the uninitialized-property check throws only if it
            // were still null.
            GroupWallet currentWallet = KapuWalletIdMapper.this.activity.wallet;
            if (currentWallet == null) {
                NullChecks.throwUninitializedProperty("wallet");
            }
            // With no image path, toolbarImage is left as it is.
            if (currentWallet.imagePath != null) {
                ImageRequestManager requestManager = BongaGlide.with((FragmentActivity) KapuWalletIdMapper.this.activity);
                GroupWallet loadedWallet = KapuWalletIdMapper.this.activity.wallet;
                if (loadedWallet == null) {
                    NullChecks.throwUninitializedProperty("wallet");
                }
                GlideRequestBuilder<Drawable> request = requestManager.loadString(loadedWallet.imagePath).setRequestOptions(ImageLoadOptions.DEFAULT);
                // Shared options are created lazily on first use
                if (CachedRequestOptions.centerCropOptions == null) {
                    CachedRequestOptions.centerCropOptions = new CachedRequestOptions().centerCrop().autoClone();
                }
                // Center crop is applied first, then the same shared options with the placeholder,
                // before the request loads into toolbarImage.
                GlideRequestBuilder<Drawable> croppedRequest = request.applyOptionsBase(CachedRequestOptions.centerCropOptions);
                if (CachedRequestOptions.centerCropOptions == null) {
                    CachedRequestOptions.centerCropOptions = new CachedRequestOptions().centerCrop().autoClone();
                }
                croppedRequest.applyOptionsBase(CachedRequestOptions.centerCropOptions.placeholder(safaricom.alpha.bonga.R.drawable.default_placeholder)).into((ImageView) KapuWalletIdMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.toolbarImage));
            }
        }
    }

    KapuWalletIdMapper(KapuDetailActivity kapuDetailActivity) {
        this.activity = kapuDetailActivity;
    }

    @Override
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        // A null id throws here; inside flatMap that reaches the chain's error consumer.
        NullChecks.checkNotNullParameter(l, "id");
        SingleWrapper single = new SingleWrapper<>(PocketsRepository.getSingle(l));
        Consumer walletDisplayConsumer = new WalletDisplayConsumer();
        Preconditions.checkNotNull(walletDisplayConsumer, "doAfterSuccess is null");
        // The consumer receives only the wallet emitted by this Single.
        return new DoAfterSuccess(single, walletDisplayConsumer);
    }
}
