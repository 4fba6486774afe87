/*
 * Extends the SDK's OptEipRequest with arrays of address IPs and address IDs. Both start null, and
 * the setters store the caller's array itself, so later edits to it show through.
 */
package com.bralelor.qcloudplugin.model;

import com.bralelor.sdk.model.OptEipRequest;

public class OptEipExRequest extends OptEipRequest {

    private String[] addressIps;
    private String[] addressIds;

    public String[] getAddressIps() {
        return addressIps;
    }

    public void setAddressIps(String[] addressIps) {
        this.addressIps = addressIps;
    }

    public String[] getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(String[] addressIds) {
        this.addressIds = addressIds;
    }
}
