/*
 * Keeps one WalletManager in the static field onCreate. InstanceHolder.getInstance creates it on
 * first use, getInstance returns whatever is stored, even null, and setInstance replaces it. The
 * static helpers check their arguments for null and forward to PocketsRepository. activeKapuId is
 * a separate volatile static that any thread can set and read.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public class WalletManager {

    /**
     * Shared by all three accessors; it stays null until InstanceHolder.getInstance or setInstance
     * stores a value.
     */
    private static WalletManager onCreate = null;
    /**
     * The same object is also published as holder.
     */
    public static final InstanceHolder Companion = new InstanceHolder((byte) 0);
    /** The companion under the name the pockets screens use. */
    public static final InstanceHolder holder = Companion;

    /** The remote id of the wallet open on screen. */
    public static volatile String activeKapuId;

    /**
     * A plain volatile write, so the last caller's id is the one every thread sees.
     */
    public static void setActiveKapuId(String kapuId) {
        activeKapuId = kapuId;
    }

    private WalletManager(){

    }

    public static final class InstanceHolder {
        private InstanceHolder () {}

        public InstanceHolder(byte marker) {
            this();
        }

        /**
         * Creates the instance at most once, under the class lock, then returns whatever is
         * stored. A setInstance(null) from another thread just before the re-read reaches
         * throwNpe.
         */
        public static WalletManager getInstance (){
            if (onCreate == null) {
                synchronized(WalletManager.class) {
                    if(onCreate == null){
                        onCreate = new WalletManager((byte) 0);
                    }
                }
            }

            WalletManager onCreate = WalletManager.onCreate;
            if (onCreate == null) {
                NullChecks.throwNpe();
            }

            return onCreate;
        }
    }


    /**
     * walletId is checked for null before PocketsRepository.clear is called.
     */
    public static void clearWallet (String walletId) {
        NullChecks.checkNotNullParameter(walletId, "walletId");
        PocketsRepository.clear(walletId);
    }

    /**
     * Wraps the one member in a single-element list for PocketsRepository.addMembers; any failure,
     * checked or not, is rethrown unchanged.
     */
    public static void addKapuMember (String walletId, GroupMember kapuMember) {
        try {
            NullChecks.checkNotNullParameter(walletId, "walletId");
            NullChecks.checkNotNullParameter(kapuMember, "kapuMember");
            AbstractCollection collection = new ArrayList<>();
            collection.add(kapuMember);
            // The result of JidParser.parse is cast to EntityBareJid, so a result of another kind
            // fails with ClassCastException, which the catch rethrows unchanged.
            PocketsRepository.addMembers((EntityBareJid) JidParser.parse(walletId), (List) collection);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public WalletManager(byte marker) {
        this();
    }

    /**
     * Returns null if no instance has been created or set yet.
     */
    public static final WalletManager getInstance() {
        return onCreate;
    }

    /**
     * Whatever is stored here, null included, is what both getInstance methods see afterwards.
     */
    public static final void setInstance(WalletManager walletManager) {
        onCreate = walletManager;
    }
}
