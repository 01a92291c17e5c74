package app.core;

import java.util.List;

/**
 * Data access for WalletSnapshot. getMinRate and getMaxRate return a Float directly rather than an
 * Observable2.
 */
public interface SettingsDao {
   Observable2<List<WalletSnapshot>> getAllItems();

   Observable2<WalletSnapshot> findByKey(String uniqueKey);

   Observable2<List<Long>> getIds();

   void insertItem(WalletSnapshot walletSnapshot);

   void updateItem(WalletSnapshot walletSnapshot);

   Observable2<List<WalletSnapshot>> getAllSorted();

   androidx.paging.DataSource.Factory<Integer, WalletSnapshot> getAllMap();

   Float getMinRate();

   Float getMaxRate();
}
