/*
 * Stand-in for the canister air sampler (a device, which is not rebuilt here): a plain program
 * that lets the app's code run on this machine. It listens on UDP <address>:8899 and answers each
 * command the app sends from a small state that the commands change, in the shapes that
 * MainActivity's Socket_Observer.update and ReadData read. Every reply ends in \r\n.
 *
 *   java stubs/sampler/SamplerStandIn.java [address] [--sn NUMBER] [--version X.YY] [--5v] [--leak]
 *
 * address defaults to 127.0.0.2, so that it does not take the app's own port on 127.0.0.1.
 * --sn is the sample number it reports before an H command sets one (default NULL, none),
 * --version the firmware version it reports, --5v adds "5V" to the version line, --leak makes
 * every leak check fail.
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * answer picks a reply by the command's first letter under the object's lock, so the leak-check
 * task scheduled on the single-thread executor sees the same state. serve replies to each
 * datagram's sender, and logs without replying any command whose parsing throws. R fixes the run's
 * start, minutes and flow; from these, L and E derive a pressure that rises evenly from leakStart
 * to -3 psig over the run. E's interval keeps a run near 24 samples: a 600-minute run gives (600 +
 * 23) / 24 = 25 minutes and 24 samples, while 60 minutes gives the floor of 5 and 12 samples.
 */
public class SamplerStandIn {
    private static final int PORT = 8899;
    /** Run minutes take five digits: the reading's sixth group (status) tells the app so. */
    private static final int RUN_DIGITS = 5;

    private final DatagramSocket socket;
    private final Random random = new Random();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
    private final String version;
    private final boolean fiveVolt;
    private final boolean leaky;
    private String id = "0001";
    private String sampleNo;
    private String qcRecord = "";
    private boolean leakCheckRunning;
    private double leakStart = -14.6;
    private double leakEnd = -14.6;
    private boolean leakPassed = true;
    // The last run set by R: its start, the weekday digit (1 Sunday to 7), minutes and flow.
    private LocalDateTime runStart = LocalDateTime.now().minusHours(2).withSecond(0).withNano(0);
    private int runWeekday = runStart.getDayOfWeek().getValue() % 7 + 1;
    private int runMinutes = 60;
    private double runFlow = 3.3;

