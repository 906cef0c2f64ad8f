package app.voter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.DataAdapter;

import complicated.pass.cry.SpecificSurprise;
import complicated.pause.ring.entertainment.HistoryRecordResponse;

/**
 * 历史记录列表适配器：记录与资金记录字段相同，按资金记录的样式显示
 */
public class BookAdapter extends DataAdapter {

    public BookAdapter(Context context, List<HistoryRecordResponse.DataBeanX.DataBean> records) {
        super(context, new ArrayList<SpecificSurprise.DataBeanX.DataBean>(records));
    }

    public void setItems(List<HistoryRecordResponse.DataBeanX.DataBean> records) {
        replaceItems(new ArrayList<SpecificSurprise.DataBeanX.DataBean>(records));
    }

    @Override
    public void appendItems(List records) {
        super.appendItems(new ArrayList<SpecificSurprise.DataBeanX.DataBean>(records));
    }
}
