/*
 * Checks under Robolectric how SkyStartActivity carries page lineage on Intents and turns a page's
 * open and close into one page-rate row in the log provider. A page started from another gets the
 * caller as parent and, when flagged, as root, with the purpose map as extras; a close with no
 * open still writes a row. Rows are read from Robolectric's shadow ContentResolver and polled for,
 * as they may arrive after onPageClose returns.
 */
package com.obbetia.framework.skysdk.ipc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import com.obbetia.framework.skysdk.logger.ServerLogInfo;
import com.obbetia.framework.skysdk.logger.ServerLogInfo.AnchorLogTableMetaData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkyStartActivityTest {
    /**
     * Empty pages whose distinct class names show up as cur_cls, parent_cls and root_cls.
     */
    public static class A extends Activity {
    }

    public static class B extends Activity {
    }

    public static class C extends Activity {
    }

    /**
     * The purpose map given when a page is started; it comes back as JSON in parent_extra and
     * root_extra.
     */
    private static final Map<String, String> PURPOSE = Collections.singletonMap("from", "menu");

    /**
     * Creates the activity with the given Intent, then hands it to SkyStartActivity.onCreate so
     * the SDK sees the lineage extras that Intent carries.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).create().get();
        SkyStartActivity.onCreate(activity);
        return activity;
    }

    /** A starts B with a purpose map, as an app's page would. */
    private static B startBFromA() {
        A a = open(A.class, new Intent());
        // With true, A is stored as root as well as parent of B, which root_cls checks later.
        SkyStartActivity.startActivity(a, new Intent(a, B.class), PURPOSE, true);
        // The Intent A sent, now holding the lineage extras, is the one B is created from.
        return open(B.class, shadowOf(a).getNextStartedActivity());
    }

    /** The record that the SDK's worker thread inserts into the log provider. */
    private static ContentValues record(Activity activity) throws InterruptedException {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Waits at most 100 rounds of 50 ms, about five seconds, for the insert to show up.
        for (int i = 0; i < 100 && inserts.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one row: a second insert for the same close would fail here.
        assertEquals(1, inserts.size());
        assertEquals(ServerLogInfo.ANCHORLOGINSERTURI, inserts.get(0).getUri());
        return inserts.get(0).getContentValues();
    }

    @Test
    public void closingAnOpenedPageRecordsItsPageRate() throws Exception {
        B b = startBFromA();
        SkyStartActivity.onPageOpen(b, Collections.singletonMap("page", "1"));
        // The recorded duration must be at least the 20 slept here, as the last assertion checks.
        Thread.sleep(20);
        SkyStartActivity.onPageClose(b);
        ContentValues values = record(b);
        assertEquals(b.getPackageName(), values.getAsString(AnchorLogTableMetaData.PKGNAME));
        assertEquals("page_rate", values.getAsString(AnchorLogTableMetaData.ANCHORKEY));
        assertEquals(1, (int) values.getAsInteger(AnchorLogTableMetaData.NEEDSUBMIT));
        // Times are text in year-month-day hour:minute:second form, not epoch numbers.
        assertTrue(values.getAsString(AnchorLogTableMetaData.STARTTIME).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(values.getAsString(AnchorLogTableMetaData.ENDTIME).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        JSONObject extra = new JSONObject(values.getAsString(AnchorLogTableMetaData.EXTRASTRING));
        assertEquals(B.class.getName(), extra.getString("cur_cls"));
        // Each extra is JSON nested as a string inside the outer JSON, so it is parsed a second
        // time.
        assertEquals("1", new JSONObject(extra.getString("cur_extra")).getString("page"));
        assertEquals(A.class.getName(), extra.getString("parent_cls"));
        assertEquals(A.class.getName(), extra.getString("root_cls"));
        assertEquals("menu", new JSONObject(extra.getString("parent_extra")).getString("from"));
        assertEquals("menu", new JSONObject(extra.getString("root_extra")).getString("from"));
        assertTrue(Long.parseLong(extra.getString("duration")) >= 20);
    }

    @Test
    public void aCloseWithNoOpenRecordsStartAndDurationZeroAndLogsAnError() throws Exception {
        C c = open(C.class, new Intent());
        // Closing without onPageOpen leaves no start time to measure from.
        SkyStartActivity.onPageClose(c);
        ContentValues values = record(c);
        assertEquals("0", values.getAsString(AnchorLogTableMetaData.STARTTIME));
        JSONObject extra = new JSONObject(values.getAsString(AnchorLogTableMetaData.EXTRASTRING));
        assertEquals("0", extra.getString("duration"));
        assertEquals(C.class.getName(), extra.getString("root_cls"));
        // C was opened with a bare Intent, so it has no parent and is its own root.
        assertEquals("", extra.getString("parent_cls"));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("PAGE_RATE").get(0).type);
    }

    @Test
    public void aStartThatIsNotRootPassesOnTheStoredRoot() throws Exception {
        B b = startBFromA();
        // false keeps the stored root A and its extras rather than making B the root, while B
        // becomes the parent.
        SkyStartActivity.startActivity(b, new Intent(b, C.class), Collections.singletonMap("item", "7"), false);
        Intent toC = shadowOf(b).getNextStartedActivity();
        assertEquals(A.class.getName(), toC.getStringExtra(SkyStartActivity.PAGE_ROOT_CLASS_KEY));
        assertEquals("menu", new JSONObject(toC.getStringExtra(SkyStartActivity.PAGE_ROOT_EXTRA)).getString("from"));
        assertEquals(B.class.getName(), toC.getStringExtra(SkyStartActivity.PAGE_PAR_CLASS_KEY));
        assertEquals("7", new JSONObject(toC.getStringExtra(SkyStartActivity.PAGE_PARENT_EXTRA)).getString("item"));

        // with no root stored, the caller becomes the root
        C c = Robolectric.buildActivity(C.class).create().get();
        // c was built without SkyStartActivity.onCreate, so the SDK holds no lineage for it.
        SkyStartActivity.startActivity(c, new Intent(c, A.class), PURPOSE, false);
        assertEquals(C.class.getName(), shadowOf(c).getNextStartedActivity().getStringExtra(SkyStartActivity.PAGE_ROOT_CLASS_KEY));
    }
}
