package app.adapter4;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.AmountItem;

import cookie.self.association.remaining.LapWorried;

import holder.ValueSink;

import hyh.ph.bn.R;

import java.util.List;

import app.util.number.NumberUtils;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class AmountAdapter extends AmountItem<LapWorried, ValueSink> {

  public Context context;

  public AmountAdapter(Context context, List<LapWorried> data) {
    super(R.layout.layertwin, data);
    this.context = context;

  }

  @Override
  public void convert(ValueSink holder, LapWorried task) {
    try {
      ConstraintLayout clAmount = (ConstraintLayout) holder.getView(R.id.cl_amount);
      TextView titleView = (TextView) holder.getView(R.id.tv_title);
      TextView valueView = (TextView) holder.getView(R.id.tv_value);

      titleView.setText(task.getString(StringDecoder.decode("", "")));
      valueView.setText(ImageName.getAppString(R.string.winduniverse, NumberUtils.formatString(task.getString(StringDecoder.decode("", "")), 2)));

    } catch (Exception e) {
    }
  }

  @Override
  public void setNewData(List<LapWorried> beans) {
    super.setNewData(beans);
  }

}
