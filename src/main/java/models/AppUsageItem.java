/*
 * Public, mutable fields with no behavior; each stays unset until the code building the list fills
 * it.
 */
package models;

import android.graphics.drawable.Drawable;

/**
 * One row of the data usage list: an app and how long it was in use.
 */
public class AppUsageItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    /** Time in the foreground, in milliseconds. */
    public long usageTime;
    public String usageText;
}
