package com.dorlanex.core.config;

/**
 * One stored setting: its group (section), name (key) and value.
 */
public class ConfigBean {
    public String groupName;
    public String name;
    public String value;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
