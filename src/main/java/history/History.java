/*
 * Room entity for one scan. Room assigns id on insert while it is still 0.
 */
package history;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One scan run, stored in table History: its row id and the time it started ("yyyy/MM/dd HH:mm").
 */
@Entity(tableName = "History")
public class History {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String scanDate;
}
