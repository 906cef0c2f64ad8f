package records;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cookie.self.association.remaining.LapWorried;

/** Shows records as two-line rows: "title" above "content". */
public class WorriedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<LapWorried> items = new ArrayList<>();
    private final Activity activity;

    public WorriedAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LapWorried item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getString("title"));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getString("content"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
