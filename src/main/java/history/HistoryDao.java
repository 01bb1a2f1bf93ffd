/*
 * Room generates the implementation. The fixed queries are checked at build time, while the raw
 * ones run SQL built by the callers.
 */
package history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.database.HistoryEntry;

import java.util.List;

/**
 * Scan history access: AppsActivity writes a History row per scan and a HistoryEntry per outdated
 * app; the history screens read them back with their own SQL.
 */
@Dao
public interface HistoryDao {
    /** Returns the new row id, which the entries of this scan carry as historyId. */
    @Insert
    long insert(History history);

    @Insert
    void insert(HistoryEntry entry);

    /**
     * Counts the rows for one scan that have the given applicationInfo. A result above 0 means
     * that value is already recorded for the scan.
     */
    @Query("SELECT COUNT(*) FROM ScanAppHistory WHERE historyId = :historyId AND applicationInfo = :applicationInfo")
    int countEntries(int historyId, String applicationInfo);

    /**
     * Room maps the result columns to History fields by name, so the caller's SQL must select
     * columns with those names.
     */
    @RawQuery
    List<History> getHistory(SupportSQLiteQuery query);

    @RawQuery
    List<HistoryEntry> getHistoryEntries(SupportSQLiteQuery query);
}
