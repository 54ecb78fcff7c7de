/*
 * Runs the app's home tab under Robolectric against a local HTTP server that answers from a JSON
 * data file, and checks what the tab shows and which screens its taps open. Each test calls open
 * first, which points ApiConfig at the server, launches MainActivity and settles; the helpers then
 * read views from that activity. settle steps the main looper until request threads and Glide's
 * workers are done, and tap waits out the fast-click interval before clicking. tearDown stops the
 * server and resets Glide so nothing carries into the next test.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.fentavik.activity.AskExpertDetailActivity;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.InformationCenterActivity;
import com.fentavik.activity.MainActivity;
import com.fentavik.activity.NoticeActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.activity.hall.AllActionActivity;
import com.fentavik.fragment.HomeFragment;
import com.fentavik.protocol.data.mode.FairAbsInfo;
import com.ky.syntask.request.ApiConfig;
import com.ky.syntask.utils.TaskUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;

/**
 * Every test must call open before any helper: server and activity stay null until then, and
 * tearDown stops server without a null check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Path relative to the working directory; the notices, rows, fair and ads asserted below come
     * from this file.
     */
    private static final String SHIPPED_DATA = "stubs/server/data.json";
    private HttpServer server;
    private MainActivity activity;

    /**
     * serve comes first so ApiConfig already holds the new host when the fragment sends its first
     * requests during setup; settle then lets the replies reach the views before any assertion.
     */
    private void open(String dataFile) throws Exception {
        serve(dataFile);
        activity = Robolectric.setupActivity(MainActivity.class);
        settle();
    }

    /** Points the app at a new stand-in server for the data file. */
    private void serve(String dataFile) throws Exception {
        // A test may call serve again to change the data; the old server is stopped so only the
        // new one answers.
        if (server != null) {
            server.stop(0);
        }
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // to build the host.
        server = StubServer.start(0, new File(dataFile));
        // setHost rebuilds every request URL from this host, so requests sent after this go to the
        // new server.
        ApiConfig.getInstance().setHost("http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Writes the text as UTF-8 into a new temp file and returns its path, so a test can serve a
     * small body written inline.
     */
    private static String json(String text) throws Exception {
        File data = File.createTempFile("data", ".json");
        Files.write(data.toPath(), text.getBytes("UTF-8"));
        return data.getPath();
    }

    @After
    public void tearDown() {
        // Glide.tearDown clears Glide's shared instance, so its threads and caches are not reused
        // by the next test.
        server.stop(0);
        Glide.tearDown();
    }

    /** Runs the main looper until no request thread is alive and Glide has been idle a while. */
    private static void settle() throws InterruptedException {
        // quiet counts consecutive rounds in which busy() found nothing; 8 such rounds end the
        // loop, and any busy round resets it to 0. The 2000-round cap ends the loop even if a
        // thread never finishes, leaving the assertions to fail instead of hanging.
        for (int quiet = 0, i = 0; quiet < 8 && i < 2000; i++) {
            // idleFor runs main-looper work due within the next 10 ms of Robolectric's clock; no
            // real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = busy() ? 0 : quiet + 1;
            // The real sleep gives request and Glide threads time to run, since they are real
            // threads outside the looper's clock.
            Thread.sleep(5);
        }
    }

    /**
     * && binds tighter than ||, so a live TaskThread counts as busy in any state, while a thread
     * named glide- counts only while RUNNABLE, so idle Glide workers do not keep settle looping.
     * getAllStackTraces lists only live threads, so a finished request drops out.
     */
    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TaskUtil.TaskThread || thread.getName().startsWith("glide-")
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Taps after the double-tap interval has passed. */
    private void tap(int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    private void tap(View view) throws InterruptedException {
        // 550 ms is longer than the 500 ms MIN_INTERVAL in FastClickUtils, and it must be real
        // time because that check reads System.currentTimeMillis rather than the looper clock.
        Thread.sleep(550);
        view.performClick();
    }

    /**
     * Unchecked cast: a wrong view type shows up as a ClassCastException where the result is
     * assigned.
     */
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Null when the change list has fewer rows, which then fails inside text().
     */
    private View row(int index) {
        return ((ViewGroup) view(R.id.ll_change_list)).getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource id a drawable was made from; a drawable not made from a
     * resource, such as a downloaded bitmap, gives -1.
     */
    private static int resource(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    private static boolean loaded(ImageView imageView) {
        // Both checks are needed: a placeholder or error drawable can also be a BitmapDrawable,
        // but only a downloaded one has no resource id.
        return imageView.getDrawable() instanceof BitmapDrawable && resource(imageView) == -1;
    }

    private Intent started(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen opened; if none was opened it returns null and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherShowsHomeAndLoadsOnce() throws Exception {
        // Checks that the manifest's launch entry resolves to MainActivity before the activity is
        // built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentavik");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        open(SHIPPED_DATA);
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment);
        // Three marquee children, one per notice line in the shipped data.
        assertEquals(3, ((ViewGroup) view(R.id.marquee_notification)).getChildCount());
        assertEquals("王教授", text(row(0), R.id.tv_experts_list_name));
        // Making the tab visible again after it has loaded must not reload or change the list: row
        // 0 still shows the same expert.
        home.setUserVisibleHint(true);
        settle();
        assertEquals("王教授", text(row(0), R.id.tv_experts_list_name));
    }

    @Test
    public void industryPagesOfTenWithOneDotEach() throws Exception {
        // IndustryConstants.industryNames holds 23 names; at ten per page that gives pages of 10,
        // 10 and 3, so three pages, three dots, and a last page of three cells that ends with the
        // last name.
        open(SHIPPED_DATA);
        ViewPager pager = view(R.id.vp_industry_type);
        ViewGroup dots = view(R.id.ll_page_index);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The icon's parent is its cell, and the cell's parent is the first page's grid, which
        // holds ten cells.
        assertEquals(10, ((ViewGroup) activity.findViewById(R.id.iv_industry_icon).getParent()
                .getParent()).getChildCount());
        // After moving to page 2, only the third dot shows the blue drawable and the other two
        // show gray.
        pager.setCurrentItem(2);
        settle();
        for (int i = 0; i < 3; i++) {
            int dot = resource((ImageView) dots.getChildAt(i).findViewById(R.id.single_imageview));
            assertEquals(i == 2 ? R.drawable.blue_point : R.drawable.gray_point, dot);
        }
        // The adapter's item 2 is the fragment of the third page; its view is the grid checked
        // here.
        ViewGroup lastPage = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(3, lastPage.getChildCount());
        assertEquals("其他", text(lastPage.getChildAt(2), R.id.tv_industry_name));
    }

    @Test
    public void homeDataFillsEverySection() throws Exception {
        open(SHIPPED_DATA);
        ViewGroup marquee = view(R.id.marquee_notification);
        assertEquals("科技成果转化对接会报名开始", ((TextView) marquee.getChildAt(1)).getText());
        // The three entry icons, the fair image and the first banner picture must all end as
        // downloaded bitmaps.
        assertTrue(loaded((ImageView) view(R.id.iv_policy_icon)));
        assertTrue(loaded((ImageView) view(R.id.iv_information_icon)));
        assertTrue(loaded((ImageView) view(R.id.iv_service_icon)));
        assertTrue(loaded((ImageView) view(R.id.iv_action_img)));
        assertEquals("2027春季科技成果对接会", text(view(R.id.ll_action), R.id.tv_action_title));
        assertEquals("市科技局", text(view(R.id.ll_action), R.id.tv_action_sponsor));
        assertEquals("2027-03-18", text(view(R.id.ll_action), R.id.tv_action_time));
        // ll_action carries its FairAbsInfo as a tag; the same eId is what the fair detail screen
        // receives.
        assertEquals(17, ((FairAbsInfo) view(R.id.ll_action).getTag()).eId);
        BGABanner banner = view(R.id.banner_qa_accordion);
        assertTrue(loaded(banner.getItemImageView(0)));
        // The third banner picture does not load, so its view keeps the img_down_fail drawable.
        assertEquals(R.drawable.img_down_fail, resource(banner.getItemImageView(2)));
    }

    @Test
    public void changeRotatesTypesAndDropsDoubleTaps() throws Exception {
        // Rotation order checked here: experts at start, then achievements, colleges, and experts
        // again.
        open(SHIPPED_DATA);
        TextView change = view(R.id.tv_change);
        tap(change);
        // The extra click right after the tap must not advance the rotation again; the view also
        // stays unclickable while its request runs.
        change.performClick();
        assertFalse(change.isClickable());
        settle();
        // The view becomes clickable again only once the reply has been applied.
        assertTrue(change.isClickable());
        assertEquals("高效光伏电池封装工艺", text(row(0), R.id.tv_achievements_title));
        tap(change);
        settle();
        assertEquals("东南理工大学", text(row(0), R.id.tv_college_name));
        assertEquals("45", text(row(0), R.id.tv_expert_num));
        tap(change);
        settle();
        assertEquals("陈研究员", text(row(0), R.id.tv_experts_list_name));
    }

    @Test
    public void emptyBatchMovesOnAndActionTapWaitsForData() throws Exception {
        // The home content is empty; experts have one row, achievements none, colleges one.
        open(json("{\"home\": {}, \"experts\": [{\"showName\": \"A\"}],"
                + " \"achievements\": [], \"colleges\": [{\"collegeName\": \"C\"}]}"));
        // With no achievements, one tap moves past them to colleges.
        tap(R.id.tv_change);
        settle();
        assertEquals("C", text(row(0), R.id.tv_college_name));
        // With no fair in the home data, tapping the fair block opens nothing.
        tap(R.id.ll_action);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // All three empty: one round, then no more requests (none fails once the server is gone).
        serve(json("{\"experts\": [], \"achievements\": [], \"colleges\": []}"));
        // With all three types empty, one tap must run through them once and then stop.
        tap(R.id.tv_change);
        settle();
        server.stop(0);
        settle();
        // ShadowToast keeps the last toast of the whole test; null means no request failed,
        // neither before nor after the server stopped.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsAndStopsSpinner() throws Exception {
        open(SHIPPED_DATA);
        SwipeRefreshLayout layout = view(R.id.sr_refresh_view);
        long time = SystemClock.uptimeMillis();
        // Builds a drag from y 100 to 1000 in steps of 100: DOWN at the first point, UP at the
        // last, MOVE between, each event 100 ms apart; this 900 px pull starts the refresh.
        for (int y = 100; y <= 1000; y += 100) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, action, 100, y, 0));
        }
        assertTrue(layout.isRefreshing());
        // A change reply still waiting when the refresh asks for the next type.
        tap(R.id.tv_change);
        // Waits in real time without stepping the main looper, so the change request finishes but
        // whatever it posts to the main thread has not run when onRefresh is called.
        while (busy()) {
            Thread.sleep(5);
        }
        // Robolectric draws no frames, so the spinner's animation never ends to call the listener:
        // call it as the animation's end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is the only way to reach the
        // listener set on the layout.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
        assertFalse(layout.isRefreshing());
        // The list ends on colleges, the type after the achievements that the pending change asked
        // for.
        assertEquals("东南理工大学", text(row(0), R.id.tv_college_name));
    }

    @Test
    public void entryIconsOpenInformationCenterByType() throws Exception {
        open(SHIPPED_DATA);
        int[] cells = {R.id.ll_policy_icon, R.id.ll_information_icon, R.id.ll_service_icon};
        // The policy, information and service cells send 1, 2 and 0 in the same int extra.
        for (int i = 0; i < 3; i++) {
            tap(cells[i]);
            assertEquals(new int[]{1, 2, 0}[i], started(InformationCenterActivity.class).getIntExtra("com.fentavik.int", -1));
        }
    }

    @Test
    public void marqueeAndMoreOpenTheirScreens() throws Exception {
        open(SHIPPED_DATA);
        tap(R.id.marquee_notification);
        started(NoticeActivity.class);
        tap(R.id.ll_action_more);
        started(AllActionActivity.class);
    }

    @Test
    public void actionTapOpensFairDetail() throws Exception {
        open(SHIPPED_DATA);
        tap(R.id.ll_action);
        Intent fair = started(FairDetailActivity.class);
        // The fair id goes out as a String, not as an int.
        assertEquals("17", fair.getStringExtra("com.fentavik.fairId"));
        assertEquals("2027春季科技成果对接会", fair.getStringExtra("com.fentavik.title"));
    }

    @Test
    public void rowTapsOpenTheirDetails() throws Exception {
        open(SHIPPED_DATA);
        // Rows of the first expert batch open two different screens: row 0 opens the expert detail
        // with an int id, and row 1 opens the ask-expert detail with type 2 and the whole record.
        tap(row(0));
        assertEquals(101, started(ExpertDetailActivity.class).getIntExtra("id", 0));
        tap(row(1));
        Intent ask = started(AskExpertDetailActivity.class);
        assertEquals(2, ask.getIntExtra("type", 0));
        assertTrue(ask.getSerializableExtra("com.fentavik.content") != null);
        tap(R.id.tv_change);
        settle();
        tap(row(0));
        Intent achievement = started(ResultsAndDemandsDetailActivity.class);
        // Achievement ids go out as a String, while college ids go out as an int.
        assertEquals("201", achievement.getStringExtra("id"));
        assertEquals(0, achievement.getIntExtra("type", -1));
        tap(R.id.tv_change);
        settle();
        tap(row(0));
        assertEquals(301, started(CollegeDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void bannerTapOpensLinkUnlessEmptyOrOffline() throws Exception {
        open(SHIPPED_DATA);
        BGABanner banner = view(R.id.banner_qa_accordion);
        // Item 0 has a link, so its tap starts an ACTION_VIEW intent carrying that address.
        banner.setCurrentItem(0);
        tap(banner.getItemImageView(0));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/expo", link.getDataString());
        banner.setCurrentItem(1);
        // Item 1 starts nothing.
        tap(banner.getItemImageView(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtil.isNetworkAvailable return false; the tap then
        // only toasts the network error string.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner.setCurrentItem(0);
        tap(banner.getItemImageView(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.exception_net_error), ShadowToast.getTextOfLatestToast());
        // Refreshing against a reply whose adPics list is empty must leave the banner with no
        // items.
        serve(json("{\"home\": {\"adPics\": []}}"));
        ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        settle();
        assertEquals(0, banner.getItemCount());
    }

    @Test
    public void failedRequestIsToldAndChangeComesBack() throws Exception {
        open(SHIPPED_DATA);
        // Stopping the server first makes the change request fail with a connection error.
        server.stop(0);
        TextView change = view(R.id.tv_change);
        tap(change);
        settle();
        // The toast carries the KyException message, and its prefix is the one RequestTask gives
        // to an IOException.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connection failed"));
        // The change button becomes clickable again after a failure too.
        assertTrue(change.isClickable());
    }
}
