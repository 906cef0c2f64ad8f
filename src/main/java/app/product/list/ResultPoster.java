/*
 * Runs on the handler's thread to install a loaded list into the adapter, refresh rows and switch
 * the placeholder and list views. It reads the refresh choice and both views from the
 * ProductLoadTask that produced the list.
 */
package app.product.list;

import android.view.View;

import round.establishment.loose.safe.EstablishmentOccupy;

public class ResultPoster implements Runnable{
    public final EstablishmentOccupy occupy;
    public final ProductLoadTask task;

    public ResultPoster(ProductLoadTask productLoadTask, EstablishmentOccupy establishmentOccupy){
        this.task = productLoadTask;
        this.occupy = establishmentOccupy;
    }
    @Override
    public void run() {
        // items is replaced even during a payload bind; only the notify step waits on the flag.
        task.adapter.items = occupy;
        if (!task.adapter.bindingInProgress){
            // refresh forces a full notify; otherwise refreshVisibleItems rebinds visible rows in
            // place and notifies the rest one by one.
            if (task.refresh){
                task.adapter.notifyDataSetChanged();
            }else {
                task.adapter.refreshFromAdapter(task.adapter);

            }
        }
        // Both views are changed only when the placeholder is in the opposite state, so a repeated
        // result with the same count changes nothing.
        if (task.placeholderView != null){
            if (task.adapter.getItemCount() < 1){
                if (task.placeholderView.getVisibility() == View.VISIBLE){
                    task.placeholderView.setVisibility(View.GONE);
                    task.listView.setVisibility(View.VISIBLE);
                }
            }else {
                if (task.placeholderView.getVisibility() == View.GONE){
                    task.placeholderView.setVisibility(View.VISIBLE);
                    task.listView.setVisibility(View.GONE);
                }
            }
        }
    }
}
