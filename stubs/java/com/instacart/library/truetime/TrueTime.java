/*
 * Stand-in for the TrueTime library (outside code no registry serves): initialize() asks an SNTP server for
 * the time once and keeps the offset from the device clock; now() is the device clock corrected by it. Only
 * the members the app calls.
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static final long NTP_EPOCH_OFFSET_MS = 2_208_988_800_000L;
    private static Long offsetMs;

    private String ntpHost = "time.google.com";
    private int timeoutMs = 30_000;

    public static TrueTime build() { return new TrueTime(); }

    public TrueTime withNtpHost(String host) { ntpHost = host; return this; }

    public TrueTime withConnectionTimeout(int timeout) { timeoutMs = timeout; return this; }

    public void initialize() throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // version 3, client mode
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ntpHost), 123));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Any reply is accepted here, unlike TrueTime, which throws on an invalid one such as
            // stratum 0.
            socket.receive(response);
            long received = System.currentTimeMillis();
            long serverTime = ntpTime(buffer, 40);
            synchronized (TrueTime.class) {
                offsetMs = serverTime + (received - sent) / 2 - received;
            }
        }
    }

    private static long ntpTime(byte[] b, int at) {
        long seconds = 0, fraction = 0;
        for (int i = 0; i < 4; i++) seconds = (seconds << 8) | (b[at + i] & 0xFF);
        for (int i = 4; i < 8; i++) fraction = (fraction << 8) | (b[at + i] & 0xFF);
        return seconds * 1000 + fraction * 1000 / 0x1_0000_0000L - NTP_EPOCH_OFFSET_MS;
    }

    /**
     * This follows changes to the device clock, unlike TrueTime, which counts from the device's
     * uptime since its sync.
     */
    public static synchronized Date now() {
        if (offsetMs == null) throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        return new Date(System.currentTimeMillis() + offsetMs);
    }
}
