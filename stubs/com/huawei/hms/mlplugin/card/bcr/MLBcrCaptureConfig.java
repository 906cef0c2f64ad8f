// Stands in for the HMS ML Kit bank-card recognition plugin's MLBcrCaptureConfig (not served here).
package com.huawei.hms.mlplugin.card.bcr;

public class MLBcrCaptureConfig {
    final int orientation;

    MLBcrCaptureConfig(int orientation) {
        this.orientation = orientation;
    }

    public static class Factory {
        private int orientation;

        public Factory setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public MLBcrCaptureConfig create() {
            return new MLBcrCaptureConfig(orientation);
        }
    }
}
