/*
 * The constructor binds the UDP socket and starts the serve thread before launching the app, so
 * the app's first packets already have a listener. serve records the app's address and either
 * answers through the responder or queues the command. The test thread advances the app with until
 * and step, which idle the main looper while polling a condition, and it takes queued commands
 * with command(). The static helpers write straight to the app's SQLite database. close destroys
 * the activity and closes the socket, which ends the serve loop.
 */
package com.example.n270x;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Starts the app as a user does (permissions granted, WelcomeActivity launched, MainActivity
 * started by it) and plays the sampler on the UDP link: a socket at the address n270x.device
 * names, port 8899, served by a thread of its own. Commands the responder does not answer wait
 * in a list for the test. The host's clock is set to the wall clock and then stands still while
 * the test runs.
 */
final class AppDriver implements AutoCloseable {
    /**
     * Answered to "L" by SAMPLER.
     */
    static final String READING = "L(0001)(-14.6000)(0.00)(25.0)(NULL)(0)";
    /**
     * Answered to "V" by SAMPLER.
     */
    static final String VERSION = "V1.45(default)";

    final ActivityController<MainActivity> controller;
    final MainActivity main;
    private final DatagramSocket sampler;
    /**
     * A copy-on-write list, because the sampler thread appends while the test thread reads and
     * removes.
     */
    private final List<String> commands = new CopyOnWriteArrayList<>();
    /**
     * Volatile, because the sampler thread writes it and reply() reads it on the test thread. It
     * stays null until the app has sent a packet, so reply needs a command received first.
     */
    private volatile SocketAddress app;
    /**
     * Created on the first feed() and reused after that.
     */
    private MainActivity.Socket_Observer observer;
    /** A sampler that answers readings and the version, and leaves the rest to the test. */
    static final Function<String, String> SAMPLER = command -> command.equals("L") ? READING
            : command.equals("V") ? VERSION : null;
    /** A sampler that answers nothing. */
    static final Function<String, String> QUIET = command -> null;

    /** Answers a command, or returns null to leave it to the test. */
    volatile Function<String, String> responder;

    AppDriver() throws IOException {
        this(SAMPLER);
    }

    AppDriver(Function<String, String> responder) throws IOException {
        this.responder = responder;
        sampler = new DatagramSocket(null);
        // Set before bind, so a socket that an earlier test has just closed does not block binding
        // the same address.
        sampler.setReuseAddress(true);
        sampler.bind(new InetSocketAddress(System.getProperty("n270x.device"), 8899));
        // The 100 ms timeout wakes receive() so the loop can recheck isClosed and end after
        // close().
        sampler.setSoTimeout(100);
        Thread server = new Thread(this::serve, "sampler");
        // A daemon thread, so it can never keep the JVM alive.
        server.setDaemon(true);
        server.start();
        controller = launch();
        main = controller.get();
    }

    /**
     * Starts the app as Android would: the clock set to the wall clock (Robolectric's starts in
     * 1970), the permissions granted as a user would, WelcomeActivity launched, and the
     * MainActivity it starts.
     */
    static ActivityController<MainActivity> launch() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Because the permissions are already held, BlePermissionManager runs its granted action
        // at once and no request dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getNextStartedActivity is the intent WelcomeActivity started, so MainActivity receives
        // it and its extras.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }

    /** The app in its QC mode: isQC, a constant false in the app, set for this test alone. */
    static AppDriver qualityControl(Function<String, String> responder) throws Exception {
        // isQC is static, so it is set on null and stays set for later tests in the same JVM.
        Field isQC = MainActivity.class.getDeclaredField("isQC");
        isQC.setAccessible(true);
        isQC.set(null, true);
        return new AppDriver(responder);
    }

    /** Runs the app's main thread until the condition holds, the link served meanwhile. */
    void until(String what, BooleanSupplier condition) {
        // Measured on the real clock, because the host's SystemClock stands still. Twenty seconds
        // pass before the test fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    private void step() {
        // Idling runs the main-thread work that has been posted so far. The 20 ms sleep then gives
        // the sampler thread and the app's other threads time to move.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The sampler: answers what the responder answers, and keeps the rest for the test. */
    private void serve() {
        while (!sampler.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                sampler.receive(packet);
                // Only the last sender is kept; reply() answers to it.
                app = packet.getSocketAddress();
                // Trimming removes line endings and padding, so "L\r\n" becomes "L".
                String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
                String answer = responder.apply(command);
                if (answer != null) {
                    reply(answer);
                } else {
                    // Kept for command() and sent() to find.
                    commands.add(command);
                }
            } catch (SocketTimeoutException e) {
                // nothing sent this time
            } catch (IOException e) {
                // closed at the end of the test
            }
        }
    }

