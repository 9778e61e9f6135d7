/*
 * Holds one notlet entry's settings, read and written through getters and setters, and toXml
 * writes the entry back as one self-closing notlet XML element. Entries are equal, and hash alike,
 * when their id strings are equal. Sets and maps therefore treat two entries with the same id as
 * one, whatever their other fields hold. The display name is chosen by the default locale's
 * language, with the other language's name as the fallback.
 */
package unnamed;

import java.util.Locale;

import com.dorlanex.core.config.ConfigManager;

/**
 * The getSort value inherited from SortableItem3 is written as the sort attribute.
 */
public final class NotletXmlEntry
extends SortableItem3 {
    public String category;
    public String settingId;
    /**
     * disable and enabled are separate flags; only disable is written by toXml.
     */
    public boolean disable = false;
    public String singleClassName;
    public String name;
    public String resourceId;
    public String desc;
    public String resourceType;
    public int version;
    public int priority;
    public int height;
    public String id;
    public String nameZh;
    public String nameEn;
    public String[] aliases;
    public String extra;
    public boolean enabled = false;

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getSettingId() {
        return this.settingId;
    }

    public final void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public final boolean isDisable() {
        return this.disable;
    }

    public final void setDisable(boolean disable) {
        this.disable = disable;
    }

    public final String getSingleClassName() {
        return this.singleClassName;
    }

    public final void setSingleClassName(String singleClassName) {
        this.singleClassName = singleClassName;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDesc() {
        return this.resourceId;
    }

    public final void setDesc(String desc) {
        this.resourceId = desc;
    }

    public final String getResourceType() {
        return this.resourceType;
    }

    public final void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * In a "zh" locale, matched in any case, the Chinese name wins and the English one is the
     * fallback; in every other locale the order is reversed. Blank names count as missing, as
     * StringUtils.isBlank decides. If both are blank, the fallback value itself is returned, which
     * may be null or blank. Example: with language "en", an empty nameEn and a nameZh set, nameZh
     * is returned.
     */
    public final String getLocalizedName() {
        String lan = Locale.getDefault().getLanguage();
        String localized = null;
        if (!StringUtils.isBlank(lan) && lan.equalsIgnoreCase("zh")) {
            localized = !StringUtils.isBlank(this.nameZh) ? this.nameZh : this.nameEn;
        } else {
            localized = !StringUtils.isBlank(this.nameEn) ? this.nameEn : this.nameZh;
        }
        return localized;
    }

    public final void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public final void setResourceIdValue(String resourceId) {
        this.desc = resourceId;
    }

    public final String getResourceId() {
        return this.desc;
    }

    public final String[] getAliases() {
        return this.aliases;
    }

    public final void setAliases(String[] aliases) {
        this.aliases = aliases;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof; because the class is final, this
        // accepts any other NotletXmlEntry.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        NotletXmlEntry other = (NotletXmlEntry)obj;
        // Two entries with null ids are equal.
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Gives 31 plus the id's hash, or 31 for a null id; this agrees with equals, since both
        // depend only on id.
        int result = 31 + (this.id == null ? 0 : this.id.hashCode());
        return result;
    }

    public final String toXml() {
        // Values are concatenated as they are, and only name and desc go through
        // ConfigManager.escapeXml. The other fields must therefore hold no quotes or angle
        // brackets, and a null field is written as the text "null".
        StringBuffer buf = new StringBuffer();
        buf.append("<notlet ");
        buf.append("sort=\"" + this.getSort() + "\" ");
        buf.append("cate=\"" + this.category + "\" ");
        buf.append("id=\"" + this.id + "\" ");
        buf.append("disable=\"" + this.disable + "\" ");
        buf.append("singleClassName=\"" + this.singleClassName + "\" ");
        buf.append("name=\"" + ConfigManager.escapeXml(this.getLocalizedName()) + "\" ");
        buf.append("desc=\"" + ConfigManager.escapeXml(this.desc) + "\" ");
        buf.append("resourceId=\"" + this.resourceId + "\" ");
        buf.append("resourceType=\"" + this.resourceType + "\" ");
        // This last attribute has no trailing space, so the element closes directly after it with
        // "/>".
        buf.append("settingId=\"" + this.settingId + "\"");
        buf.append("/>");
        return buf.toString();
    }
}
