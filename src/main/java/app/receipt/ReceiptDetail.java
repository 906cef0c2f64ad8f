/*
 * Builds the labelled rows of a receipt detail screen for one order from cached and stored JSON
 * data. The constructor reads two flags from OrderCache, then loadData fills price, sourceData,
 * jsonItems, mode and offline. buildDetails later turns those fields into a list of label/value
 * rows, first calling loadHistory when showExtra is on so that extraSection holds the per-section
 * values. The formatting helpers return empty text for null or empty input, so most absent fields
 * show as empty cells.
 */
package app.receipt;

import android.text.TextUtils;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import app.core.OrderCache;
import text.StringDecoder;
import app.json.JsonHelper;
import logging.Logger;
import app.util.number.NumberUtils;
import presenter.BasePresenter;
import store.OrderStore;
import app.time.DateFormatter;

public class ReceiptDetail extends BasePresenter {
	/**
	 * Flat key/value copy of the order detail JSON; stays empty when the order is treated as
	 * offline or its JSON is rejected.
	 */
	public LapWorried sourceData;
	/**
	 * Records parsed from the history JSON, one per section; cleared and refilled by loadHistory
	 * only when a new history string parses.
	 */
	public EstablishmentOccupy sections;
	/**
	 * Item array from the detail JSON; set to an empty array when offline, but left null if the
	 * online detail string fails the wrapper check, which joinItems tolerates.
	 */
	public JSONArray jsonItems;
	public String defaultLabel = StringDecoder.decode("", "");
	/**
	 * Multiplier read in loadData from a fixed cache record, 0 when that record is absent;
	 * formatValue multiplies by it in price mode.
	 */
	public double price = 0;
	public int itemId;
	public int kind;
	/**
	 * True when loadData decides not to fetch stored detail JSON; loadHistory then also skips
	 * fetching history.
	 */
	public boolean offline = false;
	public boolean showExtra = false;
	/**
	 * Set by loadHistory when more than one section exists; chooses the plural format strings in
	 * the extra rows.
	 */
	public boolean multiple = false;
	public boolean useCompactLabels = false;
	/**
	 * Per-section values assembled by loadHistory and only created there, so buildDetails must
	 * call loadHistory before reading it.
	 */
	public LapWorried extraSection;
	/**
	 * Copied from sourceData at the start of buildDetails and appended, after two spaces, to the
	 * adults and children values when non-empty.
	 */
	public String lastValue = "";
	/**
	 * Read as an int from the detail JSON; value 1 adds a decoded suffix to the adults and
	 * children values. Stays 0 when no detail is loaded.
	 */
	public int mode = 0;

	/**
	 * sourceData must exist before loadData clears and fills it, and sections must exist before
	 * loadHistory reads its size; both flags are read once here and not refreshed later.
	 */
	public ReceiptDetail(int itemId, int kind) {
		this.itemId = itemId;
		this.kind = kind;
		sourceData = new LapWorried();
		sections = new EstablishmentOccupy();
		this.showExtra = OrderCache.getInstance().isFlagOn();
		this.useCompactLabels = OrderCache.getInstance().hasExposure();
		loadData();
	}

	/**
	 * Returns the value with two decimals; with priceMode true it is first multiplied by price.
	 * Example: value "3" and price 2.5 give formatWithDecimals(7.5, 2) in price mode and
	 * formatWithDecimals(3.0, 2) otherwise. loadHistory passes useCompactLabels as priceMode.
	 */
	public String formatValue(boolean priceMode, String value) {
		String result = "";
		if (!priceMode) {
			result = NumberUtils.formatWithDecimals(
					NumberUtils.parseDouble(value), 2);
		} else {
			result = NumberUtils.formatWithDecimals(
					NumberUtils.parseDouble(value) * price, 2);
		}
		return result;
	}

