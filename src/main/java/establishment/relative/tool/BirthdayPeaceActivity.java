/*
 * Shows one item found in RankCache by the two int codes from the launching intent, with a header
 * view (headView) and a CountdownFragment for the same codes. The header data lives in `record`, a
 * copy of the cached item. Event bus updates change rows in the fragment. Each update passed to
 * recomputeStatistics is added to `recordList`, and the header totals are rebuilt from that whole
 * list. The two buttons switch a tab on a cached TroopWaitActivity, if one exists, and close this
 * screen. initViewData relies on `firstCode` and `secondCode` having already been read by
 * initLayoutView.
 */
package establishment.relative.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import app.countdown2.CountdownFragment;

import app.history.BaseActivity;

import app.scheduler.MainScheduler;

import app.storage2.RankCache;

import app.ui2.ButtonClickListener;

import app.util.number.NumberUtils;

import app.util.text.StringUtils;

import callback2.ThrowingConsumer;

import data.session.ObjectCache;

import event.bus.EventBus;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import log.buffer.LogBuffer;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.brief.suppose.GayGold;
import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import java.util.List;

public class BirthdayPeaceActivity extends BaseActivity {
	public String key = StringDecoder.decode("", "");
    public CountdownFragment fragment;
	/**
	 * Starts empty in initViewData and only grows through recomputeStatistics, so the header
	 * totals cover only the updates received since the screen opened.
	 */
	public EstablishmentOccupy recordList;
	public LapWorried record;
	/**
	 * Goes up once per row change, from recomputeStatistics or from the Bundle event, and is
	 * passed to fragment.onItemRemoved with that change.
	 */
	public int updateCount = 0;
	/**
	 * Read from the intent with a default of 0; together with `secondCode` it picks the cached
	 * item and the fragment's data.
	 */
	public int firstCode;
	public int secondCode;
	public GayGold headView;
	@Override
	public int getLayoutView() {
		return R.layout.perceiveadolescent;
	}
	@Override
	public void initLayoutView() {
		hasOrderDialog = true;
		Intent intent = getIntent();
		firstCode = intent.getIntExtra(StringDecoder.decode("",""),0);
		secondCode = intent.getIntExtra(StringDecoder.decode("",""),0);
		headView = (GayGold) findViewById(R.id.headViewLayout);
		findViewById(R.id.go_position_btn).setOnClickListener(this);
		findViewById(R.id.go_profit_btn).setOnClickListener(this);
	}


