/*
 * Started service that runs one sync against the server on a background thread. On the first start
 * it checks connectivity and the saved account, gets an OAuth token and logs in, so the session
 * cookie is kept by the shared client. It then pulls punches newer than the last local timestamp
 * and pushes punches marked dirty. It records either the formatted finish time or "error" as the
 * sync state, then stops itself.
 */
package ru.fendavex.puncher.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.fendavex.puncher.database.Punch;
import ru.fendavex.puncher.database.PunchDAO;
import ru.fendavex.puncher.util.PrefsUtils;

public class SyncService extends Service{
    private final String TAG = SyncService.class.getSimpleName();
    private static final String SYNC_SERVER = "https://sync-server.example/";
    public static final String LOGIN_PATH = SYNC_SERVER+"register/google-oauth2/";
    public static final String PUNCH_GET_URL = SYNC_SERVER+"punch_get";
    public static final String PUNCH_PUT_URL = SYNC_SERVER+"punch_put";
    public static final String PHOTOS_URL = SYNC_SERVER+"photo/";


    /**
     * Single client for all requests of this service, so cookies set by login are sent with the
     * later pull and push calls.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The token travels as a query parameter; any 2xx response counts as a successful login.
     */
    private boolean login(String token) throws IOException{
        Request request = new Request.Builder()
                .url(LOGIN_PATH + "?access_token=" + token)
                .build();
        Response response = mOkHttpClient.newCall(request).execute();
        return response.isSuccessful();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.w(TAG, "onPerformSync for account " + startId);
        // A new CookieManager each start drops cookies from earlier runs; ACCEPT_ALL keeps the
        // login session cookie.
        mOkHttpClient.setCookieHandler(new CookieManager(null,CookiePolicy.ACCEPT_ALL));
        // Only the first start runs a sync; further starts stop right away
        if (startId > 1) {
            stopSelf(startId);
        } else if (!isOnline()) {
            stopSelf(startId);
        } else {
            final AccountManager mAccountManager = AccountManager.get(this);
            final Account account = Sync.getAccount(this);
            if (account == null) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            // The token fetch and HTTP calls block, so they run off the main thread that calls
            // onStartCommand.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String authToken = null;
                    try {
                        // With notifyAuthFailure true, a token that needs user consent gives null
                        // and a notification, which the next line turns into a failed sync.
                        authToken = mAccountManager.blockingGetAuthToken(account,
                                Sync.AUTH_TOKEN_TYPE, true);
                        if (authToken == null){
                            throw new IllegalStateException("Token is null");
                        }
                        boolean resultLogin = login(authToken);
                        if (!resultLogin) {
                            // The token may have expired: drop it and retry once with a fresh one
                            mAccountManager.invalidateAuthToken(Sync.ACCOUNT_TYPE, authToken);
                            authToken = mAccountManager.blockingGetAuthToken(account,
                                    Sync.AUTH_TOKEN_TYPE, true);
                            resultLogin = login(authToken);
                        }
                        if (!resultLogin){
                            throw new IllegalStateException("Login Fails");
                        }
                        // Pulling first asks from the newest timestamp of the last sync; pushing
                        // first would move it past other devices' newer records. Local rows not yet
                        // pushed stay dirty and are skipped by getPunch.
                        getPunch();
                        putPunch();
                        // The state shown is the local date and time of completion; any exception
                        // in the steps above records "error" instead.
                        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, Locale.getDefault());
                        PrefsUtils.setSyncState(SyncService.this,df.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        PrefsUtils.setSyncState(SyncService.this,"error");
                    }
                    // Reached on success and on failure, so the service always stops itself after
                    // the thread's work.
                    stopSelf(startId);
                }
            }).start();
        }

        return START_NOT_STICKY;
    }

    /**
     * Requests the photo list and only logs the status code and body; the photo timestamp read is
     * not used.
     */
    private void syncPhoto() throws Exception{
        Log.w(TAG, "syncPhoto");
        PrefsUtils.getPhotoTimeStamp(this);

        Request request = new Request.Builder()
                .url(PHOTOS_URL)
                .get().build();
        Response response = mOkHttpClient.newCall(request).execute();
        Log.w(TAG, "get code" + response.code());
        Log.w(TAG, "get body"+response.body().string());
    }

    private void getPunch() throws Exception{
        // String concatenation in getData sends a null timestamp as the text null.
        Long lastTSNote = PunchDAO.getInstance().getLastTimeStamp();
        Log.w(TAG, "lastTSNote " + lastTSNote);
        // The TypeToken keeps the generic List<Punch> type so Gson builds Punch objects instead of
        // maps.
        Object data = getData(PUNCH_GET_URL, lastTSNote , new TypeToken<List<Punch>>(){}.getType());
        Log.w(TAG, "serverPunches " + data);
        for (Punch punch : (List<Punch>)data) {
            // Server and local records are matched by date, which acts as the shared key.
            Punch punchLocal = PunchDAO.getInstance().getItemByDate(punch.getDateLong());
            // Local changes not yet sent win over the server copy
            if (punchLocal != null && punchLocal.getDirty() == 1) continue;
            // The server id is not kept; the row is saved as new with dirty 0, so putPunch will
            // not send it back.
            punch.setId(Punch.NEW_PUNCH);
            punch.setDirty(0);
            PunchDAO.getInstance().save(punch);
        }
    }

    private void putPunch() throws Exception{
        // Only rows changed locally and not yet accepted by the server are sent, one request per
        // punch.
        List<Punch> clientPunches = PunchDAO.getInstance().getList("dirty = 1", null);
        for (Punch punch : clientPunches) {
            Log.w(TAG, "put punch " + punch);
            Long ts = putData(PUNCH_PUT_URL, punch);
            Log.w(TAG, "ts " + ts);
            // On a non-2xx reply the punch stays dirty and is sent again on the next sync.
            if (ts != null) {
                punch.setTimeStamp(ts);
                punch.setDirty(0);
                PunchDAO.getInstance().save(punch);
            }
        }
    }

    private Object getData(String url, Long timestamp, Type typeOfT) throws Exception {
        Request request = new Request.Builder()
                .url(url + "?timestamp=" + timestamp)
                .build();
        Response response = mOkHttpClient.newCall(request).execute();
        Object object;
        // A failed reply yields an empty list, so getPunch saves nothing; a body Gson cannot parse
        // throws and ends the sync as "error".
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            object = gson.fromJson(response.body().charStream(), typeOfT);
        } else {
            object = Collections.emptyList();
            Log.w(TAG, "getData failure code: " + response.code());
        }
        return object;
    }

    private Long putData(String url, Object object) throws Exception {
        Log.w(TAG, "putData " + new Gson().toJson(object));
        RequestBody formBody = new FormEncodingBuilder()
                .add("data", new Gson().toJson(object))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Response response = mOkHttpClient.newCall(request).execute();
        Long timeStamp;
        if (response.isSuccessful()) {
            // The body must be a plain decimal number, else NumberFormatException ends the sync as
            // "error".
            timeStamp = Long.valueOf(response.body().string());
        } else {
            timeStamp = null;
            Log.w(TAG, "putData failure code: " + response.code());
        }
        return timeStamp;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
