package com.bravonia.stubs.device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the swings a {@link FakeSensor} holds from the user's input, as raw swing data
 * (stubs/FORMATS.md): FF lenLo lenHi | u32 utcSeconds | i32 clubHash | u16 rateHz | u16 N |
 * N x {i16 gx, gy, gz in mrad/s; i16 ax, ay, az in mg}, little-endian.
 * Input is either a ".swc" file (the swings' raw data is taken as it is) or a text file of samples:
 * a line "utcSeconds,rateHz[,clubHash]" starts a swing, each line "gx,gy,gz,ax,ay,az" (rad/s and g) adds a
 * sample to it; empty lines and lines starting with '#' are skipped.
 */
public final class SwingFiles {

    private SwingFiles() {
    }

    /** The swings of a file; text swings without a club hash get the given one. */
    public static List<byte[]> read(Path file, int clubHash) throws IOException {
        byte[] all = Files.readAllBytes(file);
        if (all.length >= 4 && new String(all, 0, 4, StandardCharsets.ISO_8859_1).equals("SWC1")) {
            return fromSwc(all);
        }
        return fromText(new String(all, StandardCharsets.UTF_8), clubHash);
    }

    /** Raw swing data of samples {gx, gy, gz (rad/s), ax, ay, az (g)}. */
    public static byte[] rawSwing(long utcSeconds, int rateHz, int clubHash, List<double[]> samples) {
        int len = 12 + 12 * samples.size();
        ByteBuffer b = ByteBuffer.allocate(3 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xFF).putShort((short) len);
        b.putInt((int) utcSeconds).putInt(clubHash).putShort((short) rateHz).putShort((short) samples.size());
        for (double[] s : samples) {
            for (int k = 0; k < 6; k++) {
                long v = Math.round(s[k] * 1000);
                b.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
            }
        }
        return b.array();
    }

    private static List<byte[]> fromText(String text, int clubHash) throws IOException {
        List<byte[]> swings = new ArrayList<byte[]>();
        List<double[]> samples = null;
        long utc = 0;
        int rate = 0;
        int hash = clubHash;
        int lineNo = 0;
        for (String line : text.split("\r?\n")) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s*,\\s*");
            try {
                if (f.length == 2 || f.length == 3) {
                    if (samples != null) {
                        swings.add(rawSwing(utc, rate, hash, samples));
                    }
                    utc = Long.parseLong(f[0]);
                    rate = Integer.parseInt(f[1]);
                    hash = f.length == 3 ? Integer.parseInt(f[2]) : clubHash;
                    samples = new ArrayList<double[]>();
                } else if (f.length == 6 && samples != null) {
                    double[] s = new double[6];
                    for (int k = 0; k < 6; k++) {
                        s[k] = Double.parseDouble(f[k]);
                    }
                    samples.add(s);
                } else {
                    throw new NumberFormatException("expected a header or six values");
                }
            } catch (NumberFormatException e) {
                throw new IOException("line " + lineNo + ": " + e.getMessage());
            }
        }
        if (samples != null) {
            swings.add(rawSwing(utc, rate, hash, samples));
        }
        return swings;
    }

    /** The raw data of each swing of a ".swc" blob (layout in stubs/FORMATS.md). */
    private static List<byte[]> fromSwc(byte[] all) {
        ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        b.position(4);
        int count = b.getInt();
        List<byte[]> swings = new ArrayList<byte[]>();
        for (int i = 0; i < count; i++) {
            skipStr(b);                                  // version
            byte[] raw = new byte[b.getInt()];
            b.get(raw);
            swings.add(raw);
            b.position(b.position() + 4);                // vMajor, vMinor
            skipStr(b);                                  // hardwareId
            b.position(b.position() + 1 + 4 + 4 + 6 * 8 + 8);   // club, section key
            skipStr(b);                                  // satelliteName
            b.position(b.position() + 8 + 8 + 4);       // timestamps, shot number
            for (int s = 0; s < 5; s++) {
                skipStr(b);                              // name, player, sending device
            }
        }
        return swings;
    }

    private static void skipStr(ByteBuffer b) {
        int n = b.getShort() & 0xFFFF;
        b.position(b.position() + n);
    }
}
