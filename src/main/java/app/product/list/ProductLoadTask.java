/*
 * Runnable that loads a list type's records from OrderCache on a worker thread, orders them, and
 * posts the ordered list back through the handler as a ResultPoster. The adapter's listType picks
 * both the data and whether records are partitioned by flag or sorted by sortMode.
 */
package app.product.list;

import android.os.Handler;
import android.view.View;

import app.core.OrderCache;
import text.StringDecoder;

import cotton.budget.unit.coalition.DryShock;

import round.establishment.loose.safe.EstablishmentOccupy;

public class ProductLoadTask implements Runnable{

    /**
     * Argument order follows loadProducts: position becomes sortMode and the hint view becomes
     * placeholderView.
     */
    public ProductLoadTask(ProductListAdapter productListAdapter,int type,Handler handler,boolean refresh,View dryShock,View view){
        this.adapter = productListAdapter;
        this.sortMode = type;
        this.handler = handler;
        this.refresh = refresh;
        this.placeholderView = dryShock;
        this.listView = view;
    }
    public final ProductListAdapter adapter;
    public final int sortMode;
    public final Handler handler;
    public final boolean refresh;
    public final View placeholderView;
    public final View listView;
    @Override
    public void run() {
        // Runs off the UI thread and writes fetchedItem directly on the adapter.
        adapter. fetchedItem = OrderCache.getInstance().loadItemsByKey(adapter.listType);
        // Ordering works on a separate container, so fetchedItem keeps the load order.
        EstablishmentOccupy sort = new EstablishmentOccupy();
        sort.addAll(adapter.fetchedItem);
        if (adapter.listType.equals(StringDecoder.decode("",""))){
            // The grouped list type is partitioned by flag instead of sorted, and the result
            // replaces the container.
            sort = OrderCache.getInstance().partitionByFlag(sort);
        }else{
            OrderCache.getInstance().sortOccupy(sort,sortMode);
        }

        // Only the ordered container crosses back to the handler's thread; the adapter's items is
        // not touched here.
        handler.post(new ResultPoster(this,sort));
    }
}
