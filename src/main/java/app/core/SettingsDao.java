/*
 * Declares reads and writes of WalletSnapshot records: lookups by unique key, id lists, full and
 * sorted lists, a paging source, and the minimum and maximum rate.
 */
package app.core;
import io.reactivex.Maybe;

import java.util.List;

public interface SettingsDao {
   Maybe<List<WalletSnapshot>> getAllItems();

   Maybe<WalletSnapshot> findByKey(String uniqueKey);

   Maybe<List<Long>> getIds();

   void insertItem(WalletSnapshot walletSnapshot);

   void updateItem(WalletSnapshot walletSnapshot);

   Maybe<List<WalletSnapshot>> getAllSorted();

   androidx.paging.DataSource.Factory<Integer, WalletSnapshot> getAllMap();

   Float getMinRate();

   Float getMaxRate();
}
