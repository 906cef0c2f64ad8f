package pickerview;

/** How the city picker shows: DEFAULT = province, city and district; PROVINCE_CITY = no district column. */
public class CityPickerConfig {

    public enum ConfigMode { DEFAULT, PROVINCE_CITY }

    private ConfigMode mode = ConfigMode.DEFAULT;

    public ConfigMode getMode() {
        return mode;
    }

    public void setMode(ConfigMode mode) {
        this.mode = mode;
    }

    public static class CityPickerConfigBuilder {
        private ConfigMode mode = ConfigMode.DEFAULT;

        public CityPickerConfigBuilder mode(ConfigMode mode) {
            this.mode = mode;
            return this;
        }

        public CityPickerConfig build() {
            CityPickerConfig config = new CityPickerConfig();
            config.setMode(mode);
            return config;
        }
    }
}
