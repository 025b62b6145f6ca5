/*
 * Immutable holder for one nearby community: id, location, name, address, numeric distance,
 * province and city, set in the constructor and read through getters.
 */
package com.raldara.jrjweb.communityIofo;

public class NearCommunityInfo {
    private String id;
    private String nearCommunityName;
    private String nearCommunityAddress;
    private Double nearCommunityDistance;
    private String location;
    private String province;
    private String city;

    /**
     * Parameter order differs from field order: location comes second, between id and name, and
     * province precedes city, so passing arguments in field order would swap strings without any
     * error. The distance is a Double that can be null.
     */
    public NearCommunityInfo(String id, String location, String nearCommunityName,String nearCommunityAddress
            ,Double nearCommunityDistance,String province,String city){
        this.id=id;
        this.nearCommunityName=nearCommunityName;
        this.nearCommunityAddress=nearCommunityAddress;
        this.nearCommunityDistance=nearCommunityDistance;
        this.location=location;
        this.province=province;
        this.city=city;
    }

    public String getId() {
        return id;
    }

    public String getNearCommunityName() {
        return nearCommunityName;
    }

    public String getNearCommunityAddress() {
        return nearCommunityAddress;
    }

    public Double getNearCommunityDistance(){
        return nearCommunityDistance;
    }

    public String getLocation(){
        return location;
    }

    public String getCity(){
        return city;
    }

    public String getProvince(){
        return province;
    }
}
