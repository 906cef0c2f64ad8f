/*
 * Shows account cards in a banner. onCreateHolder inflates a full-size card, and AccountCardHolder
 * looks up its six child views once. bindItem fills those views from a LapWorried record and keeps
 * the record as the item view's tag. A tap on the type label reads that tag back and passes it to
 * showOrderDialog, which builds a TipsDialog on the current activity.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.libs.base.AppActivities;
import com.youth.banner.adapter.BannerAdapter;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.history.BaseActivity;
import app.tipsdialog.TipsDialog;
import app.ui.util.ActionHelper;

import text.StringDecoder;

public abstract class AccountBannerAdapter<T> extends BannerAdapter<T, AccountBannerAdapter.AccountCardHolder> {
    public LayoutInflater inflater;

    public AccountBannerAdapter(List<T> list) {
        super(list);
    }

    @Override
    public AccountCardHolder onCreateHolder(ViewGroup parent, int viewType) {

        // The parent's context is used here, so the inflater field always holds the one from the
        // latest holder creation.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.uglyplot, parent, false);
        // The card fills the banner page in both directions, whatever size the layout root
        // declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new AccountCardHolder(view);
    }

    public void bindItem(AccountCardHolder holder, LapWorried data, int position, Context context) {

        // The tag is the only link from a tapped card back to its record, and onItemClick reads
        // it.
        holder.itemView.setTag(data);

        // code decides whether part of the title is coloured below.
        int code = data.getInt(StringDecoder.decode("", ""));
        holder.typeView.setText(data.getString(StringDecoder.decode("", "")));
        // The int is used as a drawable resource id shown after the type text. A value of 0 shows
        // no drawable.
        holder.typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.getInt(StringDecoder.decode("", "")), 0);

        // When there is no time string, the label is set to GONE, so it takes no space.
        if (!TextUtils.isEmpty(data.getString(StringDecoder.decode("", "")))) {
            holder.timeView.setText(data.getString(StringDecoder.decode("", "")));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        String desc = data.getString(StringDecoder.decode("", ""));
        // idx ends the coloured range. It is the position of a separator substring, or the full
        // length if the separator is absent. For example, a 10-character desc with no separator
        // gives idx 10, so characters 4 to 9 are coloured. setSpan only accepts the range when idx
        // is at least 4.
        int idx = desc.indexOf(StringDecoder.decode("", ""));
        if (idx == -1) {
            idx = desc.length();
        }
        SpannableString spannableString = new SpannableString(desc);

        // Codes 3 and 4 each colour the same range with their own decoded colour string. Any other
        // code leaves the title plain.
        if (code == 3) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 4, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (code == 4) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 4, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.titleView.setText(spannableString);

        holder.tipsView.setText(data.getString(StringDecoder.decode("", "")));
        holder.iconView.setImageResource(data.getInt(StringDecoder.decode("", "")));
        holder.topLayout.setBackgroundResource(data.getInt(StringDecoder.decode("", "")));

        // These ints are colour resource ids. Inside the span, the span's colour still takes
        // precedence over setTextColor.
        holder.typeView.setTextColor(context.getResources().getColor(data.getInt(StringDecoder.decode("", ""))));
        holder.timeView.setTextColor(context.getResources().getColor(data.getInt(StringDecoder.decode("", ""))));
        holder.titleView.setTextColor(context.getResources().getColor(data.getInt(StringDecoder.decode("", ""))));
        holder.tipsView.setTextColor(context.getResources().getColor(data.getInt(StringDecoder.decode("", ""))));
    }

    public TipsDialog dialog;

    /**
     * Five fields of data fill the dialog. The cast requires the current activity to be a
     * BaseActivity, and when there is no current activity nothing is shown.
     */
    public void showOrderDialog(LapWorried data) {
        TipsDialog.Builder builder = new TipsDialog.Builder();
        builder.setTitle(data.getString(StringDecoder.decode("", "")));
        builder.setSubValue1(data.getString(StringDecoder.decode("", "")));
        builder.setSubValue2(data.getString(StringDecoder.decode("", "")));
        builder.setTips(data.getString(StringDecoder.decode("", "")));
        builder.setType(data.getInt(StringDecoder.decode("", "")));

        BaseActivity baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (baseActivity != null) {
            dialog = builder.build(baseActivity);
            dialog.show();
        }
    }

    public class AccountCardHolder extends RecyclerView.ViewHolder {

        public View topLayout;
        public TextView typeView;
        public TextView timeView;
        public TextView titleView;
        public TextView tipsView;
        public ImageView iconView;

        public AccountCardHolder(@NonNull View itemView) {
            super(itemView);
            this.topLayout = itemView.findViewById(R.id.top_layout1);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_account_type);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_account_time);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_account_title);
            this.tipsView = (TextView) itemView.findViewById(R.id.tv_account_tips);
            this.iconView = (ImageView) itemView.findViewById(R.id.tv_account_icon);

            // Only the type label is clickable, not the whole card.
            this.typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        /**
         * Returns early when ActionHelper.checkThrottle returns true. Ignores a card that bindItem
         * has not tagged yet.
         */
        public void onItemClick(View v) {
            if (ActionHelper.checkThrottle()) {
                return;
            }
            LapWorried data = (LapWorried) itemView.getTag();
            if (data != null) {
                showOrderDialog(data);
            }
        }
    }
}
