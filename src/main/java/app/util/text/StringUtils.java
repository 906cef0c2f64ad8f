package app.util.text;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils {
	public static final String TEXT = StringDecoder.decode("", "");
	
	/**
	 * return true when s is non-empty and matches the decoded pattern
	 * @param s
	 * @return
	 */
	public static boolean matchesPattern(String s){
		if (s == null || s.isEmpty()) {
			return false;
		}
		return s.matches(StringDecoder.decode("", ""));
	}
	
	/**
	 * Same check as {@link #matchesPattern(String)}, using a compiled
	 * {@link Pattern}. Returns false on null or empty String.
	 * 
	 * @see #matchesPattern(String)
	 * @param s
	 *            the input String
	 * @return true if it matches
	 */
	public static boolean matchesCompiledPattern(String s) {
		if (s == null || s.length() < 1) {
			return false;
		}
		return Pattern.compile(StringDecoder.decode("", "")).matcher(s).matches();
	}
	
	public static boolean isNumber(String s) {
		return matchesPattern(s);
	}

	public static boolean isNumberStrict(String s) {
		return matchesCompiledPattern(s);
	}

	public static float parseNumber(String s) {
		return toFloat(s);
	}

	public static boolean isBlank(Object s) {
		if (s == null || s.equals("")) {
			return true;
		} else {
			return s.toString().trim().equals("");
		}
	}
	
	public static float toFloat(String s){
		if(isFloat(s)){
			return Float.parseFloat(s);
		}
		return 0;
	}
	/**
	 * return nonEmpty array list for String array.
	 * @param vals
	 * @return
	 */
	public static ArrayList<String> nonEmptyList(String[] vals){
		ArrayList<String> result = new ArrayList<String>();
		if(vals == null || vals.length <= 0)
			return result;
		for(String val : vals){
			if(val == null)
				continue;
			if(!"".equals(val))
				result.add(val);
		}
		return result;
	}

	public static int compareString(String str_1, String str_2) {
		char[] character1 = str_1.toCharArray();
		char[] character2 = str_2.toCharArray();
		int l1 = character1.length;
		int l2 = character2.length;
		int length = (l1 < l2) ? l1 : l2;
		for (int i = 0; i < length; i++) {
			if (compareChar(character1[i], character2[i]) != 0) {
				return compareChar(character1[i], character2[i]);
			}
		}
		return l2 - l1;
	}

	/**
	 * check a string of number;
	 * 
	 * @param s
	 *            string to check
	 * @return true for a number
	 */
	public static boolean isFloat(String s) {
		boolean result = false;
		try {
			Double.valueOf(s);
			result = true;
		} catch (Exception e) {
			
		}
		return result;
	}

	public static int compareChar(char c1, char c2) {
		if (c2 > c1) {
			return 1;
		} else if (c2 == c1) {
			return 0;
		} else {
			return -1; // 如果a中字符比b中字符大返回-1
		}
	}
}
