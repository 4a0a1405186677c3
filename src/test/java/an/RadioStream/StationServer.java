/*
 * Serves loopback HTTP answers for the player and for IcyStreamMeta. The constructor binds a free
 * port and starts an accept thread, which hands each connection to its own daemon thread. answer
 * reads the request headers up to the blank line, then sends either the HTML page or the audio
 * stream. The stream carries a metadata block after every META_INT audio bytes when the client
 * asked for one and a title is set. close() makes accept throw, which ends the accept loop.
 */
package an.RadioStream;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A station on loopback. It sends an MP3 stream of silent frames, with ICY metadata every
 * META_INT bytes when the client asks for it (a null title sends no icy-metaint), or a page that
 * is no audio. Each answer stops after a bounded number of bytes.
 */
final class StationServer implements AutoCloseable {
    /**
     * The client skips exactly this many audio bytes before it reads the length byte of a block.
     */
    static final int META_INT = 8000;
    /**
     * 4 << 20 is 4,194,304 audio bytes per answer; metadata bytes are not counted.
     */
    private static final int MAX_BYTES = 4 << 20;

    private final ServerSocket serverSocket;
    private final boolean audio;
    private final String streamTitle;

    StationServer(boolean audio, String streamTitle) throws IOException {
        this.audio = audio;
        this.streamTitle = streamTitle;
        // Port 0 lets the system pick a free port; the backlog is 10 and the socket listens only
        // on loopback.
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    Thread answer = new Thread(() -> answer(socket));
                    // Daemon threads cannot keep the JVM alive once the tests finish.
                    answer.setDaemon(true);
                    answer.start();
                }
            } catch (IOException closed) {
                // close() ends the loop.
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/stream";
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            boolean icy = false;
            // Metadata is on only if a header line equals "Icy-MetaData: 1", ignoring case.
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                icy |= line.equalsIgnoreCase("Icy-MetaData: 1");
            }
            // A null title turns metadata off even when the client asks for it.
            icy &= streamTitle != null;
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            if (!audio) {
                // HTTP/1.0 with no Content-Length, so the body ends when the socket closes.
                out.write("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<html><body>No radio here.</body></html>"
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Test FM\r\n"
                    + (icy ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] metadata = icy ? metadataBlock() : new byte[0];
            // MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes each.
            byte[] frame = new byte[417];
            // The remaining bytes of the frame stay zero.
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            int sinceMeta = 0;
            // With metadata on, the first block goes after audio byte 8000 and the next after byte
            // 16000. The check runs only before an audio byte, so no block follows the last one.
            for (int sent = 0; sent < MAX_BYTES; sent++) {
                if (icy && sinceMeta == META_INT) {
                    out.write(metadata);
                    sinceMeta = 0;
                }
                // The same 417-byte frame repeats, indexed by sent % 417.
                out.write(frame[sent % frame.length]);
                sinceMeta++;
            }
        } catch (IOException clientGone) {
            // The player closed the stream.
        }
    }

    private byte[] metadataBlock() {
        byte[] text = ("StreamTitle='" + streamTitle + "';StreamUrl='';").getBytes(StandardCharsets.UTF_8);
        // Rounds up to whole 16-byte blocks. Example: "StreamTitle='Morning Show';StreamUrl='';"
        // is 40 bytes, so (40 + 15) / 16 = 3. That gives 48 bytes padded with zeros, plus the
        // length byte.
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        // The first byte holds the number of 16-byte blocks; the client multiplies it by 16.
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    @Override
    public void close() throws IOException {
        // Answer threads already running keep sending until the client closes or the byte limit is
        // reached.
        serverSocket.close();
    }
}
