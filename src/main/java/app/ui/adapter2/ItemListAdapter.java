package app.ui.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.history2.HistoryManager;

import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import text.StringDecoder;

public class ItemListAdapter extends BaseAdapter {

    public EstablishmentOccupy items = new EstablishmentOccupy();
    public Activity activity;

    public ItemListAdapter(Activity activity)
    {
        this.activity = activity;
        items.addAll(HistoryManager.getInstance().getHistory());
    }

    public final void unregisterList() {
        HistoryManager.getInstance().storeOccupy(items);
        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), "");
    }
    
    public void reload()
    {
        items.clear();
        items.addAll(HistoryManager.getInstance().getHistory());
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup vgroup) {
        ViewHolder holder = null;
        if(view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.correspondenthouse, null);

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.product_name);
            holder.toTopView = view.findViewById(R.id.to_top);
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LapWorried item = items.get(position);
        if (item != null) {
            holder.titleView.setText(item.getValue(StringDecoder.decode("", "")));
        }
        
        // Moves the tapped item to the top of the list and stores the new order
        holder.toTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LapWorried item = (LapWorried) items.getList().remove(position);
                items.add(0, item);
                notifyDataSetChanged();
                unregisterList();
            }
        });

        return view;
    }

    public class ViewHolder {
        public TextView titleView;
        public ImageView toTopView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
