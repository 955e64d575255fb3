package com.alrozo.btcminingnetwork.model;

/**
 * One row of assets/country_list.json. The code is the value sent to the server as the user's
 * country; the ISO codes are matched against the SIM's country.
 */
public class CountryModel {

    public String name;
    public String code;
    public String isoCode;
    public String flag;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getFlag() {
        return flag;
    }
}
