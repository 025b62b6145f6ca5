/*
 * Holds the parts of one resolved address, from country down to township, along with the city,
 * area and town codes. It also keeps three nested objects for neighborhood, building and street
 * number. All eight String getters return "" for null, so a partly filled address reads as empty
 * strings. The nested objects and businessAreas come back as set and may be null.
 * Regeocode.getaddressComponent() returns this object.
 */
package com.zennetro.jrj.entity.vShiDai;

import java.util.List;

public class AddressComponent {

    private String country;
    private String province;
    private String city;
    private String citycode;
    private String district;
    private String adcode;
    private String township;
    private String towncode;
    /**
     * Neighborhood and Building keep name and type as lists, not single strings, so reading them
     * needs both a null check and a size check.
     */
    private Neighborhood neighborhood;
    private Building building;
    private StreetNumber streetNumber;
    /**
     * A list of lists of untyped values; this class enforces no structure, so callers must inspect
     * each inner element's runtime type.
     */
    private List<List<Object>> businessAreas;

    public String getcountry() {
        return country == null ? "" : country;
    }

    public void setcountry(String country) {
        this.country = country;
    }

    public String getprovince() {
        return province == null ? "" : province;
    }

    public void setprovince(String province) {
        this.province = province;
    }

    public String getcity() {
        return city == null ? "" : city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getcitycode() {
        return citycode == null ? "" : citycode;
    }

    public void setcitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getdistrict() {
        return district == null ? "" : district;
    }

    public void setdistrict(String district) {
        this.district = district;
    }

    public String getadcode() {
        return adcode == null ? "" : adcode;
    }

    public void setadcode(String adcode) {
        this.adcode = adcode;
    }

    public String gettownship() {
        return township == null ? "" : township;
    }

    public void settownship(String township) {
        this.township = township;
    }

    public String gettowncode() {
        return towncode == null ? "" : towncode;
    }

    public void settowncode(String towncode) {
        this.towncode = towncode;
    }

    public Neighborhood getneighborhood() {
        return neighborhood;
    }

    public void setneighborhood(Neighborhood neighborhood) {
        this.neighborhood = neighborhood;
    }

    public Building getbuilding() {
        return building;
    }

    public void setbuilding(Building building) {
        this.building = building;
    }

    public StreetNumber getstreetNumber() {
        return streetNumber;
    }

    public void setstreetNumber(StreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public List<List<Object>> getbusinessAreas() {
        return businessAreas;
    }

    public void setbusinessAreas(List<List<Object>> businessAreas) {
        this.businessAreas = businessAreas;
    }
}
