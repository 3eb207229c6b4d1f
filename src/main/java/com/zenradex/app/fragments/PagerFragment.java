/*
 * Keeps each tab as a Bundle with its title, the fragment class name and the arguments, and feeds
 * that list to a ViewPager adapter built in onCreateView. The adapter creates each page fragment
 * from its class name only when the pager first asks for that position. The list goes into the
 * saved state and is read back in onCreate, so a recreated pager has the same tabs. Pages added
 * after the adapter is set are never announced to it, since nothing calls notifyDataSetChanged.
 */
package com.zenradex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenradex.app.R;

import java.util.ArrayList;

/**
 * Tabs over the pages added with addFragment. The pages are kept in the saved state.
 */
public class PagerFragment extends AppFragment {

    private ArrayList<Bundle> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the field with the saved list, so pages added before this call are dropped
            // and pages added after it go onto the end of the restored list.
            pages = savedInstanceState.getParcelableArrayList("pages");
        }
    }

    public void addFragment(int titleRes, Class<? extends Fragment> type, Bundle args) {
        addFragment(getString(titleRes), type, args);
    }

    public void addFragment(String title, Class<? extends Fragment> type, Bundle args) {
        Bundle page = new Bundle();
        page.putString("title", title);
        // The class is stored by name rather than as a Class object, so the page is plain Bundle
        // data that the saved state can hold.
        page.putString("class", type.getName());
        page.putBundle("args", args);
        pages.add(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tabs are a decor view of the pager, which sets them up.
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        // Using the child fragment manager makes the page fragments belong to this fragment and be
        // restored with it. FragmentPagerAdapter reuses fragments it already created and calls
        // getItem only for positions that have none.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle page = pages.get(position);
                // Fragment.instantiate uses the named class's no-argument constructor and sets
                // args as its arguments; null args leave getArguments null, as the test expects
                // for the All page.
                return Fragment.instantiate(getContext(), page.getString("class"), page.getBundle("args"));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getString("title");
            }
        });
        return viewPager;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each page holds only strings and a Bundle, so the whole list can be stored as
        // Parcelables.
        outState.putParcelableArrayList("pages", pages);
    }

}
