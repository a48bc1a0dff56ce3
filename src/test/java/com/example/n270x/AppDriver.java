package com.example.n270x;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Starts the app as a user does (permissions granted, WelcomeActivity launched, MainActivity
 * started by it) and plays the sampler on the UDP link: a socket at the address n270x.device
 * names, port 8899. Commands the responder does not answer wait in a list for the test. The
 * host's clock is set to the wall clock and then stands still while the test runs.
 */
final class AppDriver implements AutoCloseable {
    static final String READING = "L(0001)(-14.6000)(0.00)(25.0)(NULL)(0)";
    static final String VERSION = "V1.45(default)";

    final ActivityController<MainActivity> controller;
    final MainActivity main;
    private final DatagramSocket sampler;
    private final List<String> commands = new ArrayList<>();
    private SocketAddress app;
    private MainActivity.Socket_Observer observer;
    /** Answers a command, or returns null to leave it to the test. */
    Function<String, String> responder = command -> command.equals("L") ? READING
            : command.equals("V") ? VERSION : null;

    AppDriver() throws IOException {
        sampler = new DatagramSocket(null);
        sampler.setReuseAddress(true);
        sampler.bind(new InetSocketAddress(System.getProperty("n270x.device"), 8899));
        sampler.setSoTimeout(20);
        // Robolectric's clock starts in 1970: set it to the wall clock, as a phone's is.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        main = controller.get();
    }

    /** Serves the link and runs the app's main thread until the condition holds. */
    void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Serves the link and runs the app's main thread for the given time. */
    void serveFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private void step() {
        try {
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            sampler.receive(packet);
            app = packet.getSocketAddress();
            String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
            String answer = responder.apply(command);
            if (answer != null) {
                reply(answer);
            } else {
                commands.add(command);
            }
        } catch (SocketTimeoutException e) {
            // nothing sent this time
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first command starting with prefix that the app has sent and the test not yet taken. */
    String command(String prefix) {
        until("a command " + prefix, () -> commands.stream().anyMatch(c -> c.startsWith(prefix)));
        String command = commands.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
        commands.remove(command);
        return command;
    }

    boolean sent(String prefix) {
        return commands.stream().anyMatch(c -> c.startsWith(prefix));
    }

    void reply(String text) {
        byte[] data = (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
        try {
            sampler.send(new DatagramPacket(data, data.length, app));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the main screen shows a reading. */
    void connect() {
        until("a reading on the main screen", () -> text(R.id.tv2_linkIc).startsWith("(ID"));
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog the app opened, progress dialogs aside. */
    AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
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
            observer = main.new Socket_Observer(new Observable());
        }
        observer.update(MainActivity.mUDPClient, reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Puts a record in the app's database as a finished read leaves it: a row for each sample
     * (pressure and flow in turn, five minutes apart), then a row that carries the header.
     */
    static void storeRecord(String name, String unit, String header, float... samples) {
        Sqlhelper helper = new Sqlhelper(RuntimeEnvironment.getApplication(), "Nutech270x.db", null, 5);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            for (int i = 0; i <= samples.length / 2; i++) {
                ContentValues row = new ContentValues();
                row.put("name", name);
                if (i < samples.length / 2) {
                    row.put("time", String.valueOf(i * 5));
                    row.put("pressure", samples[2 * i]);
                    row.put("flow", samples[2 * i + 1]);
                    row.put("unit", unit);
                } else {
                    row.put("pressure", 0f);
                    row.put("flow", 0f);
                    row.put("backup1", header);
                }
                db.insert("dataRecord", null, row);
            }
        }
    }

    @Override
    public void close() {
        controller.destroy();
        sampler.close();
    }
}
