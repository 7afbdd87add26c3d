import com.bravonia.stubs.device.SwingFiles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a ".swc" file of serialized swings (layout in stubs/FORMATS.md) from sample text files, for the
 * demo swings and tests. The sample files are read by the fake sensor's SwingFiles, compiled first. Usage:
 * <pre>
 * javac -d target/swingfiles stubs/device/com/bravonia/stubs/device/SwingFiles.java
 * java -cp target/swingfiles stubs/demoswings/SwcWriter.java OUT.swc SAMPLES.csv [key=value ...] [SAMPLES2.csv [key=value ...]] ...
 * </pre>
 * Each sample file gives one swing per header line; the key=value pairs after it apply to its swings:
 * club=type,loftNumber,length,loft,lie[,cfoX,cfoZ,leY] (PPClubType ordinal, metres, radians; without it the
 * swing has no club), name, first, last, email, device (satellite name), hardware (hardware id),
 * version=major.minor, sender (sending device name), shot, section, time, transfer (epoch ms; time defaults
 * to the samples' UTC seconds, transfer to time). The raw data carries the club's hash unless the header
 * line gives one.
 */
public class SwcWriter {

    /** One swing's fields, filled from the key=value pairs. */
    static final class Swing {
        byte[] raw;
        long utcSeconds;
        double[] club;
        String name = "", first = "", last = "", email = "", device = "", hardware = "", sender = "";
        int major = 1, minor = 0, shot = 1;
        long section, time = -1, transfer = -1;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: SwcWriter OUT.swc SAMPLES.csv [key=value ...] ...");
            System.exit(2);
        }
        List<Swing> all = new ArrayList<Swing>();
        List<Swing> current = new ArrayList<Swing>();
        List<String[]> options = new ArrayList<String[]>();
        for (int i = 1; i <= args.length; i++) {
            if (i == args.length || !args[i].contains("=")) {
                finish(current, options);
                all.addAll(current);
                current.clear();
                options.clear();
                if (i < args.length) {
                    current.addAll(readSamples(args[i]));
                }
            } else {
                options.add(args[i].split("=", 2));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("SWC1".getBytes(StandardCharsets.US_ASCII));
        out.write(le(4).putInt(all.size()).array());
        for (Swing s : all) {
            write(out, s);
        }
        Files.write(Paths.get(args[0]), out.toByteArray());
    }

    /** Applies the options to the swings and puts the club hash into raw data that has none. */
    static void finish(List<Swing> swings, List<String[]> options) {
        for (Swing s : swings) {
            for (String[] o : options) {
                String v = o[1];
                switch (o[0]) {
                    case "club":
                        String[] f = v.split(",");
                        s.club = new double[8];
                        for (int k = 0; k < f.length; k++) {
                            s.club[k] = Double.parseDouble(f[k]);
                        }
                        break;
                    case "name": s.name = v; break;
                    case "first": s.first = v; break;
                    case "last": s.last = v; break;
                    case "email": s.email = v; break;
                    case "device": s.device = v; break;
                    case "hardware": s.hardware = v; break;
                    case "sender": s.sender = v; break;
                    case "version":
                        String[] m = v.split("\\.");
                        s.major = Integer.parseInt(m[0]);
                        s.minor = m.length > 1 ? Integer.parseInt(m[1]) : 0;
                        break;
                    case "shot": s.shot = Integer.parseInt(v); break;
                    case "section": s.section = Long.parseLong(v); break;
                    case "time": s.time = Long.parseLong(v); break;
                    case "transfer": s.transfer = Long.parseLong(v); break;
                    default: throw new IllegalArgumentException("unknown key " + o[0]);
                }
            }
            ByteBuffer raw = ByteBuffer.wrap(s.raw).order(ByteOrder.LITTLE_ENDIAN);
            if (s.club != null && raw.getInt(7) == 0) {
                raw.putInt(7, hash((float) s.club[2], (float) s.club[3], (float) s.club[4], (float) s.club[5],
                        (float) s.club[6], (float) s.club[7]));
            }
            s.time = s.time < 0 ? s.utcSeconds * 1000 : s.time;
            s.transfer = s.transfer < 0 ? s.time : s.transfer;
        }
    }

    /** The club hash of the native stand-in: FNV-1a over the floats' little-endian bits, 0 made 1. */
    static int hash(float... values) {
        int h = 0x811C9DC5;
        for (float value : values) {
            int bits = Float.floatToRawIntBits(value);
            for (int k = 0; k < 4; k++) {
                h ^= (bits >>> (8 * k)) & 0xFF;
                h *= 0x01000193;
            }
        }
        return h == 0 ? 1 : h;
    }

    /** The swings of a sample file, read by the fake sensor's {@link SwingFiles} (raw data without a hash: 0). */
    static List<Swing> readSamples(String file) throws IOException {
        List<Swing> swings = new ArrayList<Swing>();
        for (byte[] raw : SwingFiles.read(Paths.get(file), 0)) {
            Swing swing = new Swing();
            swing.raw = raw;
            swing.utcSeconds = Integer.toUnsignedLong(ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).getInt(3));
            swings.add(swing);
        }
        return swings;
    }

    static void write(ByteArrayOutputStream out, Swing s) throws IOException {
        str(out, "1");
        out.write(le(4).putInt(s.raw.length).array());
        out.write(s.raw);
        out.write(le(4).putShort((short) s.major).putShort((short) s.minor).array());
        str(out, s.hardware);
        double[] c = s.club != null ? s.club : new double[8];
        ByteBuffer b = le(1 + 4 + 4 + 6 * 8 + 8);
        b.put((byte) (s.club != null ? 1 : 0)).putInt((int) c[0]).putInt((int) c[1]);
        for (int k = 2; k < 8; k++) {
            b.putDouble(c[k]);
        }
        out.write(b.putLong(s.section).array());
        str(out, s.device);
        out.write(le(8 + 8 + 4).putLong(s.time).putLong(s.transfer).putInt(s.shot).array());
        for (String v : new String[] {s.name, s.first, s.last, s.email, s.sender}) {
            str(out, v);
        }
    }

    static void str(ByteArrayOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(le(2).putShort((short) b.length).array());
        out.write(b);
    }

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
