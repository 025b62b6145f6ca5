/*
 * Wraps one description text string, fixed at construction and read through getDescriptionText.
 */
package com.raldara.jrjweb.communityIofo;

public class UpdateInfos {
    private String descriptionText;

    public UpdateInfos(String descriptionText){
        this.descriptionText=descriptionText;
    }

    public String getDescriptionText(){
        return descriptionText;
    }
}
