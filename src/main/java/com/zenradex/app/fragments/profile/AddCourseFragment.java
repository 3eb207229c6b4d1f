/*
 * Shows a grid of courses the user has not yet enabled and, when one is tapped, sends a request to
 * enable it and then opens the course's app, or its store page when that app is not installed. The
 * course list comes in through forCourses, which sets a field directly instead of fragment
 * arguments; onCreate hands it to the adapter or navigates back when it is absent. The grid's
 * column count comes from a resource and is re-read whenever the orientation changes.
 */
package com.zenradex.app.fragments.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenradex.app.R;
import com.zenradex.app.adapters.CoursesAdapter;
import com.zenradex.app.fragments.AppFragment;
import com.zenradex.core.models.UserCourse;
import com.zenradex.core.web.ParamMap;
import com.zenradex.core.web.ServiceResult;

import java.util.List;

public class AddCourseFragment extends AppFragment implements CoursesAdapter.Listener {

    private CoursesAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Set only by forCourses; when the fragment is created without it, onCreate navigates back
     * instead of filling the adapter.
     */
    private List<UserCourse> courses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CoursesAdapter(getContext());
        if (courses != null) {
            adapter.setCourses(courses);
        } else {
            navigateBack();
        }
        adapter.setListener(this);
    }

    public static AddCourseFragment forCourses(List<UserCourse> courses) {
        AddCourseFragment fragment = new AddCourseFragment();
        fragment.courses = courses;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // Column count comes from an integer resource, so it can differ per configuration;
        // onOrientationChange re-applies it.
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.lesson_items_per_row));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onOrientationChange(int orientation) {
        super.onOrientationChange(orientation);
        // Null until onCreateView has run, so an orientation change before the view exists is
        // ignored.
        if (layoutManager != null) {
            layoutManager.setSpanCount(getResources().getInteger(R.integer.lesson_items_per_row));
        }
    }

    @Override
    public void onClick(UserCourse course) {
        // The enable request is fired without waiting for its result, and the app launch follows
        // immediately.
        addCourse(course);
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(course.getStoreId());
        // getLaunchIntentForPackage returns null when no installed package matches the store id;
        // the fallback opens the store URL formed by the store_app_url string plus that id.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.store_app_url) + course.getStoreId()));
        }
        getContext().startActivity(intent);
    }

    protected void addCourse(UserCourse course) {
        requestToggle("Profile/ToggleLearn", course.getId(), true);
    }

    /**
     * Posts courseId and enable to the named web method; the null listener means the response is
     * not handled here.
     */
    protected void requestToggle(String methodName, int courseId, boolean enable) {
        getApp().getWebService().request(ServiceResult.class, methodName, ParamMap.create()
                .add("courseId", courseId)
                .add("enable", enable), null);
    }

}
