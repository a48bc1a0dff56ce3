/*
 * Sends a string as one UDP datagram to the fixed address and port set in the constructor; each
 * call opens and closes its own socket and only prints failures.
 */
package com.example.n270x;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPSender {
    //目标地址
    private final String ipAddress;
    //端口号
    private final int port;
    public UDPSender(){
        ipAddress = "10.10.100.254";
        port = 8899;
    }
    //将字符串通过UDP发送到目标地址
    public void sendUDP(String content) {
        // try-with-resources closes the socket even when send throws.
        try (DatagramSocket clientSocket = new DatagramSocket()) {
            byte[] sendData = content.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(ipAddress), port);
            clientSocket.send(sendPacket);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