    SamplerStandIn(String address, String sampleNo, String version, boolean fiveVolt, boolean leaky)
            throws Exception {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, PORT));
        this.sampleNo = sampleNo;
        this.version = version;
        this.fiveVolt = fiveVolt;
        this.leaky = leaky;
    }

    public static void main(String[] args) throws Exception {
        String address = "127.0.0.2";
        String sampleNo = "NULL";
        String version = "1.45";
        boolean fiveVolt = false;
        boolean leaky = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--sn": sampleNo = args[++i]; break;
                case "--version": version = args[++i]; break;
                case "--5v": fiveVolt = true; break;
                case "--leak": leaky = true; break;
                default: address = args[i];
            }
        }
        SamplerStandIn sampler = new SamplerStandIn(address, sampleNo, version, fiveVolt, leaky);
        System.out.println("sampler stand-in listening on " + address + ":" + PORT);
        sampler.serve();
    }

    void serve() throws Exception {
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            String command = new String(packet.getData(), 0, packet.getLength(), "US-ASCII").trim();
            try {
                String reply = answer(command, packet.getSocketAddress());
                if (reply != null) {
                    send(reply, packet.getSocketAddress());
                }
            } catch (RuntimeException e) {
                System.err.println("not understood: " + command + " (" + e + ")");
            }
        }
    }

    synchronized String answer(String command, SocketAddress app) {
        if (command.isEmpty()) {
            return null;
        }
        String body = command.substring(1);
        switch (command.charAt(0)) {
            case 'L':
                return reading();
            case 'V':
                return "V" + version + "(default)" + (fiveVolt ? "5V" : "");
            case 'T':
                // Weekday digit and hhmm, as sent.
                return "T(" + body + ")";
            case 'I':
                id = body;
                return "I(" + id + ")";
            case 'H':
                // The number ends in '#'; the app sends any '#' inside it as '$'.
                sampleNo = body.endsWith("#") ? body.substring(0, body.length() - 1) : body;
                return "H(" + sampleNo + ")";
            case 'Q':
                return leakCheck(body, app);
            case 'R':
                return setRun(body);
            case 'X':
                qcRecord = command;
                return "X(OK)";
            case 'D':
                return header();
            case 'E':
                return sample(Integer.parseInt(body));
            default:
                return null;
        }
    }

    /** Id, pressure (psig), flow (mL/min), temperature, sample number and status. */
    private String reading() {
        boolean running = isRunning();
        double pressure = running ? pressureAt(minutesSinceStart()) : leakStart;
        double flow = running ? runFlow : 0;
        return String.format(Locale.US, "L(%s)(%.4f)(%.2f)(%.1f)(%s)(%d)", id,
                pressure + jitter(0.002), flow + Math.abs(jitter(0.02)), 25 + jitter(0.2), sampleNo,
                running ? 2 : 0);
    }

    /** QS at once; a few seconds later the pass (QO) or the fail (QF) with the two pressures. */
    private String leakCheck(String body, SocketAddress app) {
        if (!body.isEmpty()) {
            // QR, the confirmation of a passed check.
            return "Q" + body;
        }
        if (leakCheckRunning) {
            return "QN";
        }
        leakCheckRunning = true;
        later.schedule(() -> {
            String result;
            synchronized (this) {
                leakCheckRunning = false;
                leakEnd = leakStart + (leaky ? 0.25 : 0.002) + Math.abs(jitter(0.001));
                leakPassed = !leaky;
                String pressures = String.format(Locale.US, "(%8.4f)-(%8.4f)=%9.4f", leakEnd, leakStart,
                        leakEnd - leakStart);
                result = leaky ? "QFFAILED:" + pressures : "QOPASS" + pressures;
            }
            send(result, app);
        }, 3, TimeUnit.SECONDS);
        return "QS";
    }

    /**
     * Keeps the run sent: yyMMdd, weekday digit, two days digits, hhmm, run hours and minutes,
     * flow in tenths; the reply carries those groups back.
     */
    private String setRun(String body) {
        String when = body.substring(0, 13);
        String run = body.substring(13, 13 + RUN_DIGITS);
        String flow = body.substring(13 + RUN_DIGITS, 16 + RUN_DIGITS);
        runMinutes = Integer.parseInt(run.substring(0, RUN_DIGITS - 2)) * 60
                + Integer.parseInt(run.substring(RUN_DIGITS - 2));
        runFlow = Integer.parseInt(flow) / 10.0;
        if (!when.startsWith("5555")) {
            // A 5V-triggered run keeps no start; any other starts at the time sent.
            runStart = LocalDateTime.parse("20" + when.substring(0, 6) + when.substring(9, 13),
                    DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
            runWeekday = when.charAt(6) - '0';
        }
        return "R(" + when + ")(" + run + ")(" + flow + ")";
    }

    /**
     * The stored run: set start (weekday, hhmm), run minutes, actual start (weekday, hhmm), then
     * the groups leak check (start,end,code), QC record and year,month,day,flow.
     */
    private String header() {
        String start = String.format(Locale.US, "%d%02d%02d", runWeekday, runStart.getHour(),
                runStart.getMinute());
        return String.format(Locale.US, "D%s%05d%s(%.4f,%.4f,%d)(%s)(%d,%02d,%02d,%.1f)", start,
                runMinutes, start, leakStart, leakEnd, leakPassed ? 0 : 1, qcRecord,
                runStart.getYear(), runStart.getMonthValue(), runStart.getDayOfMonth(), runFlow);
    }

    /** Stored sample n: pressure, flow, total count, index, then the interval in minutes. */
    private String sample(int n) {
        int interval = interval();
        int count = runMinutes / interval;
        double pressure = n < count ? pressureAt(n * interval) : 0;
        double flow = n < count ? runFlow + jitter(0.05) : 0;
        // One-digit intervals stand last as they are; longer ones end in '#'.
        return String.format(Locale.US, "E(%.4f)(%.2f)(%03d)(%03d)%s", pressure, flow, count, n,
                interval < 10 ? interval : interval + "#");
    }

    /** Five minutes, or longer for long runs so that a run holds about 24 samples. */
    private int interval() {
        return Math.min(99, Math.max(5, (runMinutes + 23) / 24));
    }

    /** The canister fills evenly from its start pressure to -3 psig over the run. */
    private double pressureAt(double minutes) {
        return leakStart + (-3 - leakStart) * Math.min(1, minutes / runMinutes);
    }

    private boolean isRunning() {
        double minutes = minutesSinceStart();
        return minutes >= 0 && minutes < runMinutes;
    }

    private double minutesSinceStart() {
        return java.time.Duration.between(runStart, LocalDateTime.now()).toSeconds() / 60.0;
    }

    private double jitter(double size) {
        return (random.nextDouble() * 2 - 1) * size;
    }

    private void send(String reply, SocketAddress app) {
        try {
            byte[] data = (reply + "\r\n").getBytes("US-ASCII");
            socket.send(new DatagramPacket(data, data.length, app));
        } catch (Exception e) {
            System.err.println("reply not sent: " + e.getMessage());
        }
    }
}
