package com.dorlanex.core.config;

import java.util.List;

/**
 * Process-wide configuration store: whichever subclass last opened its store becomes the instance.
 */
public abstract class XConfig
{
    static XConfig ourInstance;
    
    /**
     * Returns null until a subclass has opened its store; callers here check for that.
     */
    public static XConfig Instance(){
        return ourInstance;
    }
    
    /**
     * Registers nothing: a subclass sets ourInstance once its store has opened.
     */
    protected XConfig(){
    }
    
    public abstract String getValue(String gname, String name,String defaultValue);
    public abstract void setValue(String gname, String name,String value);
    public abstract void unsetValue(String gname, String name);
    public abstract List<ConfigBean> list();
    public abstract void removeGroup(String gname);
}
