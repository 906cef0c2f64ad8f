/*
 * Shows a list of named parameter sets on the left and lets the user edit the parameters of the
 * selected set on the right. initViewData reads the selected key from the launching intent.
 * initOptions then builds the option list and loads the matching set through RequestManager2, and
 * populateParams inflates one row per parameter with a number input and a seek bar. Each input and
 * its bar are kept in step by ParamTextWatcher and an inline SeekBar listener. Tapping an option
 * swaps currentParamSet and rebuilds the rows. Save checks every value against its min and max
 * before storing, and reset reloads the defaults; selectedKey, selectedIndex, currentParamSet and
 * optionNames are shared by all of these steps.
 */
package partly.during.behind.dining;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net2.ResultCallback;

import app.text2.AppStringCatalog;

import com.base.common.GTConfig;

import cotton.budget.bring.possibly.GrabFrench;

import app.history.BaseActivity;

import app.divider.ListDividerDecoration;

import gene.oven.am.HostCounselor;
import gene.oven.shelf.IrishBalance;

import hyh.ph.bn.R;

import java.util.ArrayList;

import logging.Logger;

import app.util.number.NumberUtils;

import request.RequestManager2;

import app.request2.ReportManager;

import round.extension.extension.depth.AssociationValue;

import app.settings.AppSettings;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.ui.util.ActionHelper;

/**
 * 参数设置页面
 */
public class SymptomCertainlyActivity extends BaseActivity {
    
    public static String TAG = SymptomCertainlyActivity.class.getSimpleName();
    /**
     * Prefix placed before the calling method's name in the info logs written by populateParams
     * and the text watcher.
     */
    public static String logPrefix = StringDecoder.decode("", "") + TAG + StringDecoder.decode("", "");
    
    public RecyclerView listView;
    public LinearLayout paramsRightLayout;
    public TextView emptyView;
    public LinearLayout saveParamsLayout;
    
    /**
     * Stays null until initOptions finds a matching key or an option is tapped; populateParams
     * shows the empty view while it is null, and each option tap replaces it with a fresh object.
     */
    public IrishBalance currentParamSet;// 当前参数集
    public ReportManager adHelper;
    public AppStringCatalog dataManager;
    public TextView titleView;
    public TextView titleView2;
    public TextView titleView3;
    public TextView contentView2;
    public TextView contentView3;
    
    /**
     * Overwritten by the intent extra in initViewData; it decides which option is preselected,
     * which titles updateTitles shows, and which special min/max cases populateParams applies.
     */
    public String selectedKey = StringDecoder.decode("", "");
    /**
     * Position in optionNames; initOptions must set it before the OptionAdapter is constructed,
     * because the adapter copies it as its initial highlighted row.
     */
    public int selectedIndex = 0;
    /**
     * The first string array followed by the second, in order, so a row position maps directly to
     * an index in this list.
     */
    public ArrayList<String> optionNames;
    
    /**
     * Reads the outer optionNames directly instead of keeping its own copy, and highlights exactly
     * one row through the view's selected state.
     */
    public class OptionAdapter extends RecyclerView.Adapter {
        public int selectedPosition = 0;
        public LayoutInflater inflater;
        
        
        public OptionAdapter(int position, Activity activity) {
            inflater = LayoutInflater.from(activity);
            selectedPosition = position;
        }
        
        /**
         * Returns null for a position outside the list, so a stale tag cannot throw an index
         * exception here.
         */
        public String getOption(int position) {
            if (position >= 0 && position < optionNames.size()) {
                return optionNames.get(position);
            }
            return null;
        }
        
