/*
 * Background worker that runs RemoteConfigManager's fetch tasks once per execution and reports
 * success.
 */
package yesterday.recipe.equipment;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import app.net2.RemoteConfigManager;

import text.StringDecoder;

public class ShortlyProsecutor extends RxWorker {

    public ShortlyProsecutor(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Result handleFetch(List list) throws Exception {
        RemoteConfigManager.getInstance().runFetchTasks();
        // An exception from runFetchTasks propagates and turns the returned Single into an error.
        return Result.success();
    }

    @Override
    public Single<Result> createWork() {
        // A single-element list is built only to feed map; handleFetch ignores its contents.
        return Observable.just(StringDecoder.decode("", "")).toList().map(list -> handleFetch(list));
    }
}
