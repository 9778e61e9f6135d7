package com.dorlanex.core.config;

import java.util.List;

/**
 * Process-wide configuration store: whichever subclass was constructed last becomes the instance.
 */
public abstract class XConfig
{
    private static XConfig ourInstance;
    
    /**
     * Returns null until a subclass has been constructed; callers here check for that.
     */
    public static XConfig Instance(){
        return ourInstance;
    }
    
    /**
     * Registers this object as the instance before the subclass constructor body runs.
     */
    protected XConfig(){
        ourInstance = this;
    }
    
    public abstract String getValue(String gname, String name,String defaultValue);
    public abstract void setValue(String gname, String name,String value);
    public abstract void unsetValue(String gname, String name);
    public abstract List<ConfigBean> list();
    public abstract void removeGroup(String gname);
}