        /**
         * notifyDataSetChanged rebinds every row, which also clears the highlight on the
         * previously selected row.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
        
        @Override
        public int getItemCount() {
            // Reports zero rows if optionNames has not been built yet.
            return (optionNames != null) ? optionNames.size() : 0;
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OptionViewHolder holder = (OptionViewHolder) viewHolder;
            if (null != holder.titleText) {
                holder.titleText.setText(getOption(position));
                // The tag carries the bound position back to onItemClick, which has no adapter
                // position of its own.
                holder.titleText.setTag(position);
                
                if (selectedPosition == position) {
                    holder.titleText.setSelected(true);
                } else {
                    holder.titleText.setSelected(false);
                }
            }
        }
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.obviousperfectly, parent, false);
            OptionViewHolder viewHolder = new OptionViewHolder(view);
            return viewHolder;
        }
        
        /**
         * Item ids are just the row positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        public class OptionViewHolder extends RecyclerView.ViewHolder {
            public AssociationValue titleText;
            
            public OptionViewHolder(View itemView) {
                super(itemView);
                titleText = (AssociationValue) itemView.findViewById(R.id.item_title);
                // The whole item layout receives the click, not only the title view.
                itemView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }
            
            
            /**
             * Loads the tapped set into a new IrishBalance and rebuilds the right-hand rows; the
             * throttle check drops rapid repeated taps.
             */
            public void onItemClick(View view) {
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                // The tag was set to the current position during binding, so it stays correct
                // after the holder is recycled.
                selectedIndex = (int) titleText.getTag();
                setSelectedPosition(selectedIndex);
                // populateParams only appends rows, so the old set's rows must be removed first or
                // both sets would show.
                paramsRightLayout.removeAllViews();
                selectedKey = getOption(selectedIndex);
                currentParamSet = new IrishBalance();
                // loadParams fills the freshly created object for selectedKey, so the previous
                // set's values cannot leak into it.
                RequestManager2.getInstance().loadParams(selectedKey, currentParamSet, 0);
                currentParamSet.reset();
                refreshParams(SymptomCertainlyActivity.this);
            }
        }
    }
    
    /**
     * Plain holder stored as the seek bar's tag, so the shared listener can find the sibling input
     * and min label of the bar that moved.
     */
    public static class ParamViewHolder {
        public TextView nameView;
        public GrabFrench valueInput;
        public SeekBar seekBar;
        public TextView minView;
        public TextView maxView;
    }
    
    /**
     * Writes typed text back into its HostCounselor and mirrors it onto that row's seek bar; index
     * is the row's position in currentParamSet.
     */
    public class ParamTextWatcher implements TextWatcher {
        public int index;
        public SeekBar seekBar;
        public HostCounselor param;
        
        public ParamTextWatcher(int index, HostCounselor param, SeekBar seekBar) {
            this.index = index;
            this.seekBar = seekBar;
            this.param = param;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.info(StringDecoder.decode("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + before + StringDecoder.decode("", "") + count);
            // Ignores rows whose index is outside the current set's mParamNum.
            if (index >= 0 && index < currentParamSet.mParamNum) {
                String strValue = s.toString();
                if ("".equals(strValue)) {
                    strValue = StringDecoder.decode("", "");
                }
                // The edited value lives in mDefaultVal, which is the field saveParameters later
                // validates and saves.
                param.mDefaultVal = NumberUtils.parseDouble(strValue);
                int seekBarProgress = 0;
                if (strValue.length() > 0) {
                    // Text with the marker is parsed as a double and rounded up, so a parsed 2.3
                    // becomes progress 3; other text must be a plain integer.
                    if (strValue.contains(StringDecoder.decode("", ""))) {
                        seekBarProgress = (int) Math.ceil(Double.valueOf(strValue));
                    } else {
                        seekBarProgress = Integer.valueOf(strValue);
                    }
                }
                
                // The special-minimum case bypasses the offset below and puts the value straight
                // onto the bar.
                if (String.valueOf(param.mMin).equals(StringDecoder.decode("", ""))) {
                    if (s.toString().equals(StringDecoder.decode("", ""))) {
                        seekBar.setProgress(0);
                        return;
                    }
                    seekBar.setProgress(seekBarProgress);
                    return;
                }
                // Otherwise min is cast to int, truncating any fraction.
                int min = (int) param.mMin;
                Logger.debug(StringDecoder.decode("", "") + seekBarProgress);
                // Values above min go straight to the bar; otherwise the bar gets value minus min,
                // e.g. min 5 and value 5 give progress 0, and ProgressBar clamps anything below
                // its minimum.
                if (seekBarProgress > min) {
                    seekBar.setProgress(seekBarProgress);
                } else {
                    seekBar.setProgress(seekBarProgress - min);
                }
            }
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    
    /**
     * 填充参数
     */
    public final void populateParams() {
        // The stack-trace lookup logs the name of the method that called this one.
        Logger.info(StringDecoder.decode("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Titles are refreshed before the empty checks, so they update even when there are no
        // parameters to show.
        updateTitles();
        
        // 还没有参数数据
        if (null == currentParamSet) {
            emptyView.setVisibility(View.VISIBLE);
            saveParamsLayout.setVisibility(View.GONE);
            return;
        }
        ArrayList<HostCounselor> paramList = currentParamSet.mParamList;
        if (paramList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            saveParamsLayout.setVisibility(View.GONE);
            return;
        }
        
        currentParamSet.logInfo();
        // Iterates mParamNum rather than the list size, so the list is expected to hold at least
        // mParamNum entries.
        for (int i = 0; i < currentParamSet.mParamNum; i++) {
            HostCounselor param = paramList.get(i);
            LinearLayout paramlayout = (LinearLayout) LayoutInflater.from(SymptomCertainlyActivity.this).inflate(R.layout.chocolateentirely, null);
            ParamViewHolder paramViewHolder = new ParamViewHolder();
            paramViewHolder.nameView = (TextView) paramlayout.findViewById(R.id.index_param_name);
            paramViewHolder.valueInput = (GrabFrench) paramlayout.findViewById(R.id.index_param_number);
            paramViewHolder.valueInput.setDigits(7, 4, 2);
            paramViewHolder.seekBar = (SeekBar) paramlayout.findViewById(R.id.seek_bar);
            paramViewHolder.minView = (TextView) paramlayout.findViewById(R.id.index_param_numbe_mins);
            paramViewHolder.maxView = (TextView) paramlayout.findViewById(R.id.index_param_numbe_max);
            paramViewHolder.seekBar.setTag(paramViewHolder);
            // isChange is true only between the start and stop of a touch. Programmatic
            // setProgress calls from the text watcher and the setup below therefore never write
            // back into the input, which would otherwise loop.
            paramViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public boolean isChange = false;
                
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isChange = true;
                }
                
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (isChange) {
                        ParamViewHolder paramViewHolder = (ParamViewHolder) seekBar.getTag();
                        int mins = 0;
                        if (paramViewHolder.minView.getText().toString().equals(StringDecoder.decode("", ""))) {
                            if (progress == 0) {
                                paramViewHolder.valueInput.setText(StringDecoder.decode("", ""));
                            } else {
                                paramViewHolder.valueInput.setText(progress + "");
                            }
                        } else {
                            // The min is read back from the label set during setup, e.g. min 10
                            // with progress 4 shows 14, and progress 12 shows 12.
                            mins = Integer.valueOf(paramViewHolder.minView.getText().toString());
                            Logger.debug(StringDecoder.decode("", "") + progress);
                            if (progress < mins) {
                                paramViewHolder.valueInput.setText((progress + mins) + "");
                            } else {
                                paramViewHolder.valueInput.setText(progress + "");
                            }
                        }
                    }
                }
                
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isChange = false;
                }
            });
            paramViewHolder.nameView.setText(param.mName);
            paramViewHolder.valueInput.setText(NumberUtils.formatValue(param.mDefaultVal));
            paramViewHolder.seekBar.setMax((int) param.mMax);
            // Initial position is the default rounded up; the max set here is replaced once the
            // bounds below are adjusted.
            paramViewHolder.seekBar.setProgress((int) Math.ceil(param.mDefaultVal));
            
            // One specific set and parameter get a fixed minimum label and mMin from decoded
            // strings, and the input accepts values down to 0.1.
            if (StringDecoder.decode("", "").equals(selectedKey) && StringDecoder.decode("", "").equals(param.mName)) {
                paramViewHolder.minView.setText(StringDecoder.decode("", ""));
                param.mMin = NumberUtils.parseDouble(StringDecoder.decode("", ""));
                paramViewHolder.valueInput.setMin((float) 0.1);
            } else {
                paramViewHolder.minView.setText((int) param.mMin + "");
                // The label shows the min cast to int, while mMin itself is rewritten to its
                // nearest whole number, e.g. 2.6 becomes 3.0, and saveParameters checks against
                // this rewritten bound.
                param.mMin = NumberUtils.parseDouble(String.valueOf(Math.round(param.mMin)));
                paramViewHolder.valueInput.setMin((float) param.mMin);
            }
            // For one specific set the max label and mMax come from decoded strings, and the bar
            // range is fixed at 300 regardless of mMax.
            if (StringDecoder.decode("", "").equals(selectedKey)) {
                paramViewHolder.maxView.setText(StringDecoder.decode("", ""));
                param.mMax = NumberUtils.parseDouble(StringDecoder.decode("", ""));
                paramViewHolder.seekBar.setMax(300);
            } else {
                paramViewHolder.maxView.setText((int) param.mMax + "");
                param.mMax = NumberUtils.parseDouble(String.valueOf(Math.round(param.mMax)));
                paramViewHolder.seekBar.setMax((int) param.mMax);
            }
            // The watcher is added after the initial setText, so filling the row does not trigger
            // it.
            paramViewHolder.valueInput.addTextChangedListener(new ParamTextWatcher(i, param, paramViewHolder.seekBar));
            
            paramsRightLayout.addView(paramlayout);
            // Visibility is switched inside the loop, so it changes only once at least one row has
            // been added.
            emptyView.setVisibility(View.GONE);
            saveParamsLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds the option list and, if selectedKey matches an entry, loads that set. With no match,
     * selectedIndex stays 0 and currentParamSet is left as it was.
     */
    public final void initOptions() {
        
        optionNames = new ArrayList<>();
        String[] options1 = ImageName.getAppArrayString(R.array.pairvolunteer);
        String[] options2 = ImageName.getAppArrayString(R.array.authormajority);
        
        for (int i = 0; i < options1.length; i++) {
            optionNames.add(options1[i]);
        }
        
        for (int i = 0; i < options2.length; i++) {
            optionNames.add(options2[i]);
        }
        
        int size = optionNames.size();
        // Stops at the first match, so with duplicate names the earlier entry wins.
        for (int i = 0; i < size; i++) {
            if (selectedKey.equals(optionNames.get(i))) {
                selectedIndex = i;
                currentParamSet = new IrishBalance();
                RequestManager2.getInstance().loadParams(selectedKey, currentParamSet, 0);
                currentParamSet.reset();
                break;
            }
            
        }
    }
    
    /**
     * 恢复默认值
     */
    public void resetDefault() {
        // Expects currentParamSet to be non-null and reloads its defaults under its own mName.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        // The list is cleared before resetDefaults fills it, so the old and default entries are
        // not mixed.
        currentParamSet.mParamList.clear();
        RequestManager2.getInstance().resetDefaults(currentParamSet.mName, currentParamSet, 0);
        currentParamSet.reset();
        // Old rows are removed because populateParams only adds new ones.
        paramsRightLayout.removeAllViews();
        populateParams();
        showAd();
    }
    
    /**
     * 保存参数
     */
    public void saveParameters() {
        if (ActionHelper.checkThrottle()) {
            return;
        }
        // Validation runs only when the set has parameters; the first value outside its range
        // shows a message and aborts without saving anything.
        if (null != currentParamSet && null != currentParamSet.mParamList && currentParamSet.mParamList.size() > 0) {
            // 检查输入值是否合法
            for (HostCounselor param : currentParamSet.mParamList) {
                // Both bounds are compared through NumberUtils at precision 2.
                if (NumberUtils.lessThanAtPrecision(param.mDefaultVal, param.mMin, 2) ||
                    NumberUtils.greaterThanAtPrecision(param.mDefaultVal, param.mMax, 2)) {
                    
                    String message;
                    // For one specific set and parameter the minimum is shown with one decimal,
                    // matching the 0.1 lower limit set in populateParams.
                    if (StringDecoder.decode("", "").equals(currentParamSet.mName) &&
                        StringDecoder.decode("", "").equals(param.mName)) {
                        message = ImageName.getAppString(R.string.regularlyviolence,
                                NumberUtils.formatWithDecimals(param.mMin, 1),
                                NumberUtils.formatWithDecimals(param.mMax, 0));
                    } else {
                        message = ImageName.getAppString(R.string.regularlyviolence,
                                NumberUtils.formatWithDecimals(param.mMin, 0),
                                NumberUtils.formatWithDecimals(param.mMax, 0));
                    }
                    showToastPopWindow(message);
                    return;
                }
            }
        }
        
        
        // Reached only when every value passed or there was nothing to check.
        RequestManager2.getInstance().saveParams(currentParamSet, 0);
        currentParamSet.reset();
        showToastPopWindow(ImageName.getAppString(R.string.miraclewilling));
        showAd();
    }
    
    @Override
    public int getLayoutView() {
        return R.layout.sexualpractical;
    }
    
    @Override
    public void initLayoutView() {
        listView = (RecyclerView) findViewById(R.id.list_view);
        paramsRightLayout = (LinearLayout) findViewById(R.id.parmas_right_list_view);
        emptyView = (TextView) findViewById(R.id.parmas_empty);
        saveParamsLayout = (LinearLayout) findViewById(R.id.save_parameters_view);
        // Both buttons route to this activity's onClick, which dispatches by view id.
        findViewById(R.id.btn_save_parameters).setOnClickListener(this);
        findViewById(R.id.btn_reset_default).setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.title_view);
        titleView2 = (TextView) findViewById(R.id.title_view2);
        titleView3 = (TextView) findViewById(R.id.title_view3);
        
        contentView2 = (TextView) findViewById(R.id.title_content2);
        // titleView2 and titleView3 are bound, but updateTitles writes to titleView, contentView2
        // and contentView3.
        contentView3 = (TextView) findViewById(R.id.title_content3);
        // 设置标题
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.supposeweak));
        mTitleBar.setLeftResource(R.string.citizenremaining);
        mTitleBar.setLeftButtonVisible(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
    }
    
    @Override
    public void initViewData() {
        // Order matters: initOptions sets selectedIndex and currentParamSet before the adapter
        // takes the index, and populateParams runs last so it can read the loaded set.
        if (getIntent() != null) {
            selectedKey = getIntent().getStringExtra(StringDecoder.decode("", ""));
        }
        
        adHelper = new ReportManager();
        dataManager = AppStringCatalog.getInstance();
        initOptions();
        
        OptionAdapter optionAdapter = new OptionAdapter(selectedIndex, SymptomCertainlyActivity.this);
        listView.setAdapter(optionAdapter);
        
        
        populateParams();
    }
    
    
    /**
     * Picks three strings by matching selectedKey against each decoded key in turn. With no match
     * all three stay empty, which clears the views.
     */
    public final void updateTitles() {
        
        String title1 = "";
        String title2 = "";
        String title3 = "";
        
        
        if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.halftactic);
            title2 = ImageName.getAppString(R.string.gladjet);
            title3 = ImageName.getAppString(R.string.occasionallyattorney);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.unlikerecovery);
            title2 = ImageName.getAppString(R.string.discoveryhistory);
            title3 = ImageName.getAppString(R.string.glasstap);
            
        }
        
        
        else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.weeklycourse);
            title2 = ImageName.getAppString(R.string.depressionbeing);
            title3 = ImageName.getAppString(R.string.penaltymission);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.bedroomlesson);
            title2 = ImageName.getAppString(R.string.treejury);
            title3 = ImageName.getAppString(R.string.funsuicide);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.sliparea);
            title2 = ImageName.getAppString(R.string.capfriend);
            title3 = ImageName.getAppString(R.string.evidencerock);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.concentrationconcept);
            title2 = ImageName.getAppString(R.string.salesthrow);
            title3 = ImageName.getAppString(R.string.hotelhistorian);
        }
        
        
        else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.mentaltrade);
            title2 = ImageName.getAppString(R.string.phasemeasurement);
            title3 = ImageName.getAppString(R.string.quitefabric);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.judgmentacid);
            title2 = ImageName.getAppString(R.string.economistproportion);
            title3 = ImageName.getAppString(R.string.weatherride);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.seriesfruit);
            title2 = ImageName.getAppString(R.string.dealerenemy);
            title3 = ImageName.getAppString(R.string.separatechoose);
            
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.socceradult);
            title2 = ImageName.getAppString(R.string.anglebreast);
            title3 = ImageName.getAppString(R.string.deergood);
            
        }
        
        
        else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.reasonend);
            title2 = ImageName.getAppString(R.string.installfarm);
            title3 = ImageName.getAppString(R.string.extremelymess);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.requesttomato);
            title2 = ImageName.getAppString(R.string.burdenmanufacturing);
            title3 = ImageName.getAppString(R.string.economymeasurement);
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.hatecrucial);
            title2 = ImageName.getAppString(R.string.previouslyrise);
            title3 = ImageName.getAppString(R.string.investorstyle);
            
        } else if (selectedKey.equals(StringDecoder.decode("", ""))) {
            title1 = ImageName.getAppString(R.string.shadowprotect);
            title2 = ImageName.getAppString(R.string.admitagenda);
            title3 = ImageName.getAppString(R.string.detaillimitation);
            
        }
        
        titleView.setText(title1);
        contentView2.setText(title2);
        contentView3.setText(title3);
    }
    
    /**
     * Does nothing when GTConfig reports state 0. It depends on adHelper, which initViewData
     * creates, and both callbacks are empty, so the result is ignored.
     */
    public final void showAd() {
        
        int state = GTConfig.instance().getState();
        if (state == 0) {
            return;
        }
        
        adHelper.downloadDatabase(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }
            
            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
    }
    
    /**
     * Static entry point that lets the inner view holder rebuild the parameter rows through the
     * activity instance.
     */
    public static void refreshParams(SymptomCertainlyActivity activity) {
        activity.populateParams();
    }
    
    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        if (view.getId() == R.id.btn_save_parameters) {
            saveParameters();
            
        } else if (view.getId() == R.id.btn_reset_default) {
            resetDefault();
        }
    }
    
    @Override
    public void setScreenOrien() {
        // Orientation is left untouched on API 26; otherwise tab 1 means portrait and any other
        // tab means landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int currentIndex = AppSettings.getInstance().selectedTab;
            if (currentIndex == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
