/*
 * Binds a list of coupon DataBean items into RecyclerView rows inflated from R.layout.shirtscript,
 * with each row's views cached in a CouponViewHolder. setCoupons replaces the list contents and
 * appendCoupons extends them; both create the list if it is null and then refresh every row.
 * onBindViewHolder reads the item through getItem. The adapter-wide type string picks the row's
 * background and status icon, and the coupon's own type and discount method pick its label and
 * price text. Tapping a row opens another screen through ActivityManager with the coupon's id.
 */
package app.coupon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;
import supposed.relate.honor.enhance.AssistantVoter.DataBeanX.DataBean;
import text.StringDecoder;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DataBean> coupons;
    public Context context;
    /**
     * onBindViewHolder compares this against decoded constants to choose the row style, and it
     * calls type.equals, so it must be non-null.
     */
    public String type;
    public String status = StringDecoder.decode("", "");
    public int position = 0;
    public CouponAdapter(Context context, List<DataBean> coupons, String type) {
        super();
        StringDecoder.decode("", "");
        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }

    /**
     * The passed list must be non-null because addAll reads it. notifyDataSetChanged rebinds every
     * row, not just the appended range.
     */
    public void appendCoupons(List<DataBean> coupons) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        }
        this.coupons.addAll(coupons);
        this.notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup that returns null for a null list or an index outside 0..size-1. For
     * example, position 3 of a 3-item list gives null.
     */
    public DataBean getItem(int position) {
        if (coupons != null && position >= 0 && coupons.size() > position)
            return coupons.get(position);
        return null;
    }

    /**
     * Clears and refills the list object the adapter already holds instead of replacing the
     * reference, so a list passed to the constructor is itself modified.
     */
    public void setCoupons(List<DataBean> coupons) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        }
        this.coupons.clear();
        this.coupons.addAll(coupons);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies its layout params.
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.shirtscript, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception thrown while binding is caught and ignored, and the row keeps whatever
        // views were already set.
        try {
            // The cast holds because onCreateViewHolder only ever creates CouponViewHolder.
            final CouponViewHolder holder = (CouponViewHolder)viewHolder;
            final DataBean coupon = getItem(i);
            // With no item, nothing is rebound, so a recycled holder keeps what it showed before.
            if(coupon == null){
                return;
            }
            // A new listener is set on every bind so the click uses this position's coupon.
            // Because context is cast to Activity, the adapter must be built with an Activity
            // context.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.startConstitutionalEffectActivity((Activity) context,coupon.getCouponId(),0);//优惠卷
                }
            });
            // 其他类型不改变背景和状态图标
            if (type.equals(StringDecoder.decode("", ""))) {
                holder.couponBackground.setBackgroundResource(R.mipmap.meatdifficulty);
                holder.statusIcon.setVisibility(View.GONE);
            } else if (type.equals(StringDecoder.decode("", ""))) {
                holder.couponBackground.setBackgroundResource(R.mipmap.cornerclosely);
                if (coupon.isExpireStatus()) {
                    holder.statusIcon.setImageResource(R.mipmap.heightpitch);
                } else {
                    holder.statusIcon.setImageResource(R.mipmap.fishwatch);
                }
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else if (type.equals(StringDecoder.decode("", ""))) {
                holder.couponBackground.setBackgroundResource(R.mipmap.cornerclosely);
                holder.statusIcon.setImageResource(R.mipmap.trainingsolution);
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
            holder.couponNameText.setText(coupon.getCouponName() + "");
            // Formats the string resource with the coupon's end date as its argument.
            String endData = ImageName.getAppString(R.string.butterleading,coupon.getEndDate());
            holder.couponTimeText.setText(endData);
            // Coupon type selects the label. Within the first type, the discount method chooses
            // between the amount with a decoded prefix and the percent value with a decoded
            // suffix.
            if (coupon.getCouponType().equals(StringDecoder.decode("", ""))) {
                holder.couponTypeText.setText(ImageName.getAppString(R.string.failurehowever));
                if (coupon.getDiscountMethod().equals(StringDecoder.decode("", ""))) {
                    String price = coupon.getDiscountAmount();
                    holder.priceText.setText(StringDecoder.decode("", "") + price);
                    // Longer values get a smaller text size, and the length counts every
                    // character, including any decimal point. For example, "12.50" (5 chars) uses
                    // 30 and "999" uses 33.
                    if(price.length() > 4) {
                        holder.priceText.setTextSize(30);
                    }else{
                        holder.priceText.setTextSize(33);
                    }
                } else if (coupon.getDiscountMethod().equals(StringDecoder.decode("", ""))) {
                    String price = coupon.getPercentVal();
                    holder.priceText.setText(price + StringDecoder.decode("", ""));
                    if(price.length() > 4) {
                        holder.priceText.setTextSize(30);
                    }else{
                        holder.priceText.setTextSize(33);
                    }
                }
            } else if (coupon.getCouponType().equals(StringDecoder.decode("", ""))) {
                holder.couponTypeText.setText(ImageName.getAppString(R.string.guidelineher));
                String price = coupon.getDiscountAmount();
                holder.priceText.setText(StringDecoder.decode("", "")+ price);
                if(price.length() > 4) {
                    holder.priceText.setTextSize(30);
                }else{
                    holder.priceText.setTextSize(33);
                }
            }
            // Concatenating with "" turns a null subtitle into the text "null" instead of passing
            // null to setText.
            holder.priceHintText.setText(coupon.getSubTitle() + "");
        }catch (Exception e){}
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return coupons == null ? 0 : coupons.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView couponNameText;	//优惠券名称
        public TextView couponTypeText;	//优惠券类型
        public TextView couponTimeText;	//时间
        public ImageView couponBackground;	//背景图
        public ImageView statusIcon;		//状态icon
        public TextView priceText;			//价格
        public TextView priceHintText;		//副标题

        public CouponViewHolder(View itemView) {
            super(itemView);
            // findViewById gives null for an id missing from the layout, and a later setText on it
            // would throw inside the bind's catch.
            priceText = (TextView) itemView.findViewById(R.id.tv_price_item);
            priceHintText = (TextView) itemView.findViewById(R.id.tv_price_hint_item);
            couponNameText = (TextView)itemView.findViewById(R.id.tv_coupon_name);
            couponTypeText = (TextView)itemView.findViewById(R.id.tv_coupon_name_type);
            couponTimeText = (TextView)itemView.findViewById(R.id.tv_coupon_name_time);
            couponBackground = (ImageView)itemView.findViewById(R.id.iv_bg_coupon);
            statusIcon = (ImageView)itemView.findViewById(R.id.iv_status_item);
        }

    }
}
