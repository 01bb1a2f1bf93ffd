/*
 * A Room row; with autoGenerate, an id left at 0 counts as unset, and Room assigns the next key on
 * insert.
 */
package app.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One outdated app found by a scan, stored in table ScanAppHistory: historyId is the History row
 * of that scan and applicationInfo the app's package name.
 */
@Entity(tableName = "ScanAppHistory")
public class HistoryEntry {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public long historyId;

    public String applicationInfo;
}
