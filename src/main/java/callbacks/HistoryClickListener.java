/*
 * Declares the one callback a history card calls with the tapped view, its position and its url.
 */
package callbacks;

import android.view.View;

/**
 * Receives the taps on a history card: isClose is false for the thumbnail (open the url) and true
 * for the close icon (remove the entry).
 */
public interface HistoryClickListener {
    void onItemClick(View view, int position, String url, boolean isClose);
}
