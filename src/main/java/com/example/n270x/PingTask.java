/*
 * Callable that runs the system ping once, passing the host as a separate argument, and reports
 * true when ping exits with status zero.
 */
package com.example.n270x;

import java.util.concurrent.Callable;

public class PingTask implements Callable<Boolean> {
    private String host;

    public PingTask(String host) {
        this.host = host;
    }

    @Override
    public Boolean call() throws Exception {
        // host 作为单独参数传入，避免被拆分成额外的命令参数
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", String.valueOf(host)});
        // waitFor blocks the calling thread until ping finishes.
        int value = process.waitFor();
        // Closes the process's streams.
        process.destroy();
        return value == 0;
    }
}
