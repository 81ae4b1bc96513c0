/*
 * Runs a single-screen ball game and the services around it. onCreate finds and configures the
 * ball, four reflectors and two firework shots, and those views report back through onWallHit,
 * onBallLanded and onFireworkDone, which update the best score, fire the fireworks and show a
 * loaded interstitial between rounds. A row of toolbar buttons, handled in onClick, toggles sound,
 * theme, skin and guide, and opens the purchase dialog, the logout dialog and the leaderboard.
 * Most settings persist in the default SharedPreferences under short keys. Purchases go through a
 * Play Billing client that startBillingConnection binds and launchBillingFlow drives, and the
 * billing connection, sign-in, the rating prompt and the intro are gated by the consent state that
 * onCreate requests. onCreate must run before the other methods, because they dereference the
 * views it assigns, and onResume recreates the sound player that onStop releases.
 */
package welrarix.messengerfootball;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.zzai;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AcknowledgeParams;
import unnamed.ActivityCallback;
import unnamed.AdRequestBuilder;
import unnamed.AdRequestData;
import unnamed.ApiCallAction;
import unnamed.ApiCallBuilder;
import unnamed.ApiClient;
import unnamed.AppDialog;
import unnamed.AvailabilityChecker;
import unnamed.BallListener;
import unnamed.BillingCallable;
import unnamed.BillingClientCore;
import unnamed.BillingFlowData;
import unnamed.BillingLogEvents;
import unnamed.BillingResultData;
import unnamed.BillingResults;
import unnamed.BillingRunnable;
import unnamed.BillingServiceConnection;
import unnamed.BitmapLoader;
import unnamed.BuyIntentCallable;
import unnamed.ConsentCallback;
import unnamed.ConsentComponent;
import unnamed.ConsentInfo;
import unnamed.ConsentLoader;
import unnamed.ConsentRequest;
import unnamed.ConsentRequestTask;
import unnamed.DefaultBillingLogger;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.FireworkListener;
import unnamed.GamesApiClient;
import unnamed.GamesOptions;
import unnamed.GamesOptionsBuilder;
import unnamed.GamesTask;
import unnamed.InterstitialAdHandle;
import unnamed.InterstitialLoadCallback;
import unnamed.LeaderboardClient;
import unnamed.LeaderboardRequest;
import unnamed.MainExecutors;
import unnamed.MainThreadExecutor;
import unnamed.MenuAnimatorListener;
import unnamed.PendingResultBridge;
import unnamed.PendingResultHolder;
import unnamed.PrivacyPolicyListener;
import unnamed.RatingChangeListener;
import unnamed.ResultConverter;
import unnamed.ScreenSize;
import unnamed.SignInClientCore;
import unnamed.SignInIntents;
import unnamed.SignInLogger;
import unnamed.SignInModeMap;
import unnamed.SignInPendingResult;
import unnamed.SignInResult;
import unnamed.SignInStore;
import unnamed.SilentSignInCall;
import unnamed.SoundPlayer;
import unnamed.StartupRunnable;
import unnamed.SubscriptionUpdate;
import unnamed.SuccessListenerAdapter;
import unnamed.TaskSource;
import unnamed.TypeChecks;
import unnamed.UiTask;

