/*
 * Checks the upload flow end to end. With no rows it stops at No Data, and with rows but no host
 * saved it stops at Host is Error. With the host pointed at a MockWebServer it posts one JSON
 * request per row to /api/Sampling/Send and marks the rows. setHost and upload are shared with
 * UploadRulesTest.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * A server reply for an accepted record; each queued copy answers one posted row.
     */
    static final String ACCEPTED = "{\"result\":\"true\",\"total\":1,\"message\":\"saved\",\"tag\":\"\",\"stateCode\":200}";

    @Test
    public void waitingRecordsArePostedOneByOneAndMarked() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET); MockWebServer server = new MockWebServer()) {
            upload(app);
            assertEquals("No Data", app.toast());

            AppDriver.storeSampleRecord("A1");
            AppDriver.storeSampleRecord("A2");
            // Quotes and a backslash must survive the request body: the JSON parsed back gives the
            // same remark.
            String remark = "lid \"B\" \\ loose";
            app.main.sqlhelper.getWritableDatabase().execSQL("UPDATE TakeSample SET remark = ? WHERE potNo = 'A1'",
                    new Object[]{remark});
            upload(app);
            assertEquals("Host is Error", app.toast());

            server.enqueue(new MockResponse().setBody(ACCEPTED));
            server.enqueue(new MockResponse().setBody(ACCEPTED));
            setHost(server);
            upload(app);
            assertEquals("CanNo:A1,A2Upload Success;", app.toast());
            assertEquals("A1-1:1 A2-1:1", AppDriver.sampleRecords());
            RecordedRequest first = server.takeRequest();
            assertEquals("/api/Sampling/Send", first.getPath());
            String body = first.getBody().readUtf8();
            assertTrue(body.contains("\"potNo\": \"A1\""));
            assertEquals(remark, JsonParser.parseString(body).getAsJsonObject().get("remark").getAsString());
            assertTrue(server.takeRequest().getBody().readUtf8().contains("\"potNo\": \"A2\""));
        }
    }

    static void setHost(MockWebServer server) {
        Context context = RuntimeEnvironment.getApplication();
        mySharedPreference.saveUserInfo(context, "softInfo", "host", server.getHostName());
        mySharedPreference.saveUserInfo(context, "softInfo", "port", String.valueOf(server.getPort()));
    }

    /** Confirms an upload and waits for the toast that ends it. */
    static void upload(AppDriver app) {
        // Clearing earlier toasts matters because the wait below ends on any toast, so a leftover
        // one would end it before this upload finishes.
        ShadowToast.reset();
        app.click(R.id.bt_Upload);
        // The upload button first asks for confirmation, and only its positive button starts the
        // upload.
        app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
        app.until("the upload's toast", () -> app.toast() != null);
    }
}
