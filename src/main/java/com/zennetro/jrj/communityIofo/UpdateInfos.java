/*
 * Wraps a single description string that the constructor stores and the only getter returns
 * unchanged.
 */
package com.zennetro.jrj.communityIofo;

public class UpdateInfos {
                private String descriptionText;

                public UpdateInfos(String descriptionText){
                                this.descriptionText = descriptionText;
                }

                public String getDescriptionText(){
                        return descriptionText;
                }

}
