/*
 * Supplies string rows for a list-style adapter from two string-array resources: a default array
 * shown when no keyword is given, and a second array that is searched by substring when one is
 * given. applyFilter replaces the items array that getItem, getCount and getView all read. getView
 * prefixes each row with the prefix last passed to applyFilter.
 */
package app.filteradapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import round.extension.extension.depth.AssociationValue;

import text.StringDecoder;

public class StringFilterAdapter<T> extends ArrayAdapter<String> {

    public Context context;
    public String[] items;
    public LayoutInflater inflater;
    public String prefix = "";
    public String keyword = "";
    public boolean flag = false;

    public StringFilterAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        // The inflater is fetched as a system service whose name is decoded at runtime, and the
        // result is cast to LayoutInflater; getView relies on it to build rows.
        inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("", ""));
        items = context.getResources().getStringArray(R.array.aboutpush);
    }

    @Override
    public String getItem(int position) {
        // Returns null instead of throwing when items is null or the position is outside 0 to
        // length - 1.
        return (items != null && position >= 0 && position <= items.length - 1)  ? items[position] : null;
    }

    /**
     * Returns the new row count. An empty or null filterString restores the default array;
     * otherwise matching is a case-sensitive contains, e.g. "ab" keeps "xaby" but not "AB". With
     * no match it returns 0 before items is replaced or the view notified, so the previous rows
     * stay shown while prefix and keyword already hold the new values.
     */
    public int applyFilter(String prefix, String filterString) {
        this.prefix = prefix;
        keyword = filterString;
        if(TextUtils.isEmpty(filterString)){
            items = context.getResources().getStringArray(R.array.aboutpush);
        } else {
            String[] entriesArray = context.getResources().getStringArray(R.array.sincelebration);
            List<String> tempItems = new ArrayList<>();
            for(int res = 0; res < entriesArray.length; res ++){
                if(entriesArray[res].contains(filterString)){
                    tempItems.add(entriesArray[res]);
                }
            }
            if(tempItems.size() < 1){
                return 0;
            }
            items = new String[tempItems.size()];
            tempItems.toArray(items);
        }
        notifyDataSetChanged();
        return items.length;
    }

    @Override
    public int getCount() {
        if(items == null){
            return 0;
        }
        return items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.skyworth, parent, false);
        }
        String item = getItem(position);
        if(item == null) return convertView;
        convertView.findViewById(R.id.email_layout);
        AssociationValue emailText = (AssociationValue) convertView.findViewById(R.id.email_text);
        emailText.setText(prefix + getItem(position));
        return convertView;
    }

}
