package an.RadioStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the ICY metadata (the current StreamTitle) of a radio stream. getMetadata does the
 * network work once; getArtist and getTitle only read what it fetched.
 */
public class IcyStreamMeta {

    // key='value'; pairs. A value may hold a quote, so it ends only at a quote and semicolon that
    // the next key or the end of the block follows.
    private static final Pattern PAIR = Pattern.compile("(\\w+)='(.*?)';(?=\\w+='|$)", Pattern.DOTALL);

    /**
     * Fixed at construction; every getMetadata call opens a new connection to this URL.
     */
    private final URL streamUrl;
    private Map<String, String> metadata = new HashMap<>();

    public IcyStreamMeta(URL streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * Asks the stream for metadata, skips the audio bytes before the first metadata block and
     * parses that block. A stream that sends no icy-metaint gives an empty map.
     */
    public Map<String, String> getMetadata() throws IOException {
        URLConnection con = streamUrl.openConnection();
        con.setRequestProperty("Icy-MetaData", "1");
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);

        // Replaced on every call, so the getters never see pairs from an earlier fetch, even when
        // this one throws part way.
        metadata = new HashMap<>();
        try (DataInputStream stream = new DataInputStream(con.getInputStream())) {
            // Number of audio bytes between metadata blocks; 0 when the header is absent or not a
            // number.
            int metaInt = con.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt > 0) {
                stream.readFully(new byte[metaInt]);
                // The length byte counts 16-byte units, so 2 means a 32-byte block. A 0 gives an
                // empty block and no pairs.
                byte[] block = new byte[stream.readUnsignedByte() * 16];
                stream.readFully(block);

                // trim drops the zero padding at the block's end, so the lookahead's $ can match
                // after the last pair.
                Matcher pair = PAIR.matcher(new String(block, StandardCharsets.UTF_8).trim());
                while (pair.find()) {
                    metadata.put(pair.group(1), pair.group(2));
                }
            }
        }
        return metadata;
    }

    public String getArtist() {
        String streamTitle = getStreamTitle();
        int split = streamTitle.indexOf(" - ");
        return split < 0 ? "" : streamTitle.substring(0, split).trim();
    }

    public String getTitle() {
        String streamTitle = getStreamTitle();
        int split = streamTitle.indexOf(" - ");
        // Without " - " the whole title is the track. The +3 skips the separator, e.g. "A - B"
        // gives "B".
        return streamTitle.substring(split < 0 ? 0 : split + 3).trim();
    }

    private String getStreamTitle() {
        String streamTitle = metadata.get("StreamTitle");
        return streamTitle == null ? "" : streamTitle;
    }
}
