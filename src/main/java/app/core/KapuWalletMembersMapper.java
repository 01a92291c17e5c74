/*
 * Second step of KapuDetailActivity's first onResume chain. Given the loaded wallet, it fetches
 * the member list by wallet id, shows the list size in totalMembers, then maps the result back to
 * the same wallet. The outer chain therefore still emits a GroupWallet, and an error from the
 * member fetch fails that chain.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.widget.TextView;

import java.util.List;

final class KapuWalletMembersMapper<T, R> implements Function {
    final KapuDetailActivity activity;

    /** Shows how many members the wallet has. */
    final class MemberCountConsumer<T> implements Consumer {
        @Override
        public final void accept(Object obj) {
            List list = (List) obj;
            TextView textView = (TextView) KapuWalletMembersMapper.this.activity.findCachedView(safaricom.alpha.bonga.R.id.totalMembers);
            NullChecks.checkNotNullExpressionValue(textView, "totalMembers");
            // For a list of three members, members_string is formatted with the integer 3.
            textView.setText(KapuWalletMembersMapper.this.activity.getString(safaricom.alpha.bonga.R.string.members_string, new Object[]{Integer.valueOf(list.size())}));
        }
    }

    /** Ignores the member list and hands the wallet on. */
    final class WalletResultMapper<T, R> implements Function<T, R> {
        final GroupWallet $t;

        WalletResultMapper(GroupWallet groupWallet) {
            this.$t = groupWallet;
        }

        @Override
        public final Object apply(Object obj) {
            // The list is only null-checked; the wallet captured in apply is returned in its
            // place.
            NullChecks.checkNotNullParameter((List) obj, "it");
            return this.$t;
        }
    }

    KapuWalletMembersMapper(KapuDetailActivity kapuDetailActivity) {
        this.activity = kapuDetailActivity;
    }

    @Override
    public final Object apply(Object obj) {
        GroupWallet groupWallet = (GroupWallet) obj;
        NullChecks.checkNotNullParameter(groupWallet, "t");
        Single members = PocketsRepository.getObservable(groupWallet.id);
        Consumer memberCountConsumer = new MemberCountConsumer();
        Preconditions.checkNotNull(memberCountConsumer, "doAfterSuccess is null");
        DoAfterSuccess doAfterSuccess = new DoAfterSuccess(members, memberCountConsumer);
        Function walletResultMapper = new WalletResultMapper(groupWallet);
        Preconditions.checkNotNull(walletResultMapper, "mapper is null");
        return new SingleMap(doAfterSuccess, walletResultMapper);
    }
}
