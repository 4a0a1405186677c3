/*
 * Runs IcyStreamMeta against a loopback StationServer. The first test sends a title with
 * apostrophes and outer spaces, followed by a second key. The map must keep that value untouched,
 * while getArtist and getTitle split it at " - " and trim. The second test covers a title with no
 * separator, and a null title, for which the server sends no icy-metaint and the map stays empty.
 */
package an.RadioStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Map;

import org.junit.Test;

public class IcyStreamMetaTest {

    @Test
    public void splitsTheStreamTitleOfSeveralPairs() throws Exception {
        // Neither apostrophe is followed by a semicolon and a key, so the pattern keeps both
        // inside the value.
        try (StationServer station = new StationServer(true, " Guns N' Roses - Don't Cry ")) {
            IcyStreamMeta meta = new IcyStreamMeta(new URL(station.url()));
            Map<String, String> metadata = meta.getMetadata();

            assertEquals(" Guns N' Roses - Don't Cry ", metadata.get("StreamTitle"));
            // StreamUrl='' must come back as an empty string, not as a missing key.
            assertEquals("", metadata.get("StreamUrl"));
            assertEquals("Guns N' Roses", meta.getArtist());
            assertEquals("Don't Cry", meta.getTitle());
        }
    }

    @Test
    public void titleWithoutArtistAndStreamWithoutMetadata() throws Exception {
        try (StationServer station = new StationServer(true, "Morning Show")) {
            IcyStreamMeta meta = new IcyStreamMeta(new URL(station.url()));
            meta.getMetadata();
            assertEquals("", meta.getArtist());
            assertEquals("Morning Show", meta.getTitle());
        }
        try (StationServer station = new StationServer(true, null)) {
            IcyStreamMeta meta = new IcyStreamMeta(new URL(station.url()));
            // Without icy-metaint, getMetadata reads no block and returns an empty map, and both
            // getters fall back to "".
            assertTrue(meta.getMetadata().isEmpty());
            assertEquals("", meta.getArtist());
            assertEquals("", meta.getTitle());
        }
    }
}
