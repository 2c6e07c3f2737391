/*
 * The Application class. It registers the Punch and Category models with Cupboard, starts crash
 * reporting and analytics, and holds one shared SQLite database and Cupboard session in static
 * fields. openDatabase and closeDatabase count nested opens: the database is opened when it is
 * found closed and is closed when the count returns to zero. The main activity's create and
 * destroy hooks make one such pair of calls. The class also shows a styled toast, applies the
 * theme chosen by the appearance preference and reports whether the app is unlocked.
 */
package ru.fendavex.puncher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.concurrent.atomic.AtomicInteger;

import io.fabric.sdk.android.Fabric;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.DatabaseCompartment;
import ru.fendavex.puncher.database.DatabaseHelper;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class PuncherApp extends Application {

    private static final String TAG = PuncherApp.class.getSimpleName();

    private static DatabaseHelper databaseHelper;
    public static SQLiteDatabase database;
    public static DatabaseCompartment ormSession;

    private static Context appContext;

    /**
     * Created in onCreate, so openDatabase and closeDatabase must not run before it.
     */
    private AtomicInteger openCount;

    static {
        // Runs at class load, so these calls on CupboardFactory happen before any openDatabase call builds
        // ormSession from it.
        CupboardFactory.setCupboard(new CupboardBuilder().useAnnotations().build());
        CupboardFactory.cupboard().register(Punch.class);
        CupboardFactory.cupboard().register(Category.class);
    }

    @SuppressLint("InflateParams")
    public static void showToast(int id, Context context) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastLayout = inflater.inflate(R.layout.toast_layout, null);
        TextView toastTextView = (TextView) toastLayout.findViewById(R.id.text);
        toastTextView.setText(id);
        toast.setView(toastLayout);
        // FILL_HORIZONTAL with BOTTOM stretches the toast across the screen along the bottom edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.show();

    }

    public static void applyTheme(ContextThemeWrapper contextThemeWrapper) {
        int appearance = Preferences.getAppearance(contextThemeWrapper);
        int themeId = R.style.AppTheme_White;
        // Appearance 2 picks the black theme and 3 the white-grey theme; any other value keeps the
        // white default.
        switch (appearance) {
            case 2:
                themeId = R.style.AppTheme_Black;
                break;
            case 3:
                themeId = R.style.AppTheme_White_Grey;
                break;
            default:
                break;
        }
        contextThemeWrapper.setTheme(themeId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void openDatabase() {
        openCount.incrementAndGet();
        // This check runs on every open, so a database that was closed is reopened with a new
        // helper and session, even while the count is above zero.
        if (database == null || !database.isOpen()) {
            databaseHelper = new DatabaseHelper(this);
            database = databaseHelper.getWritableDatabase();
            ormSession = CupboardFactory.cupboard().withDatabase(database);
        }
    }

    public void closeDatabase() {
        // Each call must follow an openDatabase call. At zero it closes the database and helper
        // and clears ormSession, but database still refers to the closed object, which the next
        // openDatabase detects through isOpen.
        if (openCount.decrementAndGet() == 0) {
            database.close();
            databaseHelper.close();
            ormSession = null;
        }
    }

    public void onMainActivityCreate() {
        openDatabase();
    }

    public void onMainActivityDestroy() {
        closeDatabase();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        appContext = getApplicationContext();
        openCount = new AtomicInteger();
    }

    /**
     * True in debug mode; otherwise true only when the stored ads value is positive. appContext is
     * set in onCreate, so this must be called after onCreate.
     */
    public static boolean isUnlocked() {
        return DebugFlags.DEBUG_MODE || Preferences.getAds(appContext) > 0;
    }
}
