/*
 * Static helpers for a trade screen. They gate an action on network, idle-dialog and event/type
 * checks, and fill a DecimalSettings with prices and amounts offset from a contract value. They
 * also clamp and validate typed input and derive prices and profit figures from offsets. Messages
 * are read from ConfigUtil's local config under decoded keys and are either shown in a
 * MessageDialog or returned, while the validators return an empty string when nothing is wrong.
 * The fill methods store the reference price in settings.separator and the direction in
 * settings.groupingSize. The calc methods and their ForCurrent variants read these back, so a fill
 * call has to come first.
 */
package app.trade.util;

import cookie.self.association.remaining.LapWorried;
import android.app.Activity;
import android.text.TextUtils;

import com.base.common.ConfigUtil;
import com.libs.base.AppActivities;

import java.math.BigDecimal;

import logging.Logger;
import app.dialog3.MessageDialog;
import app.network.NetworkUtils;
import app.util.number.NumberUtils;
import cookie.climate.vessel.OperateTourist;
import session.idle.IdleMonitor;
import text.StringDecoder;
import settings2.DecimalSettings;

public class TradeUtil {

    // Returns true when the action may go on; otherwise shows a message (or a dialog) and returns false.
    public static boolean checkLoginAndPrompt(Activity activity, int event, int type, boolean toastrtx,boolean isLogin) {
        if (activity == null) {
            activity = AppActivities.getSingleton().currentActivity();
        }
        if(isLogin == true){
            if (!NetworkUtils.checkActivityNetwork()) {
                return false;
            }

            if (!IdleMonitor.getInstance().secondShown || !IdleMonitor.getInstance().firstShown) {
                IdleMonitor.getInstance().showDialog(activity);
                return false;
            }
        }

        String key = null;
        // event 3 wins over every type value.
        if (event == 3) {
            key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        } else {
            if (type== 1) {
                key = null;
            } else if (type == 0) {
                key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            } else if (type == 2) {
                key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            } else if (type == 3) {
                key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            } else if (type == 4) {
                key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
            } else if(toastrtx) {
                if (type == 5) {
                    key = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
                }
            }
        }
        if (key == null) {
            return true;
        }
        MessageDialog.createWithMessage(activity, "", key).show();
        return false;
    }
    /**
     * Does nothing unless both contract and ext are given. Each of four fields gets the contract
     * price plus or minus one of two offsets parsed from ext. With price 100, sumPoint 2 and
     * sumLimit 5, oprter 1 gives positiveSign 95, negativeSign 98, thousandsSeparator 102 and
     * decimalSeparator 105, each formatted to maxDecimalPlaces; any other oprter swaps plus and
     * minus.
     */
    public static void fillOrderPrices(LapWorried contract, LapWorried ext, DecimalSettings settings, int oprter) {
        if (contract != null && ext != null) {
            // groupingSize stores the direction, and calcStopPrice, calcTakePrice, calcProfit and
            // calcPnl branch on it.
            settings.groupingSize = oprter;
            settings.label = contract.getString(StringDecoder.decode("", ""));
            // ext is read into settings before any price is formatted with
            // settings.maxDecimalPlaces.
            settings.readFrom(ext);
            double sumPoint = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));
            double sumLimit = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));
            if (oprter == 1) {
                // The assignment inside the argument stores the contract price in
                // settings.separator. The next three lines parse it back from there, so this line
                // must stay first in the branch.
                settings.positiveSign = differenceAsString(NumberUtils.parseDouble(settings.separator = contract.getString(StringDecoder.decode("", ""))), sumLimit, settings.maxDecimalPlaces);
                settings.negativeSign = differenceAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.thousandsSeparator = sumAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.decimalSeparator = sumAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                // For oprter 1, the primary and secondary prices are the minus-sumPoint and
                // plus-sumPoint values. In the other branch they are plus-sumPoint and
                // minus-sumPoint.
                settings.primaryPrice = settings.negativeSign;
                settings.secondaryPrice = settings.thousandsSeparator;
            } else {
                settings.positiveSign = sumAsString(NumberUtils.parseDouble(settings.separator = contract.getString(StringDecoder.decode("", ""))), sumPoint, settings.maxDecimalPlaces);
                settings.negativeSign = sumAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                settings.thousandsSeparator = differenceAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                settings.decimalSeparator = differenceAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.primaryPrice = settings.positiveSign;
                settings.secondaryPrice = settings.decimalSeparator;
            }
        }

    }

    /**
     * Runs the same steps as fillOrderPrices, with oprator in place of oprter.
     */
    public static void fillOrderPricesAlt(LapWorried contract, LapWorried ext, DecimalSettings settings, int oprator) {
        if (contract != null && ext != null) {
            settings.groupingSize = oprator;
            settings.label = contract.getString(StringDecoder.decode("", ""));
            settings.readFrom(ext);
            double sumPoint = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));
            double sumLimit = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));
            if (oprator == 1) {
                settings.positiveSign = differenceAsString(NumberUtils.parseDouble(settings.separator = contract.getString(StringDecoder.decode("", ""))), sumLimit, settings.maxDecimalPlaces);
                settings.negativeSign = differenceAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.thousandsSeparator = sumAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.decimalSeparator = sumAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                settings.primaryPrice = settings.negativeSign;
                settings.secondaryPrice = settings.thousandsSeparator;
            } else {
                settings.positiveSign = sumAsString(NumberUtils.parseDouble(settings.separator = contract.getString(StringDecoder.decode("", ""))), sumPoint, settings.maxDecimalPlaces);
                settings.negativeSign = sumAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                settings.thousandsSeparator = differenceAsString(NumberUtils.parseDouble(settings.separator), sumLimit, settings.maxDecimalPlaces);
                settings.decimalSeparator = differenceAsString(NumberUtils.parseDouble(settings.separator), sumPoint, settings.maxDecimalPlaces);
                settings.primaryPrice = settings.positiveSign;
                settings.secondaryPrice = settings.decimalSeparator;
            }
        }
    }
    /**
     * Works like fillOrderPrices, except that the reference price comes from pointer instead of
     * the contract and integers gives the direction. It also derives amount fields from a second
     * contract value. generics 2 reverses the amount branch, so integers 1 with generics 2
     * subtracts the offsets, integers 1 otherwise adds them, and other integers values do the
     * reverse.
     */
    public static void fillOrderPricesWithInput(LapWorried contract, LapWorried ext, DecimalSettings numerical, String pointer, int integers, int generics) {
        if (contract != null && ext != null) {
            numerical.groupingSize = integers;
            numerical.separator = pointer;
            numerical.label = contract.getString(StringDecoder.decode("", ""));
            numerical.readFrom(ext);
            double amountPrice = NumberUtils.parseDouble(pointer);
            double sumPoint = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));
            double sumLimit = NumberUtils.parseDouble(ext.getString(StringDecoder.decode("", "")));

            if (integers == 1) {
                String amountVol = contract.getString(StringDecoder.decode("", ""));
                if (generics == 2) {
                    numerical.exponentSymbol = differenceAsString(NumberUtils.parseDouble(amountVol), sumLimit, numerical.maxDecimalPlaces);
                    // With amount 10, sumPoint 1 and sumLimit 3, this gives exponentSymbol 7, and
                    // both suffix and primaryAmount become 9.
                    numerical.primaryAmount = numerical.suffix = differenceAsString(NumberUtils.parseDouble(amountVol), sumPoint, numerical.maxDecimalPlaces);
                } else {
                    numerical.exponentSymbol = sumAsString(NumberUtils.parseDouble(amountVol), sumPoint, numerical.maxDecimalPlaces);
                    numerical.suffix = sumAsString(NumberUtils.parseDouble(amountVol), sumLimit, numerical.maxDecimalPlaces);
                    numerical.primaryAmount = numerical.exponentSymbol;
                }

                // The price fields follow fillOrderPrices for direction 1 but use the parsed
                // pointer value.
                numerical.positiveSign = differenceAsString(amountPrice, sumLimit, numerical.maxDecimalPlaces);
                numerical.negativeSign = differenceAsString(amountPrice, sumPoint, numerical.maxDecimalPlaces);
                numerical.thousandsSeparator = sumAsString(amountPrice, sumPoint, numerical.maxDecimalPlaces);
                numerical.decimalSeparator = sumAsString(amountPrice, sumLimit, numerical.maxDecimalPlaces);
                numerical.primaryPrice = numerical.negativeSign;
                numerical.secondaryPrice = numerical.thousandsSeparator;
            } else {
                String amountVol = contract.getString(StringDecoder.decode("", ""));
                if (generics == 2) {
                    numerical.exponentSymbol = sumAsString(NumberUtils.parseDouble(amountVol), sumPoint, numerical.maxDecimalPlaces);
                    numerical.suffix = sumAsString(NumberUtils.parseDouble(amountVol), sumLimit, numerical.maxDecimalPlaces);
                    numerical.primaryAmount = numerical.exponentSymbol;
                } else {
                    numerical.exponentSymbol = differenceAsString(NumberUtils.parseDouble(amountVol), sumLimit, numerical.maxDecimalPlaces);
                    numerical.primaryAmount = numerical.suffix = differenceAsString(NumberUtils.parseDouble(amountVol), sumPoint, numerical.maxDecimalPlaces);
                }
                // Other integers values mirror the price fields, so primaryPrice is the price plus
                // sumPoint and secondaryPrice the price minus sumPoint.
                numerical.positiveSign = sumAsString(amountPrice, sumPoint, numerical.maxDecimalPlaces);
                numerical.negativeSign = sumAsString(amountPrice, sumLimit, numerical.maxDecimalPlaces);
                numerical.thousandsSeparator = differenceAsString(amountPrice, sumLimit, numerical.maxDecimalPlaces);
                numerical.decimalSeparator = differenceAsString(amountPrice, sumPoint, numerical.maxDecimalPlaces);
                numerical.primaryPrice = numerical.positiveSign;
                numerical.secondaryPrice = numerical.decimalSeparator;
            }
        }

    }

    /**
     * Logs the inputs, then clamps the view's value into [fret, alim], writes the bound as text
     * and returns after the first change. For example, fret 1, alim 10 and value 12 set the text
     * to 10. With state false, the clamp runs only when getText is non-empty and parses to
     * non-zero; otherwise the text is written back unchanged.
     */
    public static void clampInputText(boolean state, String fret, String alim, OperateTourist view) {
        Logger.info(StringDecoder.decode("", ""), state + StringDecoder.decode("", "") + fret + StringDecoder.decode("", "") + alim + StringDecoder.decode("", "") + view.getValueString());
        if (state) {
            if (NumberUtils.parseFloat(view.getValueString()) > NumberUtils.parseFloat(alim)) {
                view.setText(alim);
                return;
            }
            if (NumberUtils.parseFloat(view.getValueString()) < NumberUtils.parseFloat(fret)) {
                view.setText(fret);
                return;
            }
        } else {
            if (!(NumberUtils.parseFloat(view.getText()) == 0.0F || view.getText().equals("") || view.getText().equals((Object)null))) {
                if (NumberUtils.parseFloat(view.getValueString()) > NumberUtils.parseFloat(alim)) {
                    view.setText(alim);
                    return;
                }
                if (NumberUtils.parseFloat(view.getValueString()) < NumberUtils.parseFloat(fret)) {
                    view.setText(fret);
                    return;
                }
            } else {
                view.setText(view.getText());
            }
        }
    }

    /**
     * Returns an empty string when fingers is acceptable and a config message otherwise. Values
     * equal to maxint or amalim at precision 2 pass at once. After that, the value fails if it is
     * empty or if splitting at a decoded marker leaves an empty first part, and it also fails if
     * it is zero, below maxint or above amalim. Finally it must be a whole multiple of clicks.
     */
    public static String validateAmount(String maxint, String amalim, String clicks, String fingers) {
        boolean atMin = NumberUtils.equalsAtPrecision(NumberUtils.parseFloat(fingers), NumberUtils.parseFloat(maxint), 2);
        String result = "";
        if (atMin || NumberUtils.equalsAtPrecision(NumberUtils.parseFloat(fingers), NumberUtils.parseFloat(amalim), 2))
            return "";
        // For an empty fingers, String.split returns one empty element, so this branch always
        // returns the message.
        if (fingers.isEmpty() || fingers.indexOf(StringDecoder.decode("", "")) != -1) {
            String[] parts = fingers.split(StringDecoder.decode("", ""));
            if (parts == null || parts.length == 0 || "".equals(parts[0]))
                return ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        }
        float amount = NumberUtils.parseFloat(fingers);
        if (NumberUtils.equalsAtPrecision(amount, 0.0D, 2) || NumberUtils.lessThanAtPrecision(amount, NumberUtils.parseFloat(maxint), 2) || NumberUtils.greaterThanAtPrecision(amount, NumberUtils.parseFloat(amalim), 2))
            return ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        // compare in hundredths so the step check works on two decimal places
        float scaledAmount = NumberUtils.roundFloat(2, amount * 100.0F);
        float scaledStep = NumberUtils.roundFloat(2, NumberUtils.parseFloat(clicks) * 100.0F);
        // Amount 0.35 and step 0.1 scale to 35 and 10 with remainder 5, so the step message is
        // returned with clicks inserted, while 0.30 gives 0 and passes. The int cast truncates
        // remainders below 1. A zero step makes the float % give NaN, which casts to 0 and passes.
        int remainder = (int)(scaledAmount % scaledStep);
        return (!NumberUtils.equalsAtPrecision(remainder, 0.0D, 2) ? ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")).replace(StringDecoder.decode("", ""), clicks) : result);
    }

    /**
     * Returns the config message stored under key min when raised is below varargs or above max,
     * and also when raised is empty and visibles is true; otherwise it returns an empty string.
     * For example, varargs 1, max 10 and raised 12 return the message. Any exception inside is
     * swallowed and yields an empty string.
     */
    public static String checkRangeMessage(String varargs, String max, String raised, String min, boolean visibles) {
        String str = "";
        try {
            if (TextUtils.isEmpty(raised)) {
                if (visibles)
                    str = ConfigUtil.instance().getLocalConfig().optString(min);
            } else if (NumberUtils.parseFloat(raised) < NumberUtils.parseFloat(varargs)) {
                str = ConfigUtil.instance().getLocalConfig().optString(min);
            } else if (NumberUtils.parseFloat(raised) > NumberUtils.parseFloat(max)) {
                str = ConfigUtil.instance().getLocalConfig().optString(min);
            }
        } catch (Exception e) {
        }
        return str;
    }
    /**
     * Empty input returns an empty string, while a zero value or one BigDecimal cannot parse
     * returns a decoded constant; a value such as 0.00 counts as zero because compareTo ignores
     * scale. Otherwise the value times settings.divisor is rounded and subtracted from string1
     * when groupingSize is 1, or added otherwise. For example, 20 × 0.01 from 100 with 2 places
     * gives 99.8.
     */
    public static String calcStopPrice(String string, DecimalSettings settings, String string1) {
        if (TextUtils.isEmpty(string)) return "";
        try {
            if (new BigDecimal(string).compareTo(new BigDecimal(0)) == 0) {
                return StringDecoder.decode("", "");
            }
            double subtract = NumberUtils.parseDouble(string);
            double sumPoint = NumberUtils.parseDouble(string1);
            double result;
            if (settings.groupingSize == 1) {
                result = NumberUtils.roundToPlaces(settings.maxDecimalPlaces, sumPoint - NumberUtils.roundToPlaces(settings.maxDecimalPlaces, subtract * settings.divisor));
            } else {
                result = NumberUtils.roundToPlaces(settings.maxDecimalPlaces, sumPoint + NumberUtils.roundToPlaces(settings.maxDecimalPlaces, subtract * settings.divisor));
            }
            return NumberUtils.formatWithDecimals(result, settings.maxDecimalPlaces);
        } catch (Exception e) {
            return StringDecoder.decode("", "");
        }
    }
    /**
     * Uses the same empty, zero and failure handling as calcStopPrice. Both prices are multiplied
     * by settings.multiplier and rounded to maxDecimalPlaces minus decimalPlaces before the
     * subtraction. groupingSize 1 gives market minus value and anything else gives value minus
     * market, formatted with 1 decimal. For example, value 99.8, market 100, multiplier 100 and
     * margin 0 give 10000 - 9980 = 20.
     */
    public static String calcProfit(String value, DecimalSettings settings, String marketPrice) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            if (new BigDecimal(value).compareTo(new BigDecimal(0)) == 0) {
                return StringDecoder.decode("", "");
            }
            double subtract = NumberUtils.parseDouble(value);
            double sumPoint = NumberUtils.parseDouble(marketPrice);
            int margin = settings.maxDecimalPlaces - settings.decimalPlaces;
            double amonia;
            if (settings.groupingSize == 1) {
                amonia = NumberUtils.roundToPlaces(margin, sumPoint * settings.multiplier) - NumberUtils.roundToPlaces(margin, subtract * settings.multiplier);
            } else {
                amonia = NumberUtils.roundToPlaces(margin, subtract * settings.multiplier) - NumberUtils.roundToPlaces(margin, sumPoint * settings.multiplier);
            }
            return NumberUtils.formatWithDecimals(amonia, 1);
        } catch (Exception e) {
            return StringDecoder.decode("", "");
        }
    }
    /**
     * Mirrors calcStopPrice: groupingSize 1 adds the scaled offset to string1 and other values
     * subtract it, so the two results sit on opposite sides of the reference price.
     */
    public static String calcTakePrice(String string, DecimalSettings settings, String string1) {
        if (TextUtils.isEmpty(string)) return "";
        try {
            if (new BigDecimal(string).compareTo(new BigDecimal(0)) == 0) {
                return StringDecoder.decode("", "");
            }
            double subtract = NumberUtils.parseDouble(string);
            double sumPoint = NumberUtils.parseDouble(string1);
            double result;
            if (settings.groupingSize == 1) {
                result = NumberUtils.roundToPlaces(settings.maxDecimalPlaces, sumPoint + NumberUtils.roundToPlaces(settings.maxDecimalPlaces, subtract * settings.divisor));
            } else {
                result = NumberUtils.roundToPlaces(settings.maxDecimalPlaces, sumPoint - NumberUtils.roundToPlaces(settings.maxDecimalPlaces, subtract * settings.divisor));
            }
            return NumberUtils.formatWithDecimals(result, settings.maxDecimalPlaces);
        } catch (Exception e) {
            return StringDecoder.decode("", "");
        }
    }
    /**
     * Works like calcProfit with the subtraction reversed: groupingSize 1 gives value minus
     * reference, so the same inputs yield the opposite sign.
     */
    public static String calcPnl(String string, DecimalSettings settings, String string1) {
        if (TextUtils.isEmpty(string)) return "";
        try {
            if (new BigDecimal(string).compareTo(new BigDecimal(0)) == 0) {
                return StringDecoder.decode("", "");
            }
            double subtract = NumberUtils.parseDouble(string);
            double sumPoint = NumberUtils.parseDouble(string1);
            int margin = settings.maxDecimalPlaces - settings.decimalPlaces;
            double amonia;
            if (settings.groupingSize == 1) {
                amonia = NumberUtils.roundToPlaces(margin, subtract * settings.multiplier) - NumberUtils.roundToPlaces(margin, sumPoint * settings.multiplier);
            } else {
                amonia = NumberUtils.roundToPlaces(margin, sumPoint * settings.multiplier) - NumberUtils.roundToPlaces(margin, subtract * settings.multiplier);
            }
            return NumberUtils.formatWithDecimals(amonia, 1);
        } catch (Exception e) {
            return StringDecoder.decode("", "");
        }
    }
    /**
     * Always runs the network and idle checks, because isLogin is passed as true.
     */
    public static boolean checkLoginAndPromptShort(Activity activity,int obj, int type, boolean onError) {
        return checkLoginAndPrompt(activity, obj, type, onError,true);
    }
    /**
     * Adds through NumberUtils.add2 and formats the result to digits places.
     */
    public static String sumAsString(double pipe, double x, int digits) {
        return NumberUtils.formatWithDecimals(NumberUtils.add2(pipe, x), digits);
    }
    /**
     * Subtracts x from pipe through NumberUtils.subtract2 and formats the result to digits places.
     */
    public static String differenceAsString(double pipe, double x, int digits) {
        return NumberUtils.formatWithDecimals(NumberUtils.subtract2(pipe, x), digits);
    }
    /**
     * Passes a decoded config key as the message key for checkRangeWithFallback.
     */
    public static String checkAmountRange(String min, String value, String integers) {
        return checkRangeWithFallback(min, value, integers, StringDecoder.decode("", ""));
    }
    public static String checkPriceRange(String min, String value, String integers) {
        return checkRangeWithFallback(min, value, integers, StringDecoder.decode("", ""));
    }
    public static String checkQuantityRange(String min, String value, String integers) {
        return checkRangeWithFallback(min, value, integers, StringDecoder.decode("", ""));
    }
    /**
     * The arguments shift position: min becomes the lower bound, value the upper bound, integers
     * the checked input and key the message key. Because visibles is false, an empty input gives
     * an empty string rather than a message.
     */
    public static String checkRangeWithFallback(String min, String value, String integers, String key) {
        return checkRangeMessage(min, value, integers, key, false);
    }
    public static String checkTotalRange(String min, String value, String integers) {
        return checkRangeWithFallback(min, value, integers, StringDecoder.decode("", ""));
    }
    public static String checkTriggerPriceRange(String min, String value, String integers) {
        return checkRangeWithFallback(min, value, integers, StringDecoder.decode("", ""));
    }
    /**
     * Uses settings.separator, the reference price stored by the fill methods, as string1.
     */
    public static String calcStopPriceForCurrent(String string, DecimalSettings settings) {
        return calcStopPrice(string, settings, settings.separator);
    }
    public static String calcProfitForCurrent(String value, DecimalSettings settings) {
        return calcProfit(value, settings, settings.separator);
    }
    public static String calcTakePriceForCurrent(String string, DecimalSettings settings) {
        return calcTakePrice(string, settings, settings.separator);
    }
    /**
     * Like the other ForCurrent variants, this takes the reference price from settings.separator.
     */
    public static String calcPnlForCurrent(String string, DecimalSettings settings) {
        return calcPnl(string, settings, settings.separator);
    }
}
