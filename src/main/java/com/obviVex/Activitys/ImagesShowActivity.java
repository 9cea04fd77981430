/*
 * Reads the path list and start position from the launching intent, gives the list to a
 * PagesAdapter on the support fragment manager, and shows the pager at that position.
 */
package com.obviVex.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.explorer.PagesAdapter;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

/**
 * Image viewer: one page per path of the KEY_URLS extra (ImageDetailFragment through
 * PagesAdapter), starting at KEY_INDEX.
 */
public class ImagesShowActivity extends AppCompatActivity
{
    public ViewPager pager;
    public PagesAdapter pagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_show);

        ArrayList<String> urls = getIntent().getStringArrayListExtra("KEY_URLS");
        // A missing KEY_INDEX gives 0, the first page.
        int index = getIntent().getIntExtra("KEY_INDEX", 0);

        pager = (ViewPager) findViewById(R.id.pager);
        pagesAdapter = new PagesAdapter(getSupportFragmentManager(), urls);
        pager.setAdapter(pagesAdapter);
        // With no adapter the pager ignores the position, so this call has to follow setAdapter.
        pager.setCurrentItem(index);
    }
}
