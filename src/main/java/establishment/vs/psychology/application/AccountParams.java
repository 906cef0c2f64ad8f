/*
 * Holds three account strings that callers fill through the setters and copies them into the
 * extras map that BaseParams passes in.
 */
package establishment.vs.psychology.application;

import text.StringDecoder;

import java.util.HashMap;

import supposed.character.bible.oven.BaseParams;

public class AccountParams extends BaseParams {
    public String account, companyId, customerNo;

    /**
     * Stores each field as it stands under a key from StringDecoder, so an unset field goes in as
     * a null value and repeated calls overwrite earlier entries.
     */
    @Override
    public void appendExtras(HashMap<String, String> svExtraParams) {
        svExtraParams.put(StringDecoder.decode("", ""), account);
        svExtraParams.put(StringDecoder.decode("", ""), companyId);
        svExtraParams.put(StringDecoder.decode("", ""), customerNo);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }
}
