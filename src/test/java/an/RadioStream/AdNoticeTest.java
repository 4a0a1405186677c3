/*
 * Checks when StartRadioApp shows its ad notice and in what order consent and ads start, under
 * Robolectric. The SIM country, or the default locale when there is no SIM country, selects the EU
 * or non-EU case. Each start goes through RadioHost.start, which resets the app's statics, so
 * notice counts are read from ShadowDialog's list of shown dialogs. The default locale is saved
 * when the test object is built and restored after every test.
 */
package an.RadioStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdNoticeTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static void simCountry(String iso) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the country on the shadow TelephonyManager so the app reads it at startup.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    private static int notices() {
        // Counts every dialog shown so far in the current test, not only the newest.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void firstStartOutsideTheEuShowsOneNoticePerFiveMinutes() throws Exception {
        simCountry("us");
        StartRadioApp activity = RadioHost.start();

        assertEquals(1, notices());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ad_title), shadowOf(notice).getTitle().toString());
        assertEquals(activity.getString(R.string.ad_text), shadowOf(notice).getMessage().toString());
        assertEquals(activity.getString(R.string.ad_ok), notice.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // The log is cleared so that only lines logged by the click are searched.
        ShadowLog.clear();
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the main-looper work posted by the click, which is where the interstitial call is
        // logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AppBrain").stream().anyMatch(log -> log.msg.startsWith("show interstitial")));

        // A second start inside the five-minute window shows no new notice. Moving lastAdTime back
        // by 5 min 1 s puts it just outside the window, so the next start raises the count to 2.
        Robolectric.buildActivity(StartRadioApp.class).setup();
        assertEquals(1, notices());
        StartRadioApp.lastAdTime -= Duration.ofMinutes(5).plusSeconds(1).toMillis();
        Robolectric.buildActivity(StartRadioApp.class).setup();
        assertEquals(2, notices());
    }

    @Test
    public void adsStartOnlyAfterTheConsentCheck() throws Exception {
        simCountry("us");
        RadioHost.start();

        // Keeps only UMP lines and "initialize" lines, so the list shows the order of the consent
        // steps against the ads initialisation.
        List<String> calls = ShadowLog.getLogs().stream()
                .filter(log -> log.tag.equals("UMP") || log.msg.equals("initialize"))
                .map(log -> log.tag + " " + log.msg).collect(Collectors.toList());
        assertEquals(List.of("UMP requestConsentInfoUpdate", "UMP loadAndShowConsentFormIfRequired: no form required",
                "MobileAds initialize"), calls);
    }

    @Test
    public void euUserSeesNoNoticeBeforeTheFirstCountedStart() throws Exception {
        // All three, gb included, must show no notice on a first start.
        for (String country : new String[] {"de", "gr", "gb"}) {
            simCountry(country);
            RadioHost.start();
            assertEquals(country, 0, notices());
        }

        // With no SIM country, the German default locale must lead to the same EU result.
        simCountry(null);
        Locale.setDefault(Locale.GERMANY);
        RadioHost.start();
        assertEquals(0, notices());

        // getPreferences in an activity uses the activity's class name, so this writes the same
        // "starts" count that the back button writes. commit() writes synchronously, before the
        // next start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("StartRadioApp", Activity.MODE_PRIVATE)
                .edit().putInt("starts", 1).commit();
        RadioHost.start();
        assertEquals(1, notices());
    }
}
