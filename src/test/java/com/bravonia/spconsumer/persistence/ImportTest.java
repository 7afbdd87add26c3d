/*
 * Tests importing ".swc" bytes through GolfSwing.importSwingsFromData. Each test builds its input
 * by hand: an 8-byte little-endian header of the ASCII "SWC1" and a swing count, then one record
 * per swing. One test splices the records of two demo assets. The others write a record from a
 * demo swing's samples with a sensor the database lacks. Row counts taken before and after each
 * import show what was added, and unreadable input must add nothing and raise a toast.
 */
package com.bravonia.spconsumer.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Import: GolfSwing.importSwingsFromData saves every swing of a ".swc" (layout in stubs/FORMATS.md)
 * with its sensor, club and an "Imported" section, finding known sensors and clubs or adding them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void importOfTwoSwingsSavesBothWithDeviceClubAndSection() throws Exception {
        // Two swings: the records of two one-swing demo assets after their "SWC1" and count.
        byte[] iron = asset("demoswings/swing_natalie_gulbis.swc");
        byte[] putt = asset("demoswings/putt_michael_breed.swc");
        ByteArrayOutputStream swc = new ByteArrayOutputStream();
        // le(8) is filled exactly, 4 ASCII bytes then the int 2, so array() yields the whole
        // 8-byte header with no padding.
        swc.write(le(8).put("SWC1".getBytes(StandardCharsets.US_ASCII)).putInt(2).array());
        // Skipping each asset's first 8 bytes drops its own header (count 1), which assumes each
        // asset holds exactly one swing record.
        swc.write(iron, 8, iron.length - 8);
        swc.write(putt, 8, putt.length - 8);
        // The counts are read first so the assertions compare differences, not absolute totals
        // that depend on data already stored.
        long swingsBefore = DatabaseHelper.getGolfSwingDao().countOf();
        long clubsBefore = DatabaseHelper.getGolfClubDao().countOf();
        long devicesBefore = DatabaseHelper.getDeviceDao().countOf();

        List<GolfSwing> imported = GolfSwing.importSwingsFromData(swc.toByteArray());

        assertEquals(2, imported.size());
        assertEquals(swingsBefore + 2, DatabaseHelper.getGolfSwingDao().countOf());
        // The sensor and both clubs are the ones the demo swings brought: found, not added again.
        assertEquals(clubsBefore, DatabaseHelper.getGolfClubDao().countOf());
        assertEquals(devicesBefore, DatabaseHelper.getDeviceDao().countOf());
        // Clearing the DAO's object cache makes queryForId read the rows back from the database
        // instead of handing back the objects the import built.
        DatabaseHelper.getGolfSwingDao().clearObjectCache();
        // The expected types follow the order the records were written: the iron swing, then the
        // putt.
        PPClubType[] types = {PPClubType.IRON, PPClubType.PUTTER};
        for (int i = 0; i < 2; i++) {
            GolfSwing stored = DatabaseHelper.getGolfSwingDao().queryForId(imported.get(i).getId());
            assertTrue(stored.getIsImported());
            assertTrue(stored.getValid());
            assertEquals(types[i], stored.getClub().getClubType());
            assertEquals("Demo", ((Device) stored.getField(GolfSwing.Fields.device)).getName());
            assertEquals("Imported", stored.getSectionCustomUserName());
            assertTrue(stored.getSectionKey() > 0);
            assertTrue(stored.getComments(), stored.getComments().startsWith("Imported on "));
        }
    }

    @Test
    public void unknownSensorAndClubAreAddedAndUnreadableDataIsRefused() throws Exception {
        GolfSwing swing = GolfSwing.importSwingsFromData(patSwing(true)).get(0);

        assertTrue(swing.getValid());
        Device device = (Device) swing.getField(GolfSwing.Fields.device);
        assertEquals("E8CE06000042", device.getHardwareId());
        assertEquals("Pat's sensor", device.getName());
        assertEquals(2, device.getVersionMinor());
        assertTrue(device.getIsImported());
        assertTrue(swing.getClub().getIsFromImportedSwing());
        assertEquals("6 Iron", swing.getClub().getClubName());
        assertTrue(swing.getComments(), swing.getComments().startsWith("Imported from Pat's phone on "));

        long swings = DatabaseHelper.getGolfSwingDao().countOf();
        // These 11 ASCII bytes carry no valid header. Import returns an empty list, stores
        // nothing, and the latest toast must mention "unsupported version".
        assertEquals(0, GolfSwing.importSwingsFromData("not a swing".getBytes(StandardCharsets.US_ASCII)).size());
        assertEquals(swings, DatabaseHelper.getGolfSwingDao().countOf());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unsupported version"));
    }

    @Test
    public void swingRecordedWithoutAClubIsImportedAsInvalid() throws Exception {
        long swings = DatabaseHelper.getGolfSwingDao().countOf();

        List<GolfSwing> imported = GolfSwing.importSwingsFromData(patSwing(false));

        assertEquals(1, imported.size());
        assertFalse(imported.get(0).getValid());
        assertEquals(swings + 1, DatabaseHelper.getGolfSwingDao().countOf());
    }

    /** One swing of Natalie's samples from an unknown sensor, with or without its club. */
    private static byte[] patSwing(boolean hasClub) throws Exception {
        byte[] raw = DatabaseHelper.queryDemoSwing("Natalie Gulbis' Swing").getRawSwingData().clone();
        // No club hash in the samples, so they compute with any club.
        raw[7] = raw[8] = raw[9] = raw[10] = 0;
        ByteArrayOutputStream swc = new ByteArrayOutputStream();
        swc.write(le(8).put("SWC1".getBytes(StandardCharsets.US_ASCII)).putInt(1).array());
        // The record fields follow in this order: a string, the sample length as a 4-byte int, the
        // samples, two shorts, the hardware id, the club block, the sensor name, a 20-byte block,
        // then five strings.
        str(swc, "1");
        swc.write(le(4).putInt(raw.length).array());
        swc.write(raw);
        // The second short, 2, is what the unknown-sensor test reads back through getVersionMinor.
        swc.write(le(4).putShort((short) 1).putShort((short) 2).array());
        str(swc, "E8CE06000042");
        // The block is 1+4+4+6*8+8 = 65 bytes, and allocate zero-fills nothing beyond that. Its
        // first byte is the club flag, and with 0 the swing is still saved, but as invalid.
        ByteBuffer club = le(1 + 4 + 4 + 6 * 8 + 8).put((byte) (hasClub ? 1 : 0)).putInt(1).putInt(6);
        club.putDouble(0.67).putDouble(0.5).putDouble(1.08).putDouble(0).putDouble(0).putDouble(0).putLong(0);
        swc.write(club.array());
        str(swc, "Pat's sensor");
        // Two equal longs and an int exactly fill the 20 bytes.
        swc.write(le(20).putLong(1300000000000L).putLong(1300000000000L).putInt(4).array());
        // Only the last of the five strings is checked, through the comment "Imported from Pat's
        // phone on ...".
        for (String s : new String[] {"", "", "", "", "Pat's phone"}) {
            str(swc, s);
        }

        return swc.toByteArray();
    }

    private static byte[] asset(String path) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Only n bytes are written, since the last read may fill just part of the buffer.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A ".swc" string: u16 byte length, then the UTF-8 bytes. */
    private static void str(ByteArrayOutputStream out, String s) throws Exception {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // The prefix counts UTF-8 bytes, not characters, so "Pat's sensor" writes 12. The short
        // cast keeps the low 16 bits, so a string over 65535 bytes would get a wrong length.
        out.write(le(2).putShort((short) b.length).array());
        out.write(b);
    }

    /**
     * ByteBuffer defaults to big-endian, so every multi-byte field written here needs this order
     * set to match the format.
     */
    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
