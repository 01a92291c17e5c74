/*
 * Paging factory for the transaction list ordered by date_done. Each create call builds a new data
 * source over the same database and query, naming ZwuupTransaction as its table.
 */
package app.core;

import androidx.paging.DataSource;

final class TransactionFactory extends DataSource.Factory<Integer, WalletSnapshot> {
    private TransactionDaoImpl repository;
    private SqlQuery statement;

    TransactionFactory(TransactionDaoImpl repository, SqlQuery statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final DataSource create() {
        return new TransactionListQuery(this, this.repository.database, this.statement, new String[]{"ZwuupTransaction"});
    }
}
