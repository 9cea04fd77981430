/*
 * Holds the title, url and icon of one entry, each set by the constructor and kept in public
 * mutable fields.
 */
package app.history;

/**
 * One visited page or top site. Stored by HistoryStore as a JSON array under HISTORIAL in the
 * OBVIVEX preferences, so the field names are the JSON keys.
 */
public class HistoryEntry {
    public String title;
    public String url;
    public String icon;

    public HistoryEntry(String title, String url, String icon) {
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
