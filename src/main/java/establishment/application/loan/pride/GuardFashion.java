/*
 * Holds a province name together with its list of cities, each carrying a city name and city code.
 */
package establishment.application.loan.pride;

import java.util.List;

public class GuardFashion {

    public String province;

    public List<AreaCity> citys;

    public static class AreaCity {
        public String city;

        public String cityCode;
    }
}
