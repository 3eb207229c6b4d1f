/*
 * Builds a tabbed pager of CodesFragment pages: one unfiltered "all" tab first, then one tab per
 * language listed in the code editor language resources.
 */
package com.zenradex.app.fragments.playground;

import android.os.Bundle;

import com.zenradex.app.R;
import com.zenradex.app.fragments.PagerFragment;
import com.zenradex.core.util.BundleBuilder;

public class CodesPagerFragment extends PagerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages are added only when there is no saved state, i.e. on first creation.
        if (savedInstanceState == null) {
            String[] values = getResources().getStringArray(R.array.code_editor_languages);
            String[] names = getResources().getStringArray(R.array.code_editor_language_names);

            addFragment(R.string.page_title_codes_all, CodesFragment.class, null);
            // The two arrays are parallel: names[i] labels the tab whose codes_language argument
            // is values[i]; the loop runs to values.length, so names must have at least that many
            // entries.
            for (int i = 0; i < values.length; i++) {
                addFragment(names[i],
                        CodesFragment.class,
                        new BundleBuilder().putString("codes_language", values[i]).toBundle());
            }
        }
    }

}
