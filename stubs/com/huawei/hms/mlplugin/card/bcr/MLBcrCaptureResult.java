// Stands in for the HMS ML Kit bank-card recognition plugin's MLBcrCaptureResult (not served here): a read card.
package com.huawei.hms.mlplugin.card.bcr;

public class MLBcrCaptureResult {
    private final String number;

    public MLBcrCaptureResult(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
