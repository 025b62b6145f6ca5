/*
 * Read-only record for one community entry whose seven String fields are set once by the
 * constructor and only read back through getters.
 */
package com.zennetro.jrj.communityIofo;

public class HistoricalCommunityInfo {
    private String id;
    private String communityName;
    private String communityAddress;
    private String communityDistance;
    private String province;
    private String city;
    private String location;

    /**
     * Arguments are stored by position as id, name, address, distance, province, city, location.
     * Because all seven are Strings, swapping two of them still compiles, so callers must keep
     * this exact order.
     */
    public HistoricalCommunityInfo(String id,String communityName, String communityAddress, String communityDistance,String province,String city,String location){
        this.id = id;
        this.communityName = communityName;
        this.communityAddress = communityAddress;
        this.communityDistance = communityDistance;
        this.province = province;
        this.city = city;
        this.location =location;
    }

    public String getId() {
        return id;
    }

    public String getCommunityName(){
        return communityName;
    }

    public String getCommunityAddress(){
        return communityAddress;
    }

    public String getCommunityDistance(){
        return communityDistance;
    }

    public String getCity(){return city;}

    public String getProvince(){return province;}

    public String getLocation(){return location;}

}
