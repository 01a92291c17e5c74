/*
 * Creates MessageListQuery data sources for the paged group-message index. Each one is built on
 * the owner DAO's database and the same bound SqlQuery, with BongaGroupMessage passed as the table
 * name.
 */
package app.core;

final class MessageDataSourceFactory extends PagedDataSource.DataSourceFactory<Integer, ExtendedMessageDetails> {
    private GroupMessageDao owner;
    private SqlQuery statement;

    MessageDataSourceFactory(GroupMessageDao owner, SqlQuery sqlQuery) {
        super();
        this.owner = owner;
        this.statement = sqlQuery;
    }

    @Override
    public final PagedDataSource createDataSource() {
        return new MessageListQuery(this, this.owner.database, this.statement, "BongaGroupMessage");
    }
}