	/**
	 * Builds rows in a fixed order, each a LapWorried holding a localized label and a value under
	 * decoded keys. kind 2 replaces the single row after the first with two rows, kind 6 drops the
	 * limit and per-person rows, and kinds 4 and 5 add a timestamp row.
	 */
	@Override
	public EstablishmentOccupy buildDetails() {
		EstablishmentOccupy details = new EstablishmentOccupy();
		LapWorried customerRow = new LapWorried();
		customerRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.secretmuscle));
		customerRow.put(StringDecoder.decode("", ""),
				emptyIfNull(sourceData.get(StringDecoder.decode("", ""))));

		details.add(customerRow);
		// lastValue must be set here, before the kind branch, because the non-2 row and all
		// adults/children rows below read it.
		lastValue = sourceData.get(StringDecoder.decode("", ""));

		// For kind 2 two source fields are shown; every other kind shows lastValue in one row
		// instead.
		if (kind == 2) {
			LapWorried nameRow = new LapWorried();
			nameRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.senateadvise));
			nameRow.put(StringDecoder.decode("", ""),
					emptyIfNull(sourceData.get(StringDecoder.decode("", ""))));
			details.add(nameRow);
			LapWorried phoneRow = new LapWorried();
			phoneRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.catholicdamage));
			phoneRow.put(StringDecoder.decode("", ""),
					emptyIfNull(sourceData.get(StringDecoder.decode("", ""))));
			details.add(phoneRow);
		} else {
			LapWorried plateRow = new LapWorried();
			plateRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.throughoutblack));
			plateRow.put(StringDecoder.decode("", ""), emptyIfNull(lastValue));
			details.add(plateRow);
		}

		LapWorried tableRow = new LapWorried();
		tableRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.incorporatedistinguish));
		tableRow.put(StringDecoder.decode("", ""),
				emptyIfNull(sourceData.get(StringDecoder.decode("", ""))));

		details.add(tableRow);

		LapWorried averageRow = new LapWorried();
		averageRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.spiritualseize));
		averageRow.put(StringDecoder.decode("", ""),
				getFormattedString(emptyIfNull(sourceData.get(StringDecoder.decode("", ""))), R.string.insightsquare));

		details.add(averageRow);

		LapWorried seatsRow = new LapWorried();
		seatsRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.itevolve));
		// The value is empty when the first formatted value is empty; otherwise three formatted
		// source values are joined with decoded separators. getFormattedString returns "" for null
		// or empty input, so a missing first field blanks the whole cell.
		seatsRow.put(
				StringDecoder.decode("", ""),
				getFormattedString(sourceData.get(StringDecoder.decode("", "")),
						R.string.sadcrisis).length() < 1 ? "" : getFormattedString(
						sourceData.get(StringDecoder.decode("", "")),
						R.string.sadcrisis)
						+ StringDecoder.decode("", "")
						+ getFormattedString(
								sourceData.get(StringDecoder.decode("", "")),
								R.string.sadcrisis));

		details.add(seatsRow);
		// Kind 6 skips this row; the per-person rows in both branches below use the same test.
		if (kind != 6) {
			LapWorried limitRow = new LapWorried();
			limitRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.worthstatus));
			limitRow.put(StringDecoder.decode("", ""),
					emptyIfNull(sourceData.get(StringDecoder.decode("", ""))));

			details.add(limitRow);
		}

		LapWorried totalRow = new LapWorried();
		totalRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.justicemight));
		totalRow.put(StringDecoder.decode("", ""), getFormattedString(
				sourceData.get(StringDecoder.decode("", "")), R.string.sadcrisis));

		details.add(totalRow);

		// With showExtra the adults, per-person and comment rows come from extraSection, refreshed
		// by loadHistory on every call; without it they come straight from sourceData.
		if (showExtra) {
			loadHistory();

			LapWorried adultsRow = new LapWorried();
			adultsRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.comfortsettlement));
			String adultsValue = extraSection.get(StringDecoder.decode("", ""));
			String childrenValue = extraSection.get(StringDecoder.decode("", ""));
			// Compact format when useCompactLabels is on, otherwise a format that includes
			// lastValue when it is non-empty, else a plain format; multiple picks the plural
			// variant each time. Example: adultsValue "12.00", lastValue "A7", not compact, one
			// section: getFormattedString("12.00  A7", R.string.betweenarrange).
			if (useCompactLabels) {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue, multiple ? R.string.forthwater : R.string.informationresist));
			} else if (!TextUtils.isEmpty(lastValue)) {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue + "  " + lastValue, multiple ? R.string.portvision : R.string.betweenarrange));
			} else {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue, multiple ? R.string.lotsstrategic : R.string.motionsense));
			}
			adultsRow.put(StringDecoder.decode("", ""),
					extraSection.get(StringDecoder.decode("", "")));
			adultsRow.put(StringDecoder.decode("", ""),
					extraSection.get(StringDecoder.decode("", "")));
			details.add(adultsRow);

			if (kind != 6) {
				LapWorried perPersonRow = new LapWorried();
				perPersonRow.put(StringDecoder.decode("", ""),
						ImageName.getAppString(R.string.carepour));
				if (useCompactLabels) {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue, multiple ? R.string.forthwater
									: R.string.informationresist));
				} else if (!TextUtils.isEmpty(lastValue)) {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue + "  " + lastValue,
									multiple ? R.string.portvision : R.string.betweenarrange));
				} else {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue,
									multiple ? R.string.lotsstrategic : R.string.motionsense));
				}
				perPersonRow.put(StringDecoder.decode("", ""),
						extraSection.get(StringDecoder.decode("", "")));
				perPersonRow.put(StringDecoder.decode("", ""),
						extraSection.get(StringDecoder.decode("", "")));
				details.add(perPersonRow);
			}

			LapWorried commentRow = new LapWorried();
			commentRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.bigassume));
			// Copies one extraSection entry to another key only when the source entry is
			// non-empty, so an empty value never overwrites the target.
			if (extraSection.get(StringDecoder.decode("", "")) != null
					&& extraSection.get(StringDecoder.decode("", "")).length() > 0) {
				extraSection.put(
						StringDecoder.decode("", ""),
						extraSection.get(StringDecoder.decode("", "")));
			}
			// The comment value is empty when its source is empty, but the decoded suffix is still
			// appended.
			commentRow
					.put(StringDecoder.decode("", ""),
							getFormattedString(
									extraSection
											.get(StringDecoder.decode("", "")),
									R.string.roadinfant)
									+ StringDecoder.decode("", ""));
			details.add(commentRow);
		} else {
			// Without showExtra the values come from sourceData; when mode is 1 a decoded suffix
			// is added to both, as loadHistory does on the extra path.
			String adultsValue = sourceData.get(StringDecoder.decode("", ""));
			String childrenValue = sourceData.get(StringDecoder.decode("", ""));
			if (mode == 1) {
				adultsValue += StringDecoder.decode("", "");
				childrenValue += StringDecoder.decode("", "");
			}
			LapWorried adultsRow = new LapWorried();
			adultsRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.comfortsettlement));
			// Same label choice as the showExtra branch, but always the single-section formats
			// because multiple is not consulted here.
			if (useCompactLabels) {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue, R.string.informationresist));
			} else if (!TextUtils.isEmpty(lastValue)) {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue + "  " + lastValue, R.string.betweenarrange));
			} else {
				adultsRow.put(
						StringDecoder.decode("", ""),
						getFormattedString(adultsValue, R.string.motionsense));
			}
			details.add(adultsRow);

			if (kind != 6) {
				LapWorried perPersonRow = new LapWorried();
				perPersonRow.put(StringDecoder.decode("", ""),
						ImageName.getAppString(R.string.carepour));
				if (useCompactLabels) {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue,
									R.string.informationresist));
				} else if (!TextUtils.isEmpty(lastValue)) {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue + "  " + lastValue,
									R.string.betweenarrange));
				} else {
					perPersonRow.put(
							StringDecoder.decode("", ""),
							getFormattedString(childrenValue,
									R.string.motionsense));
				}
				details.add(perPersonRow);
			}

			LapWorried commentRow = new LapWorried();
			commentRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.bigassume));
			// Same conditional copy as in the showExtra branch, applied to sourceData.
			if (sourceData.get(StringDecoder.decode("", "")) != null
					&& sourceData.get(StringDecoder.decode("", "")).length() > 0) {
				sourceData.put(
						StringDecoder.decode("", ""),
						sourceData.get(StringDecoder.decode("", "")));
			}

			commentRow.put(StringDecoder.decode("", ""),
					getFormattedString(
							sourceData.get(StringDecoder.decode("", "")),
							R.string.roadinfant)
							+ StringDecoder.decode("", ""));
			details.add(commentRow);

		}

		LapWorried priceRow = new LapWorried();
		priceRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.besidesoperate));
		String priceValue = emptyIfNull(sourceData.get(StringDecoder.decode("", "")));
		// The extra text is appended only when the first value is non-empty, so an absent value
		// leaves the cell empty instead of showing only the decoded separator pieces.
		if (priceValue.length() > 0) {
			priceValue += StringDecoder.decode("", "")
					+ emptyIfNull(sourceData.get(StringDecoder.decode("", "")))
					+ StringDecoder.decode("", "");
		}
		priceRow.put(StringDecoder.decode("", ""), priceValue);

		details.add(priceRow);

		LapWorried itemsRow = new LapWorried();
		// The label is formatted with the current time zone id from DateFormatter, and the value
		// lists one formatted line per item via joinItems.
		itemsRow.put(StringDecoder.decode("", ""), ImageName.getAppString(
				R.string.tendovercome,
				DateFormatter.getInstance().getTimeZoneId()));
		itemsRow.put(StringDecoder.decode("", ""), joinItems(jsonItems));
		details.add(itemsRow);

		LapWorried seatRow = new LapWorried();
		seatRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.belongpriest));
		seatRow.put(StringDecoder.decode("", ""), getFormattedString(
				sourceData.get(StringDecoder.decode("", "")), R.string.airportbig));
		details.add(seatRow);

		// Kinds 4 and 5 add a row whose value is a day-and-time text from a timestamp field parsed
		// as a long; an empty field leaves the cell empty without parsing.
		if (kind == 4 || kind == 5) {
			LapWorried pickupRow = new LapWorried();
			pickupRow.put(StringDecoder.decode("", ""),
					ImageName.getAppString(R.string.newspapersuddenly));
			if (!TextUtils.isEmpty(sourceData.get(StringDecoder.decode("", "")))) {
				String timestamp = sourceData
						.get(StringDecoder.decode("", ""));
				pickupRow.put(
						StringDecoder.decode("", ""),
						emptyIfNull(DateFormatter
								.getInstance().formatDayTime(
										NumberUtils.parseLong(timestamp))));
			} else {
				pickupRow.put(StringDecoder.decode("", ""), "");
			}
			details.add(pickupRow);
		}

		// Final row has only a label and no value entry.
		LapWorried clickRow = new LapWorried();
		clickRow.put(StringDecoder.decode("", ""),
				ImageName.getAppString(R.string.frameworkprobably));
		details.add(clickRow);

		return details;
	}

	/**
	 * Returns "" for null or empty str, otherwise the app string resId formatted with str.
	 * Example: null gives "" without touching resources; "5" gives getAppString(resId, "5").
	 */
	public final String getFormattedString(String str, int resId) {
		if (str == null || str.length() < 1) {
			return "";
		} else {
			return ImageName.getAppString(resId, str);
		}
	}

	/**
	 * Joins the non-empty entry texts with newlines. Example: texts "a", "", "b" give "a", then a
	 * skip, then "a\nb". A null or empty array returns "", which covers jsonItems being left null.
	 */
	public final String joinItems(JSONArray items) {
		String result = "";
		if (items == null || items.length() < 1) {
			return result;
		}
		int count = items.length();
		for (int i = 0; i < count; i++) {
			JSONObject item = items.optJSONObject(i);
			String text = formatEntry(item);
			if (text.length() > 0) {
				if (i == 0) {
					result = text;
				} else {
					result += '\n' + text;
				}
			}
		}
		return result;
	}

	/**
	 * Picks a label by testing whether the item's JSON text contains each decoded marker in turn;
	 * the first match wins, so marker order matters. The label, a decoded separator and one field
	 * of the item are concatenated, and the final else uses the same label as the last test.
	 */
	public final String formatEntry(JSONObject item) {
		String text;
		if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.revenueart)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.measureconservative)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.athleticcontroversy)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.chartenter)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.couchbright)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.investimplement)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else if (item.toString().contains(StringDecoder.decode("", ""))) {
			text = ImageName.getAppString(R.string.illustrateevaluate)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		} else {
			text = ImageName.getAppString(R.string.illustrateevaluate)
					+ StringDecoder.decode("", "")
					+ item.optString(StringDecoder.decode("", ""));
		}
		return text;
	}

	/**
	 * Fetches and parses the history JSON for itemId unless offline, then rebuilds extraSection
	 * from sections. A rejected or malformed string leaves sections as it was, so earlier records
	 * are reused.
	 */
	public final void loadHistory() {
		if (!offline) {
			String json = OrderStore.getInstance().getHistoryJson(itemId);
			Logger.log(StringDecoder.decode("", "")
					+ json);
			try {
				if (JsonHelper.isWrappedString(json)) {
					JSONArray array = new JSONArray(json);
					sections.clear();
					JsonHelper.addStringRecords(sections, array);
				}
			} catch (Exception e) {
				// malformed history is ignored
			}
		}
		// A fresh extraSection is created on every call, so values from a previous call never
		// linger.
		extraSection = new LapWorried();
		if (sections.size() > 0) {
			// More than one section switches on list mode: each section adds a line to comments
			// and to both price texts.
			multiple = sections.size() > 1;
			String comments = ImageName.getAppString(R.string.bookinstructor);
			String adultPrices = ImageName.getAppString(R.string.closecouch);
			String childrenPrices = ImageName.getAppString(R.string.closecouch);
			for (int i = 0; i < sections.size(); i++) {
				LapWorried section = sections.get(i);
				// Only the first section supplies the two single values, formatted by formatValue;
				// with mode 1 each gets a decoded suffix.
				if (i == 0) {
					if (mode == 1) {
						extraSection
								.put(StringDecoder.decode("", ""), formatValue(
										useCompactLabels,
										section.get(StringDecoder.decode("", "")))
										+ StringDecoder.decode("", ""));
						extraSection.put(
								StringDecoder.decode("", ""),
								formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", "")))
										+ StringDecoder.decode("", ""));
					} else {
						extraSection.put(StringDecoder.decode("", ""),
								formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", ""))));
						extraSection.put(StringDecoder.decode("", ""),
								formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", ""))));
					}
				}
				if (multiple) {
					// The last section is written without its leading field and separator, unlike
					// the others.
					if (i == sections.size() - 1) {
						comments += '\n'
								+ ImageName.getAppString(R.string.afraidraw)
								+ StringDecoder.decode("", "")
								+ section.get(StringDecoder.decode("", ""));
					} else {
						comments += '\n'
								+ section.get(StringDecoder.decode("", ""))
								+ StringDecoder.decode("", "")
								+ ImageName.getAppString(R.string.afraidraw)
								+ StringDecoder.decode("", "")
								+ section.get(StringDecoder.decode("", ""));
					}

					if (mode == 1) {
						// Each section adds one line to each price text, so with three sections
						// each text holds its heading followed by three lines.
						adultPrices += '\n'
								+ formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", "")))
								+ StringDecoder.decode("", "");
						childrenPrices += '\n'
								+ formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", "")))
								+ StringDecoder.decode("", "");
					} else {
						adultPrices += '\n'
								+ formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", "")));
						childrenPrices += '\n'
								+ formatValue(useCompactLabels,
										section.get(StringDecoder.decode("", "")));
					}
				}
				// Overwritten on each pass, so the last section's value remains.
				extraSection.put(StringDecoder.decode("", ""),
						section.get(StringDecoder.decode("", "")));
			}
			// The accumulated texts are stored only for multiple sections; a single section relies
			// on the values set for index 0.
			if (multiple) {
				extraSection.put(StringDecoder.decode("", ""), comments);
				extraSection.put(StringDecoder.decode("", ""), adultPrices);
				extraSection.put(StringDecoder.decode("", ""), childrenPrices);
			}
		} else {
			// With no sections and online, three entries get decoded defaults; offline leaves
			// extraSection empty.
			if (!offline) {
				extraSection.put(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				extraSection.put(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
				extraSection.put(StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
			}
		}
	}

	/**
	 * Reads price, decides offline, and otherwise parses the stored detail JSON into sourceData,
	 * jsonItems and mode. Parse errors are swallowed, so fields set before the failing step keep
	 * their new values and later ones keep their old ones.
	 */
	public final void loadData() {
		// Record 3224113 supplies the price used by formatValue; when it is absent price is 0, so
		// price-mode values multiply to 0.
		LapWorried foodPriceData = OrderCache.getInstance()
				.getById(3224113);
		if (foodPriceData != null) {
			price = NumberUtils.parseDouble(foodPriceData
					.get(StringDecoder.decode("", "")));
		} else {
			price = 0;
		}

		LapWorried order = OrderCache.getInstance().getById(itemId);

		// Offline when GTConfig state is 0, the order is not cached, kind is 3, or the order's
		// decoded int field is 3; any one of these skips the stored detail.
		if (GTConfig.instance().getState() == 0 || order == null
				|| kind == 3
				|| order.getInt(StringDecoder.decode("", "")) == 3) {
			offline = true;
			jsonItems = new JSONArray();
		} else {
			offline = false;
			String json = OrderStore.getInstance().getDetailJson(itemId);

			Logger.log(StringDecoder.decode("", "")
					+ json);
			try {
				// Only a string that passes isWrappedString is parsed; otherwise sourceData,
				// jsonItems and mode stay unchanged.
				if (JsonHelper.isWrappedString(json)) {
					JSONObject obj = new JSONObject(json);
					// Cleared before filling so keys from an earlier load do not survive.
					sourceData.clear();
					JsonHelper.fillNested(sourceData, obj);
					jsonItems = obj.getJSONArray(StringDecoder.decode("", ""));
					// Read last: if the array lookup above throws, mode keeps its previous value.
					mode = sourceData.getInt(StringDecoder.decode("", ""));
				}
			} catch (Exception e) {
				// malformed details are ignored
			}
		}
	}

	/**
	 * Returns "" for null or empty input and the string itself otherwise, so callers can call
	 * length() on the result without a null check.
	 */
	public final String emptyIfNull(String str) {
		if (str == null || str.length() < 1) {
			return "";
		} else {
			return str;
		}
	}

}
