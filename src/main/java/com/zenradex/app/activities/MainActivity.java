/*
 * Shows one screen at a time in R.id.container, starting with CoursesFragment. navigate swaps in
 * another screen and records it on the back stack, so Back returns to the previous one.
 */
package com.zenradex.app.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zenradex.app.R;
import com.zenradex.app.fragments.profile.CoursesFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity restores its own fragments, so adding here again would put a second
        // CoursesFragment over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CoursesFragment()).commit();
        }
    }

    public void navigate(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

}
