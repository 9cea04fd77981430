package callbacks;

/**
 * The playlist's item-click listener (PlaylistAdapter.listener). A row tap plays the row only
 * while the adapter holds one; the tap itself is handled by app.explorer.PlaylistItemClickListener.
 */
public class ItemClickListener {
}
