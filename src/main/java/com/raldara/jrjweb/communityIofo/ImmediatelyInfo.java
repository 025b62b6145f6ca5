/*
 * Immutable holder for one service listing: two logo values (mq_logo and mq_logo_min), service
 * times, consultation type, service content, mq_servive_type, mq_type, kefu_name, a distance and
 * an int id, all fixed at construction and read through getters.
 */
package com.raldara.jrjweb.communityIofo;

public class ImmediatelyInfo {
    private String mq_logo;
    private String mq_logo_min;
    private String mq_service_times;
    private String mq_type_of_consultation;
    private String mq_service_context;
    private String mq_servive_type;
    private String mq_type;
    private String kefu_name;
    private Double distance;
    private int id;

    /**
     * id comes first in the parameter list but is assigned last. distance is a boxed Double and
     * may be null, so unboxing it in arithmetic or comparisons would throw.
     */
    public ImmediatelyInfo(int id, String mq_logo, String mq_logo_min, String mq_service_times, String mq_type_of_consultation, String mq_service_context, String mq_servive_type, String mq_type, String kefu_name,Double distance){
        this.mq_logo = mq_logo;
        this.mq_logo_min = mq_logo_min;
        this.mq_service_times = mq_service_times;
        this.mq_type_of_consultation = mq_type_of_consultation;
        this.mq_service_context = mq_service_context;
        this.mq_servive_type = mq_servive_type;
        this.mq_type = mq_type;
        this.kefu_name = kefu_name;
        this.distance=distance;
        this.id=id;
    }

    public String getMq_logo(){
        return mq_logo;
    }

    public String getMq_logo_min(){
        return mq_logo_min;
    }

    public String getMq_service_times(){
        return mq_service_times;
    }

    public String getMq_type_of_consultation(){
        return mq_type_of_consultation;
    }

    public String getMq_service_context(){
        return mq_service_context;
    }

    public String getMq_servive_type(){
        return mq_servive_type;
    }

    public String getMq_type(){
        return mq_type;
    }

    public String getKefu_name(){
        return kefu_name;
    }

    public Double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }
}
