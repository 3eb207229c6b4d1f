/*
 * Shows the user's enabled courses in a pull-to-refresh list, fetching every profile course from
 * "Profile/GetCourses" and splitting them into enabled ones, which are displayed, and the rest,
 * which the floating button hands to AddCourseFragment. Each update hides the button and requests
 * courses; the response then sets the loading view to content or error, refills the adapter, and
 * shows the button only when there is something left to add. Tapping a listed course opens its app
 * or, if that is not installed, its store page.
 */
package com.zenradex.app.fragments.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.zenradex.app.R;
import com.zenradex.app.adapters.CoursesAdapter;
import com.zenradex.app.fragments.AppFragment;
import com.zenradex.app.views.LoadingView;
import com.zenradex.core.models.UserCourse;
import com.zenradex.core.web.GetProfileCoursesResult;

import java.util.ArrayList;
import java.util.List;

public class CoursesFragment extends AppFragment implements CoursesAdapter.Listener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private CoursesAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private View noCodesView;
    /**
     * True only until the first onCreateView; later view creations, such as returning from the
     * back stack, drop the layout animation so the list does not replay its entry animation.
     */
    private boolean isForwardNavigation = true;
    FloatingActionButton floatingActionButton;
    /**
     * Both lists are rebuilt on every successful response; availableCourses stays null until the
     * first success, while the button stays hidden.
     */
    private List<UserCourse> selectedCourses;
    private List<UserCourse> availableCourses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setName(R.string.page_title_my_courses);
        adapter = new CoursesAdapter(getContext());
        adapter.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courses, container, false);
        loadingView = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        noCodesView = view.findViewById(R.id.no_codes);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        // The refresh layout is null-checked here and again in update, so layouts without it still
        // work.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    update(true);
                }
            });
        }

        loadingView.setErrorRes(R.string.internet_connection_failed);
        loadingView.setLoadingRes(R.string.loading);
        // Retry goes through the non-swipe path, so the loading view switches back to its loading
        // state.
        loadingView.setOnRetryListener(new Runnable() {
            @Override
            public void run() {
                update(false);
            }
        });

        floatingActionButton = view.findViewById(R.id.fab);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the availableCourses list from the latest successful response.
                navigate(AddCourseFragment.forCourses(availableCourses));
            }
        });

        // Starts with one column; onOrientationChange later sets the span count from the
        // lesson_items_per_row resource.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (!isForwardNavigation) {
            recyclerView.setLayoutAnimation(null);
        }
        isForwardNavigation = false;
        // Courses are fetched each time the view is created, not only once per fragment.
        update(false);
        return view;
    }

    @Override
    public void onOrientationChange(int orientation) {
        super.onOrientationChange(orientation);
        if (layoutManager != null) {
            layoutManager.setSpanCount(getResources().getInteger(R.integer.lesson_items_per_row));
        }
    }

    protected void requestCourses(Response.Listener<GetProfileCoursesResult> listener) {
        getApp().getWebService().request(GetProfileCoursesResult.class, "Profile/GetCourses", null, listener);
    }

    private void update(boolean fromSwipe) {
        // A swipe shows the refresh layout's own spinner, so the loading view's mode is changed
        // only for non-swipe updates.
        if (!fromSwipe) {
            loadingView.setMode(1);
        }

        // Hidden until the response shows there are courses to add, so it cannot open
        // AddCourseFragment with a stale or null list.
        floatingActionButton.hide();
        requestCourses(new Response.Listener<GetProfileCoursesResult>() {
            @Override
            public void onResponse(GetProfileCoursesResult response) {
                // The response can arrive after the fragment is gone; returning early when
                // isAlive() is false keeps the handler from touching its views.
                if (!isAlive()) return;
                if (response.isSuccessful()) {
                    loadingView.setMode(0);
                    selectedCourses = new ArrayList<>();
                    availableCourses = new ArrayList<>();
                    // Example: with three courses of which two are enabled, the list shows two,
                    // availableCourses holds one and the button is shown.
                    for (UserCourse c : response.getCourses()) {
                        if (c.isEnabled()) {
                            selectedCourses.add(c);
                        } else {
                            availableCourses.add(c);
                        }
                    }
                    if (availableCourses.size() > 0) {
                        floatingActionButton.show();
                    }
                    adapter.setCourses(selectedCourses);
                } else {
                    loadingView.setMode(2);
                }
                // Stops the swipe spinner on both success and failure.
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(UserCourse course) {
        // Same launch-or-store fallback as AddCourseFragment.onClick, but without sending an
        // enable request, since listed courses are already enabled.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(course.getStoreId());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.store_app_url) + course.getStoreId()));
        }
        getContext().startActivity(intent);
    }
}
