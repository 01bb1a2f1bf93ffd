/*
 * Room database over History and HistoryEntry at schema version 1, reached only through
 * historyDao(); Room generates the subclass, and exportSchema = false writes no schema file.
 */
package appupdate.latestsoftware.updateapplist.HistoryDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.database.HistoryEntry;

import history.History;
import history.HistoryDao;

/**
 * The "ScanAppHistoryDatabase" Room database of past scans (History) and their outdated apps
 * (HistoryEntry).
 */
@Database(entities = {History.class, HistoryEntry.class}, version = 1, exportSchema = false)
public abstract class ScanAppHistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
