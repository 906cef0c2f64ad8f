/*
 * A plain holder for one bank's code and name, plus an account name and number that are set
 * separately. Two sets of getters read the same fields.
 */
package establishment.pop.location.walk;

import complicated.championship.extra.UnitedDefensive;

public class MeaningStrike extends UnitedDefensive {


    /**
     * Only code and name are set here. The account fields stay null until their setters run.
     */
    public MeaningStrike(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String bankAccountName;
    public String bankAccountNumber;
    public String code;
    public String name;

    public String getBankAccountName() {
        return this.bankAccountName;
    }

    public String getBankAccountNumber() {
        return this.bankAccountNumber;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public void setBankAccountName(String str) {
        this.bankAccountName = str;
    }

    public void setBankAccountNumber(String str) {
        this.bankAccountNumber = str;
    }
    /**
     * These aliases return the same fields as getBankAccountName, getBankAccountNumber and
     * getName, so either naming reads the same values.
     */
    public String getAccountName() { return bankAccountName; }
    public String getAccountNo() { return bankAccountNumber; }
    public String getBankName() { return name; }
}
