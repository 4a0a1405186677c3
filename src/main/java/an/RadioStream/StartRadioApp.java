/*
 * Runs an Android screen for an internet radio player. It lists a fixed table of stations, lets
 * the user play or stop one station at a time, lets the user mark favorites, and shows the current
 * track in a text view. onCreate fills the station table, loads favorites from a private file and
 * draws the all-stations list. It then starts a five-second timer that polls stream metadata, runs
 * the consent flow that gates ads, and builds the Media3 player objects. Each row's PLAY/STOP
 * button passes the stream URL to radioManager and writes the playing station into static fields
 * that the metadata tasks read. Background tasks post play and favorite events as form data over
 * HTTP.
 */
package an.RadioStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ExtractorsFactory;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements Player.Listener so the player built in createRadio and releaseRadio can register this
 * activity; the two overrides at the end do nothing. Static fields outlive one instance, so a
 * recreated activity still sees the last station, track text, timer and locks.
 */
public class StartRadioApp extends Activity implements Player.Listener {
    /**
     * trackInfo holds the text last put in the track view, or the error text after a stream error.
     * newTrackInfo is rebuilt by each metadata task from artist and title.
     */
    static String trackInfo = "";
    static String newTrackInfo = "";
    RadioManager radioManager;
    /**
     * Id of the playing station taken from allStationsIDs, or -1 when nothing plays. show_stations
     * gives STOP to the row whose id equals it.
     */
    static int playId = -1;

    /**
     * These are shared by every instance. createRadio and releaseRadio overwrite them together,
     * releasing the old player first.
     */
    private static ExtractorsFactory extractorsFactory;
    private static Handler mainHandler;
    private static RenderersFactory renderersFactory;
    private static BandwidthMeter bandwidthMeter;
    private static DefaultTrackSelector trackSelectionFactory;
    private static TrackSelector trackSelector;
    private static LoadControl loadControl;
    private static DataSource.Factory dataSourceFactory;
    private static MediaSource mediaSource;
    private static SimpleExoPlayer player;

    WebView webView;
    String stringradio80Stats;
    static HashMap<String, String> hashradio80Stats;
    double random_double = 0;
    Typeface tf;
    private static final String TAG = "consent";
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 1;
    private static final URI URL = null;

    Handler mHandler = new Handler();
    long mStartTime = 0;
    double count = 0;

    Boolean error = false;

    boolean mainScreenActive = true, modeScreenActive = true;
    View mainView;
    boolean gameScreenActive = false;
    int idea_count = 0;

    Button back_button, exit_button, reset_button;
    Button calc_button;
    Button calc_button2;

    private final String streamUrl = "";

    Boolean rate = false, ersterAufruf = true;
    String ideaTXT = "";

    String zaehler = "";

    long startRadio = 0;
    long endRadio = 0;

    TextView solution_txt;
    EditText num_txt;
    int green1, green2, blue1, blue2, red1, red2;
    int colorCount = 0;
    /**
     * radioSize is the number of names in the full table, set once the table is filled.
     * currentSize is the number of rows in the list now drawn; the play click walks view ids 2000
     * to 2000 + currentSize - 1.
     */
    int radioSize = 0;
    int currentSize = 0;
    /**
     * Static so only one poll exists across recreations; onCreate checks it for null before
     * scheduling a new one.
     */
    static Timer timer;

    static StationTimer stationTimer1;
    Boolean backClick = false;
    /**
     * Read by metaDataTask and by the play handler. Set before a station starts and reset on STOP.
     */
    static String aktuelle_url = "";
    static String aktueller_sender = "";

    int errorCount = 0;
    /**
     * allStationsList maps station name to stream URL and is the master table. currentList is the
     * copy or subset of it drawn on screen.
     */
    HashMap<String, String> allStationsList = new HashMap<>();
    HashMap<String, String> currentList = new HashMap<>();
    /**
     * allStationsIDs maps name to the stable numeric id used in favorites, stats and playId.
     * idVerteiler maps a row index in the current list to that row's station id.
     */
    HashMap<String, Integer> allStationsIDs = new HashMap<>();
    HashMap<Integer, Integer> idVerteiler = new HashMap<>();
    /**
     * Both name lists are kept sorted, so row i of the table shows currentListName.get(i).
     */
    ArrayList<String> allStationsListName = new ArrayList<String>();
    ArrayList<String> currentListName = new ArrayList<String>();
    /**
     * Favorite station ids in the order they were added. save_favorites writes them
     * comma-separated.
     */
    ArrayList<Integer> favoriteIDs = new ArrayList<Integer>();
    HttpClient httpclient;
    Boolean proview_active = false;

    /**
     * Describes the last favorite change. Each favoriteLogTask copies these values when it is
     * constructed.
     */
    int changeFavId, changeFavAdd, changeFavRemove;

    Boolean isAmazonVersion = true;
    String sessionID = "";
    long sessionTime = 0, createTime = 0;
    /**
     * rated becomes 1 once the user agrees to rate. starts_count is stored under "starts" and
     * rises on each back press that sends the app to the background, or when the user declines the
     * rating prompt.
     */
    int rated = 0, starts_count = 0;

    int screenWidth = 0;
    Boolean ad_consent = true;

    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;

    private static final long DELAY_TIME_BEFORE_SHOWING_AD = 2000;
    private static final long DELAY_TIME_BEFORE_LOADING_AD = 60000;

    /**
     * Static so a recreated activity can still release locks that an earlier instance acquired.
     */
    static WifiManager.WifiLock wifiLock;
    static PowerManager.WakeLock wakeLock;

    static int createCount=0;

    /**
     * Time of the last ad prompt. It is 0 at first launch, so the first check always passes the
     * five-minute rule.
     */
    static long lastAdTime = 0;

    /**
     * Play-time bookkeeping for calculateDurationStart and calculateDurationStop. A stop is
     * counted only while lastRadioStart is later than lastRadioStop.
     */
    static long lastRadioStart = 0, lastRadioStop = 0;

    private ConsentInformation consentInformation;

    /**
     * Only forwards to the base class; this activity handles no request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swallows any failure of the interstitial so it cannot escape from the dialog button that
     * calls this.
     */
    private void loadFullscreen() {
        try {
            loadAppBrainFullscreen();
        } catch(Exception e) {}
    }

    /**
     * Loads nothing itself. It shows the notice dialog, and the interstitial appears only after
     * the user taps that dialog's button.
     */
    private void loadInterstitialAd() {
        showAdAlert();

    }

