/*
 * Read-only record for a community entry with id, name, address, province, city and location
 * strings, all set once in the constructor. It also exposes an int distance that the constructor
 * never receives.
 */
package com.zennetro.jrj.communityIofo;

public class PermanentAdapterInfo {
                private String id;
                private String permanentCommunityName;
                private String permanentCommunityAddress;
                /**
                 * No statement in this class assigns this field, so it holds Java's default int
                 * value of 0.
                 */
                private int permanentCommunityDistance;
                private String province;
                private String city;
                private String location;

                /**
                 * Takes six Strings in the order id, name, address, province, city, location.
                 * Unlike the other community records, there is no distance parameter.
                 */
                public PermanentAdapterInfo(String id,String permanentCommunityName, String permanentCommunityAddress,String province,String city,String location){
                                this.id = id;
                                this.permanentCommunityName = permanentCommunityName;
                                this.permanentCommunityAddress = permanentCommunityAddress;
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

                /**
                 * Returns the primitive field directly; as it is never assigned here, the result
                 * is 0.
                 */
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
