package app.io2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class StreamsKt {
    public static final Sink fileSink(File file) throws FileNotFoundException {
        return HarvestRequestType.fileSink(file);
    }

    public static final Sink blackholeSink() {
        return SinkSourceFactory.blackholeSink();
    }

    public static final OnNextListener bufferSink(Sink sink) {
        return SinkSourceFactory.bufferSink(sink);
    }

    public static final ConfirmDialog bufferSource(Source source) {
        return SinkSourceFactory.bufferSource(source);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return HarvestRequestType.isAndroidGetsocknameError(assertionError);
    }

    public static final Sink openSink(File file) throws FileNotFoundException {
        return openSinkWithMask(file, false, 1, null);
    }

    public static final Sink openAppendingSink(File file, boolean z) throws FileNotFoundException {
        return HarvestRequestType.openAppendingSink(file, z);
    }

    public static final Sink streamSink(OutputStream outputStream) {
        return HarvestRequestType.streamSink(outputStream);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        return HarvestRequestType.socketSink(socket);
    }

    public static Sink openSinkWithMask(File file, boolean z, int i, Object obj) throws FileNotFoundException {
        return HarvestRequestType.openSinkWithMask(file, z, i, obj);
    }

    public static final Source openSource(File file) throws FileNotFoundException {
        return HarvestRequestType.openSource(file);
    }

    public static final Source streamSource(InputStream inputStream) {
        return HarvestRequestType.streamSource(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return HarvestRequestType.socketSource(socket);
    }
}
