/*
 * A single callback for list row events; two flags tell a tap, a long press and the info button
 * apart.
 */
package listeners;

import android.view.View;

/**
 * Receives the file list's row events: (false, false) a tap, (false, true) a long press,
 * (true, false) the row's info button.
 */
public interface FileItemListener {
    void onItemAction(View view, int position, Object item, boolean infoButton, boolean longClick);
}
