/*
 * Fills a list panel with option labels whose number depends on itemCount. setupViews builds the
 * list once with the current count, and setItemCount rebuilds it and hands it to the adapter.
 * setItemCount and setItemListener both use the adapter that setupViews creates, so they must be
 * called after it.
 */
package app.list8;

import option.OptionAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cookie.assistance.narrow.HouseFun;

import hyh.ph.bn.R;

import java.util.ArrayList;

import panel.BasePanel;

import supposed.character.couch.behind.ImageName;

public class ItemListPanel extends BasePanel {

    public HouseFun listView;
    public OptionAdapter adapter;

    public final Context context;
    /**
     * Defaults to 0, which falls into the five-item default case.
     */
    public int itemCount;

    public ItemListPanel(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.powercooperation;
    }

    @Override
    public void setupViews(View view) {
        // The list is built before the adapter exists, so a count set earlier through the field is
        // already applied here.
        listView = view.findViewById(R.id.list_view);

        ArrayList<String> displayList = buildItemList();


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);

        adapter = new OptionAdapter(getContext(), displayList);
        listView.setAdapter(adapter);
        listView.prepare();
    }

    /**
     * 根据 itemCount 动态构建要显示的项目列表
     */
    public final ArrayList<String> buildItemList() {
        ArrayList<String> items = new ArrayList<>();

        // The list always starts with the coffeevisit label and ends with the soupoven label, and
        // middle labels are added as the count rises. For example, 3 gives coffeevisit,
        // beerreader, soupoven, and any value other than 2, 3 or 4 (such as 0 or 7) gives all
        // five.
        if (itemCount == 2) {
            // 使用 itemCount=2 时的逻辑
            items.add(ImageName.getAppString(R.string.coffeevisit));
            items.add(ImageName.getAppString(R.string.soupoven));
        } else if (itemCount == 3) {
            // 使用 itemCount=3 时的逻辑
            items.add(ImageName.getAppString(R.string.coffeevisit));
            items.add(ImageName.getAppString(R.string.beerreader));
            items.add(ImageName.getAppString(R.string.soupoven));
        } else if (itemCount == 4) {
            // 使用 itemCount=4 时的逻辑
            items.add(ImageName.getAppString(R.string.coffeevisit));
            items.add(ImageName.getAppString(R.string.beerreader));
            items.add(ImageName.getAppString(R.string.consequencegain));
            items.add(ImageName.getAppString(R.string.soupoven));
        } else {
            // 其它取值时的逻辑（默认行为）
            items.add(ImageName.getAppString(R.string.coffeevisit));
            items.add(ImageName.getAppString(R.string.beerreader));
            items.add(ImageName.getAppString(R.string.consequencegain));
            items.add(ImageName.getAppString(R.string.twinadult));
            items.add(ImageName.getAppString(R.string.soupoven));
        }

        return items;
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        // 重新构建列表并更新适配器
        ArrayList<String> displayList = buildItemList();
        // The adapter must already exist, so this works only after setupViews.
        adapter.setItems(displayList);
    }

    public void setItemListener(OptionAdapter.ItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }
}
