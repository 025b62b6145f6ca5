/*
 * Immutable holder for one community entry whose id, name, address, province, city and location
 * are set once by the constructor and read through getters.
 */
package com.raldara.jrjweb.communityIofo;

public class PermanentAdapterInfo {

    /**
     * The constructor never assigns this private field and there is no setter, so
     * getPermanentCommunityDistance always returns 0.
     */
    private int permanentCommunityDistance;
    private String id;
    private String permanentCommunityName;
    private String permanentCommunityAddress;
    private String province;
    private String city;
    private String location;

    /**
     * Takes no distance argument; the six values are stored as given.
     */
    public PermanentAdapterInfo(String id,String permanentCommunityName,String permanentCommunityAddress,String province,String city,String location){
        this.id=id;
        this.permanentCommunityName=permanentCommunityName;
        this.permanentCommunityAddress=permanentCommunityAddress;
        this.province = province;
        this.city = city;
        this.location = location;
    }

    public String getPermanentCommunityName(){
        return permanentCommunityName;
    }

    public String getPermanentCommunityAddress(){
        return permanentCommunityAddress;
    }

    public int getPermanentCommunityDistance(){
        return permanentCommunityDistance;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

}
