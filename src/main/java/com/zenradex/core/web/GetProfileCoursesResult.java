/*
 * Gson target for the profile courses reply: the success flag inherited from ServiceResult plus
 * the course list, which is null when the JSON has no courses field.
 */
package com.zenradex.core.web;

import com.zenradex.core.models.UserCourse;

import java.util.List;

public class GetProfileCoursesResult extends ServiceResult {

    private List<UserCourse> courses;

    public List<UserCourse> getCourses() {
        return courses;
    }

}
