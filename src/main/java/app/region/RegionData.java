/*
 * Builds a fixed two-level region table in memory. getProvinces creates 31 ProvinceBean objects in
 * a set order, gives each one its own ArrayList of CityBean entries, and returns them all in one
 * ArrayList. Every province name and every city field comes from a StringDecoder.decode call with
 * two string arguments, so no readable name appears in the code itself. Ids are not stored with
 * the data: createProvince builds each id from the static provinceIndex counter, then increments
 * that counter. The counter lasts as long as the loaded class, and getProvinces never resets it,
 * so the ids a call produces depend on how many provinces were created before it.
 */
package app.region;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import text.StringDecoder;

import java.util.ArrayList;

/**
 * Has no instance state. Both methods are static, and the only shared state is provinceIndex, so
 * every caller that uses this class through the same class loader reads and advances one counter.
 */
public class RegionData {

    /**
     * Next province id to hand out. It starts at 0 when the class is initialised, and within this
     * class only createProvince changes it, by one per call. getProvinces makes 31 such calls, so
     * the counter reads 31 after one full call and 62 after two. It is public and non-final, so
     * any code can also assign it, and that shifts every id created after the assignment.
     */
    public static int provinceIndex=0;

    /**
     * Returns a newly built list on every call, with nothing cached. Each call allocates 31
     * ProvinceBean objects, 31 city lists and 709 CityBean entries. It also repeats 1449 decode
     * calls: 31 for province names plus two for each of the 709 cities. The order of the
     * createProvince calls below fixes the province order, and within each province the order of
     * the add calls fixes the city order.
     */
    public static ArrayList<ProvinceBean> getProvinces(){
        // Result list. Provinces are appended one at a time in source order, so a province's index
        // here equals its position among the createProvince calls: 0 for the first block and 30
        // for the last.
        ArrayList<ProvinceBean> list = new ArrayList<>();
        // City list for the first province. Each block declares its own local list (city, city2
        // through city31), so no two provinces are given the same ArrayList object, and adding to
        // one never shows up in another.
        ArrayList<CityBean> city = new ArrayList<>();
        // The province is created and appended before any city is added to its list. Java
        // evaluates the decode argument first; createProvince then reads the counter. With
        // provinceIndex at 0, this province gets id "0", lands at index 0 of list, and leaves the
        // counter at 1. The entries added below show up in the province only if setCityList keeps
        // the list reference it receives rather than copying it.
        list.add(createProvince(StringDecoder.decode("", ""), city));
        
        // Each CityBean is built from two decoded values passed straight to its constructor, and
        // this file never inspects either value. This first add becomes index 0 of the first
        // province's city list, and each later add takes the next index in source order.
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-third and last entry for the first province, so its city list spans indices 0 to
        // 32. It is also the thirty-third CityBean created in this call.
        city.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Second province's list. From here on, every block follows the same three steps as the
        // first: create a fresh list, create and append the province with that list, then fill the
        // list with add calls.
        ArrayList<CityBean> city2 = new ArrayList<>();
        // Second createProvince call. On a first run with the counter starting at 0, this province
        // gets id "1" and sits at index 1 of list. Its id is always one more than the first
        // province's id in the same call, because nothing else changes the counter between the two
        // calls.
        list.add(createProvince(StringDecoder.decode("", ""), city2));
        
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-sixth and last entry for the second province, giving indices 0 to 25. Together
        // with the first province, 59 cities have now been created in this call.
        city2.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Third province's list. It ends up with the same number of entries as the first
        // province's list.
        ArrayList<CityBean> city3 = new ArrayList<>();
        // With a fresh counter, this province gets id "2" at list index 2. If getProvinces had
        // already run once, the counter would start this call at 31, and this province would get
        // "33" instead, because the counter carries over between calls.
        list.add(createProvince(StringDecoder.decode("", ""), city3));
        
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-third and last entry for the third province, indices 0 to 32. The running total
        // of cities built in this call reaches 92.
        city3.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Fourth province's list, which holds one of the shorter city lists in the table.
        ArrayList<CityBean> city4 = new ArrayList<>();
        // Fourth createProvince call: index 3 of list, id "3" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city4));
        
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Eighth and last entry, so this list spans indices 0 to 7. Exactly 100 CityBean objects
        // have been created at this point in the call.
        city4.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Fifth province's list. It receives a single entry.
        ArrayList<CityBean> city5 = new ArrayList<>();
        // Index 4 of list; with a fresh counter, its id is "4".
        list.add(createProvince(StringDecoder.decode("", ""), city5));
        // The only add for this province, so its list has exactly one element, at index 0. Any
        // code that picks a city by index for this province can use only 0. Running total: 101.
        city5.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Sixth province's list, which ends up as the third longest in the table.
        ArrayList<CityBean> city6 = new ArrayList<>();
        // Index 5 of list; its id on a fresh counter is "5", and the counter moves to 6.
        list.add(createProvince(StringDecoder.decode("", ""), city6));
        // First of 35 entries for the sixth province. It takes index 0 of city6, and the remaining
        // adds follow in source order up to index 34.
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-fifth and last entry for the sixth province, indices 0 to 34. The running total
        // of cities in this call is 136.
        city6.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Seventh province's list.
        ArrayList<CityBean> city7 = new ArrayList<>();
        // Index 6 of list, id "6" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city7));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-second and last entry, so city7 spans indices 0 to 21. Running total: 158.
        city7.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Eighth province's list, the second of the four lists that hold a single city.
        ArrayList<CityBean> city8 = new ArrayList<>();
        // Index 7 of list, id "7" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city8));
        // Sole entry for the eighth province, at index 0, bringing the running total to 159. The
        // other single-entry lists are city5, city29 and city30.
        city8.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Ninth province's list. With 48 entries, it is the longest in the table.
        ArrayList<CityBean> city9 = new ArrayList<>();
        // Index 8 of list, id "8" on a fresh counter. This is the last province whose id is a
        // single digit when the counter starts at 0.
        list.add(createProvince(StringDecoder.decode("", ""), city9));
        // First of 48 entries for the ninth province, placed at index 0 of city9.
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Forty-eighth and last entry, so city9 spans indices 0 to 47, the widest range of any
        // province here. Running total: 207.
        city9.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Tenth province's list.
        ArrayList<CityBean> city10 = new ArrayList<>();
        // Index 9 of list; a fresh counter gives id "9", and the counter moves to 10, so every
        // later id on a first call has two digits.
        list.add(createProvince(StringDecoder.decode("", ""), city10));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirteenth and last entry, indices 0 to 12. Running total: 220.
        city10.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Eleventh province's list.
        ArrayList<CityBean> city11 = new ArrayList<>();
        // Index 10 of list. The expression "" + 10 gives "10", so from here ids are two characters
        // long. Compared as strings, "10" sorts before "2", so ordering provinces by id text does
        // not match the order of this list.
        list.add(createProvince(StringDecoder.decode("", ""), city11));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Tenth and last entry for the eleventh province, indices 0 to 9. Running total: 230.
        city11.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twelfth province's list. With seven entries, it is the shortest among the lists that
        // hold more than one city.
        ArrayList<CityBean> city12 = new ArrayList<>();
        // Index 11 of list, id "11" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city12));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Seventh and last entry, indices 0 to 6. Running total: 237.
        city12.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Thirteenth province's list.
        ArrayList<CityBean> city13 = new ArrayList<>();
        // Index 12 of list, id "12" on a fresh counter. On a second call in the same process it
        // would get "43", because that call starts counting at 31.
        list.add(createProvince(StringDecoder.decode("", ""), city13));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-third and last entry, indices 0 to 22. Running total: 260.
        city13.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Fourteenth province's list.
        ArrayList<CityBean> city14 = new ArrayList<>();
        // Index 13 of list, id "13" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city14));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-first and last entry, indices 0 to 30. Running total: 291.
        city14.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Fifteenth province's list.
        ArrayList<CityBean> city15 = new ArrayList<>();
        // Index 14 of list, id "14" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city15));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-ninth and last entry, indices 0 to 28. The running total passes 300 and stands at
        // 320.
        city15.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Sixteenth province's list.
        ArrayList<CityBean> city16 = new ArrayList<>();
        // Index 15 of list, id "15" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city16));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-second and last entry, indices 0 to 21, the same size as city7. Running total:
        // 342.
        city16.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Seventeenth province's list.
        ArrayList<CityBean> city17 = new ArrayList<>();
        // Index 16 of list, id "16" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city17));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-ninth and last entry, indices 0 to 38. Running total: 381.
        city17.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Eighteenth province's list.
        ArrayList<CityBean> city18 = new ArrayList<>();
        // Index 17 of list, id "17" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city18));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirtieth and last entry, indices 0 to 29. Running total: 411.
        city18.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Nineteenth province's list.
        ArrayList<CityBean> city19 = new ArrayList<>();
        // Index 18 of list, id "18" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city19));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-eighth and last entry, indices 0 to 37. Running total: 449.
        city19.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twentieth province's list.
        ArrayList<CityBean> city20 = new ArrayList<>();
        // Index 19 of list, id "19" on a fresh counter. The counter then reads 20, so the next
        // province gets "20".
        list.add(createProvince(StringDecoder.decode("", ""), city20));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-seventh and last entry, indices 0 to 36. Running total: 486.
        city20.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-first province's list.
        ArrayList<CityBean> city21 = new ArrayList<>();
        // Index 20 of list, id "20" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city21));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-first and last entry, indices 0 to 30. Running total: 517.
        city21.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-second province's list.
        ArrayList<CityBean> city22 = new ArrayList<>();
        // Index 21 of list, id "21" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city22));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Thirty-third and last entry, indices 0 to 32, the same size as the first and third
        // lists. Running total: 550.
        city22.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-third province's list.
        ArrayList<CityBean> city23 = new ArrayList<>();
        // Index 22 of list, id "22" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city23));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Eleventh and last entry, indices 0 to 10. Running total: 561.
        city23.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-fourth province's list.
        ArrayList<CityBean> city24 = new ArrayList<>();
        // Index 23 of list, id "23" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city24));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Eighteenth and last entry, indices 0 to 17. Running total: 579.
        city24.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-fifth province's list.
        ArrayList<CityBean> city25 = new ArrayList<>();
        // Index 24 of list, id "24" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city25));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-first and last entry, indices 0 to 20. Running total: 600.
        city25.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-sixth province's list. With 44 entries, it is the second longest after city9.
        ArrayList<CityBean> city26 = new ArrayList<>();
        // Index 25 of list, id "25" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city26));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Forty-fourth and last entry, indices 0 to 43. Running total: 644.
        city26.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-seventh province's list.
        ArrayList<CityBean> city27 = new ArrayList<>();
        // Index 26 of list, id "26" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city27));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Eighteenth and last entry, indices 0 to 17, the same size as city24. Running total: 662.
        city27.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-eighth province's list.
        ArrayList<CityBean> city28 = new ArrayList<>();
        // Index 27 of list, id "27" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city28));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-third and last entry, indices 0 to 22. Running total: 685.
        city28.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Twenty-ninth province's list. It is the first of two single-city provinces in a row.
        ArrayList<CityBean> city29 = new ArrayList<>();
        // Index 28 of list, id "28" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city29));
        // Sole entry, at index 0. Running total: 686.
        city29.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Thirtieth province's list, which also holds one city.
        ArrayList<CityBean> city30 = new ArrayList<>();
        // Index 29 of list, id "29" on a fresh counter.
        list.add(createProvince(StringDecoder.decode("", ""), city30));
        // Sole entry, at index 0. Running total: 687.
        city30.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Thirty-first and final province's list.
        ArrayList<CityBean> city31 = new ArrayList<>();
        // Last createProvince call: index 30 of list, id "30" on a fresh counter. The counter is
        // left at 31, which is where the next call to getProvinces starts counting.
        list.add(createProvince(StringDecoder.decode("", ""), city31));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));
        // Twenty-second and last entry, indices 0 to 21. This brings the call's total to 709
        // CityBean objects across the 31 provinces.
        city31.add(new CityBean(StringDecoder.decode("", ""), 
            StringDecoder.decode("", "")));

        // Returns 31 provinces in creation order, so list.get(i) is the province from the (i+1)th
        // block. On a first call, its id is the decimal text of i.
        return list;
    }

    // Ids are handed out in creation order from a shared counter.
    public static ProvinceBean createProvince(String name, ArrayList<CityBean> city){
        // A new bean on every call. Nothing is looked up or reused, so calling twice with the same
        // name gives two distinct provinces with different ids.
        ProvinceBean province = new ProvinceBean();
        // Concatenating with an empty string turns the counter into its decimal text: a counter of
        // 7 gives "7" and 30 gives "30". If the public counter has been set to -1, the id becomes
        // "-1".
        province.setId("" + provinceIndex);
        // The name is stored exactly as received. There is no null check, so the bean holds
        // whatever the caller passed.
        province.setName(name);
        // The caller's list object is passed straight to the bean. getProvinces depends on this
        // for the cities it adds after this call returns.
        province.setCityList(city);
        // The increment comes after the id is read, so each id uses the pre-increment value.
        // Moving this above the setId call would shift every id up by one, making the first id
        // "1". The int wraps from Integer.MAX_VALUE to Integer.MIN_VALUE once that many ids have
        // been issued.
        provinceIndex++;
        // Returns the bean without adding it to any collection; getProvinces appends it to its own
        // result list.
        return province;
    }

}
