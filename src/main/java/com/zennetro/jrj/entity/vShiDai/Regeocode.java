/*
 * Collects one lookup result: the structured AddressComponent, a formatted address string, and
 * lists of Pois, Road, Roadinter and Aois entries. Only getformatted_address maps null to "". The
 * component and all four lists come back as stored, so a missing section reads as null, not as an
 * empty list, and loops over them need a null check first.
 */
package com.zennetro.jrj.entity.vShiDai;

import java.util.List;

public class Regeocode {

    private AddressComponent addressComponent;
    private String formatted_address;
    private List<Pois> pois;
    private List<Road> roads;
    private List<Roadinter> roadinters;
    private List<Aois> aois;

    public String getformatted_address() {
        return formatted_address == null ? "" : formatted_address;
    }

    public void setformatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public AddressComponent getaddressComponent() {
        return addressComponent;
    }

    public void setaddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public List<Pois> getpois() {
        return pois;
    }

    public void setpois(List<Pois> pois) {
        this.pois = pois;
    }

    public List<Road> getroads() {
        return roads;
    }

    public void setroads(List<Road> roads) {
        this.roads = roads;
    }

    public List<Roadinter> getroadinters() {
        return roadinters;
    }

    public void setroadinters(List<Roadinter> roadinters) {
        this.roadinters = roadinters;
    }

    public List<Aois> getaois() {
        return aois;
    }

    public void setaois(List<Aois> aois) {
        this.aois = aois;
    }

}
