package app.core;

import java.util.List;

/**
 * Storage operations for offers, held as ExtendedMessageDetails; several address an offer by id
 * and category.
 */
public abstract interface OfferDao
{
  public abstract void deleteOffer(String id, String category);
  
  public abstract void updateOfferStatus(String id, String status);
  
  public abstract void removeOffer(ExtendedMessageDetails details);
  
  public abstract void updateOffer(ExtendedMessageDetails details);
  
  public abstract void insertOffer(String id, int type, String category, String value);
  
  public abstract int countOffers(String id);
  
  public abstract int countOffersByCategory(String category, MessageStatus status);
  
  public abstract int getOfferCount();
  
  /**
   * Returns the record paired with an Integer, so both come from one lookup.
   */
  public abstract Tuples.Pair<Integer, ExtendedMessageDetails> getOfferIndex(String id, String category);
  
  /**
   * Unlike insertOffer, this takes no category.
   */
  public abstract void saveOffer(String id, int type, String value);
  
  public abstract ObservableQuery<List<ExtendedMessageDetails>> getOffersByType(String category, int type);
  
  public abstract ObservableQuery<List<ExtendedMessageDetails>> getAllOffers();
  
  public abstract ObservableQuery<ExtendedMessageDetails> getOffer(String id);
  
  public abstract ObservableQuery<ExtendedMessageDetails> observeOffer(String id, String category);
}
