/*
 * Shows a list of grade entries in a RecyclerView, with one row per entry in items: an icon, a
 * title, an amount text, an optional time text and an action button, all filled from a LapWorried
 * model. createGradeList maps a model's type string to a second LapWorried that holds a PmDeputy
 * image key and a pair of string resource ids chosen by the level field. bindItem uses that model
 * for the icon, and tapping the icon opens an ActionDialog built from it. The button's look
 * depends on whether level equals selectedLevel and on a state string in the model. Tapping the
 * button either starts another activity or calls requestJoin or requestExit, and each of those
 * posts an EventBus event and shows a confirmation dialog when the server reply matches. Rows are
 * bound only after setData supplies a list, because items starts out null.
 */
package app.grade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import app.api.ApiClient;
import app.json.JsonHelper;
import app.net2.ResultCallback;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import dialog.ActionDialog;

import event.bus.EventBus;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import java.util.List;

import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import toast.ToastUtil;

import yesterday.fate.ideal.lab.PmDeputy;

public class GradeAdapter extends BaseRecyclerAdapter{
    /**
     * Created once in the constructor from the given context and shared by requestJoin and
     * requestExit for their server calls.
     */
    public ApiClient service;
    /**
     * Backing list for the rows. It stays null until setData is called, and getItemCount reports 0
     * while it is null, so nothing is bound before then.
     */
    public EstablishmentOccupy items;
    public Context context;
    /**
     * bindItem compares this with level. When the two differ, every row's button gets the same
     * non-clickable look whatever the model's state is. The button click handler also passes this
     * value to the activities it starts.
     */
    public int selectedLevel;
    /**
     * Also picks which of three string resource pairs createGradeList stores: 2 takes the first
     * pair, 3 the second, and any other value, such as 1 or 4, the last. setData overwrites this
     * field with its own first argument.
     */
    public int level;
    /**
     * Holds the ActionDialog most recently opened by showDialog; each call replaces the reference.
     */
    public ActionDialog dialog;
    public GradeAdapter(Context context, RecyclerView rv, int selectedLevel, int level) {
        super(context, rv);
        this.context = context;
        this.selectedLevel = selectedLevel;
        this.level = level;
        service = new ApiClient(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
        // When getItem returns null for the position, the holder is left untouched and keeps both
        // its previous contents and its previous tag.
        LapWorried model = getItem(position);
        ItemHolder holder = (ItemHolder) view;
        if (model != null) {
            // The position is stored as the tag so that the holder's click listeners can look the
            // model up again at click time rather than keeping a stale reference.
            holder.itemView.setTag(position);
            bindItem(holder, model);
        }
    }

    /**
     * Returns null for any position outside 0..size-1. For example, with three items, positions 0
     * to 2 return entries and 3 or -1 return null.
     */
    public LapWorried getItem(int i) {
        return i < 0 || i >= items.size() ? null : (items == null) ? null : items.get(i);
    }

    /**
     * Compares type with a chain of decoded constants in order, and the first match fills the
     * model. A type that matches none of them yields an empty LapWorried. Each branch stores the
     * same PmDeputy value under two decoded keys, then two string resource ids chosen by level.
     * type must be non-null because equals is called on it. A new model is built on every call, so
     * each bind and each icon tap allocates its own model.
     */
    public final LapWorried createGradeList(String type) {
        LapWorried model = new LapWorried();
        if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_order_open);
            // The same three-way split on level (2, 3, everything else) repeats in every branch
            // below, each branch with its own resource pairs.
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.immigrantcommitment);
                model.putInt(StringDecoder.decode("", ""), R.string.interpretguideline);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.yesarrangement);
                model.putInt(StringDecoder.decode("", ""), R.string.vsarrange);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.largelyoil);
                model.putInt(StringDecoder.decode("", ""), R.string.adultmembership);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_week);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.carbonpublic);
                model.putInt(StringDecoder.decode("", ""), R.string.destructionmethod);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.definewood);
                model.putInt(StringDecoder.decode("", ""), R.string.suicidestation);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.buyplace);
                model.putInt(StringDecoder.decode("", ""), R.string.buryscream);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_updrade);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.muslimpollution);
                model.putInt(StringDecoder.decode("", ""), R.string.savingcriticism);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.uglyagain);
                model.putInt(StringDecoder.decode("", ""), R.string.ahadjust);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.overcomedominate);
                model.putInt(StringDecoder.decode("", ""), R.string.unclemiddle);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_hold_level);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.cloudpeople);
                model.putInt(StringDecoder.decode("", ""), R.string.tinymaster);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.typicallyjoint);
                model.putInt(StringDecoder.decode("", ""), R.string.hundredenergy);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.fourthshut);
                model.putInt(StringDecoder.decode("", ""), R.string.civilbrush);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_upgrade_coupon);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.speciesproperty);
                model.putInt(StringDecoder.decode("", ""), R.string.brieflyoriginal);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.zoneguarantee);
                model.putInt(StringDecoder.decode("", ""), R.string.employprotein);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.playdeal);
                model.putInt(StringDecoder.decode("", ""), R.string.poletherapy);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_birth);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.protestcell);
                model.putInt(StringDecoder.decode("", ""), R.string.billbathroom);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.givenstruggle);
                model.putInt(StringDecoder.decode("", ""), R.string.regularcolleague);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.innocentopponent);
                model.putInt(StringDecoder.decode("", ""), R.string.perfectcatch);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_interest);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.europeaneasily);
                model.putInt(StringDecoder.decode("", ""), R.string.giftgeneral);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.recoveryneither);
                model.putInt(StringDecoder.decode("", ""), R.string.chairmancash);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.nodfundamental);
                model.putInt(StringDecoder.decode("", ""), R.string.justthen);
            }
        } else if (type.equals(StringDecoder.decode("", ""))) {
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            model.putString(StringDecoder.decode("", ""), PmDeputy.lk_grade_coupon);
            if(level == 2) {
                model.putInt(StringDecoder.decode("", ""), R.string.veterandog);
                model.putInt(StringDecoder.decode("", ""), R.string.strengtheninvite);
            } else if(level == 3) {
                model.putInt(StringDecoder.decode("", ""), R.string.celebratepalestinian);
                model.putInt(StringDecoder.decode("", ""), R.string.mallseek);
            } else {
                model.putInt(StringDecoder.decode("", ""), R.string.beneathtypically);
                model.putInt(StringDecoder.decode("", ""), R.string.yieldcomplex);
            }
        }
        // Returned even when no branch matched, in which case callers receive a model that has no
        // entries put into it.
        return model;
    }

    /**
     * Replaces the list and sets level, not selectedLevel, from the first argument.
     * notifyDataSetChanged then makes the RecyclerView rebind every visible row, so each button's
     * state is recomputed against the new level.
     */
    public void setData(int selectedLevel, EstablishmentOccupy items) {
        this.items = items;
        this.level = selectedLevel;
        notifyDataSetChanged();
    }

    /**
     * Builds a standalone model with a title taken from a string resource and four more string
     * entries, two of them empty text. The model is returned to the caller and is not added to
     * items here.
     */
    public LapWorried buildDefaultItem() {
        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.concludesnow));
        model.putString(StringDecoder.decode("", ""), "");
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), "");
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return model;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getLayoutId() {
        // Every row uses this one layout, and createViewHolder likewise ignores viewType, so all
        // rows share a single holder type.
        return R.layout.concernedindividual;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new ItemHolder(v);
    }

    /**
     * 绑定数据
     * @param model 数据实体
     */
    public final void bindItem(ItemHolder view, LapWorried model) {
        // Rebuilds the createGradeList model for this row's type only to read one key from it, the
        // image key. ImageLoader turns that key into the icon bitmap.
        String groupId = createGradeList(model.getString(StringDecoder.decode("", ""))).getString(StringDecoder.decode("", ""));
        view.icon.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), groupId));
        view.title.setText(model.getString(StringDecoder.decode("", "")));
        // Picks the amount text. If one field is empty, another field is shown as is. Otherwise
        // the code either joins two model fields or prefixes a model field with the awareentrance
        // string, depending on a constant comparison.
        if (TextUtils.isEmpty(model.getString(StringDecoder.decode("", "")))) {
            view.money.setText(model.getString(StringDecoder.decode("", "")));
        } else {
            if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                view.money.setText(model.getString(StringDecoder.decode("", "")) + model.getString(StringDecoder.decode("", "")));
            } else {
                view.money.setText(ImageName.getAppString(R.string.awareentrance) + model.getString(StringDecoder.decode("", "")));
            }
        }

        // An empty field hides the time view with GONE so that the row collapses. Otherwise the
        // view is formatted through counselordirty and set VISIBLE explicitly, because a recycled
        // holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(model.getString(StringDecoder.decode("", "")))) {
            view.time.setVisibility(View.GONE);
        } else {
            view.time.setText(ImageName.getAppString(R.string.counselordirty, model.getString(StringDecoder.decode("", ""))));
            view.time.setVisibility(View.VISIBLE);
        }

        // Each branch sets text color, text, background and clickability together. Holders are
        // recycled, so leaving any of the four unset would carry over the value from the previous
        // row.
        if(level != selectedLevel) {
            view.button.setTextColor(context.getResources().getColor(R.color.floorsleep));
            view.button.setText(ImageName.getAppString(R.string.audienceby));
            view.button.setBackgroundResource(R.mipmap.galleryactivity);
            // Turning clickability off after the constructor has set the listener stops taps from
            // reaching it. Calling View.setOnClickListener again would make the view clickable
            // once more, so the listener must only be set in the constructor.
            view.button.setClickable(false);
        } else {
            // State comparisons are checked in order and the first match wins. The third branch
            // gives the same disabled look as a level mismatch. The second branch uses
            // setBackgroundColor, which replaces the mipmap background instead of swapping it.
            if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                view.button.setTextColor(context.getResources().getColor(R.color.nationalwhisper));
                view.button.setText(ImageName.getAppString(R.string.groupvote));
                view.button.setBackgroundResource(R.mipmap.significancewindow);
                view.button.setClickable(true);
            } else if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                view.button.setTextColor(context.getResources().getColor(R.color.rapidlyoven));
                view.button.setText(ImageName.getAppString(R.string.victorysir));
                view.button.setBackgroundColor(context.getResources().getColor(R.color.newswear));
                view.button.setClickable(false);
            } else if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                view.button.setTextColor(context.getResources().getColor(R.color.floorsleep));
                view.button.setText(ImageName.getAppString(R.string.audienceby));
                view.button.setBackgroundResource(R.mipmap.galleryactivity);
                view.button.setClickable(false);
            } else {
                // Any state that matches none of the three constants gets a clickable button with
                // the sentencesurface text.
                view.button.setTextColor(context.getResources().getColor(R.color.nationalwhisper));
                view.button.setText(ImageName.getAppString(R.string.sentencesurface));
                view.button.setBackgroundResource(R.mipmap.handstock);
                view.button.setClickable(true);
            }
        }
    }

    /**
     * Declared as an inner class, not a static one, so that its listeners can call getItem,
     * createGradeList and showDialog and can read context and both level fields of the enclosing
     * adapter.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView money;
        public TextView time;
        public TextView button;

        public ItemHolder(View v) {
            super(v);
            // All five ids must exist in the concernedindividual layout. findViewById returns null
            // for a missing id, and the listener setup below would then throw.
            icon = (ImageView) v.findViewById(R.id.item_icon);
            title = (TextView) v.findViewById(R.id.item_title);
            time = (TextView) v.findViewById(R.id.item_time);
            money = (TextView) v.findViewById(R.id.item_money);
            button = (TextView) v.findViewById(R.id.item_btn);
            // Listeners are attached once per holder and read the position from the itemView tag
            // when clicked, so they act on whichever row the holder was last bound to.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the tag that onBindViewHolder stored. A holder that has never been
                    // bound with a non-null model has no tag here.
                    int position = (Integer) itemView.getTag();
                    LapWorried model = getItem(position);
                    if (model != null) {
                        showDialog(createGradeList(model.getString(StringDecoder.decode("", ""))));
                    }
                }
            });
            // Dispatches on the model's state string, first match first: two states start
            // activities with the level values, three call requestExit, two call requestJoin, and
            // one opens a screen with a configured URL. Any other value does nothing.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) itemView.getTag();
                    final LapWorried model = getItem(position);
                    if (model != null) {
                        if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            ActivityManager.startScreamLanguageActivity(context, selectedLevel, level);
                        } else if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))){
                            ActivityManager.startJetNegotiateActivity(context, selectedLevel);
                        } else if(model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))
                                 || model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))
                                 || model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            requestExit(model);
                        } else if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))
                                || model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            requestJoin(model);
                        } else if (model.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))){
                            LapWorried bundle = new LapWorried();
                            // Reads from the shared ConfigUtil config object. optString returns an
                            // empty string for a missing key, so the bundle can carry an empty
                            // URL.
                            String gameUrl = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            bundle.putString(StringDecoder.decode("", ""), gameUrl);
                            bundle.putBoolean(StringDecoder.decode("", ""), true);
                            // The cast requires context to be an Activity, even though the
                            // constructor accepts any Context. The same holds for the casts in
                            // requestJoin, requestExit and showConfirmDialog.
                            ActivityManager.startNetRecordingWithDefault((Activity) context, bundle);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the dialog only when context is non-null. It takes the title from a model string and
     * two body texts resolved from the resource ids that createGradeList stored, and lays them out
     * with catholicresist.
     */
    public final void showDialog(LapWorried model){
        if (context != null){
            dialog = new ActionDialog(context,
                    model.getString(StringDecoder.decode("", "")),
                    ImageName.getAppString(model.getInt(StringDecoder.decode(
                            "", ""))),
                    ImageName.getAppString(model.getInt(StringDecoder.decode(
                            "", ""))),
                    R.layout.catholicresist);
            dialog.show();
        }
    }


    /**
     * Sends the model's int field through loadSongList. Replies that JsonHelper.isWrappedString
     * rejects are ignored; the others are parsed and one field is compared with a constant. A
     * match posts an EventBus event carrying an empty LapWorried and then shows the confirm
     * dialog. A mismatch or a failed call shows a toast.
     */
    public final void requestJoin(final LapWorried model) {
        service.loadSongList(model.getInt(StringDecoder.decode("", "")),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        String result = (String)object;
                        if(!JsonHelper.isWrappedString(result)) {
                            return;
                        }
                        try {
                            JSONObject rs = new JSONObject(result);
                            String recon_str = rs.optString(StringDecoder.decode("", ""));
                            if(recon_str.equals(StringDecoder.decode("", "")) ) {
                                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new LapWorried());
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The message is awardaids formatted with the
                                        // awareentrance prefix plus a model string. Passing from
                                        // 16 makes the confirm button open
                                        // startBotherProvideActivity.
                                        showConfirmDialog( ImageName.getAppString(R.string.awardaids
                                                , ImageName.getAppString(R.string.awareentrance)+model.getString(StringDecoder.decode("", ""))), 16, "");
                                    }
                                });
                            } else {
                                ToastUtil.showToast(mContext, ImageName.getAppString(R.string.playermajority));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMessage) {
                        ToastUtil.showToast(mContext, ImageName.getAppString(R.string.playermajority));
                    }
                });
    }

    /**
     * Follows the same flow as requestJoin, but through loadGradeInfo and the laboratoryhi
     * message. Passing from 15 makes the confirm button call startGarageRegulateActivity with 4. A
     * reply with a non-matching field shows nothing here.
     */
    public final void requestExit(final LapWorried model) {
        service.loadGradeInfo(model.getInt(StringDecoder.decode("", "")),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        String result = (String)object;
                        if(!JsonHelper.isWrappedString(result)) {
                            return;
                        }
                        try {
                            JSONObject rs = new JSONObject(result);
                            String recon_str = rs.optString(StringDecoder.decode("", ""));
                            if(recon_str.equals(StringDecoder.decode("", "")) ) {
                                EventBus.getInstance().postEvent(StringDecoder.decode("", ""), new LapWorried());
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showConfirmDialog( ImageName.getAppString(R.string.laboratoryhi
                                                , ImageName.getAppString(R.string.awareentrance)+model.getString(StringDecoder.decode("", ""))), 15, "");
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMessage) {
                        ToastUtil.showToast(mContext, ImageName.getAppString(R.string.playermajority));
                    }
                });
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public void release() {

    }

    /**
     * Builds a two-button CommonDialog2 with a fixed icon, title and button texts, using the given
     * message. Any button press dismisses the dialog, but only tv_dialog_btn1 navigates: from 15
     * goes to startGarageRegulateActivity with 4, and every other value goes to
     * startBotherProvideActivity.
     */
    public final void showConfirmDialog(String title, final int from, final String teamId){
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setIcon(R.mipmap.derivefront);
        builder.setTitle(ImageName.getAppString(R.string.televisionfire));
        builder.setMessage(title);
        builder.setConfirmText(ImageName.getAppString(R.string.accidentwhole));
        builder.setCancelText(ImageName.getAppString(R.string.strangegaze));
        final CommonDialog2 commonDialog = builder.create(context);
        commonDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                // The dialog is dismissed before navigating, so it does not stay attached to the
                // activity that starts the next screen.
                commonDialog.dismiss();
                if (viewId == R.id.tv_dialog_btn1) {
                    if(from == 15) {
                        ActivityManager.startGarageRegulateActivity((Activity)context, 4);
                    } else {
                        ActivityManager.startBotherProvideActivity((Activity)context);
                    }
                }
            }
        });
        commonDialog.show();
        // The confirm button's text color is applied after show() and overrides the color the
        // dialog had set on it.
        commonDialog.confirmButton.setTextColor(context.getResources().getColor(R.color.governoroil));
    }
}
