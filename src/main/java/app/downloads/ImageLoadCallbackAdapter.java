/*
 * Implements ImageLoadCallback without adding any methods. It keeps a final reference to the
 * ImageDetailFragment that creates it and is handed to ImageSizeCallback during image loading.
 */
package app.downloads;

import callbacks.ImageLoadCallback;

//====================================================
// ImageLoadCallbackAdapter
//====================================================
public class ImageLoadCallbackAdapter implements ImageLoadCallback
{
	public final ImageDetailFragment fragment;

	//===========================================================
	// ImageLoadCallbackAdapter
	//===========================================================
	public ImageLoadCallbackAdapter(final ImageDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
