/*
 * Holds one theme category built by the XML loader: id, parent id, base dir, names in two
 * languages and two extra text fields. getDisplayName picks the label to show. It prefers a string
 * resource keyed by nameEn and otherwise falls back between name and nameEn according to the
 * default locale's language.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.Locale;

public final class ThemeCategory extends SortableItem2 {
    public String id;
    public String parentId;
    public String baseDir;
    public String name;
    public String nameEn;
    public String descEn;
    /**
     * Filled by the String setSort overload, which CategoryXmlLoader calls with the desc
     * attribute.
     */
    public String sort2;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Looks up the resource key doc_theme_cate_ plus nameEn when a context exists. If that lookup
     * is blank, a zh locale prefers name over nameEn and any other locale prefers nameEn over
     * name. For example, with nameEn "Work", name "A" and no resource, an English locale gives
     * "Work" and a Chinese one gives "A".
     */
    public final String getDisplayName() {
        String name = "";
        String key = "doc_theme_cate_" + this.nameEn;
        Context context = ScreenManager.getContext();
        String localizedName = context == null ? null : ThemeManager.getStringResource(context, key);
        if (StringUtils.isBlank(localizedName)) {
            String lang = Locale.getDefault().getLanguage();
            if (!StringUtils.isBlank(lang) && lang.equalsIgnoreCase("zh")) {
                name = StringUtils.isBlank(this.name) ? this.nameEn : this.name;
                return name;
            }
            name = StringUtils.isBlank(this.nameEn) ? this.name : this.nameEn;
        } else {
            name = localizedName;
        }
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSort(String sort) {
        this.sort2 = sort;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public final String getBaseDir() {
        return this.baseDir;
    }

    public final void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }
}
