/*
 * Both adding and removing are read-modify-write cycles: loadHistory reads the whole list, the
 * list is changed in memory, and saveHistory writes it all back with no locking. A missing key
 * makes loadHistory return null rather than an empty list, and callers check for that.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.history.HistoryEntry;
import com.google.gson.Gson;

/**
 * Keeps the history as one JSON array under the key HISTORIAL in the private OBVIVEX preferences.
 * Every change rewrites the whole array.
 */
public class HistoryStore {
    public HistoryStore() {}

    public void addHistoryEntry(Context context, HistoryEntry historyEntry) {
        List<HistoryEntry> history = loadHistory(context, false);
        if (history == null) {
            history = new ArrayList<>();
        }
        history.add(historyEntry);
        saveHistory(context, history);
    }


    /**
     * Because addHistoryEntry appends, stored order is oldest first and invertedSort returns
     * newest first.
     */
    public ArrayList<HistoryEntry> loadHistory(
            Context context,
            boolean invertedSort
    ) {
        SharedPreferences settings = context.
                getSharedPreferences("OBVIVEX", Context.MODE_PRIVATE);

        if (settings.contains("HISTORIAL")) {

            String jsonHistory =
                    settings.
                            getString(
                                    "HISTORIAL",
                                    null
                            );

            Gson gson = new Gson();
            // Create an array of history entries from the JSON string.
            HistoryEntry[] historialRecientes = gson.fromJson(jsonHistory, HistoryEntry[].class);
            // Arrays.asList writes through to the array, so reversing the view reorders the array
            // that the next line copies.
            if (invertedSort) Collections.reverse(Arrays.asList(historialRecientes));
            return new ArrayList<>(Arrays.asList(historialRecientes));
        }
        return null;
    }

    public void removeHistoryEntry(Context context, HistoryEntry historyEntryToRemove) {
        List<HistoryEntry> historyEntryList = loadHistory(context, false);
        if (historyEntryList != null) {
            // A stored entry whose title or url is null throws NullPointerException here.
            for (int index = 0; index < historyEntryList.size(); index++) {
                // An entry is removed if either its title or its url matches, ignoring case.
                if (historyEntryList.get(index).title.equalsIgnoreCase(historyEntryToRemove.title) ||
                        historyEntryList.get(index).url.equalsIgnoreCase(historyEntryToRemove.url)
                ) {
                    historyEntryList.remove(index);
                    // Stepping back keeps the element that shifted into the freed slot from being
                    // skipped. For example, with matching A and B at 0 and 1, removing A moves B
                    // to 0, and index goes to -1 and then 0, so B is checked.
                    index--;
                }
            }
        }
        else {
            return;
        }
        saveHistory(context, historyEntryList);
    }

    public void saveHistory(Context context, List<HistoryEntry> historyEntryList) {
        SharedPreferences settings = context.
                getSharedPreferences(
                        "OBVIVEX"
                , Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        editor.putString("HISTORIAL",
                gson.toJson(historyEntryList)
        );
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
