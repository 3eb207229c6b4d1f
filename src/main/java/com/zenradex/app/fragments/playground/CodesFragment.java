/*
 * Shows one TextView with the no_codes string as the whole page; it is built in code with no
 * layout, and it ignores any arguments it is given.
 */
package com.zenradex.app.fragments.playground;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenradex.app.R;
import com.zenradex.app.fragments.AppFragment;

/**
 * A page of CodesPagerFragment. No codes are defined yet, so it shows the no-codes message.
 */
public class CodesFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText(R.string.no_codes);
        return view;
    }

}