	@Override
	public void initViewData() {
		// With no matching cached item the activity finishes at once, and the return stops any
		// later step from using the null item.
		LapWorried itemAt = RankCache.getInstance().findItem(firstCode, secondCode);
		if (itemAt==null){
			finish();
			return;
		}
		record = new LapWorried();
		// From here on, header updates are written to this copy, not to `itemAt`.
		record = itemAt.copy();
		record.putString(StringDecoder.decode("",""),StringDecoder.decode("",""));
		record.putString(StringDecoder.decode("",""),StringDecoder.decode("",""));
		record.putString(StringDecoder.decode("",""),StringDecoder.decode("",""));
		record.putString(StringDecoder.decode("",""),StringDecoder.decode("",""));
		recordList = new EstablishmentOccupy();
		if (headView!=null){
			headView.setTextTitle(ImageName.getAppString(R.string.directorleading),ImageName.getAppString(R.string.graduateexplain));
			headView.bindDetail(record,StringDecoder.decode("",""));
		}
		mTitleBar.setAppTitle(R.string.neckchallenge);
		mTitleBar.setBtnClickListener(new ButtonClickListener() {
			@Override
			public void onButtonClick(int buttonId) {
				if (buttonId == R.id.title_left_btn) {
					finish();
				}
			}
		});
		// The fragment is built from the same two codes, so its rows match the header item;
		// `mCurrentTag` is set before showFragment is called.
		fragment =  CountdownFragment.newInstance(firstCode,secondCode);
		mCurrentTag = StringDecoder.decode("","");
		showFragment(fragment);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_position_btn){
			// The target activity is looked up by its simple class name plus TubeCouncil.mainNum.
			// If it is not cached, the tab switch is skipped, but the result is still set and the
			// screen still closes.
			TroopWaitActivity instance = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
			if (instance != null) {
				instance.switchTab(StringDecoder.decode("",""),StringDecoder.decode("",""));
			}
			setResult(120);
			finish();
		}
		else if (v.getId() == R.id.go_profit_btn){
			TroopWaitActivity instance = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
			if (instance != null) {
				instance.switchTab(StringDecoder.decode("",""),StringDecoder.decode("",""));
			}
			setResult(120);
			finish();
		}
	}
	@Override
	public void registerRxBus() {
		bindSubscription(EventBus.getInstance()
				.observe(StringDecoder.decode("","")
						, LapWorried.class)
				.observeOn(MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<LapWorried>() {
					@Override
					public void accept(LapWorried actionEntity) {
						try {
							if (actionEntity != null) {
								if (actionEntity != null) {
									if (fragment != null) {
										LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
										// The event's int picks a fragment row; if no row exists
										// there, the event changes nothing.
										int position = actionEntity.getInt(StringDecoder.decode("",""));
										LapWorried updateEntity = fragment.getItemAt(position);
										if (updateEntity!=null){
											updateEntity.putInt(StringDecoder.decode("",""),1);
											updateEntity.putString(StringDecoder.decode("",""),actionEntity.getString(StringDecoder.decode("","")));
											// Copies two fields from the row onto the event before
											// it is stored, so the statistics read them from the
											// stored entity.
											actionEntity.putString(StringDecoder.decode("",""),updateEntity.getString(StringDecoder.decode("","")));
											actionEntity.putString(StringDecoder.decode("",""),updateEntity.getString(StringDecoder.decode("","")));
											recomputeStatistics(actionEntity);
										}
									}
								}
							}
						} catch (Exception e) {

						}
					}
				}));

		bindSubscription(EventBus.getInstance()
				.observe(StringDecoder.decode("","")
						, Bundle.class)
				.observeOn(MainScheduler.getScheduler())
				.subscribe(new ThrowingConsumer<Bundle>() {
					@Override
					public void accept(Bundle actionEntity) {
						if (actionEntity != null) {
							// Events whose seqNo differs from the fragment's are ignored, so only
							// updates for this list are applied.
							int seqNo = actionEntity.getInt(StringDecoder.decode("",""));
							if (fragment != null && fragment.seqNo== seqNo){
								LogBuffer.getInstance().append(StringDecoder.decode("",""), false, true);
								int position = actionEntity.getInt(StringDecoder.decode("",""));
								int value = actionEntity.getInt(StringDecoder.decode("",""));
								// A position of 0 does not name a row: here `value` is the index
								// passed to removeItemAt. Any other position marks that row with
								// `value` as a string and the int flag 2.
								if (position == 0){
									if (fragment!=null)
										fragment.removeItemAt(value);
								}else {
									LapWorried itemAt = fragment.getItemAt(position);
									if (itemAt!=null){
										updateCount ++;
										itemAt.putString(StringDecoder.decode("",""),value+"");
										itemAt.putInt(StringDecoder.decode("",""),2);
										if (fragment!=null)
											fragment.onItemRemoved(position,updateCount);
									}
								}
							}
						}
					}
				}));

	}

	/**
	 * Adds the entity to `recordList`, notifies the fragment, then rebuilds every header total
	 * from all stored entities in one pass. Example: two entries with weighted 10, weight 2 and
	 * weighted 20, weight 3 give weightedSum 20+60=80 and weightSum 5, so the average is 16.
	 */
	public final void recomputeStatistics(LapWorried entity) {
		recordList.add(entity);
		updateCount++;
		if (fragment!=null)
			fragment.onItemRemoved(entity.getInt(StringDecoder.decode("","")),updateCount);
		// 刷新数据
		float valueSum = 0;
		float weightedSum = 0;
		float weightSum = 0;
		float productSum = 0;
		List<LapWorried> statisticsRecordList =recordList.getItems();;
		for (int i = 0; i < statisticsRecordList.size(); i++) {
			LapWorried recordChild = statisticsRecordList.get(i);
			float value = StringUtils.toFloat(recordChild.getString(StringDecoder.decode("","")));
			float weighted = StringUtils.toFloat(recordChild.getString(StringDecoder.decode("","")));
			float weight = StringUtils.toFloat(recordChild.getString(StringDecoder.decode("","")));

			valueSum = valueSum + value;
			weightedSum = weightedSum + (weighted * weight);
			weightSum = weightSum + weight;
			productSum = productSum + StringUtils.toFloat(recordChild.getString(StringDecoder.decode("","")))
					* StringUtils.toFloat(recordChild.getString(StringDecoder.decode("","")));
		}
		// This is the average of the `weighted` fields, weighted by `weight`, across all stored
		// entries.
		float weightedAverage = weightedSum / weightSum;
		// Example: a valueSum of 2 against a productSum of 80 gives 2*100/80 = 2.5.
		float percentage = valueSum * 100f / productSum;
		// When productSum rounds to zero at two decimals, the percentage is forced to 0 rather
		// than the quotient being kept.
		if (NumberUtils.equalsAtPrecision(productSum, 0d, 2)) {
			percentage = 0;
		}
		// Stores the sign of valueSum as 1, -1 or 0, compared at two-decimal precision.
		if (NumberUtils.greaterThanAtPrecision(valueSum, 0d, 2)) {
			record.putInt(StringDecoder.decode("",""), 1);
		} else if (NumberUtils.lessThanAtPrecision(valueSum, 0d, 2)) {
			record.putInt(StringDecoder.decode("",""), -1);
		} else {
			record.putInt(StringDecoder.decode("",""),0);
		}
		record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(valueSum, 2));
		// The weighted average is formatted with as many decimals as an int field already held in
		// `record` gives.
		record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(weightedAverage, record.getInt(StringDecoder.decode("",""))));
		record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(percentage, 2));
		record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(weightSum, 2));
		if (headView!=null)
			headView.bindDetail(record,record.getString(StringDecoder.decode("","")));
	}

}
