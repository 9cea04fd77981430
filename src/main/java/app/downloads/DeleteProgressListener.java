/*
 * Turns delete events for a CacheEntry into messages on the owner's fragment. A prepared event
 * gives a notice with the file name, a failure gives a failure notice, and a success gives a
 * notice followed by a list refresh.
 */
package app.downloads;

import info.Ecapps.obviVex.R;

import downloader.DeleteListener;

import filedownloader.CacheEntry;

//====================================================
// DeleteProgressListener
//====================================================
public class DeleteProgressListener implements DeleteListener
{
	public final DownloadsFragment.DeleteTaskListener owner;

	//===========================================================
	// DeleteProgressListener
	//===========================================================
	public DeleteProgressListener(final DownloadsFragment.DeleteTaskListener owner)
	{
		super();
		this.owner = owner;
	}

    @Override
	public void onDeleteFailed(final CacheEntry entry, final DeleteListener.FailReason reason)
	{
		// The text is main__delete, then the file name, then main__failed, joined with no added
		// spaces; the fail reason is not shown.
		DownloadsFragment.showMessage(owner.fragment, owner.fragment.getString(R.string.main__delete) +
															   entry.fileName + owner.fragment.getString(R.string.main__failed));
	}

    @Override
	public void onDeletePrepared(final CacheEntry entry)
	{
		// A null entry produces no message.
		if(entry != null)
			DownloadsFragment.showMessage(owner.fragment, owner.fragment.getString(R.string.main__deleting) + entry.fileName);
	}

    @Override
	public void onDeleteSuccess(final CacheEntry entry)
	{
		DownloadsFragment.showMessage(owner.fragment, owner.fragment.getString(R.string.main__delete_succeed));
		DownloadsFragment.refreshList(owner.fragment);
	}
	
	
}
