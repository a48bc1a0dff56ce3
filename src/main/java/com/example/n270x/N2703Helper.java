/*
 * Rebuilds device messages that arrive in fragments, picks out the result lines and hands them to
 * a background thread that forwards each one to a BleObservable. LoadMsg is the entry point.
 * SetTheCompleteMsg joins the fragments kept in msgQueue until a piece ends in CRLF, then
 * GetLastResultInStr trims or splits the text and puts the results into the bounded queue.
 * startProcessor needs isBT already true, or its thread exits at once.
 */
package com.example.n270x;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.stream.Collectors;

/**
 * 装置实时数据信息处理
 */
public class N2703Helper {

    public static final int QUEUE_CAPACITY = 100;
    public static boolean isBT = false;

    /**
     * put blocks the producing thread once 100 results are waiting unread, until the processor
     * thread takes one.
     */
    public static final BlockingQueue<String> queue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    private static Thread processorThread;
    private static volatile boolean isRunning = false;
    /**
     * Holds the fragments that did not end in CRLF, in arrival order, across calls to
     * SetTheCompleteMsg.
     */
    public static final Queue<String> msgQueue = new LinkedList<>();

    // 确保消息队列的处理在后台线程中进行
    public static void startProcessor(BleObservable bleObservable) {
        isRunning = true;
        processorThread = new Thread(() -> {
            // isBT is checked on each pass, so clearing it ends the loop only after the next item
            // has been taken.
            while (isRunning && isBT) {
                try {
                    String data = queue.take(); // 阻塞等待元素
                    if (bleObservable != null) {
                        bleObservable.notifyData(data);
                    }
                } catch (InterruptedException e) {
                    // 处理中断，通常是为了停止线程
                    Thread.currentThread().interrupt();
                }
            }
        });
        processorThread.start();
    }

    public static void stopProcessor() {
        // The flag is cleared before the interrupt so that, when take throws and the loop
        // re-checks, the thread exits instead of waiting again.
        isRunning = false;
        if (processorThread != null) {
            processorThread.interrupt();
            processorThread = null;
        }
    }

    private static boolean startsWithLetter(String s) {
        return s != null && !s.isEmpty() && Character.isLetter(s.charAt(0));
    }

    //拼接完整的消息
    public static String SetTheCompleteMsg(String str) {
        try {
            //判断是否以字母开头，如果是，则为单独消息
            // 如果是独立的消息，则直接返回,判断消息是否完整
            if (startsWithLetter(str) && str.endsWith("\r\n")) {
                return str;
            } else {
                // 消息不完整
                if (str.endsWith("\r\n")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    while (!msgQueue.isEmpty()) {
                        stringBuilder.append(msgQueue.poll());
                    }
                    stringBuilder.append(str);
                    return stringBuilder.toString();
                } else {
                    msgQueue.add(str);
                }
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    //提取出结束时的最后结果
    private static String extractLastSubstring(String input) {
        try {
            // Searches backward through the input. For "E1\r\nE2\r\n" the last E is at index 4 and
            // its CRLF at index 6, giving "E2\r\n". An E with no CRLF after it is skipped in
            // favour of the one before, and with no match the whole input is returned.
            int startIndex = input.lastIndexOf("E");
            while (startIndex != -1) {
                int endIndex = input.indexOf("\r\n", startIndex);
                if (endIndex != -1) {
                    endIndex += ("\r\n").length();
                    String substring = input.substring(startIndex, endIndex);
                    if (substring.startsWith("E") && substring.endsWith("\r\n")) {
                        return substring;
                    }
                }
                startIndex = input.lastIndexOf("E", startIndex - 1);
            }
        } catch (Exception ex) {
        }
        return input;
    }

    //提取从第一个"Q"到其后第一个换行为止的子串
    private static String ExtractFirstSubstring(String input) {
        try {
            // Returns the text from the first Q through its next CRLF inclusive, or the input
            // unchanged when either is missing.
            int startIndex = input.indexOf("Q");
            if (startIndex != -1) {
                int endIndex = input.indexOf("\r\n", startIndex);
                if (endIndex != -1) {
                    endIndex += ("\r\n").length();
                    input = input.substring(startIndex, endIndex);
                }
            }
        } catch (Exception ex) {
        }
        return input;
    }

    //提取结果消息，添加到queue队列里
    public static void GetLastResultInStr(String str) {
        try {
            // An empty string throws here, and the outer catch drops it without queuing anything.
            if (str.charAt(0) == 'E') {
                String data = extractLastSubstring(str);
                try {
                    queue.put(data);
                } catch (InterruptedException e) {

                }
            } else if (str.contains("QA") || str.contains("QS") || str.contains("QO") || str.contains("QF")) {
                String data = ExtractFirstSubstring(str);
                try {
                    queue.put(data);
                } catch (InterruptedException e) {
                    Log.d("泄漏检查出错：", e.getMessage() + "QError");
                }
            } else {
                // Rejoins a closing parenthesis that was split onto the next line before the text
                // is split into lines.
                if (str.contains("\r\n)")) {
                    str = str.replace("\r\n)", ")");
                }
                List<String> list = Arrays.stream(str.split("\\r?\\n"))
                        .filter(s -> !s.isEmpty())
                        .collect(Collectors.toList());
                // Input made only of line breaks leaves the list empty. allMatch is then true,
                // get(0) throws, and the outer catch queues nothing.
                if (list.size() == 1 || list.stream().allMatch(item -> item.equals(list.get(0)))) {
                    String data = list.get(0).trim();
                    try {
                        // contains sees only results not yet taken, so a repeat is dropped only
                        // while the first copy is still waiting.
                        if (!queue.contains(data)) {
                            queue.put(data);
                        }
                    } catch (InterruptedException e) {
                    }
                } else {
                    for (String s : list) {
                        if (!s.trim().isEmpty() && !s.startsWith("L")) {
                            // 尝试将拆分后的字符串放入队列
                            if (queue.contains(s.trim())) {
                                continue;
                            }
                            try {
                                queue.put(s.trim());
                            } catch (InterruptedException e) {
                                // 被中断时停止放入剩余内容
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    public static void LoadMsg(String msg) {
        String completeMsg = N2703Helper.SetTheCompleteMsg(msg);
        // A complete message reaches the parser only when no fragments are pending. If fragments
        // remain when a complete message that starts with a letter arrives, they are discarded and
        // that message is not parsed.
        if (msgQueue.isEmpty() && !completeMsg.isEmpty()) {
            GetLastResultInStr(completeMsg);
        } else if (startsWithLetter(completeMsg) && completeMsg.endsWith("\r\n")) {
            msgQueue.clear();
        }
    }
}
