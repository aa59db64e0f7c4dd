/*
 * Shared harness for the Robolectric tests. launch calls start, which clears the app's static
 * singletons and copies the festival data once. start also starts the FestivalApiStub and
 * UntappdStub servers once, publishes their URLs as system properties and forces Retrofit to load
 * as it would on Android. launch then builds SplashActivity, answers the city dialog and follows
 * on to MainActivity. waitFor is how tests let asynchronous work finish, by idling the main looper
 * in a loop; activities built through next or remember keep their controllers in a static map that
 * leave needs, and rows and text flatten list rows to strings for assertions.
 */
package net.welravia.android.gabs2016;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.FestivalApiStub;
import stubs.UntappdStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the festival API stand-in on a free loopback port with a copy of its data, and the
 * app driven from its launcher as a user would.
 */
public class Festival {

    /**
     * Kept across tests; stop clears it, so the next start makes a new server.
     */
    public static HttpServer server;
    public static UntappdStub untappd;
    public static Path data;
    /**
     * Stays 0 until the first start, which asks for a free port; stop keeps the value, so a
     * restarted server takes the same port and the published base URL stays correct.
     */
    static int port;

    /** Drops the app's singletons, which would otherwise outlive the test that made them. */
    static void reset() {
        // Only static reference fields are cleared, because final ones can't be set and primitive
        // ones reject null; a missing class or a refused field aborts with IllegalStateException.
        for (String name : new String[]{"model.ListSelector", "util.VenueHelper", "util.AppPreferences",
                "repository.database.GabsDatabaseHelper", "scheduler.EventAlarmReceiver",
                "presentation.view.beerlist.BeerListFragment", "presentation.view.beerlist.EventListFragment",
                "presentation.view.beerlist.FoodVendorListFragment", "presentation.view.beerlist.StandListFragment",
                "presentation.view.beerlist.PaddleListFragment"}) {
            try {
                for (Field field : Class.forName("net.welravia.android.gabs2016." + name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void start() throws IOException {
        reset();
        // Copied once per JVM into a temporary directory, and the server is handed the copy rather
        // than stubs/festival.
        if (data == null) {
            data = Files.createTempDirectory("festival");
            try (Stream<Path> files = Files.walk(Paths.get("stubs/festival"))) {
                // Files.walk visits each directory before its contents, so target directories
                // exist before their files are copied; the root itself maps onto data.
                for (Path file : (Iterable<Path>) files::iterator) {
                    // The relative path goes through toString so that it resolves against the
                    // temporary directory's file system.
                    Path target = data.resolve(Paths.get("stubs/festival").relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(target);
                    else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        if (server == null) {
            // The base URL is read after the server binds and is published as gabs.api.base.
            server = FestivalApiStub.start(port, data);
            port = server.getAddress().getPort();
            System.setProperty("gabs.api.base", FestivalApiStub.baseUrl(server));
        }
        if (untappd == null) {
            // Port 0 gives a free port; this server is started once and never stopped.
            untappd = new UntappdStub().start(0);
            System.setProperty("gabs.untappd.auth", untappd.authUrl());
            System.setProperty("gabs.untappd.api", untappd.apiUrl());
        }
        // Runs on every start, but Retrofit's Platform class initialises only once, so later calls
        // change nothing.
        androidRetrofit();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread. It picks that platform by the
     * VM's name, so the name is Dalvik while Retrofit looks.
     */
    static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs Platform's static initialiser now, while the VM name reads Dalvik.
            Class.forName("retrofit2.Platform", true, Festival.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // The finally block restores the real name even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs every task queued on the main looper, such as callbacks posted from
            // background threads; the sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps item {@code index} of the single-choice list in the dialog that shows. */
    public static void choose(int index) {
        // Fails with ClassCastException if the latest dialog is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // performItemClick needs the row's view, built here from the adapter, and index doubles as
        // the id; idling afterwards runs the work that the click posts.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start one of the given type, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so starts of other activities are
        // dropped while waiting; the array carries the match out of the lambda.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null && type.getName().equals(started[0].getComponent().getClassName()));
        return remember(Robolectric.buildActivity(type, started[0]).setup());
    }

    /**
     * Keyed by activity instance; leave and the tests look controllers up here, so an activity
     * built without remember has none.
     */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Keeps the activity's controller, so that a test can take it through its lifecycle. */
    public static <T extends Activity> T remember(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves the screen: pauses and stops the activity. */
    public static void leave(Activity activity) {
        // For an activity that was not remembered, get returns null and this line throws
        // NullPointerException.
        controllers.get(activity).pause().stop();
    }

    /** Saves what the activity shows as a PNG under target/. */
    public static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a non-zero size, and the target directory must exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of each row that the list shows, its text views joined by " | ". */
    public static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        // Only children that are currently laid out are read, so rows off screen are missing until
        // they are scrolled into view.
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(text(group.getChildAt(i)));
        }
        return rows;
    }

    static String text(View view) {
        // Hidden and gone views count as empty and are skipped, so they add no separator.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // Texts are flattened depth first; with "1", "Harbour Citrus IPA" and "Harbour
                // Brewing", a row reads "1 | Harbour Citrus IPA | Harbour Brewing".
                if (!child.isEmpty()) text.append(text.length() > 0 ? " | " : "").append(child);
            }
        }
        return text.toString();
    }

    /** Opens drawer item {@code item} and returns its list once the list has its adapter. */
    public static RecyclerView show(MainActivity main, int item, int listId) {
        // Calls the activity's drawer handler directly with menu item number item, without opening
        // the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(item));
        // The list view can exist before its adapter is set, so the wait checks both.
        waitFor(() -> main.findViewById(listId) != null && ((RecyclerView) main.findViewById(listId)).getAdapter() != null);
        return (RecyclerView) main.findViewById(listId);
    }

    /** Launches the app, chooses the city on first launch and waits for the main screen. */
    public static MainActivity launch(int city) throws IOException {
        start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The city dialog shows only when the splash asks for it; otherwise city is not used.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            choose(city);
        }
        // Waits for the splash to start MainActivity, then builds and returns it.
        return next(splash, MainActivity.class);
    }
}
