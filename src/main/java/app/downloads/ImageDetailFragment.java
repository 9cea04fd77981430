/*
 * Shows one local image file from the path in the "KEY_URL" argument. Picasso loads the file into
 * an ImageView set to CENTER_INSIDE, so the image fits within the view without being enlarged, and
 * the progress_animation placeholder stays until loading ends.
 */
package app.downloads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import info.Ecapps.obviVex.R;

import java.io.File;

import app.ads.ImageSizeCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

//====================================================
// ImageDetailFragment
//====================================================
public class ImageDetailFragment extends Fragment
{
	public ImageView imageView;

	//===========================================================
	// onCreate
	//===========================================================
    @Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
		imageView = (ImageView) view.findViewById(R.id.iv_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Arguments must be set when the fragment is created. An empty or missing path skips
		// loading and leaves the image view blank.
		final String filename = getArguments().getString("KEY_URL");
		final ImageView imageView = this.imageView;
		final ImageLoadCallbackAdapter callback = new ImageLoadCallbackAdapter(this);

        if(!TextUtils.isEmpty(filename) && imageView != null)
		{
			final File f = new File(filename);
			final RequestCreator cfg = Picasso.get().load(f);
			cfg.placeholder(R.drawable.progress_animation);
			// ImageSizeCallback receives the load result along with the view and the adapter that
			// wraps this fragment.
			cfg.into(imageView, new ImageSizeCallback(callback, imageView));
		}

		return view;
	}
}
