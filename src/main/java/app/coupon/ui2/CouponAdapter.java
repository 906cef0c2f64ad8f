/*
 * Binds a list of coupon beans into RecyclerView rows, each inflated from one layout into a
 * CouponHolder. The type string fixed at construction picks one of two presentations. In one, a
 * tap toggles a single selected row tracked in selectedPosition, and every row is redrawn so the
 * check icon moves. In the other, rows show the coupon description and ignore taps. A caller can
 * preselect a coupon by id through the second constructor and read the choice back with
 * getSelectedPosition, while each row's coupon type and discount method choose its type label and
 * how its price is written.
 */
package app.coupon.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hyh.ph.bn.R;

import java.util.List;

import app.common2.ScreenUtil;
import supposed.character.couch.behind.ImageName;
import supposed.relate.honor.enhance.AssistantVoter;
import text.StringDecoder;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String defaultKey= StringDecoder.decode("","");
    public Context context;
    public List<AssistantVoter.DataBeanX.DataBean> items;
    public String type;
    /**
     * Index of the chosen row, or -1 when nothing is selected; it is set by the preselecting
     * constructor and by taps, and compared against each holder's layout position when binding.
     */
    public int selectedPosition=-1;

    public CouponAdapter(Context context, List<AssistantVoter.DataBeanX.DataBean> items, String  type) {
        this.context = context;
        this.items = items;
        this.type=type;
    }

    /**
     * Preselects the row whose coupon id equals that of mData; the loop does not stop at a match,
     * so with duplicate ids the last one wins, and with no match, a null list or a null mData the
     * selection stays -1.
     */
    public CouponAdapter(Context context, List<AssistantVoter.DataBeanX.DataBean> items,  AssistantVoter.DataBeanX.DataBean mData,String  type) {
        this.context = context;
        this.items = items;
        this.type=type;
        if (items!=null&&mData!=null){
            for (int i =0;i< items.size();i++){
                if (items.get(i).getCouponId()==mData.getCouponId()){
                    selectedPosition=i;
                }
            }
        }
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    /**
     * Returns null for a null list or any position outside 0..size-1, so callers can test for a
     * missing item instead of catching an index error.
     */
    public AssistantVoter.DataBeanX.DataBean getItem(int position) {
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.windowsupposed, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            CouponHolder couponHolder = (CouponHolder) holder;
            AssistantVoter.DataBeanX.DataBean item = getItem(position);
            // A position that has no item binds nothing, leaving the holder's views as they were.
            if (item == null) {
                return;
            }
            couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the selectable presentation reacts, and the holder's layout position is
                    // read at click time rather than the bound position, so the toggle follows the
                    // row even after items shift.
                    if (type.equals(StringDecoder.decode("",""))) {
                        // Tapping the selected row clears the choice and tapping another moves it:
                        // with row 2 selected, a tap on 2 gives -1 and a tap on 5 gives 5.
                        if (selectedPosition==holder.getLayoutPosition()){
                            selectedPosition = -1;//点击取消选中优惠券
                        }else {
                            selectedPosition=holder.getLayoutPosition();
                        }
                        // Every row is rebound so the old row loses its check icon and the new one
                        // gains it.
                        notifyDataSetChanged();
                    }
                }
            });
            // The icon side starts at 48dp and the selectable branch shrinks it to 20dp; for a
            // type matching neither branch it stays 48dp.
            int dpIconWidth = ScreenUtil.getInstance().dpToPx(48, context);
            if (type.equals(StringDecoder.decode("",""))) {
                couponHolder.couponBackground.setBackgroundResource(R.mipmap.meatdifficulty);
                couponHolder.statusIcon.setVisibility(View.VISIBLE);
                // The bound row shows the checked icon only when it is the selected one, which is
                // why a full rebind is needed after each tap.
                if (couponHolder.getLayoutPosition()== selectedPosition){
                    couponHolder.statusIcon.setImageResource(R.mipmap.insistdecade);
                }else {
                    couponHolder.statusIcon.setImageResource(R.mipmap.shootingpretend);
                }

                dpIconWidth = ScreenUtil.getInstance().dpToPx(20, context);
                String price = ImageName.getAppString(R.string.butterleading, item.getEndDate());

                couponHolder.couponTimeText.setText(price);
            } else if (type.equals(StringDecoder.decode("",""))) {
                couponHolder.couponBackground.setBackgroundResource(R.mipmap.cornerclosely);
                couponHolder.statusIcon.setImageResource(R.mipmap.parkingcapacity);
                couponHolder.statusIcon.setVisibility(View.VISIBLE);
                dpIconWidth = ScreenUtil.getInstance().dpToPx(48, context);
                couponHolder.couponTimeText.setText(item.getDescription());
            }
            // The icon is made square by writing the same pixel size into both the width and the
            // height of its layout params.
            couponHolder.statusIcon.getLayoutParams().width = dpIconWidth;
            couponHolder.statusIcon.getLayoutParams().height = dpIconWidth;

            couponHolder.couponNameText.setText(item.getCouponName() + "");
            // The coupon type picks the label; for the first type the discount method then decides
            // whether the amount or the percentage value is shown, each joined to a decoded
            // symbol.
            if (item.getCouponType().equals(StringDecoder.decode("",""))) {

                couponHolder.couponTypeText.setText(ImageName.getAppString(R.string.failurehowever));
                if (item.getDiscountMethod().equals(StringDecoder.decode("",""))) {

                        String s = item.getDiscountAmount();
                    couponHolder.priceText.setText(StringDecoder.decode("","") + s);
                    // Long values get a smaller font so they fit: "12.50" has five characters and
                    // is drawn at 30, while "9.9" has three and is drawn at 33.
                    if (s.length()>4){
                        couponHolder.priceText.setTextSize(30);
                    }else {
                        couponHolder.priceText.setTextSize(33);
                    }
                } else if (item.getDiscountMethod().equals(StringDecoder.decode("",""))) {

                    String p = item.getPercentVal();
                    couponHolder.priceText.setText(p + StringDecoder.decode("","")); if (p.length()>4) {
                            couponHolder.priceText.setTextSize(30);
                        } else {
                            couponHolder.priceText.setTextSize(33);
                        }
                }

            } else if (item.getCouponType().equals(StringDecoder.decode("",""))) {
                // The second coupon type always shows the discount amount, sized with the same
                // four-character cutoff.
                couponHolder.couponTypeText.setText(ImageName.getAppString(R.string.guidelineher));


                    String s = item.getDiscountAmount();
                    couponHolder.priceText.setText(StringDecoder.decode("","") + s);
                    if (s.length()>4){
                        couponHolder.priceText.setTextSize(30);
                    }else {
                        couponHolder.priceText.setTextSize(33);
                    }

            }
            couponHolder.priceHintText.setText(item.getSubTitle() + "");
        } catch (Exception ex) {
        }
    }

    /**
     * Holds the seven views that one row fills, looked up once per inflated view so that binding
     * does not search the view tree again.
     */
    public class CouponHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView priceHintText;
        public TextView couponNameText;
        public TextView couponTypeText;
        public TextView couponTimeText;
        public ImageView couponBackground;
        public ImageView statusIcon;

        public CouponHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_price_item);
            priceHintText = itemView.findViewById(R.id.tv_price_hint_item);
            couponNameText = itemView.findViewById(R.id.tv_coupon_name);
            couponTypeText = itemView.findViewById(R.id.tv_coupon_name_type);
            couponTimeText = itemView.findViewById(R.id.tv_coupon_name_time);
            couponBackground = itemView.findViewById(R.id.iv_bg_coupon);
            statusIcon = itemView.findViewById(R.id.iv_status_item);
        }
    }
}
