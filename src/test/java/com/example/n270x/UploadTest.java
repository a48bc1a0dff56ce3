package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    static final String ACCEPTED = "{\"result\":\"true\",\"total\":1,\"message\":\"saved\",\"tag\":\"\",\"stateCode\":200}";

    @Test
    public void waitingRecordsArePostedOneByOneAndMarked() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET); MockWebServer server = new MockWebServer()) {
            upload(app);
            assertEquals("No Data", app.toast());

            AppDriver.storeSampleRecord("A1");
            AppDriver.storeSampleRecord("A2");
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
            assertTrue(first.getBody().readUtf8().contains("\"potNo\": \"A1\""));
            assertTrue(server.takeRequest().getBody().readUtf8().contains("\"potNo\": \"A2\""));
        }
    }

    static void setHost(MockWebServer server) {
        Context context = RuntimeEnvironment.getApplication();
        mySharedPreference.saveUserInfo(context, "softInfo", "host", server.getHostName());
        mySharedPreference.saveUserInfo(context, "softInfo", "port", String.valueOf(server.getPort()));
    }

    static void upload(AppDriver app) {
        app.click(R.id.bt_Upload);
        app.press(app.dialog(), AlertDialog.BUTTON_POSITIVE);
    }
}
