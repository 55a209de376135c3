package com.syrelio.AllINOneSticker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrelio.AllINOneSticker.online.OfflineStickerFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are looked up by position.
     */
    private String[] titles = {"New Sticker", "Offline Sticker"};

    /**
     * Constructor of MainPagerAdapter
     *
     * @param fm manager of fragment
     */
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param position of view
     * @return set title of viewpager
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * @param position of view
     * @return set view
     */
    @Override
    public Fragment getItem(int position) {
        // Every position gets a new OfflineStickerFragment instance.
        if (position == 0) {
            return new OfflineStickerFragment();
        } else {
            return new OfflineStickerFragment();
        }
    }

    @Override
    public int getCount() {
        // Only one page exists, so getItem is asked only for position 0 and only the first title
        // is used.
        return 1;
    }
}
