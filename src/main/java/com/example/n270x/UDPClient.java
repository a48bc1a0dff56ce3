/*
 * Exchanges UDP datagrams with one device address and port. send hands each packet to a pool of
 * four threads. Receiver starts one thread that blocks on the socket and passes the text of the
 * device's packets to N2703Helper.LoadMsg. It also starts a second thread that takes strings from
 * N2703Helper.queue and pushes each to this Observable's observers. One socket bound to local port
 * 8899 serves both directions, and one receive buffer and packet are reused for every datagram.
 */
package com.example.n270x;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UDPClient extends Observable {
    /**
     * The device address comes from the system property n270x.device, with a fixed default when
     * that property is unset.
     */
    private final String SERVER_IP = System.getProperty("n270x.device", "10.10.100.254");// 服务IP
    private final int SERVER_PORT = 8899;// 服务器端口
    private final int LOCAL_PORT = 8899;// 本地端口

    public DatagramPacket Packet_Receive;
    public DatagramSocket Udp_Socket;
    /**
     * Shared with Packet_Receive; each receive overwrites it, so only the first getLength() bytes
     * belong to the latest datagram.
     */
    private byte[] Buffer_Receive = new byte[MAX_DATA_PACKET_LENGTH];
    // 创建发送/接受线程的池
    private ExecutorService executorService;

    private static final int THREAD_POOL_SIZE = 4;// 线程池的中线程数量
    private static final int MAX_DATA_PACKET_LENGTH = 1024;// 接收的最大包长度

    public boolean listenStatus = false;

    /**
     * 构造器
     * */
    public UDPClient() {

        // A failure here is logged. When the local port can't be had, an unbound socket that is
        // still open takes a free port when it first sends or receives.
        try {
            executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            Packet_Receive = new DatagramPacket(Buffer_Receive, MAX_DATA_PACKET_LENGTH);// 创建接收的包
            if (Udp_Socket == null) {
                // The socket is created unbound so that address reuse can be switched on, which
                // must happen before bind to take effect.
                Udp_Socket = new DatagramSocket(null);
                Udp_Socket.setReuseAddress(true);
                Udp_Socket.bind(new InetSocketAddress(LOCAL_PORT));
            }

        } catch (Exception e) {
            Log.e("UDPClient", "UDP socket not ready: ", e);
        }
    }

    public void send(byte[] message, int length) {
        // Sends are queued on the pool and up to four may run at once, so datagrams can leave in a
        // different order than send was called.
        executorService.execute(new Thread_Send(message, length));
    }

    /**
     * 用于发送数据
     **/
    public class Thread_Send implements Runnable {
        private DatagramPacket Packet_Send;
        private byte[] Buffer_Send = new byte[MAX_DATA_PACKET_LENGTH];

        public Thread_Send(byte[] message, int length) {
            try {
                // setData replaces the preallocated buffer with the caller's array; setLength then
                // limits the datagram to its first length bytes and throws if length exceeds that
                // array.
                Packet_Send = new DatagramPacket(Buffer_Send, MAX_DATA_PACKET_LENGTH);// 创建封包
                Packet_Send.setData(message);
                Packet_Send.setLength(length);
            } catch (Exception e) {
                Log.d("发送失败", "mj");
            }
        }

        @Override
        public void run() {
            try {
                // The address is resolved on every send; the default is an IP literal, so that
                // needs no DNS lookup.
                Packet_Send.setPort(SERVER_PORT);// 设置服务器端口号
                Packet_Send.setAddress(InetAddress.getByName(SERVER_IP));// 设置服务器ip地址
                // 发送UDP数据
                Udp_Socket.send(Packet_Send);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 用于接收数据
     **/
    public class Thread_Receiver implements Runnable {
        @Override
        public void run() {
            // Loops for the life of the process: receive blocks until a datagram arrives, and an
            // exception is logged before the loop goes on.
            while (true) {
                try {
                    if (Udp_Socket != null) {
                        Udp_Socket.receive(Packet_Receive);
                        InetSocketAddress remoteSocketAddress = (InetSocketAddress) Packet_Receive
                                .getSocketAddress();
                        // Only packets from the server address and port are processed; all others
                        // are dropped. Addresses are compared, not names, so no reverse lookup is
                        // made.
                        if (remoteSocketAddress.getAddress().equals(InetAddress.getByName(SERVER_IP))// 只接收当前服务器的udp数据包
                                && remoteSocketAddress.getPort() == SERVER_PORT) {
                            // Decodes only the received length of the buffer with the platform
                            // default charset.
                            String returnValue = new String(Buffer_Receive,
                                    0, Packet_Receive.getLength());
                            // Turns parentheses holding only whitespace into "()", so "( )"
                            // becomes "()".
                            String returnResult = returnValue.replaceAll("\\(\\s*\\)", "()");

                                Log.d("接收参数：", returnResult + "mjmjmj");
                                N2703Helper.LoadMsg(returnResult);

                        }
                    }
                } catch (Exception e) {
                    Log.d("错误信息：", e.getMessage() + "mjError");

                }
            }
        }

    }

    public void Receiver() {
        Thread_Receiver receiver = new Thread_Receiver();
        new Thread(receiver).start();
        // Runs alongside the receiver thread, turning queued strings into observer notifications.
        DataProcessor messageProcessor = new DataProcessor();
        new Thread(messageProcessor).start();
    }

    private class DataProcessor implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    if (N2703Helper.queue.isEmpty()) {
                    } else {
                        String data = N2703Helper.queue.take();
                        Log.d("take data", data);
                        // Observable ignores notifyObservers unless setChanged was called first;
                        // observers then run on this thread, not the UI thread.
                        setChanged();
                        notifyObservers(data);
                    }
                } catch (InterruptedException e) {

                }
            }
        }

    }
}
