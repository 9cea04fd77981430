/*
 * Builds one ImageDetailFragment per URL when constructed, each given its URL under the "KEY_URL"
 * argument, and serves those prebuilt fragments to a pager in list order.
 */
package app.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.downloads.ImageDetailFragment;

import java.util.ArrayList;

public class PagesAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public PagesAdapter(FragmentManager fragmentManager, ArrayList<String> urls) {
        super(fragmentManager);

        // A null list gives zero pages; duplicate URLs each get their own page.
        if (urls != null) {
            for (String url : urls) {
                ImageDetailFragment detailFragment = new ImageDetailFragment();
                Bundle args = new Bundle();
                args.putString("KEY_URL", url);
                detailFragment.setArguments(args);
                fragments.add(detailFragment);
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor rather than making a new one.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