/**
 * The activity is its own click listener for all eight toolbar buttons, its own BallListener for
 * wall hits and landings, and its own FireworkListener for the end of a firework show.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BallListener, FireworkListener {

    /**
     * startIntro reads and sets this with getAndSet, so the intro body runs at most once per
     * activity instance, even if startIntro is reached again later.
     */
    public final AtomicBoolean startedFlag = new AtomicBoolean(false);
    public static final int DEFAULT_FLAG = 0;
    public FrameLayout adContainer;
    /**
     * Assigned in onCreate from the consent component. canShowPersonalizedAds tolerates null, but
     * loadInterstitialAd and the end of onCreate call canRequestAds on it directly, so they must
     * run after the assignment.
     */
    public ConsentInfo consentInformation;
    /**
     * Restored from preference "b" in onCreate and set by markProPurchased. It gates the skin and
     * theme buttons in onClick, and startIntro posts its startup runnable only when it is false.
     */
    public boolean proPurchased;
    public RelativeLayout emojisContainer;
    /**
     * onBallLanded shows this between rounds and then clears it, and hideProPanel drops it, so a
     * pro user never sees one that was already loaded.
     */
    public InterstitialAdHandle interstitialAd;
    /**
     * Not read or written by any method in this class.
     */
    public boolean dialogShown;
    /**
     * Set when the leaderboard button is tapped without a usable sign-in. onActivityResult
     * consumes it: after a successful sign-in it calls submitScore, and after a failed one it just
     * clears it.
     */
    public boolean pendingLeaderboardOpen;
    /**
     * 0 selects the light theme and 1 the dark one. onClick flips it with 1 - themeIndex, and the
     * value is persisted under key "e". applyTheme treats only 0 as light, and showDialog styles
     * for dark when the value is above 0.
     */
    public int themeIndex;
    /**
     * Null while no one is signed in. It is set by trySignIn when a stored account already holds
     * every required scope, and by onActivityResult after a successful interactive sign-in.
     * onClick tests it before opening the leaderboard.
     */
    public GoogleSignInAccount signedInAccount;
    public boolean soundOn;
    /**
     * Replaced with a new instance by every startBillingConnection call and ended in onDestroy.
     * handlePurchase and launchBillingFlow use it without a null check, so a connection must have
     * been started first.
     */
    public BillingClientCore billingClient;
    public int pendingScore;
    public int sequence;
    public int bounceCount;
    public int comboCount;
    /**
     * Loaded from preference "c" in onCreate. onBallLanded raises it and writes it back to "c"
     * when a round ends with a higher score.
     */
    public int bestScore;
    /**
     * onBallLanded compares it with bestScore when the ball lands and resets it to 0 afterwards.
     */
    public int score;
    /**
     * Filled in onCreate. Slots 0 and 2 are LEFT reflectors and slots 1 and 3 are RIGHT ones.
     */
    public final Reflector[] reflectors = new Reflector[4];
    /**
     * Filled in onCreate, and each shot gets its own pop and spark views. Only the first shot has
     * this activity as its listener, so onFireworkDone arrives through shot 0.
     */
    public final FireworkShot[] fireworkShots = new FireworkShot[2];
    public Ball gameBall;
    /**
     * Null until the first onResume creates it. onStop and onBackPressed release it, and onResume
     * replaces it, so click handlers only see it after the activity has resumed.
     */
    public SoundPlayer soundPlayer;
    /**
     * Set by startIntro before it posts the startup runnable, which stops a second post.
     */
    public boolean fireworksStarted;
    public AnimationHelper animationHelper;
    public boolean wasPaused;
    /**
     * A running count of launches, stored under key "h" and incremented once in each onCreate. The
     * rating prompt needs it to be at least 3.
     */
    public int launchCount;
    public long elapsedTime;
    public long startTime;
    public long lastTapTime;
    public final long clickInterval = 1000L;
    public long lastClickTime;
    /**
     * Built in onCreate in the order back, leaderboards, skin, theme, cart, sound, help, logout.
     * Every button gets the click listener, and applyTheme tints every one of them.
     */
    public ImageButton[] toolbarButtons;
    public ImageButton backButton;
    public ImageButton leaderboardsButton;
    public ImageButton skinButton;
    public ImageButton themeButton;
    public ImageButton soundButton;
    public ImageButton cartButton;
    public ImageButton helpButton;
    public ImageButton logoutButton;
    public ConstraintLayout rootLayout;
    public LinearLayout consentLayout;
    public TextView scoreText;
    public TextView bestScoreText;
    public LinearLayout menuLayout;
    public TextView guideText;
    public TextView highscoreText;
    /**
     * Read from preference "g", which defaults to true. When it is true, onCreate shows the guide
     * without the privacy-policy link. showGuideText clears it.
     */
    public boolean showGuide;
    /**
     * Tracks whether the guide is on screen, so the help button can toggle between hideGuide and
     * showGuideText.
     */
    public boolean guideVisible;
    public boolean isActive = true;
    public int scoreDefaultColor;
    public int scoreBlueColor;
    /**
     * When this is null, launchBillingFlow only starts a billing connection or shows a
     * connectivity toast. Otherwise its SKU and product lists and its extra fields shape the buy
     * request.
     */
    public BillingFlowData purchaseParams;
    /**
     * The saved ordinal under key "d" indexes Ball.Skin.values() in onCreate, and onClick advances
     * it with next() and saves the new ordinal.
     */
    public Ball.Skin ballSkin;
    public TextView privacyPolicyText;
    public final String PLAY_GAMES_PACKAGE = "com.google.android.play.games";

    /**
     * Clickability changes at once, while the fade runs for the given number of milliseconds.
     * Disabling only fades to alpha 0 and leaves the button visible, so the setClickable(false)
     * call is what stops taps. Example: onCreate passes (0, false), which hides the button
     * instantly, and onBallLanded passes (300, false) for a visible fade.
     */
    public final void animateBackButton(int duration, boolean enabled) {
        backButton.setClickable(enabled);
        if (enabled) backButton.setVisibility(View.VISIBLE);
        backButton.animate().alpha(enabled ? 1.0f : 0.0f).setDuration(duration);
    }

    /**
     * Scale is forced to 0 before the animation, so each call replays the full pop from nothing:
     * it waits 40 ms, then grows to full size over 300 ms.
     */
    public static void popIn(TextView tv) {
        tv.clearAnimation();
        tv.setScaleX(0);
        tv.setScaleY(0);
        tv.animate()
            .setStartDelay(40)
            .setDuration(300)
            .scaleX(1)
            .scaleY(1);
    }

    public float touchStartX, touchStartY;
    public float velocityX, velocityY;
    public float lastTouchX, lastTouchY;
    public float[] touchXHistory = new float[10];
    public float[] touchYHistory = new float[10];
    public int historyIndex = 0;
    public int comboCount2 = 0;

    /**
     * Showing restores scaleX and clears the listener, because a ViewPropertyAnimator keeps its
     * listener for later animations, and a MenuAnimatorListener left over from a hide would
     * otherwise also run at the end of the show.
     */
    public final void setMenuVisible(boolean visible) {
        float alpha = visible ? 1.0f : 0.0f;
        if (visible) {
            menuLayout.animate().scaleX(1).alpha(alpha).setDuration(300).setListener(null);
        } else {
            menuLayout.animate().alpha(alpha).setDuration(300).setListener(new MenuAnimatorListener(4, this));
        }
        // Child clickability mirrors visibility, so a faded-out menu cannot take taps meant for
        // the game underneath.
        int childCount = menuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = menuLayout.getChildAt(i);
            child.setClickable(visible);
        }
    }

    /**
     * Returns true only when Play Games is installed at or above the version threshold and the
     * availability checker reports 0. A missing package is caught and leaves versionCode at 0, so
     * it fails the threshold without a dialog.
     */
    public final boolean checkPlayGamesReady() {
        long versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(PLAY_GAMES_PACKAGE, 0);
            // On API 28 and later the compat call returns the long version code. Older releases
            // only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = PackageInfoCompat.getLongVersionCode(info);
            } else {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Play Games app missing or too old
        if (versionCode < 206140030) {
            return false;
        }
        // For the four listed error codes the checker shows its own dialog with request code 9876,
        // and the local sign-in state is cleared to match. Any other non-zero code returns false
        // without a dialog.
        AvailabilityChecker availability = AvailabilityChecker.instance;
        int errorCode = availability.checkAvailability(this);
        if (errorCode != 0) {
            if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 16) {
                availability.showErrorDialog(this, errorCode, 9876, null);
                signedInAccount = null;
                SignInState.update(this, false);
                logoutButton.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }

    /**
     * Undoes showGuideText. guideShown is cleared so the next show decodes the bitmap again. The
     * recycled bitmap is also removed from the ball before invalidate, so the redraw cannot use
     * freed pixels.
     */
    public final void hideGuide() {
        guideVisible = false;
        gameBall.guideShown = false;
        Bitmap guideBitmap = gameBall.guideBitmap;
        if (guideBitmap != null) {
            guideBitmap.recycle();
            gameBall.guideBitmap = null;
            gameBall.invalidate();
        }
        guideText.animate().alpha(0.0f).setDuration(300);
        // INVISIBLE rather than GONE, so the layout does not shift when the guide disappears.
        privacyPolicyText.setVisibility(View.INVISIBLE);
    }

    /**
     * First posts UiTask(4) to the UI thread with the purchase, and then, when needed, asks the
     * billing client to acknowledge it. Every failure below is only logged, and listener is not
     * called for any of them.
     */
    public final void handlePurchase(final Purchase purchase) {
        runOnUiThread(new UiTask(4, this, purchase));
        ActivityCallback listener = new ActivityCallback(this, 2);
        // A purchaseState of 4 counts as not purchased, and a missing field defaults to 1, which
        // counts as purchased.
        boolean isPurchased = purchase.c.optInt("purchaseState", 1) == 4 ? false : true;
        // The acknowledged field defaults to true, so a purchase whose JSON lacks it is never
        // acknowledged here.
        if (isPurchased && !purchase.c.optBoolean("acknowledged", true)) {
            final JSONObject json = purchase.c;
            // The token comes from "token" and falls back to "purchaseToken". If neither is
            // present it is empty, and the isEmpty branch below logs error 26.
            String build = json.optString("token", json.optString("purchaseToken"));
            if (build == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams ackParams = new AcknowledgeParams(0);
            ackParams.purchaseToken = build;
            BillingClientCore client = this.billingClient;
            // The checks run in order: a client that is not ready logs 2, an empty token logs 26,
            // a client without apiV9Supported logs 27, and only then is the acknowledge call
            // scheduled.
            if (!client.isReady()) {
                ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(2, 3, BillingResults.serviceDisconnected));
            } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                com.google.android.gms.internal.play_billing.b.f("BillingClient", "Please provide a valid purchase token.");
                ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(26, 3, BillingResults.invalidPurchaseToken));
            } else if (!client.apiV9Supported) {
                ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(27, 3, BillingResults.acknowledgeUnsupported));
            } else {
                // The acknowledge call runs asynchronously with a 30000 ms timeout, using
                // BillingRunnable(14) and the client's callback handler. A null return means
                // nothing was scheduled, and the client's current state result is logged with code
                // 25.
                if (client.runAsync(new BillingCallable(client, ackParams, listener, 2), 30000L, new BillingRunnable(client, listener, 14), client.callbackHandler()) == null) {
                    final BillingResultData errorResult = client.currentStateResult();
                    ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(25, 3, errorResult));
                }
            }
        }
    }


    /**
     * Serves as the consent gate for the billing connection, sign-in on resume and the rating
     * prompt. It returns true when the stored consent status is 3 or the privacy status is 1.
     */
    public final boolean canShowPersonalizedAds() {
        ConsentInfo consent = consentInformation;
        if (consent == null) {
            return false;
        }
        boolean requestStarted;
        // requestStarted is written under the same lock in onCreate, so this read sees the value
        // set by that thread.
        synchronized (consent.lock) {
            requestStarted = consent.requestStarted;
        }
        // Until a request has started, the stored status counts as 0, so the result then depends
        // on getPrivacyStatus alone. This holds for the first check in onCreate, which runs before
        // requestStarted is set.
        int consentStatus = !requestStarted
                         ?  0
                         :  consent.store.prefs.getInt("consent_status", 0);
        return consentStatus == 3 || consentInformation.getPrivacyStatus() == 1;
    }

    /**
     * The non-sticky IMMERSIVE flag lets a swipe bring the bars back until the flags are applied
     * again, so onResume and onWindowFocusChanged both call this.
     */
    public final void hideSystemUi() {
        // Immersive full screen with hidden status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public final void startBillingConnection() {
        // The setup result goes to this callback, while the separate ActivityCallback(this, 0) is
        // passed to the client constructor.
        final ActivityCallback callback = new ActivityCallback(this, 1);

        // A new client is created on every call. That makes the isReady and connectionState
        // branches below see a fresh instance. Any previous client is ended first, so that its
        // service binding is released.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
        }
        this.billingClient = new BillingClientCore(this, new ActivityCallback(this, 0));
        BillingClientCore bc = this.billingClient;

        if (bc.isReady()) {
            com.google.android.gms.internal.play_billing.b.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            ((DefaultBillingLogger) bc.logger).logEvent(BillingLogEvents.event(6));
            callback.onBillingResult(BillingResults.ok);
        } else if (bc.connectionState == 1) {
            com.google.android.gms.internal.play_billing.b.f("BillingClient", "Client is already in the process of connecting to billing service.");
            ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(37, 6, BillingResults.connectionInProgress));
            callback.onBillingResult(BillingResults.connectionInProgress);
        } else if (bc.connectionState == 3) {
            com.google.android.gms.internal.play_billing.b.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(38, 6, BillingResults.serviceDisconnected));
            callback.onBillingResult(BillingResults.serviceDisconnected);
        } else {
            // State 1 marks the connection as in progress. Each failure path below resets it to 0,
            // while a successful bind returns with it still at 1.
            bc.connectionState = 1;
            com.google.android.gms.internal.play_billing.b.e("BillingClient", "Starting in-app billing setup.");
            bc.serviceConnection = new BillingServiceConnection(bc, callback);
            // The bind intent names the Play Store billing action and package, and
            // queryIntentServices confirms a matching service exists before any bind is tried.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> list = bc.appContext.getPackageManager().queryIntentServices(intent, 0);
            if (list == null || list.isEmpty()) {
                bc.connectionState = 0;
                com.google.android.gms.internal.play_billing.b.e("BillingClient", "Billing service unavailable on device.");
                ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(41, 6, BillingResults.billingUnavailable));
                callback.onBillingResult(BillingResults.billingUnavailable);
            } else {
                // Only the first resolved service is considered.
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo == null) {
                    bc.connectionState = 0;
                    com.google.android.gms.internal.play_billing.b.e("BillingClient", "Billing service unavailable on device.");
                    ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(1, 6, BillingResults.billingUnavailable));
                    callback.onBillingResult(BillingResults.billingUnavailable);
                } else {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // The resolved service must belong to the Play Store package and have a class
                    // name. Any other result goes to the invalid Play Store branch with code 40.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        // The value 1 is Context.BIND_AUTO_CREATE when passed to bindService. The
                        // same variable is reused as error code 39 if the bind is refused.
                        int i = 1;

                        Intent serviceIntent = new Intent(intent);
                        ComponentName componentName = new ComponentName(packageName, className);
                        serviceIntent.setComponent(componentName);
                        // The explicit copy carries the library version to the service as an
                        // extra.
                        serviceIntent.putExtra("playBillingLibraryVersion", bc.libraryVersion);
                        // A true return only means the bind was requested, so the method returns
                        // without calling callback. The result arrives later through the
                        // BillingServiceConnection that holds callback.
                        if (bc.appContext.bindService(serviceIntent, bc.serviceConnection, i)) {
                            com.google.android.gms.internal.play_billing.b.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        // Each unavailable branch logs its own code (41 for no service, 1 for a
                        // null ServiceInfo, 39 for a refused bind, 40 for a wrong package), and
                        // all of them report billingUnavailable to callback.
                        com.google.android.gms.internal.play_billing.b.f("BillingClient", "Connection to Billing service is blocked.");
                        i = 39;
                        bc.connectionState = 0;
                        com.google.android.gms.internal.play_billing.b.e("BillingClient", "Billing service unavailable on device.");
                        ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(i, 6, BillingResults.billingUnavailable));
                        callback.onBillingResult(BillingResults.billingUnavailable);
                    } else {
                        com.google.android.gms.internal.play_billing.b.f("BillingClient", "The device doesn't have valid Play Store.");
                        bc.connectionState = 0;
                        com.google.android.gms.internal.play_billing.b.e("BillingClient", "Billing service unavailable on device.");
                        ((DefaultBillingLogger) bc.logger).logError(BillingLogEvents.error(40, 6, BillingResults.billingUnavailable));
                        callback.onBillingResult(BillingResults.billingUnavailable);
                    }
                }
            }
        }
    }

    /**
     * No active network returns false. A network that is still connecting counts as available.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    /**
     * Without purchaseParams, it only connects billing when online. With them, it checks what the
     * client supports, builds the buy request and starts the purchase screen. Each failure is
     * logged with its own code and, when a listener exists, delivered through deliverResult.
     */
    public final void launchBillingFlow() {
        BillingFlowData params = purchaseParams;
        if (params != null) {
            BillingResultData result;
            BillingClientCore client = this.billingClient;
            // Without a purchases listener there is nowhere to deliver the result, so error 12 is
            // only logged.
            if (client.purchasesUpdated != null && (ActivityCallback) client.purchasesUpdated.listener != null) {
                if (!client.isReady()) {
                    result = BillingResults.serviceDisconnected;
                    ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(2, 2, result));
                    client.deliverResult(result);
                } else {
                    // The SKU list is copied. The first SkuDetails supplies the main product id
                    // and type, and any later entries become additionalSkus below.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll((ArrayList) params.skuDetailsList);
                    zzai productList = (zzai) params.productParams;
                    Iterator skuIterator = arrayList.iterator();
                    SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = productList.iterator();
                    TypeChecks.cast(productIterator.hasNext() ? productIterator.next() : null);
                    String purchaseSku = skuDetails.b.optString("productId");
                    String skuType = skuDetails.a();
                    // Subscription SKUs need subscriptionsSupported and fail with code 9
                    // otherwise.
                    if (skuType.equals("subs") && !client.subscriptionsSupported) {
                        com.google.android.gms.internal.play_billing.b.f("BillingClient", "Current client doesn't support subscriptions.");
                        result = BillingResults.subscriptionsUnsupported;
                        ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(9, 2, result));
                        client.deliverResult(result);
                    } else {
                        SubscriptionUpdate subscriptionUpdateParams;
                        boolean hasSubscribeUpdateParams;
                        // The flag is false only when none of these fields is set: account id,
                        // profile id, external transaction id, replacement mode, proration mode,
                        // the extra-params flag and offerPersonalized. Example: setting only
                        // accountId makes it true, and a client without extraParamsSupported then
                        // fails with code 18.
                        if (params.accountId == null && params.profileId == null
                                && (String) (subscriptionUpdateParams = (SubscriptionUpdate) params.subscriptionUpdate).externalTransactionId == null
                                && subscriptionUpdateParams.replacementMode() == 0
                                && ((SubscriptionUpdate) params.subscriptionUpdate).prorationMode() == 0
                                && !params.extraParamsFlag && !params.offerPersonalized) {
                            hasSubscribeUpdateParams = false;
                        } else {
                            hasSubscribeUpdateParams = true;
                        }
                        if (hasSubscribeUpdateParams && !client.extraParamsSupported) {
                            com.google.android.gms.internal.play_billing.b.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = BillingResults.extraParamsUnsupported;
                            ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(18, 2, result));
                            client.deliverResult(result);
                        } else if (arrayList.size() > 1 && !client.multiItemSupported) {
                            com.google.android.gms.internal.play_billing.b.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = BillingResults.multiItemUnsupported;
                            ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(19, 2, result));
                            client.deliverResult(result);
                        } else if (!productList.isEmpty() && !client.productDetailsSupported) {
                            com.google.android.gms.internal.play_billing.b.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            result = BillingResults.productDetailsUnsupported;
                            ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(20, 2, result));
                            client.deliverResult(result);
                        } else {
                            Future future;
                            int failureCode;
                            // Clients with extra-param support get a full request Bundle and a
                            // BuyIntentCallable, with failure code 78. Other clients get a plain
                            // BillingCallable with only SKU and type, with failure code 80.
                            if (client.extraParamsSupported) {
                                boolean enablePendingPurchases = client.apiV9Supported;
                                boolean enableAlternativeBilling = client.alternativeBillingEnabled;
                                String libraryVersion = client.libraryVersion;
                                SubscriptionUpdate extraParams = (SubscriptionUpdate) params.subscriptionUpdate;

                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                // Proration takes precedence. The replacement mode is used only
                                // when proration is 0, and both are stored under the same
                                // "prorationMode" key. Example: proration 0 and replacement 2 give
                                // prorationMode = 2.
                                if (extraParams.prorationMode() != 0) {
                                    bundle.putInt("prorationMode", extraParams.prorationMode());
                                } else if (extraParams.replacementMode() != 0) {
                                    bundle.putInt("prorationMode", extraParams.replacementMode());
                                }
                                // Empty or null ids are left out of the bundle rather than sent as
                                // empty strings.
                                if (!TextUtils.isEmpty(params.accountId)) {
                                    bundle.putString("accountId", params.accountId);
                                }
                                if (!TextUtils.isEmpty(params.profileId)) {
                                    bundle.putString("obfuscatedProfileId", params.profileId);
                                }
                                if (params.offerPersonalized) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty((String) extraParams.oldPurchaseToken)) {
                                    bundle.putString("oldSkuPurchaseToken", (String) extraParams.oldPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty((String) extraParams.externalTransactionId)) {
                                    bundle.putString("originalExternalTransactionId", (String) extraParams.externalTransactionId);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // These booleans are added only when true, so an absent key stands
                                // for false.
                                if (enablePendingPurchases) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (enableAlternativeBilling) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
                                // The SKU list and the product list take different branches. Only
                                // the SKU branch builds per-item offer lists.
                                if (!arrayList.isEmpty()) {
                                    ArrayList<String> tokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    ArrayList<String> docIds = new ArrayList<>();
                                    boolean anyToken = false;
                                    boolean anyOfferId = false;
                                    boolean anyOfferType = false;
                                    boolean anyDocId = false;
                                    // Every per-item list except tokens gets one entry per SKU,
                                    // even an empty one, so the lists stay aligned by position.
                                    // The any* flags decide whether a list is attached at all.
                                    // Example: two SKUs where only the second has offer_id "x"
                                    // give SKU_OFFER_ID_LIST ["", "x"].
                                    Iterator<SkuDetails> it = arrayList.iterator();
                                    while (it.hasNext()) {
                                        SkuDetails details = it.next();
                                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                            tokens.add(details.b.optString("skuDetailsToken"));
                                        }
                                        JSONObject json = details.b;
                                        String offerIdToken = json.optString("offerIdToken");
                                        // The camel-case key is tried first, then the snake-case
                                        // key.
                                        if (offerIdToken.isEmpty()) {
                                            offerIdToken = json.optString("offer_id_token");
                                        }
                                        String offerId = details.b.optString("offer_id");
                                        int offerType = details.b.optInt("offer_type");
                                        String serializedDocid = details.b.optString("serializedDocid");
                                        offerTokens.add(offerIdToken);
                                        anyToken |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        anyOfferId |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        anyOfferType |= offerType != 0;
                                        anyDocId |= !TextUtils.isEmpty(serializedDocid);
                                        docIds.add(serializedDocid);
                                    }
                                    if (!tokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", tokens);
                                    }
                                    if (anyToken) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    }
                                    if (anyOfferId) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (anyOfferType) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (anyDocId) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                    }
                                    // Index 0 is already the main SKU, so only items from index 1
                                    // on are listed. Example: three SKUs give two additionalSkus
                                    // and two additionalSkuTypes in the same order.
                                    if (arrayList.size() > 1) {
                                        int extraSize = arrayList.size() - 1;
                                        ArrayList<String> extra = new ArrayList(extraSize);
                                        ArrayList<String> extra2 = new ArrayList(extraSize);

                                        for (int j = 1; j < arrayList.size(); j++) {
                                            extra.add(((SkuDetails) arrayList.get(j)).b.optString("productId"));
                                            extra2.add(((SkuDetails) arrayList.get(j)).a());
                                        }
                                        bundle.putStringArrayList("additionalSkus", extra);
                                        bundle.putStringArrayList("additionalSkuTypes", extra2);
                                    }
                                } else {
                                    ArrayList<String> productIds = new ArrayList<>(productList.size() - 1);
                                    ArrayList<String> productTypes = new ArrayList(productList.size() - 1);
                                    ArrayList<String> tokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> docIds = new ArrayList<>();
                                    if (productList.size() > 0) {
                                        TypeChecks.cast(productList.get(0));
                                        throw null;
                                    }
                                    // In this branch the offer-token list is put even when it is
                                    // empty, so the offerTokensSupported check below applies.
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!tokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", tokens);
                                    }
                                    if (!docIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                    }
                                    if (!productIds.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", productIds);
                                        bundle.putStringArrayList("additionalSkuTypes", productTypes);
                                    }
                                }
                                // Offer tokens need offerTokensSupported. Without it the flow
                                // stops here with code 21.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokensSupported) {
                                    result = BillingResults.offerTokenUnsupported;
                                    ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(21, 2, result));
                                    client.deliverResult(result);
                                    return;
                                }
                                boolean hasPackageName;
                                // A non-empty packageName both adds skuPackageName and allows the
                                // buy type 15 below.
                                if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                    bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                    hasPackageName = true;
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // A PROXY_PACKAGE extra on this activity's own launch intent is
                                // forwarded with the proxy's version name, or with "package not
                                // found" when it is not installed.
                                Intent intent = getIntent();
                                if (intent == null) {
                                    com.google.android.gms.internal.play_billing.b.f("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackage);
                                    try {
                                        bundle.putString("proxyPackageVersion", client.appContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Choices are tested in order. Type 17 needs product-details
                                // support and a non-empty product list, 15 needs apiV15Supported
                                // and a package name, 9 needs apiV9Supported, and 6 is the
                                // fallback. Example: an empty product list, apiV15Supported with
                                // no package name, and apiV9Supported give 9.
                                int buyType = client.productDetailsSupported && !productList.isEmpty() ? 17 : client.apiV15Supported && hasPackageName ? 15 : client.apiV9Supported ? 9 : 6;
                                future = client.runAsync(new BuyIntentCallable(client, buyType, purchaseSku, skuType, params, bundle), 5000L, null, client.mainHandler);
                                failureCode = 78;
                            } else {
                                future = client.runAsync(new BillingCallable(client, purchaseSku, skuType, 1), 5000L, null, client.mainHandler);
                                failureCode = 80;
                            }
                            if (future != null) {
                                try {
                                    // future.get blocks the calling thread for up to 5000 ms while
                                    // the buy-intent request runs on the client's executor.
                                    Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = com.google.android.gms.internal.play_billing.b.a(bundle2, "BillingClient");
                                    String debugMessage = com.google.android.gms.internal.play_billing.b.c(bundle2, "BillingClient");
                                    if (responseCode != 0) {
                                        com.google.android.gms.internal.play_billing.b.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        result = BillingResults.of(responseCode, debugMessage);
                                        ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(bundle2 != null ? 23 : failureCode, 2, result));
                                        client.deliverResult(result);
                                    } else {
                                        // On success the returned BUY_INTENT PendingIntent is
                                        // handed to the billing library's ProxyBillingActivity,
                                        // which shows the purchase screen. The purchase outcome
                                        // comes back through the client's listener, not through
                                        // this method.
                                        Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
                                        proxyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                        startActivity(proxyIntent);
                                    }
                                } catch (TimeoutException | CancellationException te) {
                                    com.google.android.gms.internal.play_billing.b.g("BillingClient", "Time out while launching billing flow. Try to reconnect", te);
                                    result = BillingResults.timedOut;
                                    ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(4, 2, result));
                                    client.deliverResult(result);
                                } catch (Exception e) {
                                    com.google.android.gms.internal.play_billing.b.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    result = BillingResults.serviceDisconnected;
                                    ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(5, 2, result));
                                    client.deliverResult(result);
                                }
                            } else {
                                // A null future means the request was not scheduled, and it is
                                // reported as disconnected with code 25.
                                result = BillingResults.serviceDisconnected;
                                ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(25, 2, result));
                                client.deliverResult(result);
                            }
                        }
                    }
                }
            } else {
                result = BillingResults.listenerMissing;
                ((DefaultBillingLogger) client.logger).logError(BillingLogEvents.error(12, 2, result));
            }
            return;
        }
        // With no purchase parameters yet, a tap either explains that the device is offline or
        // starts a fresh billing connection.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else {
            startBillingConnection();
        }
    }


    /**
     * Does nothing when the consent state disallows ad requests. Otherwise it loads the game
     * interstitial with an empty request, and the outcome goes to InterstitialLoadCallback.
     */
    public final void loadInterstitialAd() {
        if (!consentInformation.canRequestAds()) {
            return;
        }

        AdRequestBuilder builder = new AdRequestBuilder();
        AdRequestData req = new AdRequestData(builder);

        InterstitialAdHandle.load(this, getString(R.string.admob_game_interstitial_id), req, new InterstitialLoadCallback(this));
    }


    /**
     * Called from onResume when the consent gate passes. It tries interactive sign-in once, then
     * relies on a stored account or a silent sign-in on later calls.
     */
    public final void trySignIn() {
        // When Play Games is not usable, "g" is set to false so the one-time interactive sign-in
        // is never attempted later.
        if (!checkPlayGamesReady()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("g", false);
            editor.apply();
            return;
        }

        // "g" is the same key onCreate reads into showGuide, so clearing it here also stops the
        // guide from appearing on later launches.
        boolean firstRun = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("g", true);
        if (firstRun) {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefs.putBoolean("g", false);
            prefs.apply();
            launchSignInIntent();
            return;
        }

        // "f" defaults to true. When it is false, no stored-account or silent sign-in is
        // attempted, and onClick also treats the user as signed out.
        boolean alreadySignedIn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("f", true);
        if (!alreadySignedIn) {
            return;
        }

        GoogleSignInOptions gso = GoogleSignInOptions.x;
        SignInStore signInStore = SignInStore.getInstance(this);
        GoogleSignInAccount account = signInStore.getSavedAccount();

        ArrayList<Scope> scopeList = gso.n;
        Scope[] scopesArray = scopeList.toArray(new Scope[scopeList.size()]);

        boolean hasAllScopes;
        if (account == null) {
            hasAllScopes = false;
        } else {
            // Comparing sets makes the check ignore scope order and duplicates. Example: granted
            // {A, B, C} against required {A, B} passes, while granted {A} fails.
            HashSet<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, scopesArray);

            List<Scope> grantedList = new ArrayList<>(account.v);
            HashSet<Scope> grantedScopes = new HashSet<>(grantedList);
            hasAllScopes = grantedScopes.containsAll(requiredScopes);
        }

        // A stored account with every required scope is adopted at once, without any sign-in call.
        if (hasAllScopes) {
            signedInAccount = account;
            SignInState.update(this, true);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            SignInClientCore client = new SignInClientCore(this, gso);
            ApiClient apiClient = client.apiClient;
            Context context = client.context;
            GoogleSignInOptions options = (GoogleSignInOptions) client.apiOptions;

            // When the implementation mode is 3 and no eligible saved result exists, a failed
            // result with status code 4 is produced at once, without a network call.
            boolean isSilent = client.implementationMode() == 3;
            SignInLogger logger = SignInIntents.logger;
            logger.log("silentSignIn()");
            logger.log("getEligibleSavedSignInResult()");
            Objects.requireNonNull(options);
            SignInStore storedCredential = SignInStore.getInstance(context);

            SignInResult previousResult;
            GoogleSignInOptions storedOptions;
            synchronized (storedCredential) {
                storedOptions = storedCredential.savedOptions;
            }

            // A saved result is eligible only when all of these hold: the saved options exist,
            // their o fields are equal or both null, the requested q is false, a requested p is
            // matched by the saved p with equal s, and the saved scopes contain every requested
            // scope.
            if (storedOptions != null &&
                    (storedOptions.o != null
                            ? storedOptions.o.equals(options.o)
                            : options.o == null) &&
                    !options.q &&
                    (!options.p
                            || (storedOptions.p && Objects.equals(options.s, storedOptions.s))) &&
                    new HashSet<Scope>(new ArrayList<Scope>(storedOptions.n))
                            .containsAll(new HashSet<Scope>(new ArrayList<Scope>(options.n)))) {

                // The saved account counts only if its t value is more than 300 seconds after the
                // current time in seconds. Example: t = now + 200 gives now < now - 100, which is
                // false, so no saved result is used.
                long nowSeconds = System.currentTimeMillis() / 1000;
                long earlyExpire = -300;
                GoogleSignInAccount storedAccount = SignInStore.getInstance(context).getSavedAccount();
                boolean stillValid = storedAccount != null &&
                        nowSeconds < storedAccount.t + earlyExpire;
                if (stillValid) {
                    previousResult = new SignInResult(storedAccount, Status.q);
                } else {
                    previousResult = null;
                }
            } else {
                previousResult = null;
            }

            PendingResultHolder pendingResult;
            // There are three outcomes: an eligible saved result, an immediate failure when the
            // mode is 3, or a silent sign-in call queued on the API client's dispatcher.
            if (previousResult != null) {
                logger.log("Eligible saved sign in result found");
                SignInPendingResult silentFuture = new SignInPendingResult(apiClient, 1);
                silentFuture.Y(previousResult);
                pendingResult = new PendingResultHolder(silentFuture);
            } else if (isSilent) {
                Status failStatus = new Status(4, null, null, null);
                SignInResult failedResult = new SignInResult(null, failStatus);
                SignInPendingResult silentFuture = new SignInPendingResult(apiClient, 1);
                silentFuture.Y(failedResult);
                pendingResult = new PendingResultHolder(silentFuture);
            } else {
                logger.log("trySilentSignIn()");
                SilentSignInCall silentCall = new SilentSignInCall(apiClient, context, options);
                apiClient.dispatcher.enqueue(0, silentCall);
                pendingResult = new PendingResultHolder(silentCall);
            }

            // The bridge converts the pending result's status into the task. Completion goes to
            // ActivityCallback(this, 5), which is registered with this activity.
            ResultConverter mapper = SignInClientCore.resultConverter;
            TaskSource tcs = new TaskSource();
            pendingResult.addStatusListener(new PendingResultBridge(pendingResult, tcs, mapper));
            tcs.task.addOnCompleteListener(this, new ActivityCallback(this, 5));
        }
    }

    /**
     * Used both for a fresh purchase and for a pro state restored in onCreate. Dropping the
     * interstitial means onBallLanded has nothing left to show.
     */
    public final void hideProPanel() {
        adContainer.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        cartButton.setVisibility(View.GONE);
        skinButton.setVisibility(View.VISIBLE);
        themeButton.setVisibility(View.VISIBLE);
    }

    public final void markProPurchased() {
        proPurchased = true;
        hideProPanel();

        // "b" is read before it is written below, so the thanks dialog appears only the first time
        // pro is marked. onCreate later restores pro from the same key.
        boolean alreadyShownThanks = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("b", false);
        if (!alreadyShownThanks) {
            showDialog(
                    getString(R.string.pro_version_thanks_title),
                    getString(R.string.pro_version_thanks_text),
                    getString(R.string.pro_version_thanks_btn_positive),
                    "",
                    DialogType.IAP_THANKS
            );
        }

        boolean finalFlag = proPurchased;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("b", finalFlag);
        editor.apply();
    }


    /**
     * Builds a custom-view dialog whose content depends on type. The view is placed in the
     * dialog's params before show, and both buttons report to a DialogButtonListener with 1 for
     * positive and 0 for neutral.
     */
    public final void showDialog(String titleText, String descText, String positiveText, String neutralText, DialogType type) {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        AppDialog dialog = dialogBuilder.create();
        DialogParams params = dialog.params;
        params.view = layoutView;
        params.viewLayoutResId = 0;
        params.viewSpacingSpecified = false;
        dialog.setCanceledOnTouchOutside(true);

        TextView titleView = (TextView) layoutView.findViewById(R.id.title);
        titleView.setText(titleText);

        TextView descView = (TextView) layoutView.findViewById(R.id.desc);
        descView.setText(descText);

        // Only the purchase dialog shows the extra description. For every other type it is GONE,
        // so it takes no space.
        if (type == DialogType.IAP) {
            TextView descExtraView = (TextView) layoutView.findViewById(R.id.desc_extra);
            descExtraView.setText(getString(R.string.pro_version_text_extra));
        } else {
            TextView descExtraView = (TextView) layoutView.findViewById(R.id.desc_extra);
            descExtraView.setVisibility(View.GONE);
        }

        Button positiveButton = (Button) layoutView.findViewById(R.id.btn_yes);
        Button neutralButton = (Button) layoutView.findViewById(R.id.btn_neutral);

        positiveButton.setText(positiveText);
        neutralButton.setText(neutralText);

        positiveButton.setOnClickListener(new DialogButtonListener(this, type, dialog, 1));
        neutralButton.setOnClickListener(new DialogButtonListener(this, type, dialog, 0));

        // The thanks dialog keeps only its positive button, which is why callers pass "" as its
        // neutral text.
        if (type == DialogType.IAP_THANKS) {
            neutralButton.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own rounded background set the
            // dialog's shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        RatingBar ratingBar = (RatingBar) layoutView.findViewById(R.id.rating_bar);
        // The rating bar appears only for the RATE dialog, and only there does it get a
        // RatingChangeListener.
        if (type == DialogType.RATE) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        // The dark styling changes only the title, description and background. The extra
        // description and buttons keep their layout colours.
        if (themeIndex > 0) {
            titleView.setTextColor(ContextCompat.getColor(this, R.color.white));

            descView.setTextColor(ContextCompat.getColor(this, R.color.white));

            layoutView.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_rect_dark));
        }

        dialog.show();
    }

    /**
     * The flag decides only whether the privacy-policy link is shown. onCreate passes false, and
     * the help button passes true.
     */
    public final void showGuideText(boolean animate) {
        showGuide = false;
        guideVisible = true;

        // The bitmap is decoded only when guideShown is false, so repeated calls reuse it until
        // hideGuide recycles it.
        if (!gameBall.guideShown) {
            Resources res = gameBall.getResources();
            int sizePx = gameBall.size;
            gameBall.guideBitmap = BitmapLoader.decodeSampled(res, R.drawable.guide, sizePx, sizePx);
            // Sampling keeps the decode small, and createScaledBitmap then forces exactly size by
            // size pixels, whatever size the decode returned.
            gameBall.guideBitmap = Bitmap.createScaledBitmap(gameBall.guideBitmap, sizePx, sizePx, true);
            gameBall.guideShown = true;
            gameBall.invalidate();
        }
        guideText.setVisibility(View.VISIBLE);
        // The guide starts at alpha 0 after the fade in onCreate, so making it visible and fading
        // it in over 300 ms is what reveals it.
        guideText.animate().alpha(1.0F).setDuration(300L);
        int visibility = animate ? View.VISIBLE : View.INVISIBLE;
        privacyPolicyText.setVisibility(visibility);
    }

    /**
     * Requires a stored account and throws NullPointerException without one. Its callers only
     * reach it after a successful sign-in result, or once signedInAccount is set and "f" is true.
     */
    public final void submitScore() {
        GoogleSignInAccount account = SignInStore.getInstance(this).getSavedAccount();

        if (account == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }

        GamesOptionsBuilder optionsBuilder = new GamesOptionsBuilder(0);
        optionsBuilder.account = account;
        optionsBuilder.flags = 1052947;
        GamesOptions request = optionsBuilder.build();
        // The games client is built from the stored account with flag value 1052947, and the
        // request is a LeaderboardRequest for the leaderboard_score id.
        GamesApiClient gamesClient = new LeaderboardClient(this, request);

        String leaderboardId = getString(R.string.leaderboard_score);
        int submissionType = 0;
        LeaderboardRequest leaderboardRequest = new LeaderboardRequest(leaderboardId);

        ApiCallBuilder callBuilder = new ApiCallBuilder();
        ApiCallAction action = new ApiCallAction(19, leaderboardRequest);
        callBuilder.call = action;

        GamesTask leaderboardTask = gamesClient.doRead(submissionType, callBuilder.build());
        ActivityCallback leaderboardCallback = new ActivityCallback(this, 3);

        // The adapter runs ActivityCallback(this, 3) on the main executor. It is added to the
        // task's listener queue before flushListeners is called.
        MainThreadExecutor executor = MainExecutors.main;
        SuccessListenerAdapter callbackAdapter = new SuccessListenerAdapter(executor, leaderboardCallback);
        leaderboardTask.listenerQueue.add(callbackAdapter);
        leaderboardTask.flushListeners();
    }


    /**
     * Colours the whole help text by theme, then makes the heading bold and the three area phrases
     * bold in their colours. Each span is found with indexOf, so only the first occurrence is
     * styled.
     */
    public final void styleGuideText(boolean isLightTheme) {
        String s = getString(R.string.guide_help);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        String howToPlay = getString(R.string.guide_how_to_play);
        String greenArea = getString(R.string.guide_green_area);
        String yellowArea = getString(R.string.guide_yellow_area);
        String redArea = getString(R.string.guide_red_area);

        int mainColor = isLightTheme ? R.color.black : R.color.white;
        // The base color covers the whole text, and the later spans override it on their
        // substrings.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, mainColor)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every substring must appear in guide_help, because a missing one makes indexOf return -1
        // and setSpan throws. Example: a phrase found at index 40 with length 10 is styled from 40
        // to 50.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), s.indexOf(howToPlay), s.indexOf(howToPlay) + howToPlay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.guide_green)), s.indexOf(greenArea), s.indexOf(greenArea) + greenArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), s.indexOf(greenArea), s.indexOf(greenArea) + greenArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.guide_yellow)), s.indexOf(yellowArea), s.indexOf(yellowArea) + yellowArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), s.indexOf(yellowArea), s.indexOf(yellowArea) + yellowArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.guide_red)), s.indexOf(redArea), s.indexOf(redArea) + redArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), s.indexOf(redArea), s.indexOf(redArea) + redArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        guideText.setText(ssb);
    }

    /**
     * Opens the interactive sign-in screen, and its result comes back to onActivityResult under
     * request code 9001.
     */
    public final void launchSignInIntent() {
        final GoogleSignInOptions options = com.google.android.gms.auth.api.signin.GoogleSignInOptions.x;
        Objects.requireNonNull(options);
        SignInClientCore client = new SignInClientCore(this, options);

        // implementationMode() minus 1 indexes SignInModeMap.modes, so the mode must be at least 1
        // and within the table.
        int mode = SignInModeMap.modes[client.implementationMode() - 1];
        Context context = client.context;
        Intent signInIntent;

        // Mode 1 and the default case build the same intent but tag it with different actions and
        // log lines. Mode 2 uses the intent unchanged.
        switch (mode) {
            case 1:
                GoogleSignInOptions fallbackOptions = (GoogleSignInOptions) client.apiOptions;
                SignInIntents.logger.log("getFallbackSignInIntent()");
                signInIntent = SignInIntents.createIntent(context, fallbackOptions);
                signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            case 2:
                signInIntent = SignInIntents.createIntent(context, (GoogleSignInOptions) client.apiOptions);
                break;
            default:
                GoogleSignInOptions noImplOptions = (GoogleSignInOptions) client.apiOptions;
                SignInIntents.logger.log("getNoImplementationSignInIntent()");
                signInIntent = SignInIntents.createIntent(context, noImplOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
        }

        int requestCode = 9001;
        startActivityForResult(signInIntent, requestCode);
    }

    /**
     * Only theme 0 is light, and any other value selects the dark resources. The call ends by
     * restyling the guide text, so its colours follow the theme.
     */
    public final void applyTheme(int theme) {
        boolean isLight = (theme == 0);

        int bgColor = isLight ? R.color.game_background : R.color.game_backgroundDark;
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, bgColor));

        menuLayout.setBackgroundColor(ContextCompat.getColor(this, isLight ? R.color.menuBackground : R.color.menuBackgroundDark));
        consentLayout.setBackgroundColor(ContextCompat.getColor(this, isLight ? R.color.game_background : R.color.game_backgroundDark));

        int iconTintColor = ContextCompat.getColor(this, isLight ? R.color.iconTint : R.color.iconTintDark);
        // Every toolbar button gets the same tint, including the back button while it is hidden.
        for (ImageButton btn : toolbarButtons) {
            btn.setColorFilter(iconTintColor);
        }

        int textColor = ContextCompat.getColor(this, isLight ? R.color.black : R.color.white);
        highscoreText.setTextColor(textColor);
        ((TextView) findViewById(R.id.highscoreTv)).setTextColor(textColor);

        styleGuideText(isLight);
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the sign-in request code is handled. The dialog request code 9876 from
        // checkPlayGamesReady is not handled here.
        if (requestCode == 9001) {
            SignInLogger logger = SignInIntents.logger;
            Status failureStatus = Status.s;
            SignInResult signInResult;
            // A null intent or a missing account gives a failed result. A returned status is
            // preferred over the default failure status when one is present.
            if (intent == null) {
                signInResult = new SignInResult(null, failureStatus);
            } else {
                Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                if (account == null) {
                    signInResult = new SignInResult(null, status != null ? status : failureStatus);
                } else {
                    signInResult = new SignInResult(account, Status.q);
                }
            }

            // A status whose m value is 0 or below counts as success.
            if (signInResult.status.m <= 0) {
                signedInAccount = signInResult.account;
                logoutButton.setVisibility(View.VISIBLE);
                SignInState.update(this, true);

                // A leaderboard tap that triggered this sign-in continues here once, and the flag
                // is cleared first so a later sign-in does not repeat it.
                if (pendingLeaderboardOpen) {
                    pendingLeaderboardOpen = false;
                    submitScore();
                }
            } else {
                // On failure the local sign-in state is cleared, and any pending leaderboard
                // request is dropped.
                logoutButton.setVisibility(View.GONE);
                SignInState.update(this, false);
                pendingLeaderboardOpen = false;
                signedInAccount = null;
            }
        }
    }
    @Override public final void onBackPressed() {
        // Releases the sound player before the activity finishes. onResume creates a new one if
        // the activity comes back.
        soundPlayer.release();
        super.onBackPressed();
    }
    /**
     * Dispatches on the view id of the toolbar button. Every branch except sound plays the click
     * first, and skin and theme play it only when pro is owned.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            soundPlayer.playClick();
            animateBackButton(100, false);
            setMenuVisible(true);
        } else if (view.getId() == R.id.ib_leaderboards) {
            soundPlayer.playClick();
            // A Play Games app that is unusable gets a toast and stops here, before any sign-in is
            // tried.
            if (!checkPlayGamesReady()) {
                Toast.makeText(this, getString(R.string.play_games_update), Toast.LENGTH_LONG).show();
                return;
            }
            // Both a signed-in account and "f", which defaults to true, are required. Otherwise
            // the leaderboard request is saved and sign-in is started, and onActivityResult
            // finishes it.
            boolean isSignedIn = signedInAccount != null && (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("f", true));
            if (isSignedIn) {
                submitScore();
                return;
            } else {
                pendingLeaderboardOpen = true;
                launchSignInIntent();
            }
        } else if (view.getId() == R.id.ib_cart) {
            soundPlayer.playClick();
            // The positive button text comes from preference "p_pro_version" and falls back to
            // "Buy" until one has been stored.
            showDialog(getString(R.string.pro_version_title), getString(R.string.pro_version_text),
                    PreferenceManager.getDefaultSharedPreferences(this).getString("p_pro_version", "Buy"),
                    getString(R.string.pro_version_btn_neutral), DialogType.IAP);
        } else if (view.getId() == R.id.ib_skin) {
            if (proPurchased) {
                soundPlayer.playClick();
                // Saving the new ordinal under "d" lets onCreate restore the same skin through
                // Ball.Skin.values().
                ballSkin = ballSkin.next();
                gameBall.setSkin(ballSkin);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("d", ballSkin.ordinal());
                editor.apply();
            }
        } else if (view.getId() == R.id.ib_theme) {
            if (proPurchased) {
                soundPlayer.playClick();
                // 1 - themeIndex flips between 0 and 1. Example: 0 gives 1 (dark) and 1 gives 0
                // (light).
                themeIndex = 1 - themeIndex;
                applyTheme(themeIndex);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("e", themeIndex);
                editor.apply();
            }
        } else if (view.getId() == R.id.ib_sound) {
            // The new value is saved under "a" and applied to the player before the click is
            // played. Turning sound off is therefore silent, and turning it on plays a click.
            soundOn = !soundOn;
            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor2.putBoolean("a", soundOn);
            editor2.apply();
            soundPlayer.enabled = soundOn;
            if (soundOn) {
                soundPlayer.playClick();
            }
            soundButton.setImageResource(soundOn ? R.drawable.sound_on : R.drawable.sound_off);
        } else if (view.getId() == R.id.ib_help) {
            soundPlayer.playClick();
            // The help button toggles the guide, and showing it from here also reveals the
            // privacy-policy link.
            if (guideVisible) {
                hideGuide();
            } else {
                showGuideText(true);
            }
        } else if (view.getId() == R.id.ib_logout) {
            soundPlayer.playClick();
            // Only a confirmation dialog is shown here. The logout button's click does nothing
            // beyond the sound and this dialog.
            showDialog(getString(R.string.logout_title), getString(R.string.logout_text), getString(R.string.logout_btn_positive),
                    getString(R.string.logout_btn_neutral), DialogType.LOGOUT);
        }
    }

    @Override public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        Point screenSize = new Point();

        // getRealSize includes the system bar areas, so ScreenSize covers the full immersive
        // screen. unit is a twelfth of the width: 1080 px gives 90.
        display.getRealSize(screenSize);
        ScreenSize.width = screenSize.x;
        ScreenSize.height = screenSize.y;
        ScreenSize.unit = ScreenSize.width / 12;
        setContentView(R.layout.activity_main);
        // Force normal animation speed when the system animator scale differs
        if (Settings.Global.getFloat(this.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f) != 1.0f) {
            try {
                // setDurationScale is looked up by reflection and called on the class with 1.0.
                // Any failure is swallowed, and the system scale then stays in force.
                Method method = ValueAnimator.class.getMethod("setDurationScale", Float.TYPE);
                method.invoke(null, 1.0f);
            } catch (Throwable unused) {
            }
        }
        scoreText = (TextView) this.findViewById(R.id.scoreTv);
        rootLayout = (ConstraintLayout) this.findViewById(R.id.root_layout);
        bestScoreText = (TextView) this.findViewById(R.id.currentBestTv);
        highscoreText = (TextView) this.findViewById(R.id.highscoreNumTv);
        guideText = (TextView) this.findViewById(R.id.guideTv);
        privacyPolicyText = (TextView) this.findViewById(R.id.privacyPolicyTv);
        consentLayout = (LinearLayout) this.findViewById(R.id.consent_layout);
        guideText.setText(getText(R.string.guide_help));
        // A 1 ms fade to alpha 0 hides the guide while keeping it laid out, so showGuideText can
        // fade it back in.
        guideText.animate().alpha(0.0F).setDuration(1L);
        this.bestScore = PreferenceManager.getDefaultSharedPreferences(this).getInt("c", 0);
        this.highscoreText.setText(String.valueOf(this.bestScore));
        this.scoreDefaultColor = ContextCompat.getColor(this, R.color.scoreDefault);
        this.scoreBlueColor = ContextCompat.getColor(this, R.color.scoreBlue);
        this.menuLayout = (LinearLayout) this.findViewById(R.id.ui_layout);
        this.scoreText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        this.themeIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("e", 0);
        this.emojisContainer = (RelativeLayout) this.findViewById(R.id.emojis_inflater);
        this.adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
        this.reflectors[0] = (Reflector) this.findViewById(R.id.reflector1);
        this.reflectors[1] = (Reflector) this.findViewById(R.id.reflector2);
        this.reflectors[2] = (Reflector) this.findViewById(R.id.reflector3);
        this.reflectors[3] = (Reflector) this.findViewById(R.id.reflector4);
        // The stored ordinal from "d" indexes the enum directly, and it defaults to 0 when none is
        // saved.
        this.ballSkin = Ball.Skin.values()[PreferenceManager.getDefaultSharedPreferences(this).getInt("d", 0)];
        this.gameBall = (Ball) this.findViewById(R.id.game_ball);
        this.gameBall.setBallListener(this);
        this.gameBall.prepare();
        this.gameBall.setSkin(this.ballSkin);
        // The reflectors alternate left and right in slot order, matching the sides onWallHit
        // passes back.
        this.reflectors[0].setType(ReflectorType.LEFT);
        this.reflectors[1].setType(ReflectorType.RIGHT);
        this.reflectors[2].setType(ReflectorType.LEFT);
        this.reflectors[3].setType(ReflectorType.RIGHT);
        // Both shots get their own pop and spark views, but only the first is wired to the
        // activity as its listener.
        this.fireworkShots[0] = (FireworkShot) this.findViewById(R.id.firework);
        this.fireworkShots[0].setPop((FireworkPop) this.findViewById(R.id.pop));
        this.fireworkShots[0].setSpark((FireworkSpark) this.findViewById(R.id.spark));
        this.fireworkShots[0].setListener(this);
        this.fireworkShots[1] = (FireworkShot) this.findViewById(R.id.firework2);
        this.fireworkShots[1].setPop((FireworkPop) this.findViewById(R.id.pop2));
        this.fireworkShots[1].setSpark((FireworkSpark) this.findViewById(R.id.spark2));
        this.animationHelper = new AnimationHelper(this);
        this.showGuide = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("g", true);
        // The count goes up once per onCreate. Example: a stored 2 becomes 3, which makes this
        // launch eligible for the rating prompt.
        this.launchCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("h", 0) + 1;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("h", this.launchCount);
        editor.apply();
        this.soundOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("a", true);
        this.backButton = (ImageButton) this.findViewById(R.id.ib_back);
        this.leaderboardsButton = (ImageButton) this.findViewById(R.id.ib_leaderboards);
        this.cartButton = (ImageButton) this.findViewById(R.id.ib_cart);
        this.skinButton = (ImageButton) this.findViewById(R.id.ib_skin);
        this.themeButton = (ImageButton) this.findViewById(R.id.ib_theme);
        this.soundButton = (ImageButton) this.findViewById(R.id.ib_sound);
        // The icon is set from the saved sound setting here, and onClick updates it on each
        // toggle.
        this.soundButton.setImageResource(this.soundOn ? R.drawable.sound_on : R.drawable.sound_off);
        this.helpButton = (ImageButton) this.findViewById(R.id.ib_help);
        this.logoutButton = (ImageButton) this.findViewById(R.id.ib_logout);
        this.toolbarButtons = new ImageButton[]{
            this.backButton,
            this.leaderboardsButton,
            this.skinButton,
            this.themeButton,
            this.cartButton,
            this.soundButton,
            this.helpButton,
            this.logoutButton
        };
        for (ImageButton btn : this.toolbarButtons) {
            btn.setOnClickListener(this);
        }
        // A zero duration hides the back button immediately, before the first frame.
        this.animateBackButton(0, false);
        // Light is the starting state, so only a saved dark theme needs applyTheme. Otherwise only
        // the guide text is coloured.
        if (this.themeIndex > 0) {
            this.applyTheme(this.themeIndex);
        } else {
            this.styleGuideText(true);
        }
        String proKey = "b";
        boolean defaultProPurchased = false;
        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(this);
        // A pro purchase saved under "b" is restored without contacting billing.
        this.proPurchased = prefs3.getBoolean(proKey, defaultProPurchased);
        if (this.proPurchased) {
            this.hideProPanel();
        }
        ConsentRequest consentRequestBuilder = new ConsentRequest();
        ConsentRequest consentRequest = new ConsentRequest(consentRequestBuilder);
        ConsentComponent consentHelper = ConsentComponent.get(this);
        ConsentInfo ci = (ConsentInfo) consentHelper.consentInfoProvider.get();
        this.consentInformation = ci;
        // The consent layout is shown whenever the gate fails at this point, which is before the
        // consent request has been started.
        if (!this.canShowPersonalizedAds()) {
            this.consentLayout.setVisibility(View.VISIBLE);
        }
        ConsentInfo c = this.consentInformation;
        ConsentCallback consentSuccess = new ConsentCallback(this);
        ConsentCallback consentFailure = new ConsentCallback(this);
        // requestStarted is set under the lock that canShowPersonalizedAds reads, so every later
        // check uses the stored status.
        synchronized (c.lock) {
            c.requestStarted = true;
        }
        ConsentLoader requestLoader = c.requestLoader;
        // The request runs on the loader's executor with separate success and failure callbacks,
        // so checks later in onCreate still see whatever status is currently stored.
        requestLoader.executor.execute(new ConsentRequestTask(requestLoader, this, consentRequest, consentSuccess, consentFailure));
        String ratedKey = "i";
        // The rating prompt needs the consent gate, no earlier prompt under "i", and at least
        // three launches. Example: if launch 3 is offline, "i" stays false and launch 4 online
        // shows the prompt.
        if (this.canShowPersonalizedAds() &&
                !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ratedKey, false) &&
                this.launchCount >= 3) {
            if (this.isNetworkAvailable()) {
                showDialog(this.getString(R.string.rate_title),
                           this.getString(R.string.rate_text),
                           this.getString(R.string.rate_btn_positive),
                           this.getString(R.string.rate_btn_neutral),
                           DialogType.RATE);
                SharedPreferences.Editor rateEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // "i" is written only when the dialog was shown, which limits the prompt to one
                // appearance.
                rateEditor.putBoolean(ratedKey, true);
                rateEditor.apply();
            }
        }
        // The billing connection is started only when the consent gate passes. Otherwise
        // launchBillingFlow starts it when the cart is used.
        if (this.canShowPersonalizedAds()) {
            this.startBillingConnection();
        }
        // Touches anywhere on the root layout go to GameTouchListener. The privacy text opens
        // through its own listener.
        this.rootLayout.setOnTouchListener(new GameTouchListener(this));
        this.privacyPolicyText.setOnClickListener(new PrivacyPolicyListener(this));
        // The guide shows without the privacy link on this automatic path, and "g" decides it.
        if (this.showGuide) {
            this.showGuideText(false);
        }
        this.reflectors[0].setState(false, true);
        this.reflectors[1].setState(false, true);
        this.reflectors[2].setState(false, true);
        this.reflectors[3].setState(false, true);
        // Both shots start reset and stopped, the same state onFireworkDone returns them to.
        this.fireworkShots[0].reset();
        this.fireworkShots[0].running = false;
        this.fireworkShots[1].reset();
        this.fireworkShots[1].running = false;
        // The intro starts only when ad requests are allowed, and onCreate ends without it
        // otherwise.
        if (!this.consentInformation.canRequestAds()) return;
        this.startIntro();
    }
    @Override public final void onDestroy() {
        super.onDestroy();
        // Ending the connection releases the billing service binding made in
        // startBillingConnection.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
        }
    }
    @Override public final void onPause() {
        super.onPause();
    }
    @Override public final void onResume() {
        super.onResume();
        // A new SoundPlayer is created on every resume to match the release in onStop. A resume
        // that follows a pause alone releases the previous one here.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        // The new player takes the saved sound setting before anything can play through it.
        soundPlayer = new SoundPlayer(this);
        soundPlayer.enabled = soundOn;
        // Sign-in on resume follows the same consent gate as the billing connection in onCreate.
        if (canShowPersonalizedAds()) {
           this.trySignIn();
        }
        this.hideSystemUi();
    }
    @Override public final void onStop() {
        super.onStop();
        // onResume always runs before onStop, so the player is non-null here, and the next
        // onResume replaces it.
        soundPlayer.release();
    }
    /**
     * Regaining focus after a dialog or a system overlay reapplies the immersive flags.
     */
    @Override public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.hideSystemUi();
        }
    }
    public final void startIntro() {
        // A started intro or a set startedFlag ends the call. When fireworksStarted is already
        // true, the short-circuit leaves startedFlag as it is.
        if (fireworksStarted || startedFlag.getAndSet(true)) return;
        if (!proPurchased) {
            fireworksStarted = true;
            // A Handler made here runs on the current thread's looper, so the startup runnable
            // runs after onCreate returns. Pro users get no runnable, but startedFlag is still
            // set.
            new Handler().post(new StartupRunnable(this, 0));
            return;
        }
    }

    @Override public final void onWallHit(ReflectorType side) {
        // The side reported by the ball selects which reflectors AnimationHelper flashes.
        animationHelper.flashReflectors(side);
    }

    @Override public final void onBallLanded() {
        // The round is over: the menu returns, and the back button, which only brings the menu
        // back, hides.
        setMenuVisible(true);
        animateBackButton(300, false);
        // Only a strictly higher score counts. Example: with a best of 12, a score of 12 changes
        // nothing, while 13 is saved under "c", shown and celebrated with fireworks.
        if (score > bestScore) {
            bestScore = score;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("c", bestScore);
            editor.apply();
            highscoreText.setText(String.valueOf(bestScore));
            animationHelper.launchFireworks();
        }
        // The next round counts from 0, which also makes its first kick start it.
        score = 0;
        // A loaded interstitial is shown once between rounds, and the next one is loaded for the
        // round after. Pro users have none: startIntro loads none for them and hideProPanel drops it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
            // loadInterstitialAd returns at once when consent disallows ad requests, and the field
            // then stays null, so later rounds show nothing.
            loadInterstitialAd();
        }
    }

    /**
     * Arrives through the listener that onCreate sets on the first shot.
     */
    @Override public final void onFireworkDone() {
        // Both shots go back to the state onCreate leaves them in, so the next best can fire them.
        for (FireworkShot shot : fireworkShots) {
            shot.reset();
            shot.running = false;
        }
    }
}
