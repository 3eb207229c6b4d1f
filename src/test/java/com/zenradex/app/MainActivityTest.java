/*
 * Robolectric tests that drive MainActivity against a CoursesServer bound to the loopback port
 * taken from server_url. Each test starts that server with its own course lines when it needs one,
 * and stopServer shuts it down afterwards. The helpers poll the main looper until a condition
 * holds, because Volley answers on other threads and posts its results back to the main thread.
 * Course lines read id,name,xp,storeId,enabled; HTML is enabled and CSS is not, which lets the
 * tests tell My Courses apart from the add-course list.
 */
package com.zenradex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenradex.app.activities.MainActivity;
import com.zenradex.app.adapters.CoursesAdapter;
import com.zenradex.app.fragments.playground.CodesPagerFragment;
import com.zenradex.app.fragments.profile.AddCourseFragment;
import com.zenradex.app.fragments.profile.CoursesFragment;
import com.zenradex.core.models.UserCourse;
import com.zenradex.stubs.CoursesServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String HTML = "1,HTML,120,com.example.html,true", CSS = "2,CSS,0,com.example.css,false";
    /**
     * The prefix is completed with the end of a storeId: STORE + "html" ends in
     * id=com.example.html, the storeId on the HTML line.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";

    private CoursesServer server;
    private ActivityController<MainActivity> controller;

    private void serve(String... courses) throws Exception {
        // Only the port is taken from server_url; CoursesServer binds that port on the loopback
        // address.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server = new CoursesServer(Arrays.asList(courses), port);
    }

    @After
    public void stopServer() {
        // Tests that never call serve leave server null.
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity open() {
        // setup runs create, start and resume, so the first screen has been added by the time open
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 20 ms each, about 4 s, draining queued main-thread tasks every
        // round so Volley deliveries land. The assert after the loop fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment screen() {
        // Returns the fragment now in R.id.container, that is, the screen MainActivity last added
        // or navigated to.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) controller.get().findViewById(id);
    }

    private void waitForCards(int list, int count) throws InterruptedException {
        // Counts laid-out child views, not adapter items, so it waits until the cards are actually
        // laid out. The null check comes first because the list exists only once its screen has a
        // view.
        waitFor(() -> list(list) != null && list(list).getChildCount() == count);
    }

    private String text(int list, int position, int id) {
        return ((TextView) list(list).getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnMyCoursesAndBackLeavesAPushedScreen() throws Exception {
        // The file path is relative to the working directory, and the test expects two cards from
        // its lines.
        serve(Files.readString(Path.of("stubs/courses.txt")).split("\n"));
        MainActivity activity = open();
        assertEquals("My Courses", activity.getTitle().toString());
        waitForCards(R.id.recycler_view, 2);
        // Pushes an empty Fragment; Back must pop it and bring My Courses back with both cards.
        activity.navigate(new Fragment());
        waitFor(() -> !(screen() instanceof CoursesFragment));
        activity.onBackPressed();
        waitForCards(R.id.recycler_view, 2);
    }

    @Test
    public void myCoursesShowsEnabledCoursesAndTheAddButtonAndATapOpensTheStorePage() throws Exception {
        serve(HTML, CSS);
        MainActivity activity = open();
        // Only HTML is enabled, so one card appears and CSS is left out.
        waitForCards(R.id.recycler_view, 1);
        assertEquals("HTML", text(R.id.recycler_view, 0, R.id.course_name));
        assertEquals("120 XP", text(R.id.recycler_view, 0, R.id.user_xp));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // Tapping a card starts an activity whose data is the store page for that course's
        // storeId.
        list(R.id.recycler_view).getChildAt(0).performClick();
        assertEquals(Uri.parse(STORE + "html"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        // No server is running yet, so the first load fails; child 2 of the LoadingView is its
        // retry button.
        ViewGroup loading = (ViewGroup) open().findViewById(R.id.loading_view);
        waitFor(() -> loading.getChildAt(2).getVisibility() == View.VISIBLE);
        // The server starts only after the failure, so it is the retry, not the first load, that
        // succeeds.
        serve(HTML);
        loading.getChildAt(2).performClick();
        waitForCards(R.id.recycler_view, 1);
    }

    @Test
    public void addedCourseIsEnabledOnTheServerAndShownBackOnMyCourses() throws Exception {
        serve(HTML, CSS);
        MainActivity activity = open();
        waitForCards(R.id.recycler_view, 1);
        // The add button opens the add-course screen, whose list R.id.recyclerView shows only the
        // disabled CSS course.
        activity.findViewById(R.id.fab).performClick();
        waitForCards(R.id.recyclerView, 1);
        assertEquals("CSS", text(R.id.recyclerView, 0, R.id.course_name));
        list(R.id.recyclerView).getChildAt(0).performClick();
        assertEquals(Uri.parse(STORE + "css"), shadowOf(activity).getNextStartedActivity().getData());
        // The pause gives the request sent by the tap time to reach CoursesServer before My
        // Courses reloads, so the reload sees CSS enabled.
        Thread.sleep(300);
        activity.onBackPressed();
        waitForCards(R.id.recycler_view, 2);
        assertEquals("CSS", text(R.id.recycler_view, 1, R.id.course_name));
        // With every course enabled, the add button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void gridsTakeTheirColumnsFromTheOrientationAndAddCourseLeavesWhenRecreated() throws Exception {
        MainActivity activity = open();
        // Landscape gives My Courses 3 columns; after switching to portrait, the add-course grid
        // has 2.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        assertEquals(3, ((StaggeredGridLayoutManager) list(R.id.recycler_view).getLayoutManager()).getSpanCount());
        activity.navigate(AddCourseFragment.forCourses(Arrays.asList()));
        waitFor(() -> list(R.id.recyclerView) != null);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(activity.getResources().getConfiguration());
        assertEquals(2, ((GridLayoutManager) list(R.id.recyclerView).getLayoutManager()).getSpanCount());
        // After recreation the add-course screen is gone and My Courses is shown again.
        controller.recreate();
        waitFor(() -> screen() instanceof CoursesFragment);
    }

    @Test
    public void cardIconsComeFromTheServerAndUnknownOnesAreNull() throws Exception {
        serve(HTML);
        open();
        waitForCards(R.id.recycler_view, 1);
        RecyclerView.ViewHolder card = list(R.id.recycler_view).findViewHolderForAdapterPosition(0);
        ImageView icon = (ImageView) card.itemView.findViewById(R.id.course_icon);
        waitFor(() -> icon.getDrawable() != null);
        CoursesAdapter adapter = (CoursesAdapter) list(R.id.recycler_view).getAdapter();
        // First the card is rebound with a known course. Then a UserCourse with the default id 0
        // is bound, which CoursesServer answers with 404, so ImageManager passes null and the icon
        // must end up empty.
        adapter.onBindViewHolder(card, 0);
        adapter.setCourses(Arrays.asList(new UserCourse()));
        adapter.onBindViewHolder(card, 0);
        // The sleep and idle give the failing icon request time to return and be delivered on the
        // main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(icon.getDrawable());
    }

    @Test
    public void codesPagerShowsAllThenOnePagePerLanguageAfterRecreation() throws Exception {
        // The pager must survive recreation with four tabs in order: the All page has no
        // codes_language argument, and each other page has its language code.
        open().navigate(new CodesPagerFragment());
        waitFor(() -> screen() instanceof CodesPagerFragment);
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.pager) != null);
        String[] names = {"All", "HTML", "CSS", "JavaScript"}, languages = {null, "html", "css", "js"};
        TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            // instantiateItem returns the fragment the adapter holds for that position, so its
            // arguments are the ones stored for that page.
            Bundle args = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getArguments();
            assertEquals(languages[i], args == null ? null : args.getString("codes_language"));
        }
    }

}
