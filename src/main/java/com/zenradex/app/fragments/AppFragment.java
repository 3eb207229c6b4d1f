/*
 * Base class for the app's fragments, with shortcuts to the App and to MainActivity navigation. It
 * also has a hook that receives each configuration change as its orientation value.
 */
package com.zenradex.app.fragments;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.zenradex.app.App;
import com.zenradex.app.activities.MainActivity;

public class AppFragment extends Fragment {

    public App getApp() {
        return App.getInstance();
    }

    /**
     * Precondition: the fragment is attached to a MainActivity; any other host fails this cast.
     */
    public void navigate(Fragment fragment) {
        ((MainActivity) getActivity()).navigate(fragment);
    }

    public void navigateBack() {
        getFragmentManager().popBackStack();
    }

    protected void setName(int name) {
        getActivity().setTitle(name);
    }

    /**
     * isAdded alone can be true before onCreateView or after onDestroyView, so the view check
     * tells callers whether the fragment's views can be touched.
     */
    public boolean isAlive() {
        return isAdded() && getView() != null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChange(newConfig.orientation);
    }

    /**
     * Empty by default; subclasses override it to act on the Configuration orientation value.
     */
    public void onOrientationChange(int orientation) {
    }

}
