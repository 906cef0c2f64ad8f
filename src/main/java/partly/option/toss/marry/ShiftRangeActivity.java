/*
 * An activity that loads one feedback record, by the id passed in its intent, and shows its type,
 * time, text, pictures and any reply. When a reply exists and has not been judged, the user picks
 * satisfied or not satisfied. That choice is sent with the same id, and a dialog either closes the
 * screen or opens support. Failed requests are ignored in both calls.
 */
package partly.option.toss.marry;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.remote.api.ApiClient;

import app.history.BaseActivity;

import com.base.common.CommonDialog2;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import text.StringDecoder;

import hyh.ph.bn.R;

import app.image.glide.RoundedCornersTransform;

import app.ui2.ButtonClickListener;

import app.net2.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import round.inside.pop.ExecutiveFlesh;

import app.menu2.ConfigMenuRouter;

import supposed.character.couch.behind.ImageName;

import app.time.DateFormatter;

import app.ui.products.DensityUtil;

public class ShiftRangeActivity extends BaseActivity {

	/**
	 * Kept in a field so the button listeners can dismiss the dialog they belong to.
	 */
	public CommonDialog2 dialog;
	public TextView feedbackTypeView;
	public TextView feedbackTimeView;
	public TextView contentView;
	public LinearLayout picturesLayout;
	public LinearLayout answerLayout;
	public LinearLayout judgmentLayout;
	public ExecutiveFlesh answerView;
	public ExecutiveFlesh judgmentTipsView;
	/**
	 * Read in initViewData, 0 when the extra is missing, and sent again by submitFeedback.
	 */
	public int feedbackId;
	public ApiClient apiClient = new ApiClient();

	@Override
	public int getLayoutView() {
		return R.layout.frequencystage;
	}

	@Override
	public void initLayoutView() {
		mTitleBar.setAppTitle(R.string.estatecigarette);
		feedbackTypeView = findViewById(R.id.tv_feedback_type);
		feedbackTimeView = findViewById(R.id.tv_feedback_time);
		contentView = findViewById(R.id.tv_content);
		picturesLayout = findViewById(R.id.ll_pictures);
		answerLayout = findViewById(R.id.ll_answer);
		judgmentLayout = findViewById(R.id.ll_judgment);
		answerView = findViewById(R.id.tv_answer);
		judgmentTipsView = findViewById(R.id.tv_judgment_tips);
		// Both rating buttons go through onClick below.
		findViewById(R.id.tv_satisfied).setOnClickListener(this);
		findViewById(R.id.tv_not_satisfied).setOnClickListener(this);
	}

	@Override
	public void initViewData() {
		feedbackId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
		// A null result or a failure leaves the screen at its layout defaults.
		apiClient.fetchRecords(this, feedbackId, new ResultCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject data) {
				if (data != null) {
					bindData(data);
				}
			}

			@Override
			public void onFailure(String code, String msg) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Satisfied is sent as 1, not satisfied as 0.
		if (v.getId() == R.id.tv_satisfied) {
			submitFeedback(1);
		} else if (v.getId() == R.id.tv_not_satisfied) {
			submitFeedback(0);
		}
	}