    /**
     * The dialog cannot be dismissed by back or by a touch outside it, so the neutral button is
     * the only way out and always leads to loadFullscreen. Any failure while building or showing
     * the dialog is swallowed, and then no ad shows.
     */
    public void showAdAlert () {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(StartRadioApp.this);

            builder.setTitle(getResources().getString(R.string.ad_title));
            builder.setMessage(getResources().getString(R.string.ad_text));
            builder.setNeutralButton(getResources().getString(R.string.ad_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadFullscreen();
                }

            });
            builder.setIcon(R.drawable.ic_launcher_germanradio2);
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.show();

        } catch (Exception p) {

        }
    }

    /**
     * Returns an adaptive banner size based on the container width in dp. Example: a container not
     * yet laid out on a 1080-pixel screen with density 2.75 gives 1080 / 2.75 = 392.7, truncated
     * to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        LinearLayout adContainerView = findViewById(R.id.ad_view);

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates, so the requested width never exceeds the measured space.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Every screen rebuild calls this again. Clearing the container first keeps banners from
     * stacking up.
     */
    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        LinearLayout mAdViewLayout = findViewById(R.id.ad_view);
        mAdViewLayout.removeAllViews();
        mAdViewLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Order matters here. The station table and favorites must exist before startApp draws rows,
     * because show_stations reads currentList and favoriteIDs. The timer, the consent flow and the
     * player come after the first screen is drawn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);


        // The notification permission is requested at runtime only from API 33. The answer arrives
        // asynchronously, and nothing here waits for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Fragen Sie nach der Berechtigung
                ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.POST_NOTIFICATIONS }, REQUEST_CODE_POST_NOTIFICATIONS);
            }
        }


        // radioManager is created before any screen is drawn, because the row click handlers call
        // it.
        radioManager = RadioManager.with(this);
        try{
            // Preloads an AppBrain interstitial early so one is ready when the ad rule fires;
            // initializeMobileAdsSdk preloads again.
            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).preload(this);
        } catch (Exception e) {

        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Raw pixel width. show_stations uses it to size the PLAY buttons.
        screenWidth = metrics.widthPixels;

        createSessionID();
        createTime = System.currentTimeMillis();

        try {
            // Loads rated and starts_count. The EU ad rule and the back-press rating prompt both
            // depend on them.
            zugriff_zaehler();
        } catch (Exception e) {

        }

        // Runs before load_favorites so favorite ids can be matched against the table when lists
        // are built.
        createallStationsList();
        load_favorites();

        ad_consent = true;

        // Draws the all-stations screen, which also places the first banner.
        startApp();

        // The timer is static, and onDestroy cancels it, so a recreated activity starts its own
        // 5-second poll instead of the old one polling through the destroyed screen.
        if (timer == null) {
            Log.i("RADIO", "TIMER NULL");
            timer = new Timer();
            stationTimer1 = new StationTimer();
            timer.schedule(stationTimer1, 5000, 5000);
        } else {
            Log.i("RADIO", "TIMER NOT NULL");
        }

        loadConsent();

        // Built last, after the UI exists. Any player left over from an earlier instance is
        // released inside.
        createRadio();
    }


    /**
     * Asks the User Messaging Platform for the current consent state, shows a consent form if one
     * is required, then starts ads. The form callback starts ads even when loading or showing the
     * form failed. A failed consent request only logs and starts nothing.
     */
    private void loadConsent() {

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // Shows a form only when the updated consent state needs one; otherwise the
                    // callback runs at once with no error.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                initializeMobileAdsSdk();
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Runs right away only when consent from an earlier start allows ads; otherwise the
        // consent callback runs it. Setting lastAdTime on the first pass keeps the second pass
        // from showing another ad within the five-minute window.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }

    /**
     * Initializes Mobile Ads, preloads the AppBrain interstitial again, then applies the ad rule.
     * Example: a non-EU user with lastAdTime 0 passes on the first call. An EU user with
     * starts_count 0 gets no prompt on that launch.
     */
    private void initializeMobileAdsSdk() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        try {
            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).preload(this);
        } catch (Exception e) {

        }

        // At most one interstitial every five minutes; EU users only after their first start
        if(System.currentTimeMillis()-lastAdTime>5*60000 &&(!isEuUser(StartRadioApp.this) || starts_count>0)){
            lastAdTime = System.currentTimeMillis();
            try {
                loadInterstitialAd();
            } catch (Exception e) {

            }
        }


    }

    /**
     * Builds a new player with default renderers, a default track selector and default load
     * control, and registers this activity as its listener. An existing player is paused and
     * released first, so two never coexist. Errors are swallowed, which leaves player null if
     * building failed. Station playback in the row click handler goes through radioManager.
     */
    private void createRadio() {
        try{
            if (player!=null){
                player.setPlayWhenReady(false);
                player.release();
                player = null;
            }


            renderersFactory = new DefaultRenderersFactory(getApplicationContext());
            bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            trackSelector = new DefaultTrackSelector(this);
            loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            player.addListener(this);

            // The data source factory is created with a fixed user-agent string.
            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "Radio80");
            extractorsFactory = new DefaultExtractorsFactory();
            mainHandler = new Handler();

        } catch (Exception e) {

        }
    }

    /**
     * Releases the player and builds a new idle one in its place, then drops the network and CPU
     * locks taken by startLock. Runs on every STOP and whenever starting a station throws. Because
     * all of this is inside one try, an exception while building the player skips the lock
     * release.
     */
    private void releaseRadio() {
        try{
            if (player!=null){
                player.setPlayWhenReady(false);
                player.release();
                player = null;
            }

            bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            trackSelector = new DefaultTrackSelector(this);
            loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            player.addListener(this);

            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "Radio80");
            extractorsFactory = new DefaultExtractorsFactory();
            mainHandler = new Handler();


            // The null checks cover a STOP before any station was ever started, when startLock has
            // not yet created the locks.
            if (wifiLock != null && wifiLock.isHeld()) {
                Log.i("RADIOLOG", "release");
                wifiLock.release();

            }
            if (wakeLock != null && wakeLock.isHeld()) {
                Log.i("RADIOLOG", "release");
                wakeLock.release();
            }


        } catch (Exception e) {

        }
    }

    /**
     * EventBus subscriber. It receives String statuses and acts only on PlaybackStatus.ERROR, by
     * calling showErrorAlert; other statuses are ignored. Events arrive only while this activity
     * is registered, from onStart to onStop.
     */
    @Subscribe
    public void onEvent(String status){
        switch (status){
            case PlaybackStatus.ERROR:
                Log.i("TEST RADIO", "Stream Error " + status);
                showErrorAlert();

                break;
        }
    }

    /**
     * Keeps Wi-Fi and the CPU awake while streaming with the screen off. The first call creates
     * both locks and holds the wake lock with a 10-minute timeout (600000 ms). Later calls acquire
     * the existing locks again; the wake lock then has no timeout and stays held until
     * releaseRadio frees it.
     */
    private void startLock(){
        if(wifiLock==null){
            Log.i("RADIOLOG", "create");
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
            // Not reference-counted, so a PLAY on another station while one plays still needs only
            // the one release.
            wifiLock.setReferenceCounted(false);
            wifiLock.acquire();

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "an.RadioStream:PARTIAL_WAKE_LOCK_TAG");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(10*60*1000L /*10 minutes*/);

        } else {
            Log.i("RADIOLOG", "aquire");
            wifiLock.acquire();
            wakeLock.acquire();
        }
    }

    /**
     * Reads from this activity's private preferences. Both counters default to 0 on a first start,
     * when nothing is stored yet.
     */
    public void zugriff_zaehler() {

        SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);

        rated = prefs.getInt("rated", 0);
        starts_count = prefs.getInt("starts", 0);
        Log.i("Prefs Rated start: ", "" + rated);
        Log.i("Prefs Starts", "" + starts_count);

    }

    public void startRadio () {

        show_all_stations();

    }

    /**
     * Called from onCreate; through startRadio it ends in show_all_stations.
     */
    public void startApp () {

        startRadio();

    }

    /**
     * Shows the favorites screen. It sets a new layout, sends a conversion event of 1 or 0 for
     * isAmazonVersion, loads a new banner, wires the two menu items, then builds the rows.
     * setContentView replaces the whole layout, so the listeners and banner must be set again on
     * every call.
     */
    public void show_favorite_stations() {
        setContentView(R.layout.main_favorites);

        Integer istAmazon = 0;
        if(isAmazonVersion){
            istAmazon = 1;
        }
        AppBrain.getAdvertiserService().sendConversionEvent("isAmazonVersion", istAmazon);

        try {
            // A banner failure is swallowed so the station list still appears.
            loadBannerAd();
        } catch (Exception e) {

        }

        TextView menu_all = findViewById (R.id.menu_all);
        menu_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("MENUCLICK", "ALL" );
                show_all_stations();
            }
        });

        TextView menu_fav = findViewById (R.id.menu_fav);
        menu_fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("MENUCLICK", "FAVORITE" );
                show_favorite_stations();
            }
        });


        // The favorites list must be built before show_stations reads currentList.
        createCurrentListFav();
        show_stations();

    }

    /**
     * Does the same steps as show_favorite_stations, using the full station list. onResume also
     * calls this, so returning to the app always lands on the full list.
     */
    public void show_all_stations() {
        setContentView(R.layout.main_all);

        Log.i("ads", "show consent main " + ad_consent);

        Integer istAmazon = 0;
        if(isAmazonVersion){
            istAmazon = 1;
        }
        AppBrain.getAdvertiserService().sendConversionEvent("isAmazonVersion", istAmazon);

        try {
            loadBannerAd();
        } catch (Exception e) {

        }

        TextView menu_all = findViewById (R.id.menu_all);
        menu_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("MENUCLICK", "ALL" );
                show_all_stations();
            }
        });

        TextView menu_fav = findViewById (R.id.menu_fav);
        menu_fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("MENUCLICK", "FAVORITE" );
                show_favorite_stations();
            }
        });


        // Resets currentList to the full table, which undoes any favorites filtering.
        createCurrentListAll();

        show_stations();

    }

    /**
     * Rebuilds the station table from currentList and currentListName. Each row holds a favorite
     * star, the station name and a PLAY/STOP button. Every row is recreated, so playing and
     * favorite state come from playId and favoriteIDs rather than from old views.
     */
    public  void show_stations() {
        LinearLayout backmain = findViewById(R.id.backmain);
        backmain.removeAllViews();

        TableLayout tableLayoutMain = new TableLayout (this);
        TableLayout.LayoutParams tableRowParamsMain = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams rowParams = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,0.5f);
        TableRow.LayoutParams rowParams2 = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,3.7f);
        TableRow.LayoutParams rowParams3 = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,0.8f);

        TableLayout tableLayout = new TableLayout (this);
        tableLayout.setLayoutParams(tableRowParamsMain);

        Log.i("RADIOLOG", "" + playId);

        // currentList and currentListName hold the same names, so either size gives the row count.
        for (int i = 0; i < currentList.size(); i++) {

            // Final copy of i, captured by the click handlers to know their own row.
            final int count = i;

            TableRow tableRow = new TableRow (this);
            tableRow.setLayoutParams(tableRowParamsMain);

            tableRow.setGravity(Gravity.CENTER_VERTICAL);
            tableRow.setBackgroundResource(R.drawable.rowborder);

            LinearLayout txvBlankMain = new LinearLayout (this);
            txvBlankMain.setOrientation(LinearLayout.VERTICAL);



            final TextView txv = new TextView(this);

            txv.setPadding(10, 10, 10, 10);
            txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txv.setTextColor(Color.BLACK);
            txv.setText(currentListName.get(i));
            txv.setTypeface(tf);
            txvBlankMain.setLayoutParams(rowParams2);
            txvBlankMain.addView(txv);

            // Play buttons use id 2000 + row, favorite stars 4000 + row
            final TextView txv2 = new TextView(this);
            txv2.setTypeface(tf);

            txv2.setPadding(10, 10, 10, 10);
            txv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txv2.setTextColor(Color.BLACK);
            txv2.setId(count + 2000);

            // Example: a 720-pixel-wide screen gives a minimum width of 720 / 4 = 180; a width of
            // 1000 or more fixes it at 250.
            if(screenWidth>=1000){
                txv2.setMinWidth(250);

            } else {
                txv2.setMinWidth(screenWidth / 4);
            }
            txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));

            // An unknown name maps to id 0, and every id in the table is at least 1. So only the
            // row whose id equals playId shows STOP.
            if (this.getStationIdFromStationName(currentListName.get(i)) != playId){

                txv2.setText("PLAY");
            } else {

                txv2.setText("STOP");
                txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonred));
            }

            txv2.setGravity(Gravity.CENTER);
            txv2.setLayoutParams(rowParams3);
            txv2.setTypeface(tf);

            // Captured per row, so a click looks up this row's URL in the list as it was when the
            // table was drawn.
            HashMap<String, String> finalAllStationsListURL = currentList;
            String stationName = currentListName.get(i);
            txv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sets every other row back to PLAY, so at most one row looks active. This row
                    // is handled by the branch below.
                    for (int k = 0; k < currentSize; k++) {
                        if(k!=count){
                            TextView txv2b = findViewById(k + 2000);

                            txv2b.setTypeface(tf);
                            txv2b.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
                            txv2b.setText("PLAY");
                            Log.i("RADIOLOG", String.valueOf(k));
                        }
                    }

                    // The button text is the row state: PLAY means idle, and any other text means
                    // this row is playing.
                    if(txv2.getText().toString().equals("PLAY")){
                        txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonyellow));
                        txv2.setText("LOAD");

                        String url = finalAllStationsListURL.get(stationName);

                        Log.i("RADIOLOG", stationName + " " + url);

                        try{
                            startLock();

                            // The static name and URL are set before playback starts, so the timer
                            // poll and the immediate task below read the new station.
                            aktueller_sender = stationName;
                            aktuelle_url = url;
                            // If this throws, the catch below puts the row back to PLAY.
                            radioManager.playOrPause(url);
                            txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonred));
                            txv2.setText("STOP");
                            // playId changes only after playOrPause returns without throwing.
                            playId = getStationIdFromStationName(stationName);

                            Log.i("RADIOLOG", "STARTf PLAY " + playId);
                            // The track view shows the station name until metadata replaces it.
                            TextView txv1 = StartRadioApp.this.findViewById(R.id.text_trackinfo);
                            txv1.setText(aktueller_sender);
                            // Starts one metadata fetch at once instead of waiting up to five
                            // seconds for the timer. It also logs the play to the stats endpoint
                            // with the new playId.
                            new metaDataTask().execute();
                            new stationLogTask().execute();
                        }catch(Exception e){
                            txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
                            radioManager.stopRadio();
                            releaseRadio();
                            txv2.setText("PLAY");
                            Log.i("RADIOLOG", "ERROR PLAY " + playId );
                        }
                    } else {
                        // Stop: clears the current station and sets playId to -1, so a redraw
                        // shows every row as PLAY.
                        txv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
                        txv2.setText("PLAY");
                        radioManager.stopRadio();
                        releaseRadio();
                        aktueller_sender = "";
                        aktuelle_url = "";
                        Log.i("RADIOLOG", "STOP PLAY " + playId );
                        playId = -1;
                    }




                }});


            final TextView txv1 = new TextView(this);
            txv1.setTypeface(tf);

            txv1.setPadding(10, 10, 10, 10);
            txv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txv1.setTextColor(Color.BLACK);
            txv1.setId(count + 4000);

            // The star shows whether the station was in favoriteIDs when the table was drawn.
            if (!isStationFavorite(stationName)){
                txv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.stern40));
            } else {
                txv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.stern_blue40));
            }



            txv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Membership is checked again at click time rather than read from the icon, so
                    // the toggle follows the saved list.
                    if (!isStationFavorite(stationName)) {
                        txv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.stern_blue40));

                        Integer stationId = getStationIdFromStationName(stationName);
                        Log.i("Add Favorite: ", count + " " + stationId);
                        // Ids are appended, so favorites are saved in the order they were added;
                        // createCurrentListFav sorts by name later.
                        favoriteIDs.add(stationId);
                        // Saved at once, so a kill right after the tap still keeps the change.
                        save_favorites();

                        // favoriteLogTask copies these fields when it is created, so a quick
                        // second tap cannot overwrite them before the first post is sent.
                        changeFavId = stationId;
                        changeFavAdd = 1;
                        changeFavRemove = 0;

                        new favoriteLogTask().execute();
                    } else {
                        txv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.stern40));

                        Integer stationId = getStationIdFromStationName(stationName);
                        Log.i("Remove Favorite: ", count + " " + stationId);
                        // stationId is an Integer, so remove(Object) drops the id value itself
                        // rather than the entry at that index.
                        favoriteIDs.remove(stationId);
                        save_favorites();

                        // Remove events post add 0 and remove 1; adds post the reverse.
                        changeFavId = stationId;
                        changeFavAdd = 0;
                        changeFavRemove = 1;

                        new favoriteLogTask().execute();
                    }


                }});

            // Column order is star, name, button. The three weights set on the cells share the row
            // width.
            tableRow.addView(txv1);
            tableRow.addView(txvBlankMain);
            tableRow.addView(txv2);

            tableLayoutMain.addView(tableRow);

        }


        backmain.addView(tableLayoutMain);

    }

    /**
     * Shows the given text under a fixed title, with an input field whose text is not read; OK
     * only closes the dialog.
     */
    public void showTestAlert(String m) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("TEST");

        EditText input = new EditText(this);

        builder.setMessage("TEST" + m);
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Fills the master table once per instance. The early return stops a second call from adding
     * every name twice to allStationsListName. Ids are stable but have gaps, so calculateVerteiler
     * maps them to row positions.
     */
    public void createallStationsList() {
        
        if(!allStationsList.isEmpty()){
            return;
        }

        allStationsList.put ("89.0 RTL","http://fhhalle.streamabc.net/fhhal-rtl2000er-mp3-128-4801079?sABC=5qq27003%230%239sss7opro249o227870ps9n9sos40r23%23fgernz.89.0egy.qr&amsparams=playerid:stream.89.0rtl.de;skey:1574072323");
        allStationsIDs.put ("89.0 RTL", 1);

        allStationsList.put("Antenne 1","http://stream.antenne1.de/a1stg/livestream2.mp3?usid=H-M-09-0-0");
        allStationsIDs.put ("Antenne 1", 2);

        allStationsList.put("BR-KLASSIK","https://dispatcher.rndfnk.com/br/brklassik/live/mp3/mid");
        allStationsIDs.put ("BR-KLASSIK", 4);

        allStationsList.put("BR24", "https://dispatcher.rndfnk.com/br/br24live/live/mp3/mid");
        allStationsIDs.put ("BR24", 5);

        allStationsList.put("BLACKBEATS.FM", "http://stream3.blackbeats.fm/");
        allStationsIDs.put ("BLACKBEATS.FM", 7);

        allStationsList.put("CampusFM","http://stream.campusfm.de/");
        allStationsIDs.put ("CampusFM", 8);

        allStationsList.put("Detektor.fm","https://streams.detektor.fm/musik/mp3-256/website/");
        allStationsIDs.put ("Detektor.fm", 9);

        allStationsList.put("Die Neue 107.7","http://dieneue1077.cast.addradio.de/dieneue1077/simulcast/high/stream.mp3?ar-purpose=web?ar-distributor=f0b2");
        allStationsIDs.put ("Die Neue 107.7", 10);

        allStationsList.put("Die Neue Welle","http://live.meine-neue-welle.de/dnw_128.mp3");
        allStationsIDs.put ("Die Neue Welle", 11);

        allStationsList.put("Radio ffn","http://player.ffn.de/ffn.mp3");
        allStationsIDs.put ("Radio ffn", 12);

        allStationsList.put("Flux FM","https://streams.fluxfm.de/live/mp3-128/audio/");
        allStationsIDs.put ("Flux FM", 13);

        allStationsList.put("HR 1","https://dispatcher.rndfnk.com/hr/hr1/live/mp3/high");
        allStationsIDs.put ("HR 1", 14);

        allStationsList.put("HR 2","https://dispatcher.rndfnk.com/hr/hr2/live/mp3/high");
        allStationsIDs.put ("HR 2", 15);

        allStationsList.put("HR 3","https://dispatcher.rndfnk.com/hr/hr3/live/mp3/high");
        allStationsIDs.put ("HR 3", 16);

        allStationsList.put("HR 4","https://dispatcher.rndfnk.com/hr/hr4/live/mp3/high");
        allStationsIDs.put ("HR 4", 17);

        allStationsList.put("HR Info","https://dispatcher.rndfnk.com/hr/hrinfo/live/mp3/high");
        allStationsIDs.put ("HR Info", 18);

        allStationsList.put("MDR Kultur","http://mdr-284310-0.cast.mdr.de/mdr/284310/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Kultur", 23);

        allStationsList.put("MDR Klassik","http://mdr-284350-0.cast.mdr.de/mdr/284350/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Klassik", 24);

        allStationsList.put("Jump Live","http://mdr-284320-0.cast.mdr.de/mdr/284320/0/mp3/high/stream.mp3");
        allStationsIDs.put ("Jump Live", 25);

        allStationsList.put("Sputnik","http://mdr-284330-0.cast.mdr.de/mdr/284330/0/mp3/high/stream.mp3");
        allStationsIDs.put ("Sputnik", 27);

        allStationsList.put("Sputnik Black","http://mdr-284331-0.cast.mdr.de/mdr/284331/0/mp3/high/stream.mp3");
        allStationsIDs.put ("Sputnik Black", 28);

        allStationsList.put("Sputnik Club","http://mdr-284331-2.cast.mdr.de/mdr/284331/2/mp3/high/stream.mp3");
        allStationsIDs.put ("Sputnik Club", 29);

        allStationsList.put("Sputnik Rock","http://mdr-284331-1.cast.mdr.de/mdr/284331/1/mp3/high/stream.mp3");
        allStationsIDs.put ("Sputnik Rock", 30);

        allStationsList.put("NDR 1 Niedersachsen","http://icecast.ndr.de/ndr/ndr1niedersachsen/hannover/mp3/128/stream.mp3");
        allStationsIDs.put ("NDR 1 Niedersachsen", 31);

        allStationsList.put("NDR 2","http://icecast.ndr.de/ndr/ndr2/niedersachsen/mp3/128/stream.mp3");
        allStationsIDs.put ("NDR 2", 32);

        allStationsList.put("N-Joy","http://icecast.ndr.de/ndr/njoy/live/mp3/128/stream.mp3");
        allStationsIDs.put ("N-Joy", 33);

        allStationsList.put("Classic Rock Radio","http://internetradio.salue.de:8000/classicrock.mp3");
        allStationsIDs.put ("Classic Rock Radio", 36);

        allStationsList.put("Radio Charivari","https://rs5.stream24.net/stream");
        allStationsIDs.put ("Radio Charivari", 38);

        allStationsList.put("Top FM","http://mp3.topfm.c.nmdn.net/ps-topfm/livestream.mp3");
        allStationsIDs.put ("Top FM", 39);

        allStationsList.put("Rockantenne","https://stream.rockantenne.de/rockantenne/stream/mp3");
        allStationsIDs.put ("Rockantenne", 40);

        allStationsList.put("Rockantenne Alternative","https://stream.rockantenne.de/alternative/stream/mp3");
        allStationsIDs.put ("Rockantenne Alternative", 41);

        allStationsList.put("Rockantenne Heavy Metal","https://stream.rockantenne.de/heavy-metal/stream/mp3");
        allStationsIDs.put ("Rockantenne Heavy Metal", 42);

        allStationsList.put("Rockantenne Classic Rock","https://stream.rockantenne.de/classic-perlen/stream/mp3");
        allStationsIDs.put ("Rockantenne Classic Rock", 43);

        allStationsList.put("Radioeins","https://d121.rndfnk.com/ard/rbb/radioeins/live/mp3/128/stream.mp3?cid=01FC1WH12KJ93TCQPDSE2E5PZ9&sid=2Zgb6zcSlGYACjgdGE0Kzdl45Us&token=9oi2o4SSC4LJZ_OsYAtD8NPrDgbpR5gss-Kw2CTrHco&tvf=2ERoJ4PNoRdkMTIxLnJuZGZuay5jb20");
        allStationsIDs.put ("Radioeins", 44);

        allStationsList.put("Fritz","https://f131.rndfnk.com/ard/rbb/fritz/live/mp3/128/stream.mp3?cid=01FC1WK1H1KDC5EBKW5Z191BW4&sid=2ZgbHEKXMsvpCHD6HXasVNFSsH0&token=0QZ-8_5LddUAHd3x4ZiWGez1WCQv2BcPauGOKCPrI5o&tvf=EZAbLZbNoRdmMTMxLnJuZGZuay5jb20");
        allStationsIDs.put ("Fritz", 45);

        allStationsList.put("Sunshine Live", "http://stream.sunshine-live.de/live/mp3-192");
        allStationsIDs.put ("Sunshine Live", 53);

        allStationsList.put("Sunshine Live Hard","http://stream.sunshine-live.de/hard/mp3-192");
        allStationsIDs.put ("Sunshine Live Hard", 54);

        allStationsList.put("Sunshine Live House","http://stream.sunshine-live.de/house/mp3-192");
        allStationsIDs.put ("Sunshine Live House", 55);

        allStationsList.put("Sunshine Live Trance","http://stream.sunshine-live.de/trance/mp3-192");
        allStationsIDs.put ("Sunshine Live Trance", 56);

        allStationsList.put("WDR 2","https://wdr-wdr2-rheinland.icecastssl.wdr.de/wdr/wdr2/rheinland/mp3/128/stream.mp3");
        allStationsIDs.put ("WDR 2", 57);

        allStationsList.put("WDR 4","https://wdr-wdr4-live.icecastssl.wdr.de/wdr/wdr4/live/mp3/128/stream.mp3");
        allStationsIDs.put ("WDR 4", 58);

        allStationsList.put("WDR 5","https://wdr-wdr5-live.icecastssl.wdr.de/wdr/wdr5/live/mp3/128/stream.mp3");
        allStationsIDs.put ("WDR 5", 59);

        allStationsList.put("WDR 3","https://wdr-wdr3-live.icecastssl.wdr.de/wdr/wdr3/live/mp3/128/stream.mp3");
        allStationsIDs.put ("WDR 3", 60);

        allStationsList.put("SWR 1 Rheinland Pfalz","https://liveradio.swr.de/sw282p3/swr1rp/");
        allStationsIDs.put ("SWR 1 Rheinland Pfalz", 62);

        allStationsList.put("SWR 1 Baden Württemberg","https://liveradio.swr.de/sw282p3/swr1bw/");
        allStationsIDs.put ("SWR 1 Baden Württemberg", 63);

        allStationsList.put("SWR 2","https://liveradio.swr.de/sw282p3/swr2/");
        allStationsIDs.put ("SWR 2", 64);

        allStationsList.put("SWR Aktuell","https://liveradio.swr.de/sw282p3/swraktuell/");
        allStationsIDs.put ("SWR Aktuell", 65);

        allStationsList.put("Absolut Radio","https://edge70.live-sm.absolutradio.de/absolut-top");
        allStationsIDs.put ("Absolut Radio", 66);

        allStationsList.put("Antenne Bayern","http://mp3channels.webradio.antenne.de:80/antenne");
        allStationsIDs.put ("Antenne Bayern", 68);

        allStationsList.put("Antenne Düsseldorf","https://antennedus--di--nacs-ais-lgc--05--cdn.cast.addradio.de/antennedus/live/mp3/high");
        allStationsIDs.put ("Antenne Düsseldorf", 69);

        allStationsList.put("Bayern 1","https://dispatcher.rndfnk.com/br/br1/obb/mp3/mid");
        allStationsIDs.put ("Bayern 1", 71);

        allStationsList.put("Bayern 2","https://dispatcher.rndfnk.com/br/br2/sued/mp3/mid");
        allStationsIDs.put ("Bayern 2", 72);

        allStationsList.put("Bayern 3","https://dispatcher.rndfnk.com/br/br3/live/mp3/mid");
        allStationsIDs.put ("Bayern 3", 73);

        allStationsList.put("Bayern Puls","https://dispatcher.rndfnk.com/br/puls/live/mp3/mid");
        allStationsIDs.put ("Bayern Puls", 74);

        allStationsList.put("Berliner Rundfunk","http://stream.berliner-rundfunk.de/brf/mp3-128/internetradio/");
        allStationsIDs.put ("Berliner Rundfunk", 75);

        allStationsList.put("BR Heimat","https://dispatcher.rndfnk.com/br/brheimat/live/mp3/mid");
        allStationsIDs.put ("BR Heimat", 76);

        allStationsList.put("Big FM","http://streams.bigfm.de/bigfm-deutschland-128-aac?usid=0-0-H-A-D-30");
        allStationsIDs.put ("Big FM", 77);

        allStationsList.put("Byte FM","http://bytefm.cast.addradio.de/bytefm/main/mid/stream");
        allStationsIDs.put ("Byte FM", 78);

        allStationsList.put("Coolradio Jazz","https://stream.laut.fm/coolradio-jazz");
        allStationsIDs.put ("Coolradio Jazz", 79);

        allStationsList.put("DasDing","https://f131.rndfnk.com/ard/swr/dasding/live/mp3/128/stream.mp3?aggregator=web&cid=01FBVQWZT2B1KGPFJ7TDHQ1Y2B&sid=2ZgbZ9eYbr4VQHX3lzxAFRQfpyv&token=Bzmvzr_Xg1iGkFNW5L1QYcsAneNFjs_cwuz-kdlDxiw&tvf=6ArIobfNoRdmMTMxLnJuZGZuay5jb20");
        allStationsIDs.put ("DasDing", 80);

        allStationsList.put("DeutschlandRadio Kultur","https://st02.sslstream.dlf.de/dlf/02/128/mp3/stream.mp3?aggregator=web");
        allStationsIDs.put ("DeutschlandRadio Kultur", 83);

        allStationsList.put("Harmony FM","http://mp3.harmonyfm.de/harmonyfm/hqlivestream.mp3");
        allStationsIDs.put ("Harmony FM", 86);

        allStationsList.put("Hit Radio FFH","http://mp3.ffh.de/radioffh/hqlivestream.mp3");
        allStationsIDs.put ("Hit Radio FFH", 87);

        allStationsList.put("YOU FM-Livestream","https://dispatcher.rndfnk.com/hr/youfm/live/mp3/high");
        allStationsIDs.put ("YOU FM-Livestream", 88);

        allStationsList.put("Kiss FM","http://138.201.252.3:80/kissfm_128");
        allStationsIDs.put ("Kiss FM", 89);

        allStationsList.put("Klassik Radio","https://klassikr.streamabc.net/klr-krdnational-mp3-192-8877033");
        allStationsIDs.put ("Klassik Radio", 90);

        allStationsList.put("MDR Sachsen","http://mdr-284280-0.cast.mdr.de/mdr/284280/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Sachsen", 91);

        allStationsList.put("Metropol FM","https://162-19-223-151-a47d94.sfn.edge-ovh-de1.streams.radiosphere.io/516f5978-5ba0-4c2a-96ea-0998d59c47a5/channels/252cbd88-bbec-459e-a8ee-79392644dff2/stream.aac?quality=4&source=metropol-fm.api.radiosphere.io");
        allStationsIDs.put ("Metropol FM", 92);

        allStationsList.put("MixNation","http://tuner.pulsfm.de:80");
        allStationsIDs.put ("MixNation", 93);

        allStationsList.put("N-Joy Radio","http://icecast.ndr.de/ndr/njoy/live/mp3/128/stream.mp3\n");
        allStationsIDs.put ("N-Joy Radio", 94);

        allStationsList.put("Planet Radio","http://mp3.planetradio.de/planetradio/hqlivestream.mp3");
        allStationsIDs.put ("Planet Radio", 97);

        allStationsList.put("Radio Galaxy 104.7","http://rs21.stream24.net:80/stream");
        allStationsIDs.put ("Radio Galaxy 104.7", 98);

        allStationsList.put("Radio Gong","http://radiogong-live.cast.addradio.de/radiogong/live/mp3/high");
        allStationsIDs.put ("Radio Gong", 99);

        allStationsList.put("Radio Schleswig Holstein","https://rsh.streamabc.net/regc-rshlive5331785-mp3-192-8119086");
        allStationsIDs.put ("Radio Schleswig Holstein", 100);

        allStationsList.put("SWR 3","https://liveradio.swr.de/sw282p3/swr3/play.mp3");
        allStationsIDs.put ("SWR 3", 102);

        allStationsList.put("1LIVE","https://wdr-1live-live.icecastssl.wdr.de/wdr/1live/live/mp3/128/stream.mp3");
        allStationsIDs.put ("1LIVE", 103);

        allStationsList.put("Deutschlandfunk","https://st01.sslstream.dlf.de/dlf/01/128/mp3/stream.mp3");
        allStationsIDs.put ("Deutschlandfunk", 104);

        allStationsList.put("Radio Bob","http://streams.radiobob.de/bob-live/mp3-192/mediaplayerbob");
        allStationsIDs.put ("Radio Bob", 106);

        allStationsList.put("Antenne Brandenburg","http://www.antennebrandenburg.de/livemp3");
        allStationsIDs.put ("Antenne Brandenburg", 107);

        allStationsList.put("Radio RST","https://radiorst--di--nacs-ais-lgc--09--cdn.cast.addradio.de/radiorst/live/mp3/high");
        allStationsIDs.put ("Radio RST", 108);

        allStationsList.put("Antenne Münster","https://antennemuenster--di--nacs-ais-lgc--07--cdn.cast.addradio.de/antennemuenster/live/mp3/high");
        allStationsIDs.put ("Antenne Münster", 109);

        allStationsList.put("Antenne Thüringen","https://frontend.streamonkey.net/antthue-mitte?aggregator=amp");
        allStationsIDs.put ("Antenne Thüringen", 111);

        allStationsList.put("Baden.fm","http://badenfm.ip-streaming.net:8006/badenfm");
        allStationsIDs.put ("Baden.fm", 112);

        allStationsList.put("Energy Stuttgart","https://edge68.streamonkey.net/energy-stuttgart/stream/mp3?aggregator=energyde");
        allStationsIDs.put ("Energy Stuttgart", 115);

        allStationsList.put("Energy Nürnberg","https://edge20.streamonkey.net/energy-nuernberg/stream/mp3?aggregator=energyde");
        allStationsIDs.put ("Energy Nürnberg", 116);

        allStationsList.put("Hamburg Zwei","https://rhh.streamabc.net/rhh-hh2live-mp3-192-9513466");
        allStationsIDs.put ("Hamburg Zwei", 118);

        allStationsList.put("Hochschulradio Aachen","http://evans.hochschulradio.rwth-aachen.de:8000/radio_low.mp3");
        allStationsIDs.put ("Hochschulradio Aachen", 120);

        allStationsList.put("Radio Almrausch Volksmusik","https://stream.laut.fm/radio-almrausch?ref=web-app&start_time=1574080827808");
        allStationsIDs.put ("Radio Almrausch Volksmusik", 122);

        allStationsList.put("Radio Alpenwelle","http://live.alpenwelle.de/alpenwelle128");
        allStationsIDs.put ("Radio Alpenwelle", 123);

        allStationsList.put("Radio Bonn","http://stream.lokalradio.nrw/rbrs");
        allStationsIDs.put ("Radio Bonn", 124);

        allStationsList.put("Radio Bielefeld","http://mp3.radiobielefeld.c.nmdn.net/ps-radiobielefeld/livestream.mp3");
        allStationsIDs.put ("Radio Bielefeld", 125);

        allStationsList.put("Radio Bamberg","http://rs1.stream24.net:80/stream");
        allStationsIDs.put ("Radio Bamberg", 126);

        allStationsList.put("Radio Köln","http://mp3.radiokoeln.c.nmdn.net/ps-radiokoeln/livestream.mp3");
        allStationsIDs.put ("Radio Köln", 128);

        allStationsList.put("Radio München","http://icecast01.netzwerkoptimierung.com:8000/radiomuenchen.mp3");
        allStationsIDs.put ("Radio München", 129);

        allStationsList.put("Radio Wuppertal","https://radiowuppertal--di--nacs-ais-lgc--0c--cdn.cast.addradio.de/radiowuppertal/live/mp3/high");
        allStationsIDs.put ("Radio Wuppertal", 130);

        allStationsList.put("Raute Musik Rock","http://rock-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Rock", 131);

        allStationsList.put("Wacken Radio","http://wackenradio-high.rautemusik.fm");
        allStationsIDs.put ("Wacken Radio", 132);

        allStationsList.put("Raute Musik House","http://house-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik House", 133);

        allStationsList.put("Raute Musik 90s","http://90s-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik 90s", 134);

        allStationsList.put("Raute Musik Deutschrap","http://deutschrap-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Deutschrap", 135);

        allStationsList.put("Raute Musik Schlager","http://schlager-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Schlager", 136);

        allStationsList.put("Raute Musik Klassik","http://klassik-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Klassik", 137);

        allStationsList.put("Raute Musik Trance","http://trance-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Trance", 138);

        allStationsList.put("Raute Musik Lounge","http://lounge-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Lounge", 139);

        allStationsList.put("Raute Musik Oriental","http://oriental-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Oriental", 140);

        allStationsList.put("Raute Musik Main","http://main-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Main", 141);

        allStationsList.put("Raute Musik Club","http://club-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik Club", 142);

        allStationsList.put("Raute Musik 12punks","http://12punks-high.rautemusik.fm");
        allStationsIDs.put ("Raute Musik 12punks", 143);

        allStationsList.put("Harmony FM Schlager","https://mp3.harmonyfm.de/hrmchannels/hqschlager.mp3");
        allStationsIDs.put ("Harmony FM Schlager", 144);

        allStationsList.put("Laut.fm Discofox","https://discofox.stream.laut.fm/discofox?ref=web-app&start_time=1574081087979&t302=2019-11-18_13-44-48&uuid=38c634c1-a379-475d-9f70-aaebcfd52f2e");
        allStationsIDs.put ("Laut.fm Discofox", 145);

        allStationsList.put("Laut.FM Schlager","https://schlager.stream.laut.fm/schlager?ref=web-app&start_time=1574081129149&t302=2019-11-18_13-45-29&uuid=c2d63019-0753-4123-afc6-72c0e04703d3");
        allStationsIDs.put ("Laut.FM Schlager", 146);

        allStationsList.put("Laut.FM Rockradio","https://rockradio.stream.laut.fm/rockradio?ref=web-app&start_time=1574081158373&t302=2019-11-18_13-45-58&uuid=4c815c0d-9ebe-4fee-8650-5f36aa8c70a6");
        allStationsIDs.put ("Laut.FM Rockradio", 147);

        allStationsList.put("Laut.FM Rockin C","https://rockinc.stream.laut.fm/rockin_c?ref=web-app&start_time=1574081188549&t302=2019-11-18_13-46-28&uuid=f963c864-bdd7-4d3f-854f-552cfe14ebf1");
        allStationsIDs.put ("Laut.FM Rockin C", 148);

        allStationsList.put("Laut.FM Metal Hammer","https://metal-hammer.stream.laut.fm/metal-hammer?ref=web-app&start_time=1574081252816&t302=2019-11-18_13-47-40&uuid=25fe2bf2-613e-415c-8e49-cd2185ead444");
        allStationsIDs.put ("Laut.FM Metal Hammer", 149);

        allStationsList.put("Laut.FM Metal Station","https://stream.laut.fm/metalstation?ref=web-app&start_time=1574081281373");
        allStationsIDs.put ("Laut.FM Metal Station", 150);

        allStationsList.put("NE-WS 89.4","https://news894-ais-edge-3001-fra-eco-cdn.cast.addradio.de/news894/live/mp3/high");
        allStationsIDs.put ("NE-WS 89.4", 152);

        allStationsList.put("Antenne Bayern Oldies but Goldies","http://mp3channels.webradio.antenne.de/oldies-but-goldies");
        allStationsIDs.put ("Antenne Bayern Oldies but Goldies", 153);

        allStationsList.put("Antenne Bayern Schlagersahne","http://mp3channels.webradio.antenne.de/das-schlager-karussell");
        allStationsIDs.put ("Antenne Bayern Schlagersahne", 154);

        allStationsList.put("Antenne Bayern 90er Hits","http://mp3channels.webradio.antenne.de/90er-hits");
        allStationsIDs.put ("Antenne Bayern 90er Hits", 155);

        allStationsList.put("Antenne Bayern Top 40","http://mp3channels.webradio.antenne.de/top-40");
        allStationsIDs.put ("Antenne Bayern Top 40", 156);

        allStationsList.put("Antenne Bayern Classic Rock Live","http://mp3channels.webradio.antenne.de/classic-rock-live");
        allStationsIDs.put ("Antenne Bayern Classic Rock Live", 157);

        allStationsList.put("Antenne Bayern Chillout","http://mp3channels.webradio.antenne.de/chillout");
        allStationsIDs.put ("Antenne Bayern Chillout", 158);

        allStationsList.put("Antenne Bayern 80er Kulthits","http://mp3channels.webradio.antenne.de/80er-kulthits");
        allStationsIDs.put ("Antenne Bayern 80er Kulthits", 159);

        allStationsList.put("Radio Paloma","http://tuner.radiopaloma.de:80/");
        allStationsIDs.put ("Radio Paloma", 160);

        allStationsList.put("Rockland Radio","https://stream.rockland-digital.de/");
        allStationsIDs.put ("Rockland Radio", 161);


        allStationsList.put("Radio Hochstift","http://radiohochstift-ais-edge-4007-fra-dtag-cdn.cast.addradio.de/radiohochstift/live/mp3/high");
        allStationsIDs.put ("Radio Hochstift", 162);

        allStationsList.put("1LIVE HipHop","https://wdr-1live-hiphoprnb.icecast.wdr.de/wdr/1live/hiphoprnb/mp3/128/stream.mp3");
        allStationsIDs.put ("1LIVE HipHop", 163);

        allStationsList.put("Jump Rock Channel","http://mdr-284321-1.cast.mdr.de/mdr/284321/1/mp3/high/stream.mp3");
        allStationsIDs.put ("Jump Rock Channel", 169);

        allStationsList.put("Jump Trend Channel","http://mdr-284321-0.cast.mdr.de/mdr/284321/0/mp3/high/stream.mp3");
        allStationsIDs.put ("Jump Trend Channel", 170);

        allStationsList.put("1LIVE Diggi","https://wdr-1live-diggi.icecastssl.wdr.de/wdr/1live/diggi/mp3/128/stream.mp3");
        allStationsIDs.put ("1LIVE Diggi", 172);

        allStationsList.put("104.6 RTL Berlins Hit-Radio","http://stream.104.6rtl.com/rtl-live/mp3-128");
        allStationsIDs.put ("104.6 RTL Berlins Hit-Radio", 173);

        allStationsList.put("Ballermann Radio","http://stream.bmr-radio.de:80/");
        allStationsIDs.put ("Ballermann Radio", 174);

        allStationsList.put("R.SH","http://streams.rsh.de/rsh-live/mp3-128/");
        allStationsIDs.put ("R.SH", 175);

        allStationsList.put("Radio Hamburg","https://edge11.streamonkey.net/rhh-1036/stream/mp3?aggregator=smk-m3u-mp3");
        allStationsIDs.put ("Radio Hamburg", 176);

        allStationsList.put("HouseTime.FM","http://listen.housetime.fm/tunein-mp3-pls");
        allStationsIDs.put ("HouseTime.FM", 177);

        allStationsList.put("DEFJAY","http://tuner.defjay.de:80");
        allStationsIDs.put ("DEFJAY", 178);

        allStationsList.put("Laut.fm 80er","http://stream.laut.fm/80er");
        allStationsIDs.put ("Laut.fm 80er", 179);

        allStationsList.put("Energy München","http://185.52.127.162/de/33003/mp3_128.mp3");
        allStationsIDs.put ("Energy München", 180);

        allStationsList.put("Ostseewelle HIT-RADIO","https://addrad.io/4454pjf");
        allStationsIDs.put ("Ostseewelle HIT-RADIO", 181);

        allStationsList.put("DELUXE LOUNGE RADIO","https://regiocast.streamabc.net/regc-deluxelounge1592295-aacplus-64-5676935?sABC=6589ons0%230%23r8qop8q978p99qo8s344529s33qnrn2r%23jrofvgr&___cb=212768791475202&aw_0_1st.playerid=website&amsparams=playerid:website;skey:1703525104");
        allStationsIDs.put ("DELUXE LOUNGE RADIO", 182);

        allStationsList.put("Energy Berlin","https://edge69.streamonkey.net/energy-berlin/stream/mp3?aggregator=energyde");
        allStationsIDs.put ("Energy Berlin", 184);

        allStationsList.put("RADIO PSR","http://streams.radiopsr.de/psr-live/mp3-128");
        allStationsIDs.put ("RADIO PSR", 185);

        allStationsList.put("Bremen Vier","https://d111.rndfnk.com/ard/rb/bremenvier/live/mp3/128/stream.mp3?cid=01FC1W6QK48EBYZ3RJW932FC1E&sid=2a2mvbCpOXAnGbu5GBbcGxGA2xU&token=JIjCBhge7SLMO8JoxDS-TKqK0sDeDFwSNcnBVsJLjDo&tvf=YCF1a9w2pBdkMTExLnJuZGZuay5jb20");
        allStationsIDs.put ("Bremen Vier", 186);

        allStationsList.put("Radio Regenbogen","https://audiotainment-sw.streamabc.net/atsw-regenbogen1028-aac-128-7085277?sABC=6589oos0%231%232838q6n4q8so4p11oqp23on95s703s90%23ubzrcntr&mode=preroll&aw_0_1st.skey=1703525359&cb=932657461&listenerid=2838d6a4d8fb4c11bdc23ba95f703f90&metaid=2838d6a4d8fb4c11bdc23ba95f703f90&aw_0_1st.playerid=homepage&amsparams=playerid:homepage;skey:1703525360");
        allStationsIDs.put ("Radio Regenbogen", 187);


        allStationsList.put("94,3 rs2","http://stream.rs2.de/rs2/mp3-128");
        allStationsIDs.put ("94,3 rs2", 189);

        allStationsList.put("Antenne Bayern Lovesongs","http://mp3channels.webradio.antenne.de/lovesongs");
        allStationsIDs.put ("Antenne Bayern Lovesongs", 190);

        allStationsList.put("SWR4 Baden-Württemberg","https://liveradio.swr.de/sw282p3/swr4bw/");
        allStationsIDs.put ("SWR4 Baden-Württemberg", 192);

        allStationsList.put("TechnoBase.FM","http://mp3.stream.tb-group.fm/tb.mp3?");
        allStationsIDs.put ("TechnoBase.FM", 193);

        allStationsList.put("Bremen Eins","https://d141.rndfnk.com/ard/rb/bremeneins/live/mp3/128/stream.mp3?cid=01FC1W5AX0V19NKBFPPE0A91GX&sid=2a2nSnuoQ979EOmWqbfvNEgnFXc&token=6pT0gyB7mU_Ub4gXn-9HdHftViMYszQEITmbx-iZgKY&tvf=yk__0Rk3pBdkMTQxLnJuZGZuay5jb20");
        allStationsIDs.put ("Bremen Eins", 194);

        allStationsList.put("SWR4 Rheinland-Pfalz","https://liveradio.swr.de/sw282p3/swr4rp/");
        allStationsIDs.put ("SWR4 Rheinland-Pfalz", 195);

        allStationsList.put("Gay FM","http://tuner.gayfm.de/");
        allStationsIDs.put ("Gay FM", 196);

        allStationsList.put("RADIO 21","https://stream.radio21.de/radio21.mp3");
        allStationsIDs.put ("RADIO 21", 197);

        allStationsList.put("105'5 Spreeradio","http://stream.spreeradio.de/spree-live/mp3-128/RadioDE/");
        allStationsIDs.put ("105'5 Spreeradio", 198);

        allStationsList.put("MDR Aktuell","http://mdr-284340-0.cast.mdr.de/mdr/284340/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Aktuell", 202);

        allStationsList.put("Radio Heimatmelodie","http://212.77.167.222/");
        allStationsIDs.put ("Radio Heimatmelodie", 203);

        allStationsList.put("the wave","http://stream.thewaveradio.de/wave-live/mp3-128/RadioDE/");
        allStationsIDs.put ("the wave", 204);

        allStationsList.put("Absolut relax","http://stream.absolutradio.de/relax/mp3-12");
        allStationsIDs.put ("Absolut relax", 206);

        allStationsList.put("NDR 90,3","http://icecast.ndr.de/ndr/ndr903/hamburg/mp3/128/stream.mp3");
        allStationsIDs.put ("NDR 90,3", 209);

        allStationsList.put("Schlagerparadies","http://radio_de.schlagerparadies.de:30842");
        allStationsIDs.put ("Schlagerparadies", 210);

        allStationsList.put("Klassik Radio Movie","https://klassikr.streamabc.net/klr-movienational-mp3-192-7740877?sABC=6589oq14%230%23r8qop8q978p99qo8s344529s33qnrn2r%23enqvbcynlre&rp_source=1&___cb=378193070254715&aw_0_1st.playerid=radioplayer&amsparams=playerid:radioplayer;skey:1703525652");
        allStationsIDs.put ("Klassik Radio Movie", 212);

        allStationsList.put("Antenne Bayern - Hits für Kids","http://mp3channels.webradio.antenne.de/hits-fuer-kids");
        allStationsIDs.put ("Antenne Bayern - Hits für Kids", 213);

        allStationsList.put("Radio Arabella 105.2","http://rs6.stream24.net:80/stream");
        allStationsIDs.put ("Radio Arabella 105.2", 214);

        allStationsList.put("Country 108","http://tuner.country108.com:80");
        allStationsIDs.put ("Country 108", 215);

        allStationsList.put("Radio Melodie","http://91.250.77.9:8020/");
        allStationsIDs.put ("Radio Melodie", 216);

        allStationsList.put("Radio EINS Coburg","http://rs3.stream24.net:80/stream");
        allStationsIDs.put ("Radio EINS Coburg", 218);

        allStationsList.put("NDR 1 Welle Nord","http://icecast.ndr.de/ndr/ndr1wellenord/kiel/mp3/128/stream.mp3\n");
        allStationsIDs.put ("NDR 1 Welle Nord", 219);

        allStationsList.put("NDR Kultur","http://icecast.ndr.de/ndr/ndrkultur/live/mp3/128/stream.mp3");
        allStationsIDs.put ("NDR Kultur", 220);

        allStationsList.put("NDR Info","http://icecast.ndr.de/ndr/ndrinfo/niedersachsen/mp3/128/stream.mp3");
        allStationsIDs.put ("NDR Info", 221);

        allStationsList.put("Radio Siegen","https://radiosiegen-ais-edge-4004-dus-dtag-cdn.cast.addradio.de/radiosiegen/live/mp3/high");
        allStationsIDs.put ("Radio Siegen", 223);

        allStationsList.put("Laut.fm 90er","http://stream.laut.fm/90er");
        allStationsIDs.put ("Laut.fm 90er", 224);

        allStationsList.put("PARTYRADIO 24","http://91.250.77.9:8070/");
        allStationsIDs.put ("PARTYRADIO 24", 225);

        allStationsList.put("radioBERLIN 88,8","https://f111.rndfnk.com/ard/rbb/rbb888/live/mp3/128/stream.mp3?cid=01FCTB5577PTDND5C4WBNVMQ9E&sid=2fbEaEkbd2WHl2I8gvdsnQiEtwP&token=_-1C3dDVkxRJUo6-77185It6gZ_baIxYASCS0VryJ4Q&tvf=M2uOHHGlyRdmMTExLnJuZGZuay5jb20");
        allStationsIDs.put ("radioBERLIN 88,8", 228);

        allStationsList.put("Radio Trausnitz","http://radiotrausnitz.cast.addradio.de/radiotrausnitz/live/mp3/high");
        allStationsIDs.put ("Radio Trausnitz", 231);

        allStationsList.put("ANTENNE KOBLENZ 98.0","https://radiogroup-stream32.radiohost.de//antenne-koblenz_mp3-192");
        allStationsIDs.put ("ANTENNE KOBLENZ 98.0", 235);

        allStationsList.put("Radio Essen","https://edge05.streamonkey.net/wf-radioessen");
        allStationsIDs.put ("Radio Essen", 236);

        allStationsList.put("FFH Schlager-Kult","http://streams.ffh.de/ffhchannels/mp3/hqschlager.mp3");
        allStationsIDs.put ("FFH Schlager-Kult", 240);

        allStationsList.put("Wunschradio.fm Schlager","http://mp3.wunschradio.de/wunschradio-schlager.mp3");
        allStationsIDs.put ("Wunschradio.fm Schlager", 241);

        allStationsList.put("Sunshine Live Classics","http://stream.sunshine-live.de/classics/mp3-192");
        allStationsIDs.put ("Sunshine Live Classics", 243);

        allStationsList.put("Radio Primaton","https://edge08.streamonkey.net/schweinfurt-primaton");
        allStationsIDs.put ("Radio Primaton", 248);

        allStationsList.put("Radio Frankfurt 95.1","https://radiogroup-stream35.radiohost.de/radio-frankfurt_mp3-192");
        allStationsIDs.put ("Radio Frankfurt 95.1", 249);

        allStationsList.put("Antenne Mainz 106,6","https://antennemainz--di--nacs-ais-lgc--01--cdn.cast.addradio.de/antennemainz/live/mp3/high?ar-distributor=ffa0&_art=dj0yJmlwPTg5LjI0Ny4yNTUuOTAmaWQ9aWNzY3hsLWxpbGxxdWpuYiZ0PTE3MDM2MTI1MzMmcz03ODY2ZjI5YyNjMzYzYjU1MWQ0OTVlZGFjYTU0Njk0ZjNlNDk4OTdmMg");
        allStationsIDs.put ("Antenne Mainz 106,6", 250);

        allStationsList.put("MDR Thüringen","http://mdr-284300-0.cast.mdr.de/mdr/284300/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Thüringen", 251);

        allStationsList.put("Radio Seefunk","http://webradio.radio-seefunk.de:8000/");
        allStationsIDs.put ("Radio Seefunk", 252);

        allStationsList.put("rbbKultur","https://d121.rndfnk.com/ard/rbb/rbbkultur/live/mp3/256/stream.mp3?cid=01FC1WQSDQZNQA4Y6DYGBH7A64&sid=2a2pIuaEZS2xyMESyTyCJSMiIzR&token=hAvzbCjRMwYtecUBHvQccjquQZnGxjyrOsCqJTlip24&tvf=f_3pU-03pBdkMTIxLnJuZGZuay5jb20");
        allStationsIDs.put ("rbbKultur", 253);

        allStationsList.put("Inforadio","https://f131.rndfnk.com/ard/rbb/inforadio/live/mp3/128/stream.mp3?cid=01FC1WYDPN76K6HSCD8QCR9D3S&sid=2a2pRtvvg02rcjbhzQP8cq7thPj&token=QzYwRv3uy5iSeiDdTh0U6LwGod5i2O3bJtZ2As_IcMA&tvf=WSRhwv03pBdmMTMxLnJuZGZuay5jb20");
        allStationsIDs.put ("Inforadio", 254);

        allStationsList.put("Radio Bochum 98.5","https://edge59.streamonkey.net/wf-radiobochum");
        allStationsIDs.put ("Radio Bochum 98.5", 255);

        allStationsList.put("Radio Paradiso","https://rhb-de-hz-fal-stream06-cluster01.radiohost.de/paradiso-berlin_mp3-128");
        allStationsIDs.put ("Radio Paradiso", 256);

        allStationsList.put("NDR 1 Radio MV","http://icecast.ndr.de/ndr/ndr1radiomv/schwerin/mp3/128/stream.mp3\n");
        allStationsIDs.put ("NDR 1 Radio MV", 257);

        allStationsList.put("NDR Blue","http://icecast.ndr.de/ndr/ndrblue/live/mp3/128/stream.mp3\n");
        allStationsIDs.put ("NDR Blue", 258);

        allStationsList.put("Antenne Niederrhein","https://antennenr--di--nacs-ais-lgc--0a--cdn.cast.addradio.de/antennenr/live/mp3/high");
        allStationsIDs.put ("Antenne Niederrhein", 259);

        allStationsList.put("MDR Sachsen-Anhalt","http://mdr-284290-0.cast.mdr.de/mdr/284290/0/mp3/high/stream.mp3");
        allStationsIDs.put ("MDR Sachsen-Anhalt", 260);

        allStationsList.put("Antenne Niedersachsen 80er","https://antnds.streamabc.net/ands-antnds80er-mp3-128-1016578");
        allStationsIDs.put ("Antenne Niedersachsen 80er", 264);

        allStationsList.put("Antenne Niedersachsen 90er","https://antnds.streamabc.net/ands-antnds90er-mp3-128-1498474");
        allStationsIDs.put ("Antenne Niedersachsen 90er", 265);

        allStationsList.put("Antenne Niedersachsen Rock","https://antnds.streamabc.net/ands-antndsrock-mp3-128-1617250");
        allStationsIDs.put ("Antenne Niedersachsen Rock", 266);

        allStationsList.put("Antenne Niedersachsen Oldies","https://antnds.streamabc.net/ands-antndsoldies-mp3-128-4237863");
        allStationsIDs.put ("Antenne Niedersachsen Oldies", 267);

        allStationsList.put("Antenne Niedersachsen Charts","https://antnds.streamabc.net/ands-antndscharts-mp3-128-5819831");
        allStationsIDs.put ("Antenne Niedersachsen Charts", 268);

        allStationsList.put("Delta Radio GRUNGE", "https://deltaradio.streamabc.net/regc-deltagrunge-mp3-192-7205779?sABC=6589oq7p%230%233os9s4r26989296153r9rq20015rrr06%23fgernzf.qrygnenqvb.qr&aw_0_1st.playerid=streams.deltaradio.de&amsparams=playerid:streams.deltaradio.de;skey:1703525756" );
        allStationsIDs.put("Delta Radio GRUNGE", 269);

        allStationsList.put("Delta Radio ALTERNATIVE", "https://regiocast.streamabc.net/regc-deltaalternative-mp3-192-7620514?sABC=6589oqnr%230%233os9s4r26989296153r9rq20015rrr06%23fgernzf.qrygnenqvb.qr&aw_0_1st.playerid=streams.deltaradio.de&amsparams=playerid:streams.deltaradio.de;skey:1703525806" );
        allStationsIDs.put("Delta Radio ALTERNATIVE", 270);

        allStationsList.put("Delta Radio INDIE", "https://deltaradio.streamabc.net/regc-deltaindie-mp3-192-2101701?sABC=6589oqqr%230%233os9s4r26989296153r9rq20015rrr06%23fgernzf.qrygnenqvb.qr&aw_0_1st.playerid=streams.deltaradio.de&amsparams=playerid:streams.deltaradio.de;skey:1703525854" );
        allStationsIDs.put("Delta Radio INDIE", 271);

        allStationsList.put("Delta Radio Hard Rock & Heavy Metal", "https://deltaradio.streamabc.net/regc-deltahardheavy-mp3-192-1449782?sABC=6589or1r%230%233os9s4r26989296153r9rq20015rrr06%23fgernzf.qrygnenqvb.qr&aw_0_1st.playerid=streams.deltaradio.de&amsparams=playerid:streams.deltaradio.de;skey:1703525918" );
        allStationsIDs.put("Delta Radio Hard Rock & Heavy Metal", 272);

        allStationsList.put("Sunshine Live 90er","http://stream.sunshine-live.de/90er/mp3-192");
        allStationsIDs.put ("Sunshine Live 90er", 275);

        allStationsList.put("Sunshine Live Lounge","http://stream.sunshine-live.de/lounge/mp3-192");
        allStationsIDs.put ("Sunshine Live Lounge", 276);

        allStationsList.put("Sunshine Live Nature One","http://stream.sunshine-live.de/natureone/mp3-192");
        allStationsIDs.put ("Sunshine Live Nature One", 277);

        allStationsList.put("Sunshine Live Mayday","http://stream.sunshine-live.de/mayday/mp3-192");
        allStationsIDs.put ("Sunshine Live Mayday", 278);

        allStationsList.put("Sunshine Live Festival","http://stream.sunshine-live.de/festival/mp3-192");
        allStationsIDs.put ("Sunshine Live Festival", 279);

        allStationsList.put("Sunshine Live EDM","http://stream.sunshine-live.de/edm/mp3-192");
        allStationsIDs.put ("Sunshine Live EDM", 280);

        allStationsList.put("Sunshine Live Drum n Bass","http://stream.sunshine-live.de/dnb/mp3-192");
        allStationsIDs.put ("Sunshine Live Drum n Bass", 281);

        allStationsList.put("Sunshine Live 80er","http://stream.sunshine-live.de/80er/mp3-192");
        allStationsIDs.put ("Sunshine Live 80er", 282);

        allStationsList.put("Sunshine Live 2000er","http://stream.sunshine-live.de/2000er/mp3-192");
        allStationsIDs.put ("Sunshine Live 2000er", 283);

        allStationsList.put("Rock Antenne 80er Rock","https://stream.rockantenne.de/80er-rock/stream/mp3");
        allStationsIDs.put ("Rock Antenne 80er Rock", 284);

        allStationsList.put("Rock Antenne Punkrock","https://stream.rockantenne.de/punkrock/stream/mp3");
        allStationsIDs.put ("Rock Antenne Punkrock", 285);

        allStationsList.put("Rock Antenne Heavy Metal","https://stream.rockantenne.de/heavy-metal/stream/mp3");
        allStationsIDs.put ("Rock Antenne Heavy Metal", 286);

        // Strings sort case-sensitively. Names that start with a digit come before letters, and
        // names that start with a lowercase letter come after all names that start uppercase.
        allStationsListName.addAll(allStationsList.keySet());
        Collections.sort(allStationsListName);

        // Counted after sorting, since it covers the same names.
        radioSize = allStationsListName.size();

    }

    /**
     * Maps each row index to its station id. Example: if row 0 shows a name with id 103 and row 1
     * a name with id 1, the map becomes {0=103, 1=1}. It is cleared first because the row count
     * differs between the all and favorites views.
     */
    public void calculateVerteiler() {
        idVerteiler.clear();

        for (int i = 0; i < currentList.size(); i++) {

            String stationName = currentListName.get(i);
            Integer stationId =  allStationsIDs.get(stationName);

            // After clear() every index is new, so every row gets an entry.
            if (!idVerteiler.containsKey(i)) {
                idVerteiler.put(i, stationId);
            }
        }
    }

    /**
     * Returns the station id for a row index, or -1 for an index outside the current list.
     */
    public Integer getStationIdFromVerteiler(Integer ID) {
        Integer stationId = -1;

        if(idVerteiler.containsKey(ID)){
            stationId = idVerteiler.get(ID);
        }

        return stationId;
    }

    /**
     * Reverse lookup that scans rows 0 to size - 1. It returns the last row holding the id, or -1
     * when the id is not on screen. Example: {0=103, 1=1} with stationID 1 returns 1.
     */
    public Integer getIdFromVerteiler(Integer stationID) {
        Integer ID = -1;

        for (int i = 0; i < idVerteiler.size(); i++) {
            if(Objects.equals(idVerteiler.get(i), stationID)){
                ID = i;
            }
        }

        return ID;
    }

    /**
     * Back does not finish the activity; it moves the task to the background so playback can
     * continue. The rating prompt appears only when rated is 0, the measured span exceeds 5 * 60 *
     * 1000 = 300000 ms, and starts_count is a multiple of 20 (0, 20, 40 and so on). Because
     * showRateAlert sets rate, a later back press in the same instance takes the plain path.
     */
    public void onBackPressed() {

        // endRadio is set only when startRadio is non-zero. Otherwise both stay 0, part is 0, and
        // the prompt is skipped.
        if(startRadio!=0){
            endRadio = System.currentTimeMillis();
        }
        int part = (int) (endRadio - startRadio);
        Log.i("DAUER", ""+part);

        if(rated==0 && part>5*60*1000 && starts_count%20==0){

            if(!rate) {
                showRateAlert();
            } else {
                setStartCount();
                // Unregistered before going to the background; onStart registers again when the
                // screen returns.
                EventBus.getDefault().unregister(this);
                moveTaskToBack(true);
            }

        } else {
            setStartCount();
            EventBus.getDefault().unregister(this);
            moveTaskToBack(true);

        }

        // Set on every back press, after either branch.
        backClick = true;

    }

    /**
     * Reads the stored count again before adding one, so the field and the preference stay equal.
     * apply writes asynchronously.
     */
    public void setStartCount() {

        SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);

        starts_count = prefs.getInt("starts", 0);

        starts_count++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("starts", starts_count);

        editor.apply();

    }

    /**
     * Stores 1 under "rated". On a later start zugriff_zaehler loads it and the prompt condition
     * fails. The field rated is not changed here.
     */
    public void setRated() {
        SharedPreferences.Editor editor = getPreferences(Activity.MODE_PRIVATE).edit();
        editor.putInt("rated", 1);
        editor.apply();
    }

    /**
     * rate is set before the check, so even when isAmazonVersion is true and no dialog shows, the
     * next back press takes the plain path.
     */
    public void showRateAlert() {


        rate = true;

        if(!isAmazonVersion){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Please rate this App!");

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setRated();

                    try{
                        Intent intent = new Intent (Intent.ACTION_VIEW );
                        // The market: URI opens a store app. If no app handles it, startActivity
                        // throws and the exception is swallowed.
                        intent.setData (Uri.parse("market://details?id=an.RadioStream" ));
                        startActivity(intent);
                    } catch(Exception e) {

                    }
                }
            });

            // NO counts the start and finishes the activity. Back, by contrast, only moves the
            // task to the background.
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setStartCount();
                    finish();

                }
            });

            builder.setIcon(R.drawable.ic_launcher_germanradio2);
            builder.show();

        }
    }

    /**
     * Reports an event named after the station, for example playId 12 gives "error_12". It then
     * shows a long toast and stores the error text in trackInfo; the next metadata poll replaces
     * trackInfo with the station name.
     */
    public void showErrorAlert() {
        try {
            AppBrain.getAdvertiserService().sendConversionEvent("error_" + playId, 1);

            Toast.makeText(StartRadioApp.this, getResources().getString(R.string.error_text) , Toast.LENGTH_LONG).show();
            trackInfo = getResources().getString(R.string.error_text);

        } catch(Exception e) {

        }
    }

    /**
     * If a start follows another start with no stop in between, reports the minutes played since
     * that earlier start and restarts the clock; otherwise only records the start time. Example:
     * lastRadioStart 10000, lastRadioStop 5000, now 160000. Then part is 150000 ms, min is 150000
     * / 1000 / 60 = 2 by integer division, event "duration2" is sent with 2, and lastRadioStart
     * becomes 160000.
     */
    public static void calculateDurationStart() {

        try{
            long start = lastRadioStart;
            Log.i("RADIOLOG START", lastRadioStart + " - " + lastRadioStop);

            if (start !=0 && lastRadioStart>=lastRadioStop) {


                long time = System.currentTimeMillis();
                long part = time - start;

                int min = (int) (part/1000/60);

                // Restarting the clock makes the next report cover only the new span.
                lastRadioStart = time;
                AppBrain.getAdvertiserService().sendConversionEvent("duration2",  min);

                Log.i("RADIOLOG DAUER", "" + (int) (part/1000));

            } else {
                lastRadioStart = System.currentTimeMillis();

            }
        }catch(Exception e){}

    }

    /**
     * Reports minutes since the last start only when that start is strictly later than the last
     * stop, so a repeated stop reports nothing. lastRadioStart is not reset. Example: start 1000,
     * stop 0, now 61000 gives 1 minute and sets lastRadioStop to 61000; another call then fails
     * start > stop.
     */
    public static void calculateDurationStop() {

        try{
            long start = lastRadioStart;

            if (start!=0 &&lastRadioStart>lastRadioStop) {


                long time = System.currentTimeMillis();
                long part = time - start;

                int min = (int) (part/1000/60);

                AppBrain.getAdvertiserService().sendConversionEvent("duration2", min);
                lastRadioStop = time;
                Log.i("RADIOLOG DAUER", "" + (int) (part/1000));
            }
        }catch(Exception e){}

    }

    /**
     * Works on clones, so later edits to currentList or currentListName never touch the master
     * table. The casts are unchecked because clone returns Object.
     */
    public void createCurrentListAll () {
        currentList = (HashMap<String, String>) allStationsList.clone();
        currentListName = (ArrayList<String>) allStationsListName.clone();
        currentSize = currentListName.size();

        calculateVerteiler();
    }

    /**
     * Scans all names in sorted order and returns the first one with the given id. Returns the
     * empty string when no station has that id.
     */
    public String getStationNameFromStationId(int stationId){

        String stationName = "";

        for (int i = 0; i < allStationsListName.size(); i++) {
            String name = allStationsListName.get(i);

            int stationID = 0;
            if (allStationsIDs.containsKey(name)){
                stationID = allStationsIDs.get(name);
            }

            if(stationID == stationId){
                stationName = name;
                break;

            }
        }

        return stationName;

    }

    /**
     * Returns 0 for a name not in the table; every id in the table is at least 1.
     */
    public int getStationIdFromStationName(String StationName){

        int StationID = 0;
            if (allStationsIDs.containsKey(StationName)){
                StationID = allStationsIDs.get(StationName);
            }

        return StationID;
    }

    /**
     * Builds the favorites view from ids. Each id is turned back into a name and its URL. Names
     * are map keys, so a duplicate id yields a single row. The names are then sorted the same way
     * as the full list.
     */
    public void createCurrentListFav() {
        currentList.clear();

        for (int i = 0; i < favoriteIDs.size(); i++) {

            int stationId = favoriteIDs.get(i);
            String stationName = getStationNameFromStationId(stationId);

            Log.i("MENUCLICK ADD CURRENT", stationId + " " + stationName);

            // The URL always comes from the master table, so favorites play the same stream as in
            // the full list.
            currentList.put(stationName, allStationsList.get(stationName));

        }

        currentListName.clear();
        currentListName.addAll(currentList.keySet());
        Collections.sort(currentListName);
        currentSize = currentListName.size();

        calculateVerteiler();

    }

    /**
     * Matches by id. A name not in the table maps to id 0, so it counts as a favorite only if 0 is
     * in favoriteIDs.
     */
    public boolean isStationFavorite (String stationName) {
        boolean fav = false;

        Integer stationId = getStationIdFromStationName(stationName);

        if (favoriteIDs.contains(stationId)){
            fav = true;
        }


        return fav;
    }





    /**
     * Joins the ids with commas, for example [4, 12, 57] gives "4,12,57", and overwrites the
     * private file each time. Write failures are only printed.
     */
    public void save_favorites() {

        String fav = "";

        for (int i = 0; i < favoriteIDs.size(); i++ ){
            if (fav.length()>0){
                fav = fav + ",";
            }
            fav = fav + String.valueOf(favoriteIDs.get(i));
        }

        Log.i("FAVORITE SAVE", fav);

        try {
            FileOutputStream fOut = openFileOutput("favorites_germanradio",MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(fav);
            osw.flush();
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first line of the favorites file and parses it back into favoriteIDs. A read
     * failure, such as a missing file on first start, creates the file holding no ids. readLine
     * returns null for an empty file, which the null check covers. favoriteIDs is cleared only
     * when there is data to load. Example: "4,12,57" gives [4, 12, 57].
     */
    public void load_favorites() {

        Log.i("FAVORITE LOAD ", "START" );

        String favorites="";

        try {
            BufferedReader fin =
                    new BufferedReader(
                            new InputStreamReader(
                                    openFileInput("favorites_germanradio")));

            favorites = fin.readLine();

            fin.close();
        }
        catch (Exception e) {
            try {
                FileOutputStream fOut = openFileOutput("favorites_germanradio",MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(fOut);
                osw.write(favorites);
                osw.flush();
                osw.close();
            } catch (Exception f) {
                f.printStackTrace();
            }
        }

        Log.i("FAVORITE LOAD ", "START 2" );
        if (favorites!=null && favorites.length()>0) {

            Log.i("FAVORITE LOAD ", favorites + " " + favorites.length() );

            String fav[] = favorites.split(",");

            favoriteIDs.clear();
            for (int i = 0; i < fav.length; i++) {
                // A non-numeric entry makes parseInt throw NumberFormatException, and this method
                // does not catch it.
                int stationId = Integer.parseInt(fav[i]);
                favoriteIDs.add(stationId);
            }
        }

    }

    /**
     * Math.random() lies in [0, 1), so the number runs from 1000000 to 1999999 after a leading
     * "A". Example: 0.25 gives "A1250000". stationLogTask sends it with each play.
     */
    public void createSessionID () {
        sessionID = "A" + String.valueOf((int)(Math.random()*1000000)+1000000);
    }

    /**
     * Masks the size bits of screenLayout. Large and xlarge screens count as tablets; small and
     * normal screens do not.
     */
    public static boolean isTablet(Context c) {
        return (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * commit writes synchronously; the apply that follows queues the same, already saved value
     * again.
     */
    public void write_consent(String s) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GerRadioConsent", s);
        editor.commit();

        editor.apply();

    }

    /**
     * Returns the default when the key was never written.
     */
    public String read_consent () {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String s = prefs.getString("GerRadioConsent", "");

        return s;
    }

    /**
     * Takes the country from the SIM and falls back to the device locale when there is no
     * telephony service or a call throws. The code is upper-cased before the lookup. The list
     * holds EU members plus GB, CH, NO, IS and LI.
     */
    private static boolean isEuUser(Context context) {
        String countryIso = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = (tm != null) ? tm.getSimCountryIso() : null;
            if (countryIso == null) {
                countryIso = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
            countryIso = Locale.getDefault().getCountry();
        }

        return Arrays.asList(
                "BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO",
                "CZ", "FR", "HU", "SI", "DK", "HR", "MT", "SK",
                "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE",
                "IE", "LV", "PL", "GB", "CH", "NO", "IS", "LI"
        ).contains(countryIso.toUpperCase());
    }

    /**
     * Shows the preloaded interstitial, then preloads the next one. If interstitialBuilder is null
     * because preloading failed, the exception is swallowed and nothing shows.
     */
    private void loadAppBrainFullscreen () {
        try {
            interstitialBuilder.show(this);
            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).preload(this);
        } catch (Exception e) {

        }
    }

    /**
     * EventBus throws when the same subscriber registers twice; the catch keeps that from breaking
     * onStart.
     */
    public void onStart() {
        super.onStart();
        try{
            Log.i("RADIOLOG", "Event Register");
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Log.i("RADIOLOG", "Event Register Error");
        }

    }

    /**
     * After this, ERROR statuses no longer reach onEvent until onStart registers again.
     */
    public void onStop() {
        super.onStop();
        try{
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {}
    }

    /**
     * Unbinds radioManager, stops event delivery, then cancels the static timer and sets it to
     * null so the next onCreate schedules a new one.
     */
    protected void onDestroy() {
        try{
            radioManager.unbind();
        } catch (Exception e) {

        }
        try{
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {}
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Binds radioManager and redraws the full list, which also reloads the banner. onStart has
     * already registered for events by this point.
     */
    protected void onResume() {
        super.onResume();
        try{
            radioManager.bind();
        } catch (Exception e) {

        }
        Log.i("RADIOLOG", "RESUME");
        show_all_stations();
    }

    /**
     * Runs on the Timer's background thread every 5000 ms after a first delay of 5000 ms.
     * AsyncTask.execute must be called on the main thread, so each tick goes through runOnUiThread
     * before starting a metaDataTask.
     */
    class StationTimer extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    new metaDataTask().execute();
                }
            });
        }
    }

    /**
     * Posts one favorite add or remove as the form fields radio_id, add and remove. Network errors
     * are swallowed, so a failed post is lost.
     */
    private class favoriteLogTask extends AsyncTask<Void, Void, Void> {
        private final int changeFavId = StartRadioApp.this.changeFavId,
                changeFavAdd = StartRadioApp.this.changeFavAdd, changeFavRemove = StartRadioApp.this.changeFavRemove;

        protected void onPreExecute() {

        }
        protected void onPostExecute(Void unused) {

        }
        /**
         * Runs off the main thread and uses a new client for each post.
         */
        protected Void doInBackground(Void... params) {

            try {
                HttpClient httpclient = new DefaultHttpClient();

                try {
                    Log.i("FAVORITE LOG", changeFavId + " " + changeFavAdd + " " + changeFavRemove);

                    HttpPost httppost = new HttpPost("http://stats.example/android/germanfavorite.php");

                    // Add your data
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    nameValuePairs.add(new BasicNameValuePair("radio_id", "" + changeFavId));
                    nameValuePairs.add(new BasicNameValuePair("add", "" + changeFavAdd));
                    nameValuePairs.add(new BasicNameValuePair("remove", "" + changeFavRemove));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));


                    // Execute HTTP Post Request
                    httpclient.execute(httppost);



                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }
            } catch (Exception e) {

            }

            return null;
        }

        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Fetches stream metadata for the current URL off the main thread. Back on the main thread it
     * builds the track text and updates the track view only when the text changed.
     */
    private class metaDataTask extends AsyncTask<Void, Void, Void> {
        // Each task keeps its own metadata, so the next poll's doInBackground cannot replace it
        // before this task's onPostExecute reads it.
        private IcyStreamMeta icyMeta;

        protected void onPreExecute() {
            Log.d("RADIOLOG", "MetaStart " + StartRadioApp.aktuelle_url);
        }
        protected void onPostExecute(Void unused) {
            Log.d("RADIOLOG", "TrackInfo Beginn " + trackInfo);

            // The station name is set first and stays as trackInfo unless new metadata replaces it
            // below.
            StartRadioApp.trackInfo = StartRadioApp.aktueller_sender;

            newTrackInfo = "";

            try {
                if (icyMeta!=null){
                    // Example: artist "A" and title "B" give "A - B". Artist and title both "A"
                    // give "A". A blank artist with title "B" gives "B". If getArtist or getTitle
                    // throws, the catch falls back to the station name.
                    if (!icyMeta.getArtist().trim().isEmpty() && !icyMeta.getTitle().trim().isEmpty() && !icyMeta.getArtist().trim().equals(icyMeta.getTitle().trim())) {
                        newTrackInfo = icyMeta.getArtist() + " - " + icyMeta.getTitle();
                    } else if (!icyMeta.getArtist().trim().isEmpty()) {
                        newTrackInfo = icyMeta.getArtist();
                    } else if (!icyMeta.getTitle().trim().isEmpty()) {
                        newTrackInfo = icyMeta.getTitle();
                    }
                }

                // Reached with text only when one of the branches above found a non-blank artist
                // or title.
                if (newTrackInfo!=""){
                    radioManager.updateStation();
                }
                Log.d("RADIOLOG", "TrackInfo New " + newTrackInfo);
            }
            catch (Exception e) {
                Log.d("RADIOLOG", "TrackInfo Error " + e.toString());
                newTrackInfo = StartRadioApp.aktueller_sender;
            }
            try {
                // Updates the view only when the new text is non-blank and differs from what is
                // shown, ignoring surrounding spaces. setSelected(true) lets a single-line marquee
                // text view scroll. The else-if branch only logs.
                if (!newTrackInfo.trim().equals(((TextView) StartRadioApp.this.findViewById(R.id.text_trackinfo)).getText().toString().trim()) && !newTrackInfo.trim().isEmpty()) {
                    Log.d("RADIOLOG", "MetaChange 1 ");
                    trackInfo = newTrackInfo.trim();

                    ((TextView) StartRadioApp.this.findViewById(R.id.text_trackinfo)).setText(trackInfo);
                    ((TextView) StartRadioApp.this.findViewById(R.id.text_trackinfo)).setSelected(true);
                } else if (!((TextView) StartRadioApp.this.findViewById(R.id.text_trackinfo)).getText().toString().trim().equals(trackInfo) && newTrackInfo.trim().isEmpty()) {
                    Log.d("RADIOLOG", "MetaChange 2 ");
                }
            } catch (Exception e) {

            }

            Log.d("RADIOLOG", "MetaEnde ");

        }
        /**
         * Builds IcyStreamMeta for aktuelle_url. If new URL throws for a malformed URL, the catch
         * logs it and icyMeta stays null, so onPostExecute shows only the station name.
         */
        protected Void doInBackground(Void... params) {
            Log.d("RADIOLOG", "Meta do");
            try {

                icyMeta = new IcyStreamMeta(new URL(StartRadioApp.aktuelle_url));

                Log.d("RADIOLOG", "Meta state: " + (icyMeta==null));

                Map<String, String> metadata = icyMeta.getMetadata();

                Log.d("RADIOLOG", "Meta state: " + (metadata==null));
                if (metadata!=null){
                    Log.d("RADIOLOG", "Meta: " + metadata.toString());
                }
            }
            catch (Exception e) {
                Log.d("RADIOLOG", "Meta: " + e.toString());
            }
            return null;
        }

        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Posts one play event: station id, session id, number of favorites, seconds since onCreate,
     * and the access counter.
     */
    private class stationLogTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog =  new ProgressDialog(StartRadioApp.this);

        protected void onPreExecute() {

        }
        protected void onPostExecute(Void unused) {

        }
        protected Void doInBackground(Void... params) {

            try {
                HttpClient httpclient = new DefaultHttpClient();

                try {


                    // A non-numeric zaehler makes parseInt throw. The outer catch swallows it, so
                    // no post is sent for that play.
                    if(!zaehler.equals("")) {
                        int currentStationLines = Integer.parseInt(zaehler);
                    }

                    HttpPost httppost = new HttpPost("http://stats.example/android/germanradio_stats_3.php");

                    // Add your data
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    // playId is read here on the background thread, after the click handler has
                    // already set it.
                    nameValuePairs.add(new BasicNameValuePair("station", "" + playId));

                    nameValuePairs.add(new BasicNameValuePair("session_id", "" + sessionID));

                    // Example: createTime 100000 and now 225000 give (225000 - 100000) / 1000 =
                    // 125 seconds.
                    sessionTime = (System.currentTimeMillis() - createTime) / 1000;
                    int fav_count = 0;
                    if (favoriteIDs != null) {
                        fav_count = favoriteIDs.size();
                    }
                    nameValuePairs.add(new BasicNameValuePair("fav_count", "" + fav_count));

                    nameValuePairs.add(new BasicNameValuePair("session_time", "" + sessionTime));
                   String zugriffCount = zaehler;

                    // An unset counter is sent as "0".
                    if (zugriffCount == "") {
                        zugriffCount = "0";
                    }

                    nameValuePairs.add(new BasicNameValuePair("zugriff_count", "" + zugriffCount));

                    Log.i("LOGNEW", sessionID + " " + fav_count + " " + sessionTime + " " + zaehler);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    // Execute HTTP Post Request
                    httpclient.execute(httppost);


                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }
            } catch (Exception e) {

            }

            return null;
        }

        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Left empty; stream errors reach the screen through onEvent instead.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Player is either loading or it has been paused.
    }

    /**
     * Also empty; button states follow clicks, not player state.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }
}
