/*
 * Displays a list of UserCourse items in a RecyclerView, each row showing the course name, an XP
 * label and an icon fetched asynchronously through the app's ImageManager. Owners pass data in
 * through setCourses and a click callback through setListener, and each row click reports the
 * course currently bound to that row. setCourses keeps the caller's list reference rather than
 * copying it, so clear() empties that same list object.
 */
package com.zenradex.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenradex.app.App;
import com.zenradex.app.R;
import com.zenradex.core.ImageManager;
import com.zenradex.core.models.UserCourse;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setCourses is called; afterwards it
     * holds whatever list the caller passed.
     */
    private List<UserCourse> courses;
    private Context context;
    private Listener listener;

    public CoursesAdapter(Context context) {
        this.courses = new ArrayList<>();
        this.context = context;
    }

    public void setCourses(List<UserCourse> courses) {
        // All rows are redrawn, since notifyDataSetChanged gives no per-item change information.
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_profile_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(courses.get(position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void clear() {
        // Clears the list currently held, which after setCourses is the caller's own list, so the
        // caller sees it emptied too.
        courses.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Updated on every bind; the click handler reads it at click time, so a recycled holder
         * reports the course it shows now, not the first one it showed.
         */
        private UserCourse course;

        private ImageView courseIcon;
        private TextView courseName;
        private TextView userXp;

        public ViewHolder(View itemView) {
            super(itemView);
            courseIcon = itemView.findViewById(R.id.course_icon);
            courseName = itemView.findViewById(R.id.course_name);
            userXp = itemView.findViewById(R.id.user_xp);
            // Registered once per holder at creation rather than per bind; the lookup of the
            // current course happens inside onClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(course);
                }
            });
        }

        public void bind(UserCourse course) {
            this.course = course;
            courseName.setText(course.getName());
            userXp.setText(context.getString(R.string.profile_xp_format, course.getXp()));
            // Blanks the previous image so a recycled row does not show another course's icon
            // while the new one loads.
            courseIcon.setImageDrawable(null);
            App.getInstance().getImageManager().getCourseIcon(course.getId(), new ImageManager.Listener() {
                @Override
                public void onResult(Bitmap image) {
                    // Discards late results for a holder that has since been rebound: if the
                    // holder is bound to course A, scrolled and rebound to B, A's icon arriving
                    // afterwards fails the identity check and is ignored.
                    if (image != null && ViewHolder.this.course == course) {
                        courseIcon.setImageBitmap(image);
                    }
                }
            });
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick(UserCourse course);
    }

}
