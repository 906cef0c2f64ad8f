/*
 * Binds a list of calendar cells, each a RowSpec whose order is the day number and whose label is
 * a gain or loss amount. Cells with order 0 or below are hidden as padding. Cells whose order is
 * at or below the threshold set by setThreshold show a formatted amount, styled by its sign, and
 * the global color mode decides whether gains or losses get the first drawable pair. Later cells
 * show a placeholder string and are faded. Both setThreshold and setItems redraw the whole list.
 */
package app.profit;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.products.RowSpec;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.List;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class ProfitCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<RowSpec> items;
    /**
     * Highest day number that shows a real amount. It starts at 0, so every cell shows the
     * placeholder until setThreshold is called.
     */
    public int cusedAmount = 0;

    public ProfitCalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Picks a format by sign and size. For -250.5 both flags are true, so the result is
     * String.valueOf, giving "-250.5". For 5000 the result is "5000.0". Magnitudes of 100000 or
     * more go through String.format. Zero and NaN fail both the below-zero and above-zero tests,
     * so they return the fixed decoded string.
     */
    public String formatAmount(double amount) {
        boolean integer = amount < 1000 && amount > -1000;
        boolean shortInteger = amount < 100000 && amount > -100000;
        String newAmount;
        if (amount < 0) {
            if (integer) {
                if (shortInteger) {
                    newAmount = String.valueOf(amount);
                } else {
                    newAmount = String.format(StringDecoder.decode("", ""), amount).replace(StringDecoder.decode("", ""), "");
                }
            } else {
                if (shortInteger) {
                    newAmount = String.valueOf(amount).replace(StringDecoder.decode("", ""), "");
                } else {
                    newAmount = String.format(StringDecoder.decode("", ""), amount).replace(StringDecoder.decode("", ""), "");
                }
            }
        } else {
            if (amount > 0) {
                if (integer) {
                    if (shortInteger) {
                        newAmount = StringDecoder.decode("", "") + amount;
                    } else {
                        newAmount = String.format(StringDecoder.decode("", ""), amount);
                    }
                } else {
                    if (shortInteger) {
                        newAmount = String.valueOf(amount);
                    } else {
                        newAmount = String.format(StringDecoder.decode("", ""), amount);
                    }
                }
            } else {
                newAmount = StringDecoder.decode("", "");
            }
        }
        // Every formatted result is also written to the debug log.
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + newAmount);
        return newAmount;
    }




    /**
     * Returns null when the list is unset or the position is past the end.
     */
    public RowSpec getItem(int position) {
        if (items == null || items.size() <= position)
            return null;
        return items.get(position);
    }

    // mode 1 and mode 2 swap the backgrounds used for gains and losses
    public final void bindItem(int mode, RowSpec item, CalendarViewHolder viewHolder) {
        // A label that is not a number leaves the amount at 0, so the cell gets the neutral
        // styling.
        double gainLoss = 0;
        try {
            gainLoss = Double.parseDouble(item.label);
        } catch (Exception e) {
        }


        // With a threshold of 15, days 1 to 15 get amount styling and day 16 onward gets the
        // placeholder branch.
        if (item.order <= cusedAmount) {
            viewHolder.date.setBackgroundResource(R.color.newswear);

            if (mode ==1) {
                viewHolder.gainLoss.setText(formatAmount(gainLoss) );
                if (gainLoss > 0) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.fivehello);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.administrationwire);
                } else if (gainLoss < 0) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.perspectivelater);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.skinring);
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.passageuser);
                    viewHolder.itemView.setAlpha(0.7f);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.adhip);
                }


            } else {
                viewHolder.gainLoss.setText(formatAmount(gainLoss)  );
                if (gainLoss > 0) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.perspectivelater);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.skinring);

                } else if (gainLoss < 0) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.fivehello);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.administrationwire);
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.passageuser);
                    viewHolder.itemView.setAlpha(0.7f);
                    viewHolder.gainLoss.setBackgroundResource(R.drawable.adhip);

                }


            }



            // These checks run in order, and the later ones override the earlier. Any amount under
            // 100000 in magnitude ends at size 9, for example 500 becomes 10 and then 9. Anything
            // above 1000000 gets size 8. Magnitudes from 100000 to 1000000 get no size here and
            // keep the view's current size.
            if (gainLoss < 10000 && gainLoss > -10000) {
                viewHolder.gainLoss.setTextSize(10);
            }

            if (gainLoss < 100000 && gainLoss > -100000) {
                viewHolder.gainLoss.setTextSize(9);
            }

            if (gainLoss > 1000000|| gainLoss < -1000000) {
                viewHolder.gainLoss.setTextSize(8);
            }


        } else {
            viewHolder.gainLoss.setText(ImageName.getAppString(R.string.threeship));
            viewHolder.itemView.setBackgroundResource(R.drawable.passageuser);
            viewHolder.itemView.setAlpha(0.4f);
            viewHolder.gainLoss.setBackgroundResource(R.drawable.adhip);
        }
    }

    public void setThreshold(int maxGoalAmount) {
        this.cusedAmount = maxGoalAmount;
        notifyDataSetChanged();
    }

    public void setItems(List<RowSpec> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            CalendarViewHolder dh = (CalendarViewHolder) viewHolder;
            RowSpec item = getItem(position);
            // A null item from getItem throws here, and the catch below skips binding that cell.
            if (item.order <= 0) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            }
            viewHolder.itemView.setVisibility(View.VISIBLE);
            String mode = GTConfig.instance().getColorMode();
            dh.date.setText(String.format(StringDecoder.decode("", ""), item.order));
            // Mode 1 is used when the stored color mode equals the decoded constant. Any other
            // value uses mode 2, which swaps the gain and loss drawables.
            if (mode.equals(StringDecoder.decode("", ""))) {
                bindItem(1, item, dh);
            } else {
                bindItem(2, item, dh);
            }
        } catch (Exception e) {
        
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters from the XML are not
        // applied.
        View view = View.inflate(context, R.layout.conventionaldiscovery, null);
        return new CalendarViewHolder(view);
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public ExecutiveFlesh date, gainLoss;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            date = (ExecutiveFlesh) itemView.findViewById(R.id.item_profit_calendar_date);
            gainLoss = (ExecutiveFlesh) itemView.findViewById(R.id.item_profit_calendar_gain_loss);
        }
    };
}
