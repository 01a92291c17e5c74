package app.core;
import io.reactivex.Single;

import java.util.List;

/**
 * Storage operations for wallets, each held as a MessageRecord. Lookups go either by string id or
 * by numeric row id.
 */
public abstract interface WalletDao
{
  public abstract int addEntry(String id, String accountId, String name, long value);
  
  public abstract void deleteWallet(String id);
  
  public abstract int getWalletCount();
  
  public abstract int insertWallet(MessageRecord record);
  
  public abstract void resetWallet(String id);
  
  public abstract void saveWallet(MessageRecord record);
  
  public abstract DeferredQuery<List<MessageRecord>> getWalletsByTime(long time);
  
  /**
   * Interface members are implicitly public, so this method is as public as the others even though
   * it has no modifier.
   */
  abstract int countWalletsByName(String name);
  
  public abstract void updateWalletStatus(String accountId, String id, long status);
  
  public abstract MessageRecord getWallet(String id);
  
  public abstract ObservableQuery<List<MessageRecord>> observeWallets();
  
  public abstract Single<List<MessageRecord>> getWalletsByIds(List<String> ids);
  
  public abstract DeferredQuery<List<MessageRecord>> getAllWallets();
  
  public abstract DeferredQuery<List<MessageRecord>> findWallets(String query);
  
  public abstract int updateEntry(String id, String accountId, String name, String extra, long value);
  
  public abstract Single<List<MessageRecord>> getWalletsByRowIds(long[] rowIds);
  
  public abstract DeferredQuery<List<MessageRecord>> getSavedWallets();
  
  public abstract DeferredQuery<List<MessageRecord>> filterWallets(String query, List<String> accountIds);
  
  public abstract DeferredQuery<List<MessageRecord>> searchWallets(String query, boolean flag, List<String> accountIds);
  
  public abstract DeferredQuery<List<MessageRecord>> getWalletsByAccounts(List<String> accountIds);
  
  public abstract Single<MessageRecord> getWalletByRowId(long rowId);
  
  public abstract DeferredQuery<List<MessageRecord>> getRecentWallets();
  
  public abstract DeferredQuery<List<MessageRecord>> getWalletsForKeys(List<String> keys);
  
  public abstract DeferredQuery<List<MessageRecord>> getWalletsByFlag(boolean flag);
  
  public abstract void removeWallet(MessageRecord record);
  
  public abstract List<MessageRecord> listWallets();
  
  /**
   * Takes Long ids, unlike getWalletsByIds, which takes String ids; the parameter types keep the
   * two lookups apart.
   */
  public abstract Single<List<MessageRecord>> getWalletsByIdList(List<Long> ids);
  
  public abstract ObservableQuery<MessageRecord> observeWallet(String id);
  
  public abstract void clearWallet(String id);
}