    /** The first command starting with prefix that the app has sent and the test not yet taken. */
    String command(String prefix) {
        until("a command " + prefix, () -> commands.stream().anyMatch(c -> c.startsWith(prefix)));
        // Only the first match is removed, so duplicates remain for later calls.
        String command = commands.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
        commands.remove(command);
        return command;
    }

    /**
     * Neither waits nor consumes; it checks what has already arrived.
     */
    boolean sent(String prefix) {
        return commands.stream().anyMatch(c -> c.startsWith(prefix));
    }

    void reply(String text) {
        // The answers carry no line ending, so CRLF is added here. Without a prior received
        // packet, app is null.
        byte[] data = (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
        try {
            sampler.send(new DatagramPacket(data, data.length, app));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the main screen shows a reading. */
    void connect() {
        // The link line starting with "(ID" is what the test takes as a reading.
        until("a reading on the main screen", () -> text(R.id.tv2_linkIc).startsWith("(ID"));
    }

    /** Shows a page, as a tap on the bottom navigation does. */
    void page(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs the work the click handler posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog the app opened, progress dialogs aside. */
    AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // ProgressDialog is itself an AlertDialog, so it has to be excluded by name.
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a reply straight to the app's parser, as the link's processor does, and runs it. */
    void feed(String reply) {
        if (observer == null) {
            // Socket_Observer is an inner class, so it needs main. A throwaway Observable serves,
            // because feed calls update directly.
            observer = main.new Socket_Observer(new Observable());
        }
        // The app's mUDPClient is passed as the source, as the link's own notifications would pass
        // it.
        observer.update(MainActivity.mUDPClient, reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's database, as MainActivity opens it. */
    private static Sqlhelper database() {
        // Opens the same name and version 5. A different version would make SQLiteOpenHelper run
        // an upgrade or downgrade.
        return new Sqlhelper(RuntimeEnvironment.getApplication(), "Nutech270x.db", null, 5);
    }

    /**
     * Puts a record in the app's database as a finished read leaves it: a row for each sample
     * (pressure and flow in turn, five minutes apart), then a row that carries the header, unless
     * it is null.
     */
    static void storeRecord(String name, String unit, String header, float... samples) {
        try (SQLiteDatabase db = database().getWritableDatabase()) {
            // Row count is the number of sample pairs plus one header row. For example, four
            // samples with a header give 2 + 1 = 3 rows. An odd last sample is ignored.
            for (int i = 0; i < samples.length / 2 + (header == null ? 0 : 1); i++) {
                ContentValues row = new ContentValues();
                row.put("name", name);
                if (i < samples.length / 2) {
                    // Pair 0 gets time "0" and pair 1 gets time "5".
                    row.put("time", String.valueOf(i * 5));
                    row.put("pressure", samples[2 * i]);
                    row.put("flow", samples[2 * i + 1]);
                    row.put("unit", unit);
                } else {
                    // The header row has zero readings, no time and no unit; only backup1 carries
                    // the header.
                    row.put("pressure", 0f);
                    row.put("flow", 0f);
                    row.put("backup1", header);
                }
                db.insert("dataRecord", null, row);
            }
        }
    }

    /** Puts a sample record in TakeSample, waiting for upload, as a D reply with one leaves it. */
    static void storeSampleRecord(String potNo) {
        try (SQLiteDatabase db = database().getWritableDatabase()) {
            ContentValues row = new ContentValues();
            for (String column : new String[]{"sampleNo", "planNo", "client", "station", "samplingDate", "longitude",
                    "latitude", "weather", "devCode", "samplingHeight", "startPressure", "endPressure", "startTime",
                    "endTime", "temprature", "hum", "pressure", "windSpeed", "windDirection", "height", "speed",
                    "tempEnd", "humEnd", "createUser", "remark"}) {
                // Every column except potNo, samplingType and isUpload is filled with "1".
                row.put(column, "1");
            }
            row.put("potNo", potNo);
            row.put("samplingType", "2");
            row.put("isUpload", "0");
            db.insert("TakeSample", null, row);
        }
    }

    /** potNo and isUpload of each TakeSample row, in ID order. */
    static String sampleRecords() {
        StringBuilder rows = new StringBuilder();
        try (SQLiteDatabase db = database().getReadableDatabase();
             Cursor cursor = db.query("TakeSample", new String[]{"potNo", "isUpload"}, null, null, null, null, "ID ASC")) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getString(0)).append(':').append(cursor.getString(1)).append(' ');
            }
        }
        // For example, two rows give "A1:0 B2:1".
        return rows.toString().trim();
    }

    @Override
    public void close() {
        // The activity goes first; closing the socket then lets serve leave its loop.
        controller.destroy();
        sampler.close();
    }
}
