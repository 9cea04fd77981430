/*
 * Serves the browser tab fragments held in the list store.store to a ViewPager, one page per
 * element in list order. After every pager update it points BrowserFragment's shared static
 * webView at the WebView inside the page now shown. It reports each page as having no fixed
 * position, so the pager reads the list again whenever tabs change.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obviVex.com.navegador.BrowserFragment;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

import lib.version.ConnectionStore;

/**
 * Pages over the browser tabs held in the list of store (a ConnectionStore built with kind 2).
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public ConnectionStore store;

    public TabPagerAdapter(FragmentManager fragmentManager, ConnectionStore store) {
        super(fragmentManager);
        this.store = store;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is assumed to hold Fragments; the pager asks only for positions below
        // getCount().
        return (Fragment) ((ArrayList) store.store).get(position);
    }

    @Override
    public int getCount() {
        return ((ArrayList) store.store).size();
    }

    // Once the pages' views exist, the shown tab's WebView is the one the search bar, BACK and
    // searchOrLoad act on.
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        int shown = ((ViewPager) container).getCurrentItem();
        // The bound check covers a current item at or past the list's end; a page whose view isn't
        // created yet leaves webView as it was.
        View page = shown < getCount() ? getItem(shown).getView() : null;
        if (page != null) BrowserFragment.webView = page.findViewById(R.id.WebVieweFiles);
    }

    // Tabs are removed from the middle of the list, so every page is looked up again.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
