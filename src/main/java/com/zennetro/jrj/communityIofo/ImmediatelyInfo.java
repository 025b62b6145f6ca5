/*
 * Read-only record for one service entry built from an int id, nine further values and a boxed
 * Double distance. The constructor fills every field once, and each getter returns its field
 * unchanged.
 */
package com.zennetro.jrj.communityIofo;

public class ImmediatelyInfo {
    private String mq_logo;
    private String mq_logo_min;
    private String mq_service_times;
    private String mq_type_of_consultation;
    private String mq_service_context;
    private String mq_servive_type;
    private String mq_type;
    private String kefu_name;
    /**
     * Unlike the primitive id, this boxed value can hold null.
     */
    private Double distance;
    private int id;


    /**
     * Here id comes first even though it is declared last. Since most parameters are Strings, a
     * misplaced argument compiles without warning.
     */
    public ImmediatelyInfo(int id,String mq_logo,String mq_logo_min,String mq_service_times,String mq_type_of_consultation,String mq_service_context, String mq_servive_type, String mq_type, String kefu_name, Double distance){
        this.mq_logo = mq_logo;//图标
        this.mq_logo_min = mq_logo_min;//比较小的图标
        this.mq_service_times = mq_service_times;
        this.mq_type_of_consultation = mq_type_of_consultation;
        this.mq_service_context = mq_service_context;//服务内容
        this.mq_servive_type = mq_servive_type;//服务类型
        this.mq_type = mq_type;
        this.kefu_name =kefu_name; //客服名字
        this.distance = distance; //距离
        this.id = id;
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

    /**
     * Returns the Double exactly as it was passed in, which may be null. Unboxing a null into a
     * primitive double throws NullPointerException.
     */
    public Double getDistance(){
        return distance;
    }

    public int getId(){return id;}
}
