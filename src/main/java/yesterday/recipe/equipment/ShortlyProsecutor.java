package yesterday.recipe.equipment;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import hd.d_2;
import hd.j_2;

import java.util.List;

import app.net2.RemoteConfigManager;

import text.StringDecoder;

public class ShortlyProsecutor extends RxWorker {

    public ShortlyProsecutor(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Result handleFetch(List list) throws Exception {
        RemoteConfigManager.getInstance().runFetchTasks();
        return Result.c();
    }

    @Override
    public j_2<Result> createWork() {
        return d_2.j(StringDecoder.decode("", "")).p().b(list -> handleFetch(list));
    }
}
