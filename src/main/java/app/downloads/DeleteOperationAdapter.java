/*
 * Implements DeleteOperationHandler without adding any methods. It only keeps the
 * DownloadsFragment.DeleteTaskListener passed in, exposed as the final owner field.
 */
package app.downloads;

import downloader.DeleteOperationHandler;

//====================================================
// DeleteOperationAdapter
//====================================================
public class DeleteOperationAdapter implements DeleteOperationHandler
{
	public final DownloadsFragment.DeleteTaskListener owner;

	//===========================================================
	// DeleteOperationAdapter
	//===========================================================
	public DeleteOperationAdapter(final DownloadsFragment.DeleteTaskListener owner)
	{
		super();
		this.owner = owner;
	}
}
