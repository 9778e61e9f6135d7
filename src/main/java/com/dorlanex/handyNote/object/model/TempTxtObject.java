/*
 * Temporary text control holding one string, tmp_txt, which is the only key isCData reports true
 * for; blank and other keys give false.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

public class TempTxtObject extends BSControl {

    public static final String FIELD_TMP_TXT = "tmp_txt";

    public String tmp_txt;

    @Override
    public boolean isCData(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        if (key.equals(FIELD_TMP_TXT)) {
            return true;
        }
        return false;
    }

}
