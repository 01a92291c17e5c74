package app.core;

final class DirectMessageDataSourceFactory
  extends PageSource.Factory<Integer, MessageDetails>
{
  private MessageDao dao;
  private SqlQuery query;
  
  DirectMessageDataSourceFactory(MessageDao paramMessageDao, SqlQuery paramSqlQuery)
  {
    dao = paramMessageDao;
    query = paramSqlQuery;
  }
  
  /**
   * Each call builds a new data source that shares this one SqlQuery and watches BongaMessage.
   */
  @Override
  public final PageSource create()
  {
    return new MessageDataSource(this, dao.db, query, 
      new String[] { "BongaMessage" });
  }
}
