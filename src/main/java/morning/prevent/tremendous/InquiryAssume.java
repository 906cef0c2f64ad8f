package morning.prevent.tremendous;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ItemActionListener;

import app.home.list.MoreItemAdapter;

import app.json.JsonHelper;

import app.menu.MenuDispatcher;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

public class InquiryAssume extends LinearLayout {

    public String userKey = StringDecoder.decode("","");

    public List<LapWorried> items = new ArrayList<LapWorried>();
    public MoreItemAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public MenuDispatcher repository;
    public InquiryAssume(Context context) {
        super(context);
        this.context = context;
    }

    public InquiryAssume(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InquiryAssume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void loadItems() {
        boolean haveInit = GTConfig.instance().getBooleanValue(GTConfig.instance().keySuffix + StringDecoder.decode("",""));
        if (!haveInit) {
            GTConfig.instance().commitString(GTConfig.instance().keySuffix + StringDecoder.decode("",""), "");
            GTConfig.instance().commitString(GTConfig.instance().keySuffix + StringDecoder.decode("",""), "");
            GTConfig.instance().setBooleanValue(GTConfig.instance().keySuffix + StringDecoder.decode("",""), true);
        }

        items.clear();
        if (!TextUtils.isEmpty(GTConfig.instance().getRawString(GTConfig.instance().keySuffix + StringDecoder.decode("",""))) && GTConfig.instance().getState() != 0) {
            try {
                JSONArray array = new JSONArray(GTConfig.instance().getRawString(GTConfig.instance().keySuffix + StringDecoder.decode("","")));
                JsonHelper.collectRecords(items, array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            items = repository.buildSettingsMenu(GTConfig.instance().getState() == 0 ? false : true);
        }
        LapWorried item = new LapWorried();
        item.put(StringDecoder.decode("",""),StringDecoder.decode("",""));
        item.put(StringDecoder.decode("",""), ImageName.getAppString(R.string.givesave));
        item.put(StringDecoder.decode("",""),StringDecoder.decode("",""));
        item.put(StringDecoder.decode("",""), PmDeputy.theme_home_more_more);
        items.add(item);
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        repository = new MenuDispatcher();
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        adapter = new MoreItemAdapter((Activity)context, new ItemActionListener() {
            @Override
            public void onItemAction(int action, LapWorried item) {
                repository.handleMenuItem((FragmentActivity)context, item, false);
            }
        });

        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

}
