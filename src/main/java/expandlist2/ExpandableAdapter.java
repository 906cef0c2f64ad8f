/*
 * Adapts a two-level menu for an ExpandableListView: group rows come from groupData, and each
 * group's child rows come from the entry at the same index in childData. Each child row's type is
 * read from a string field and picks one of six layouts, each with its own holder class. Views are
 * recycled through the tag on convertView. User actions go to the ConfigMenuRouter along with the
 * host activity: checkbox toggles, taps on link spans, and child-row clicks once bindListView has
 * been called. The host activity also inflates every row.
 */
package expandlist2;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import logging.Logger;
import app.fragment.base.BaseFragment;
import app.menu2.ConfigMenuRouter;
import app.theme.ThemeManager;
import build.flags.BuildFlags;
import homepage.ClickGuard;
import text.StringDecoder;
import request.RequestManager2;

import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.prayer.bunch.eventually.VisitRetain;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import seek.beer.group.OwnDistinguish;

import supposed.character.couch.behind.ImageName;

/**
 * 菜单列表适配器
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Log tag for the Logger.info calls in getGroupView and getChildView.
	 */
	public String TAG = StringDecoder.decode("", "");
	/**
	 * Child view types 1 to 6 index the list view's recycling slots, and slot 0 is never returned.
	 * The list view requires every type to stay below getChildTypeCount(), which is MAX_ITEM_TYPE,
	 * here 7.
	 */
	private static final int TYPE_TITLE = 1;
	private static final int TYPE_CHECKBOX = 2;
	private static final int TYPE_AVATAR = 3;
	private static final int TYPE_NAME_NEXT = 4;
	private static final int TYPE_TAIL = 5;
	private static final int TYPE_UNKNOWN = 6;
	private static final int MAX_ITEM_TYPE = TYPE_UNKNOWN + 1;

	/**
	 * Holds one item per group row; getGroup reads the title from it.
	 */
	public EstablishmentOccupy groupData = new EstablishmentOccupy();
	/**
	 * Paired with groupData by index: childData.get(g) holds the child items of group g.
	 */
	public ArrayList<EstablishmentOccupy> childData = new ArrayList<EstablishmentOccupy>();
	public androidx.fragment.app.FragmentActivity host;
	public ExpandableListView listView;
	public ConfigMenuRouter listener;
	public BaseFragment helper;

	/**
	 * Captured once from BuildFlags.getSdkVersion() when the adapter is constructed.
	 */
	public int cachedMode = 0;

	/**
	 * The child entries are added into the adapter's own ArrayList, so later adds or removes on
	 * the caller's list do not reach the adapter, though the entries themselves are shared.
	 */
	public ExpandableAdapter(EstablishmentOccupy groupPeople, ArrayList<EstablishmentOccupy> childPeople, androidx.fragment.app.FragmentActivity host, BaseFragment helper,
			ConfigMenuRouter listener) {
		groupData.copyFrom(groupPeople);
		childData.addAll(childPeople);
		this.host = host;
		this.listener = listener;
		this.helper = helper;
		cachedMode = BuildFlags.getSdkVersion();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns the size of the child collection paired with this group by index.
		return childData.get(groupPosition).size();
	}

	@Override
	public LapWorried getChild(int groupPosition, int childPosition) {
		// Out-of-range group or child positions yield null instead of throwing; getChildView and
		// the click listener in bindListView test for that null.
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return null;
		}
		EstablishmentOccupy p = childData.get(groupPosition);
		if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
			return null;
		}
		return p.getItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// BaseExpandableListAdapter combines this id with the group id, so the position only has
		// to be unique within its group.
		return childPosition;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public String getGroup(int groupPosition) {
		// Out-of-range positions give an empty string rather than null; in range, the title is
		// read from the group item under a decoded key.
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return "";
		}
		LapWorried groupPerson = groupData.getItem(groupPosition);
		return groupPerson.getString(StringDecoder.decode("", ""));
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they identify the same row only while the item order stays
		// unchanged.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new view is inflated only when none is recycled. The list view hands back views from
		// the same group-type slot, so the holder cast below matches the layout.
		if (convertView == null) {
			LayoutInflater inflater = host.getLayoutInflater();
			GroupHolder holder = null;
			Logger.info(TAG, StringDecoder.decode("", "") + getGroupType(groupPosition));
			if (getGroupType(groupPosition) == GROUP_TYPE_ABOUT) {
				convertView = inflater.inflate(R.layout.togetherbelong, parent, false);
				holder = new GroupHolder(convertView);
			} else if (getGroupType(groupPosition) == GROUP_TYPE_NORMAL) {
				convertView = inflater.inflate(R.layout.whitejustify, parent, false);
				holder = new GroupHolder(convertView);
			}
			convertView.setTag(holder);
		}
		// The holder cached at inflation avoids repeated findViewById lookups on every rebind.
		GroupHolder holder = (GroupHolder) convertView.getTag();
		String textStr = getGroup(groupPosition);
		// The about group shows an app string formatted with the build environment, plus the app
		// icon when the system setting config exists.
		if (getGroupType(groupPosition) == GROUP_TYPE_ABOUT) {
			holder.title.setText(ImageName.getAppString(R.string.resultrepeatedly, BuildConfig_.getEnvironment()));
			if (ImageName.getApp().mSystemSettingConfig != null) {
				holder.logo.setImageResource(ImageName.getApp().mSystemSettingConfig.getAppIconResId());
			}
		} else if (getGroupType(groupPosition) == GROUP_TYPE_NORMAL) {
			if (textStr != null) {
				holder.title.setText(textStr);
			}
			// The first group's title is hidden. Visibility is set in both branches so that a
			// recycled view never keeps the other state.
			if (groupPosition == 0) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		LapWorried item = getChild(groupPosition, childPosition);
		// The child type is chosen by comparing the item's type string against decoded constants
		// in order. Anything unmatched becomes TYPE_UNKNOWN and uses the generic read-only layout.
		String itemType = item.getString(StringDecoder.decode("", ""));

		if (itemType.equals(StringDecoder.decode("", ""))) {
			return TYPE_TITLE;
		} else if (itemType.equals(StringDecoder.decode("", ""))) {
			return TYPE_CHECKBOX;
		} else if (itemType.equals(StringDecoder.decode("", ""))) {
			return TYPE_AVATAR;
		} else if (itemType.equals(StringDecoder.decode("", ""))) {
			return TYPE_NAME_NEXT;
		} else if (itemType.equals(StringDecoder.decode("", ""))) {
			return TYPE_TAIL;
		} else {
			return TYPE_UNKNOWN;
		}
	}

	@Override
	public int getChildTypeCount() {
		return MAX_ITEM_TYPE;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The type is computed before inflating so that a recycled convertView and the holder cast
		// below both belong to the same type slot.
		final int type = getChildType(groupPosition, childPosition);
		Logger.info(TAG, StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + isLastChild);
		if (convertView == null) {
			LayoutInflater inflater = host.getLayoutInflater();
			if (type == TYPE_TITLE) {
				convertView = inflater.inflate(R.layout.boxneck, parent, false);
				convertView.setTag(new TitlePairHolder(convertView));
			} else if (type == TYPE_CHECKBOX) {
				convertView = inflater.inflate(R.layout.exhibithead, parent, false);
				convertView.setTag(new CheckHolder(convertView));
			} else if (type == TYPE_AVATAR) {
				convertView = inflater.inflate(R.layout.waithero, parent, false);
				convertView.setTag(new ImageHolder(convertView));
			} else if (type == TYPE_NAME_NEXT) {
				convertView = inflater.inflate(R.layout.mereparticipant, parent, false);
				convertView.setTag(new LinkHolder(convertView));
			} else if (type == TYPE_TAIL) {
				convertView = inflater.inflate(R.layout.leanvessel, parent, false);
				convertView.setTag(new RetainHolder(convertView));
			} else {
				convertView = inflater.inflate(R.layout.readearly, parent, false);
				convertView.setTag(new ReadHolder(convertView));
			}
		}

		final LapWorried child = getChild(groupPosition, childPosition);
		// With no child item, the view is returned without being bound.
		if (child == null) {
			return convertView;
		}
		if (type == TYPE_TITLE) {
			TitlePairHolder holder = (TitlePairHolder) convertView.getTag();
			// Exactly one of the two title views is shown, and the other is hidden so that a
			// recycled row shows no stale text.
			if (child.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
				holder.title.setText(child.getString(StringDecoder.decode("", "")));
				holder.title.setVisibility(View.VISIBLE);
				holder.titleAlt.setVisibility(View.GONE);
			} else {
				holder.titleAlt.setText(child.getString(StringDecoder.decode("", "")));
				holder.titleAlt.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.GONE);
			}
		} else if (type == TYPE_CHECKBOX) {
			final CheckHolder holder = (CheckHolder) convertView.getTag();
			final String subTitle = child.getString(StringDecoder.decode("", ""));
			// When a subtitle exists, the main/sub title container is shown; otherwise only the
			// single title is used.
			if (!TextUtils.isEmpty(subTitle)) {
				holder.titleContainer.setVisibility(View.VISIBLE);
				holder.mainTitle.setText(child.getString(StringDecoder.decode("", "")));
				holder.subTitle.setText(subTitle);
			} else {
				holder.titleContainer.setVisibility(View.GONE);
				holder.title.setText(child.getString(StringDecoder.decode("", "")));
			}
			// The divider is hidden under the last child of the group.
			holder.divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
			// Calling setChecked here may fire the listener left by the previous row bound to this
			// recycled view. The isPressed test inside that listener filters out such calls.
			holder.valueCheck.setChecked(child.getBoolean(StringDecoder.decode("", "")));
			// A new listener is set on every bind so that it captures this row's child rather than
			// the one the view last showed.
			holder.valueCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (child == null) {
						return;
					}
					// Only a real user press reaches applyToggle; programmatic setChecked calls
					// arrive with isPressed false.
					if (!buttonView.isPressed()) {
						return;
					}
					if (isChecked) {
						listener.applyToggle(host, child, true);
					} else {
						listener.applyToggle(host, child, false);
					}

				}
			});

		} else if (type == TYPE_AVATAR) {
			ImageHolder holder = (ImageHolder) convertView.getTag();
			String stateSummary = child.getString(StringDecoder.decode("", ""));
			holder.title.setText(stateSummary);
			final String state = child.getString(StringDecoder.decode("", ""));
			// The icon depends on the item's state string; see setIconByState.
			setIconByState(state, stateSummary, holder.valueImage);
		} else if (type == TYPE_NAME_NEXT) {
			LinkHolder holder = (LinkHolder) convertView.getTag();
			holder.title.setText(child.getString(StringDecoder.decode("", "")));
			// LinkMovementMethod is needed for the ClickableSpan objects built by linkText to
			// receive taps.
			holder.linkValue.setMovementMethod(LinkMovementMethod.getInstance());
			holder.linkValue.setText(holder.linkText(child));
			// Sets the color of the highlight drawn while a span is pressed.
			holder.linkValue.setHighlightColor(ThemeManager.getInstance().surfaceColor);
			holder.linkValue.setTag(child);
		} else if (type == TYPE_TAIL) {
			RetainHolder holder = (RetainHolder) convertView.getTag();
			holder.title.setText(child.getString(StringDecoder.decode("", "")));
			checkText(child.getString(StringDecoder.decode("", "")), holder.valueView);
			String tips = child.getString(StringDecoder.decode("", ""));
			// The tips view is shown only when the tips text is non-empty, and hidden otherwise so
			// that recycled rows reset.
			if (!TextUtils.isEmpty(tips)) {
				holder.tips.setVisibility(View.VISIBLE);
				holder.tips.setText(tips);
			} else {
				holder.tips.setVisibility(View.GONE);
			}

		} else {
			ReadHolder holder = (ReadHolder) convertView.getTag();
			holder.title.setText(child.getString(StringDecoder.decode("", "")));
			holder.valueView.setText(child.getString(StringDecoder.decode("", "")));
			holder.divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
			// Tips appear only when the item's field matches a decoded value and GTConfig's flagW
			// is set; in every other case they are hidden.
			if (child.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
				if (GTConfig.instance().flagW) {
					holder.tips.setVisibility(View.VISIBLE);
				} else {
					holder.tips.setVisibility(View.GONE);
				}
			} else {
				holder.tips.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the title and logo views of an inflated group row.
	 */
	public class GroupHolder {
		public TextView title;
		public ImageView logo;

		public GroupHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			logo = (ImageView) base.findViewById(R.id.about_us_logo);
		}
	}

	public class TitlePairHolder {
		public TextView title;
		public TextView titleAlt;

		public TitlePairHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			titleAlt = (TextView) base.findViewById(R.id.item_title2);
		}
	}

	/**
	 * Caches the views of a checkbox row: either a single title or a main/sub title container,
	 * plus the check box and divider.
	 */
	public class CheckHolder {
		public TextView title;
		public CheckBox valueCheck;
		public ViewGroup titleContainer;
		public TextView mainTitle;
		public TextView subTitle;
		public View divider;

		public CheckHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			valueCheck = (CheckBox) base.findViewById(R.id.item_value);
			titleContainer = (ViewGroup) base.findViewById(R.id.item_title_container);
			mainTitle = (TextView) base.findViewById(R.id.item_title_main);
			subTitle = (TextView) base.findViewById(R.id.item_title_sub);
			divider = base.findViewById(R.id.view_divider);
		}
	}

	public class ImageHolder {
		public TextView title;
		public OwnDistinguish valueImage;
		public View divider;

		public ImageHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			valueImage = (OwnDistinguish) base.findViewById(R.id.item_value);
			divider = (View) base.findViewById(R.id.divider);
		}
	}

	/**
	 * Branches are tested in order and the first match on state wins; state must be non-null
	 * because equals is called on it. A matching branch whose config condition holds shows
	 * R.mipmap.earlychief, and every other outcome passes resource 0.
	 */
	public final void setIconByState(String state, String stateSummary, OwnDistinguish valueImage) {
		if (state.equals(StringDecoder.decode("", ""))) {
			if (GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			if (GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			if (GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			// getBool defaults to true, so a missing key counts as true here: this branch shows
			// the icon and the next one shows none.
			if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals(StringDecoder.decode("", ""))) {
			if (!GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
				valueImage.setImageResource(R.mipmap.earlychief);
			} else {
				valueImage.setImageResource(0);
			}
		} else if (state.equals("" + RequestManager2.getInstance().getCurrentValue())) {
			valueImage.setImageResource(R.mipmap.earlychief);
		} else {
			valueImage.setImageResource(0);
		}
	}

	public class LinkHolder {
		public TextView title;
		public AssociationValue linkValue;

		public LinkHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			linkValue = (AssociationValue) base.findViewById(R.id.item_value);
		}

		/**
		 * Static form that delegates to the instance method on the given holder.
		 */
		public static SpannableString linkText(LinkHolder holder, LapWorried persenUnit) {
			return holder.linkText(persenUnit);
		}

		/**
		 * Looks up display text in ConfigUtil's config object by a key stored on the item. Each
		 * separator-delimited part becomes its own clickable span, and each span calls
		 * handleSupportRequest with the item.
		 */
		public final SpannableString linkText(final LapWorried persenUnit) {
			try {
				final String configKey = persenUnit.getString(StringDecoder.decode("", ""));
				String supportStr = ConfigUtil.instance().mConfigObject.optString(configKey);
				// Without a separator, the whole string forms one span.
				String[] arrayStr = new String[] { supportStr };
				if (supportStr.contains(StringDecoder.decode("", ""))) {
					arrayStr = supportStr.split(StringDecoder.decode("", ""));
					// Replacing the separator with a newline keeps offsets aligned only because
					// each separator is one character wide. For example, parts "ab" and "cde" give
					// spans [0,2) and [3,6).
					supportStr = supportStr.replace(StringDecoder.decode("", ""), "\n");
				}
				SpannableString teStr = new SpannableString(supportStr);
				int start = 0;
				// each part becomes its own clickable span; parts are separated by one character
				for (int index = 0; index < arrayStr.length; index++) {
					int end = start + arrayStr[index].length();
					teStr.setSpan(new ClickableSpan() {
						@Override
						public void updateDrawState(TextPaint ds) {
							// Colors the link text with the theme's error color and removes the
							// underline.
							ds.setColor(ThemeManager.getInstance().errorColor);
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View view) {
							listener.handleSupportRequest(host, persenUnit);
						}
					}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Skips the one-character gap (now a newline) before the next part.
					start = end + 1;
				}
				return teStr;
			} catch (Exception e) {
				return new SpannableString("");
			}
		}
	}

	public final void checkText(String result, VisitRetain flowValue) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
	}

	/**
	 * Caches the views of a tail row: title, value view and optional tips.
	 */
	public class RetainHolder {
		public TextView title;
		public VisitRetain valueView;
		public TextView tips;

		public RetainHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			tips = (TextView) base.findViewById(R.id.new_tips);
			valueView = (VisitRetain) base.findViewById(R.id.item_value);
		}
	}

	/**
	 * Caches the views of a generic read-only row, which also serves as the fallback for unknown
	 * types.
	 */
	public class ReadHolder {
		public TextView title;
		public VisitRetain valueView;
		public View divider;
		public TextView tips;

		public ReadHolder(View base) {
			title = (TextView) base.findViewById(R.id.item_title);
			tips = (TextView) base.findViewById(R.id.new_tips);
			valueView = (VisitRetain) base.findViewById(R.id.item_value);
			divider = (View) base.findViewById(R.id.divider);
		}
	}

	/**
	 * Must be called for child clicks to take effect. It stores the list view and routes child
	 * clicks to the listener, passing matterName with each one.
	 */
	public void bindListView(ExpandableListView listView, final String matterName) {
		this.listView = listView;
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosi, int childPos, long id) {
				// Rapid repeated taps are consumed with true, so the list view does nothing
				// further for them.
				if (ClickGuard.isFastClick()) {
					return true;
				}
				LapWorried unit = getChild(groupPosi, childPos);
				if (unit == null) {
					return true;
				}
				listener.dispatchAction(host, unit, matterName);
				// For items that match a decoded value, all rows are rebound after dispatch so any
				// changed state is shown.
				if (unit.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
					notifyDataSetChanged();
				}
				// Returning false lets the list view go on with its default click handling.
				return false;
			}
		});
	}

	/**
	 * Group view types 1 and 2; MAX_GROUP_TYPE is 3, which keeps both below getGroupTypeCount() as
	 * the list view requires.
	 */
	private static final int GROUP_TYPE_ABOUT = 1;
	private static final int GROUP_TYPE_NORMAL = 2;
	private static final int MAX_GROUP_TYPE = GROUP_TYPE_NORMAL + 1;

	@Override
	public int getGroupType(int groupPosition) {
		// A group is the about group when its title equals a decoded value; every other group,
		// including out-of-range positions, is normal.
		if (getGroup(groupPosition).equals(StringDecoder.decode("", ""))) {
			return GROUP_TYPE_ABOUT;
		}
		return GROUP_TYPE_NORMAL;
	}

	@Override
	public int getGroupTypeCount() {
		return MAX_GROUP_TYPE;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row is enabled, so taps on it reach the listener set in bindListView.
		return true;
	}
}
