/*
 * Shows a list of LapWorried items in a RecyclerView, one inflated row per item, filling name,
 * title, comment and a reformatted time from string fields of each item. Items live in an
 * EstablishmentOccupy collection. resetData replaces its contents and replaceData adds to them,
 * and each is followed by a full refresh. Each bound row stores its position as the item view's
 * tag. A tap on the row's content area reads that tag back, looks the item up again and opens an
 * activity with an integer taken from the item.
 */
package app.news3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.core.OrderCache;

import text.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import round.establishment.loose.safe.EstablishmentOccupy;

public class NewsListAdapter extends RecyclerView.Adapter {

  public Context context = null;
  
  public EstablishmentOccupy dataSet = null;
  
  public boolean hasFooter = false;
  
  public LayoutInflater inflater = null;
  
  public NewsListAdapter(Activity activity, boolean hasFooter) {
    this.inflater = activity.getLayoutInflater();
    this.dataSet = new EstablishmentOccupy();
    this.context = activity;
    this.hasFooter = hasFooter;
  }
  
  public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
    NewsViewHolder holder = (NewsViewHolder) viewHolder;
    // getItem returns null for out-of-range positions, and then nothing in the row is updated, so
    // it keeps the text from its previous binding.
    LapWorried item = getItem(position);
    if (item != null) {
      // onItemClick reads this tag back to find the item, so the tag must match the position the
      // row shows.
      holder.itemView.setTag(Integer.valueOf(position));
      holder.name.setText(item.getString(StringDecoder.decode("", "")));
      String lookupName = item.getString(StringDecoder.decode("", ""));
      // Prefer the name from the cached entry when one exists
      if (! TextUtils.isEmpty(lookupName)) {
        // The name set just above is overwritten only when the lookup key is non-empty and
        // OrderCache finds a matching entry; otherwise it stays.
        LapWorried cachedItem = OrderCache.getInstance().findByName(lookupName);
        if (cachedItem != null)
          holder.name.setText(cachedItem.getString(StringDecoder.decode("", ""))); 
      } 
      holder.title.setText(item.getString(StringDecoder.decode("", "")));
      holder.comment.setText(item.getString(StringDecoder.decode("", "")));
      // formatDate falls back to the raw string, so an unparseable value is still shown as
      // received.
      holder.time.setText(formatDate(item.getString(StringDecoder.decode("", ""))));
    } 
  }
  
  /** Reformats a date string; returns it unchanged when it cannot be parsed. */
  public final String formatDate(String value) {
    String inputPattern = StringDecoder.decode("", "");
    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
    try {
      // Parses with one pattern and formats with another; a parse failure, including a null value,
      // lands in the catch and returns the input unchanged.
      Date date = inputFormat.parse(value);
      String outputPattern = StringDecoder.decode("", "");
      SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
      value = outputFormat.format(date);
      return value;
    } catch (Exception exception) {
      return value;
    } 
  }
  
  @Override
  public int getItemCount() {
    // Zero when the collection is null; the constructor always creates one, so that case arises
    // only if the public field is set to null later.
    if (this.dataSet != null)
      return this.dataSet.size(); 
    return 0;
  }
  
  public LapWorried getItem(int position) {
    // The bounds check turns any position outside 0 to size-1 into null instead of an exception.
    if (this.dataSet != null && position >= 0 && position < this.dataSet.size())
      return this.dataSet.get(position); 
    return null;
  }
  
  @Override
  public long getItemId(int position) {
    // The position doubles as the item id, so ids shift when items are inserted or removed.
    return position;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem(viewHolder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = this.inflater.inflate(R.layout.ahowner, parent, false);
    return new NewsViewHolder(view);
  }
  
  public void replaceData(EstablishmentOccupy items) {
    // Appends to the current items without clearing them, so repeated calls grow the list;
    // resetData clears first.
    this.dataSet.addAll(items);
    notifyDataSetChanged();
  }
  
  public void resetData(EstablishmentOccupy items) {
    this.dataSet.clear();
    this.dataSet.addAll(items);
    notifyDataSetChanged();
  }
  
  public class NewsViewHolder extends RecyclerView.ViewHolder {
    
    public TextView comment;
    
    public View contentLayout;
    
    public View divider;
    
    public TextView name;
    
    public TextView time;
    
    public TextView title;
    
    public NewsViewHolder(View view) {
      super(view);
      this.title = (TextView)view.findViewById(R.id.tv_news_title);
      this.time = (TextView)view.findViewById(R.id.tv_news_time);
      this.comment = (TextView)view.findViewById(R.id.tv_news_comment);
      this.name = (TextView)view.findViewById(R.id.tv_news_name);
      this.divider = view.findViewById(R.id.divier);
      this.contentLayout = view.findViewById(R.id.content_layout);
      // Only the content layout gets a listener; onItemClick also checks the view id, so clicks
      // routed from any other view do nothing.
      this.contentLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View clickedView) {
              NewsListAdapter.NewsViewHolder.this.onItemClick(clickedView);
            }
          });
    }
    
    public void onItemClick(View view) {
      // The position is read at click time, so the item comes from the current data set; getItem
      // yields null if the list has since shrunk.
      int position = ((Integer)this.itemView.getTag()).intValue();
      LapWorried item = NewsListAdapter.this.getItem(position);
      if (item != null && view.getId() == R.id.content_layout)
        ActivityManager.startPlanVillageActivity((Activity)NewsListAdapter.this.context, item.getInt(StringDecoder.decode("", ""))); 
    }
  }
}
