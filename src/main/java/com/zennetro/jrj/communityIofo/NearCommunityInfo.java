/*
 * Read-only record for one community entry with a numeric Double distance and String id, name,
 * address, location, province and city. All seven values are set in the constructor and only read
 * afterwards.
 */
package com.zennetro.jrj.communityIofo;

public class NearCommunityInfo {

    private String id;
    private String nearCommunityName;
    private String nearCommunityAddress;
    private Double nearCommunityDistance;
    private String location;
    private String province; //省份
    private String city;     //市区

    /**
     * Location is the second argument, right after id, not the last field as in the declarations.
     * Passing strings in field order would therefore shift them silently into the wrong fields.
     */
    public NearCommunityInfo(String id,String location,String nearCommunityName, String nearCommunityAddress, Double nearCommunityDistance,String province,String city) {
        this.id = id;
        this.nearCommunityName = nearCommunityName;
        this.nearCommunityAddress = nearCommunityAddress;
        this.nearCommunityDistance = nearCommunityDistance;
        this.location = location;
        this.province = province;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getNearCommunityName(){
        return nearCommunityName;
    }

    public String getNearCommunityAddress(){
        return nearCommunityAddress;
    }

    public Double getNearCommunityDistance(){
        return nearCommunityDistance;
    }

    public String getLocation(){return  location;}

    public String getCity(){return  city;}

    public String getProvince(){return province;}
}
