/*
 * Keeps objects in a soft-referenced in-memory map keyed by file name and mirrors each one as JSON
 * to a file under the app's cache directory. save puts the object in the map at once. It then
 * serialises the object with Gson and writes the file on an async scheduler. load answers from the
 * map when the key is there; otherwise it parses the file in the background and delivers the
 * result through LoadCallback on the main scheduler. The map and directory are shared through the
 * instance from getInstance, and load does not add what it reads from disk to the map.
 */
package app.cache;

import com.google.gson.Gson;

import task.PendingTask;
import task.TaskObserver;
import task.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import reactive.Disposable;

import callback2.ThrowingFunction;

import core.schedulers.Schedulers;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;
import okio.Source;
import app.io2.StreamsKt;

import text.StringDecoder;

public class FileCache {
    public static FileCache instance;
    /**
     * The map is held softly, so the collector may drop it under memory pressure. load then falls
     * back to disk, and save creates a new empty map.
     */
    public SoftReference<Map<String, Object>> cacheRef = new SoftReference<>(new ConcurrentHashMap<String, Object>());
    public String cacheDir;
    public FileCache(){
        // Built once; every file path below is this string concatenated directly with the file
        // name.
        cacheDir =  ImageName.getApp().getCacheDir().toString() + StringDecoder.decode("","");
    }
    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static FileCache getInstance(){
        if(null == instance){
            instance = new FileCache();
        }
        return instance;
    }
    /**
     * There are three outcomes. A memory hit calls the callback at once on the caller's thread. A
     * missing file calls it at once with null. An existing file is read and parsed asynchronously,
     * and the result arrives on the main scheduler. clz is the Gson target type.
     */
    public void load(String fileName, Class clz, final LoadCallback callback){
        Map<String, Object> caches = cacheRef.get();
        // A key mapped to null counts as a miss, because get returns null in both cases.
        if(null != caches && null != caches.get(fileName)){
            //read from cache.
            callback.onLoaded(caches.get(fileName));
        }else{
            final File file = new File(cacheDir+fileName);
            if(file.exists()){
                //read from local.
                TaskRunner.just(file)
                    .flatMap(new ThrowingFunction<File, PendingTask<String>>() {
                        @Override
                        public PendingTask<String> apply(File file) throws Exception {
                            // Reads the whole file as text in the platform default charset; an
                            // IOException leaves str as the empty string set above.
                            Source rawSource = StreamsKt.openSource(file);
                            BufferedSource bufferedSource = StreamsKt.bufferSource(rawSource);
                            String str = "";
                            try{
                                str = bufferedSource.readString( Charset.defaultCharset());
                                rawSource.close();
                            }catch(IOException ioe){
                            }
                            return TaskRunner.just(str);
                        }
                    })
                    .flatMap(new ThrowingFunction<String, PendingTask<Object>>() {
                        @Override
                        public PendingTask<Object> apply(String contents) throws Exception {
                            Gson gson = new Gson();
                            Object obj = null;
                            // A parse exception or a null result is replaced by a plain Object.
                            // The callback then gets a non-null value that is not an instance of
                            // clz, so callers must check the type.
                            try{obj = gson.fromJson(contents, clz);}catch(Exception jse){};
                            if(null == obj ){
                                obj = new Object();
                            }
                            return TaskRunner.just(obj);
                        }
                    })
                    .subscribeOn(Schedulers.asyncOf())
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new TaskObserver<Object>() {

                        @Override
                        public void onError(Throwable th) {
                            // Any error that reaches the observer is reported as null, the same as
                            // a missing file.
                            callback.onLoaded(null);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object obj) {
                            callback.onLoaded(obj);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            }else{
                callback.onLoaded(null);
            }

        }

    }

    /**
     * The memory copy is updated synchronously before the write starts, so a load right after save
     * sees the new object while the file is still pending. The observer ignores every signal, so
     * the caller gets no notice of completion or failure.
     */
    public void save(final String fileName, Object obj){
        Map<String, Object> caches = cacheRef.get();
        // If the soft reference was cleared, a fresh map is created behind a new reference before
        // the put.
        if(null == caches){
            cacheRef = new SoftReference<>(new ConcurrentHashMap<String, Object>());
            caches = cacheRef.get();
        }

        caches.put(fileName, obj);
        //save to local as json.
        TaskRunner.just(obj)
                .flatMap(new ThrowingFunction<Object, PendingTask<String>>() {
                    @Override
                    public PendingTask<String> apply(Object o) throws Exception {
                        Gson gson = new Gson();
                        return TaskRunner.just(gson.toJson(o));
                    }
                })
                .flatMap(new ThrowingFunction<String, PendingTask<File>>() {
                    @Override
                    public PendingTask<File> apply(String contents) throws Exception {
                        // Creates the directory tree first so the sink can open the file when the
                        // cache directory does not exist yet.
                        File path = new File(cacheDir);
                        if(!path.exists()){
                            path.mkdirs();
                        }
                        File file = new File(cacheDir+fileName);
                        Sink rawSink = StreamsKt.openSink(file);
                        BufferedSink bufferedSink = StreamsKt.bufferSink(rawSink);
                        // Writes the text as UTF-8 bytes, then flushes and closes the buffered
                        // sink before the raw sink.
                        bufferedSink.write(ByteString.encodeUtf8(contents));
                        bufferedSink.flush();
                        bufferedSink.close();
                        rawSink.close();
                        return TaskRunner.just(file);
                    }
                })
            .subscribeOn(Schedulers.asyncOf())
            .observeOn(MainScheduler.getScheduler())
            .subscribe(new TaskObserver<Object>() {
                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object obj) {
                }

                @Override
                public void onComplete() {
                }
            });

    }
    /**
     * Receives the cached or parsed object, or null when no file exists or reading failed.
     */
    public interface LoadCallback{
        void onLoaded(Object obj);
    }
}
