/*
 * Thin static wrappers around Okio factories that open sinks and sources over files, streams and
 * sockets, and that add buffering. Each method delegates in one call, and only openSinkWithMask
 * adds any logic of its own.
 */
package app.io2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class StreamsKt {
    public static final Sink fileSink(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }

    public static final Sink blackholeSink() {
        return Okio.blackhole();
    }

    public static final BufferedSink bufferSink(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return Okio.buffer(source);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return Okio.isAndroidGetsocknameError(assertionError);
    }

    public static final Sink openSink(File file) throws FileNotFoundException {
        // Passing mask 1 makes openSinkWithMask ignore the false flag and open the file in
        // overwrite mode.
        return openSinkWithMask(file, false, 1, null);
    }

    /**
     * With z true, writes append to the end of the file; with false, the file is truncated.
     */
    public static final Sink openAppendingSink(File file, boolean z) throws FileNotFoundException {
        return Okio.sink(file, z);
    }

    public static final Sink streamSink(OutputStream outputStream) {
        return Okio.sink(outputStream);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    /**
     * When bit 0 of i is set, append is forced to false whatever z is; i=1, z=true gives
     * overwrite, and i=0, z=true gives append. obj is not used.
     */
    public static Sink openSinkWithMask(File file, boolean z, int i, Object obj) throws FileNotFoundException {
        return Okio.sink(file, (i & 1) != 0 ? false : z);
    }

    public static final Source openSource(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static final Source streamSource(InputStream inputStream) {
        return Okio.source(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return Okio.source(socket);
    }
}