	public final void bindData(JSONObject data) {
		JSONObject feedbackTypeMaps = null;
		try {
			// The map of type labels is parsed from a config string. A parse error is rethrown and
			// ends the activity, and a missing key gives an empty label.
			feedbackTypeMaps = new JSONObject(GTConfig.instance().getRawString(StringDecoder.decode("", "")));
			feedbackTypeView.setText(feedbackTypeMaps.optString(data.optString(StringDecoder.decode("", ""))));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		long date = data.optLong(StringDecoder.decode("", ""));
		// The stored value is divided by 1000 before formatting; for example, 5000 becomes 5.
		String time = DateFormatter.getInstance().formatDateTimeLong((date) / 1000L);
		feedbackTimeView.setText(time);
		contentView.setText(data.optString(StringDecoder.decode("", "")));
		JSONArray pictures = data.optJSONArray(StringDecoder.decode("", ""));
		// Each URL adds a 72dp square with a 16dp right margin, cropped to the center with corner
		// radius 7. A second call would add the pictures again.
		if (pictures != null && pictures.length() > 0) {
			picturesLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < pictures.length(); i++) {
				String url = pictures.optString(i);
				ImageView iv = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 72.0F), DensityUtil.dpToPx(this, 72.0F));
				params.rightMargin = DensityUtil.dpToPx(this, 16.0F);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Glide.with(this).load(url).transform(new CenterCrop(), new RoundedCornersTransform(this, 7)).into(iv);
				picturesLayout.addView(iv);
			}
		}
		String answer = data.optString(StringDecoder.decode("", ""));
		// Without a reply, the reply, the rating buttons and the tips are all hidden.
		if (!TextUtils.isEmpty(answer)) {
			answerLayout.setVisibility(View.VISIBLE);
			judgmentLayout.setVisibility(View.VISIBLE);
			answerView.setEncodeText(answer);
			String judgment = data.optString(StringDecoder.decode("", ""));
			// An empty judgment, or one equal to the decoded marker, still needs a rating, so the
			// buttons show. Any other value hides them and shows a tip.
			if (TextUtils.isEmpty(judgment) || judgment.equalsIgnoreCase(StringDecoder.decode("", ""))) {
				judgmentLayout.setVisibility(View.VISIBLE);
				judgmentTipsView.setVisibility(View.GONE);
			} else {
				judgmentTipsView.setVisibility(View.VISIBLE);
				judgmentLayout.setVisibility(View.GONE);
				if (judgment.equalsIgnoreCase(StringDecoder.decode("", ""))) {
					judgmentTipsView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.preferam, 0, 0, 0);
					String content = ImageName.getAppString(R.string.tensiontraditional);
					String end = ImageName.getAppString(R.string.spendinfant);
					SpannableString spannable = new SpannableString(content);
					// The link text must occur inside content; otherwise indexOf returns -1 and
					// setSpan rejects the range.
					int start = content.indexOf(end);
					spannable.setSpan(new ClickableSpan() {
						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(getResources().getColor(R.color.farbelief));
						}

						@Override
						public void onClick(View widget) {
							new ConfigMenuRouter().openSupportDefault(ShiftRangeActivity.this);
						}
					}, start, start + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					judgmentTipsView.setText(spannable);
					// Without LinkMovementMethod the ClickableSpan gets no taps.
					judgmentTipsView.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					judgmentTipsView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.silverchampionship, 0, 0, 0);
					judgmentTipsView.setEncodeText(R.string.organizationfigure);
				}
			}
		} else {
			judgmentLayout.setVisibility(View.GONE);
			answerLayout.setVisibility(View.GONE);
			judgmentTipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the rating and, on success, shows a dialog that can't be cancelled. For 1, the single
	 * button closes the screen. For 0, the second button opens support and the first closes the
	 * screen. A failed request shows nothing, so the user can tap again.
	 */
	public final void submitFeedback(final int answer) {
		apiClient.fetchList(this, feedbackId, answer, new ResultCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject data) {
				if (answer == 1) {
					CommonDialog2.DialogBuilder mybuilder = new CommonDialog2.DialogBuilder();
					mybuilder.setCancelable(false);
					mybuilder.setMessage(ImageName.getAppString(R.string.organizationfigure));
					mybuilder.setButton1Text(ImageName.getAppString(R.string.spaceanticipate));
					dialog = mybuilder.build(ShiftRangeActivity.this);
					dialog.setOnButtonClickListener(new ButtonClickListener() {
						@Override
						public void onButtonClick(int v) {
							if (v == R.id.tv_dialog_btn1) {
								dialog.dismiss();
								finish();
							}
						}
					});
					// Set on the built dialog as well as the builder, so only the buttons can
					// close it.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					CommonDialog2.DialogBuilder mybuilder = new CommonDialog2.DialogBuilder();
					mybuilder.setCancelable(false);
					mybuilder.setMessage(ImageName.getAppString(R.string.tensiontraditional));
					mybuilder.setButton1Text(ImageName.getAppString(R.string.learnwalk));
					mybuilder.setButton2Text(ImageName.getAppString(R.string.courageresponsible));
					dialog = mybuilder.build(ShiftRangeActivity.this);
					dialog.setOnButtonClickListener(new ButtonClickListener() {
						@Override
						public void onButtonClick(int v) {
							if (v == R.id.tv_dialog_btn2) {
								dialog.dismiss();
								new ConfigMenuRouter().openSupportDefault(ShiftRangeActivity.this);
							} else if (v == R.id.tv_dialog_btn1) {
								dialog.dismiss();
								finish();
							}
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				}
			}

			@Override
			public void onFailure(String code, String msg) {
			}
		});
	}
}
