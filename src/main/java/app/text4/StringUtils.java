/*
 * Static string helpers: masking keys and accounts, blank checks, length-dependent regex cleaning,
 * dropping empty array entries, extracting host and port from a URL, shortening phone numbers, and
 * prefixing a value when a count is one. Patterns, fillers and separators all come from
 * StringDecoder. The helpers stand alone except that maskAccount uses matchesPattern, cleanText
 * uses replacePattern and formatProfit uses prefixIfOne.
 */
package app.text4;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

import logging.Logger;

import text.StringDecoder;

public class StringUtils {
    public static final String separator = StringDecoder.decode("","");
    /**
     * Strings of 12 characters or fewer come back unchanged. Longer ones keep the first 4 and last
     * 2 characters and star the rest, so a 16-character key becomes 4 characters, 10 stars and 2
     * characters.
     */
    public static String maskMiddle(String skey) {
        StringBuilder mo = new StringBuilder();
        int len = skey.length();
        if(len <= 12){
            return skey;
        }
        for (int i = 0; i < len; i++) {
            char skeyChar = skey.charAt(i);
            if (i < 4 || i >= len - 2) {
                mo.append(skeyChar);
            } else {
                mo.append('*');
            }
        }
        skey = mo.toString();
        return skey;
    }

    /**
     * The account is rewritten only when it matches the pattern, contains the marker and is longer
     * than 8. The result is its first 3 characters, a filler, and everything from the last marker
     * onward.
     */
    public static String maskAccount(String account){
        int plusPos = account.lastIndexOf(StringDecoder.decode("",""));
        if(StringUtils.matchesPattern(account)
                && plusPos > -1
                && account.length() > 8){
            account = account.substring(0,3)+StringDecoder.decode("","")+account.substring(plusPos);
        }
        return account;
    }

    /**
     * The pattern is compiled on every call, and matches requires the whole string to match, not
     * just a part of it.
     */
    public static boolean matchesPattern(String str) {
        String patternStr = StringDecoder.decode("","");
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(str).matches();
    }

    /**
     * Other objects are judged by their trimmed toString, so text made only of whitespace counts
     * as blank.
     */
    public static boolean isBlank(Object obj){
        if(null == obj || obj.equals("")){
            return true;
        }
        return obj.toString().trim().equals("");
    }

    /**
     * null is treated as empty. Lengths 0 and 1 give a fixed string; every other length picks one
     * of the patterns passed to replacePattern.
     */
    public static String cleanText(String tmpRaw){
        String tmpStr = "";
        tmpRaw = null==tmpRaw? "" : tmpRaw;

        int len = tmpRaw.length();
        if(len <= 1){
            tmpStr = StringDecoder.decode("","");
        }else if(len == 2){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len >= 3 && len <= 6){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len == 7){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len == 8){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len == 9){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len == 10){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }else if(len >= 11){
            tmpStr = replacePattern(tmpRaw,StringDecoder.decode("",""));
        }
        return tmpStr;
    }

    /**
     * pattern is a regular expression, not literal text, so replaceAll applies regex syntax to it.
     */
    public static String replacePattern(String raw, String pattern){
        return raw.replaceAll(pattern,StringDecoder.decode("",""));
    }
    /**
     * Never returns null. A null or empty array gives an empty list, and null or empty entries are
     * dropped while order is kept.
     */
    public static ArrayList<String> nonEmptyList(String[] array){
        ArrayList<String> logs = new ArrayList<>();
        if(null != array && array.length > 0){
            for(String iter: array){
                if(null != iter && !"".equals(iter)){
                    logs.add(iter);
                }
            }
        }
        return logs;
    }

    /**
     * Returns the host, with the port appended when the URL names one, or an empty string for a
     * malformed URL or an empty host. When the host contains the marker, the three characters just
     * before its last occurrence are replaced by a filler.
     */
    public static String extractHost(String url){
        try{
            URL localUrl = new URL(url);
            String host = localUrl.getHost();
            int port = localUrl.getPort();
            if(port!=-1){
                host += StringDecoder.decode("","") + port;
            }
            Logger.debug(StringDecoder.decode("","")+host);
            if(!TextUtils.isEmpty(host) ){
                if(host.contains(StringDecoder.decode("",""))){
                    int spos = host.lastIndexOf(StringDecoder.decode("",""));
                    int epos = host.length();
                    host = host.substring(0,spos-3)+StringDecoder.decode("","")+host.substring(spos,epos);
                }
                Logger.debug(StringDecoder.decode("","")+host);
                return host;
            }

        }catch(MalformedURLException me){
        }
        return "";
    }

    /**
     * null becomes empty. Up to 3 characters get a suffix; 4 to 7 characters keep the first 3,
     * then a separator, then the rest. Longer input keeps only the first 3 and last 4 around a
     * filler, so 11 digits become 3 plus filler plus 4.
     */
    public static String formatPhone(String phnumber){
        phnumber =  (null == phnumber? "" : phnumber);
        int len = phnumber.length();
        String res;
        if(len<=3){
            res = phnumber + StringDecoder.decode("","");
        }else if(len<=7){
            res = phnumber.substring(0,3) + StringDecoder.decode("","") +
                    phnumber.substring(3);
        }else{
            res = phnumber.substring(0,3) + StringDecoder.decode("","") +
                  phnumber.substring(len-4);
        }
        return res;
    }

    public static String formatProfit(String cost, int count) {
        return prefixIfOne(cost, count);
    }

    /**
     * The prefix is added only when count is exactly 1; any other count returns cost behind an
     * empty prefix, so it comes back unchanged.
     */
    public static String prefixIfOne(String cost, int count){

        String prefix = "";
        if(count == 1){
            prefix = StringDecoder.decode("","");
        }
        return prefix + cost;
    }

}
