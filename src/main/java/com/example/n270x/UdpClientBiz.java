/*
 * Sends a string to a fixed UDP server and hands the first datagram that comes back, or the
 * failure, to a listener. The constructor resolves the address and opens one socket with a receive
 * timeout. Each sendMsg call spawns a thread that sends, waits for one reply and calls the
 * listener on that thread, not the UI thread. onDestroy closes the shared socket, after which
 * sends fail through onError.
 */
package com.example.n270x;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UdpClient发送命令的逻辑类
 */
public class UdpClientBiz
{
    private String mServerIp = "10.10.100.254";
    private int mServerPort = 8899;
    private InetAddress mServerAddress;
    private DatagramSocket mSocket;
    /** How long a reply is awaited before onError gets a SocketTimeoutException. */
    private static final int RECEIVE_TIMEOUT_MS = 3000;

    public UdpClientBiz()
    {
        try
        {
            mServerAddress = InetAddress.getByName(mServerIp);
            // If this line is not reached, mSocket stays null and each later sendMsg ends in
            // onError.
            mSocket = new DatagramSocket();
            mSocket.setSoTimeout(RECEIVE_TIMEOUT_MS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  向UDP服务器段发送字符串msg，
     *  服务器返回后将返回的字符串返回
     * @param msg
     * @param listener
     */
    public void sendMsg(final String msg, final OnMsgReturnedListener listener)
    {
        new Thread(){
            @Override
            public void run()
            {
                super.run();
                try
                {
                    // 根据要发送的数据new出一个包对象
                    byte[] buf = msg.getBytes();
                    DatagramPacket dp = new DatagramPacket(buf, buf.length,
                                                           mServerAddress, mServerPort);
                    mSocket.send(dp);
                    // Replies longer than 1024 bytes are cut to 1024, so a 1500-byte reply yields
                    // only its first 1024 bytes.
                    byte[] recBuf = new byte[1024];
                    DatagramPacket rdp = new DatagramPacket(recBuf, recBuf.length);
                    // This blocks until a datagram arrives or the socket's timeout passes.
                    mSocket.receive(rdp);
                    String newMsg = new String(rdp.getData(), 0, rdp.getLength());
                    listener.onMsgReturned(newMsg);
                }
                catch (Exception e)
                {
                    listener.onError(e);
                }
            }
        }.start();
    }

    public void onDestroy()
    {
        if (mSocket != null)
        {
            // A receive blocked in another thread is ended by close with a SocketException, which
            // goes to onError.
            mSocket.close();
        }
    }

    // 内部接口回调方式处理
    public interface OnMsgReturnedListener
    {
        void onMsgReturned(String msg);
        void onError(Exception e);
    }
}
