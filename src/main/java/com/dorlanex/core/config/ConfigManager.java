/*
 * Backs up and restores application settings as one XML document. readAllConfig writes every entry
 * of the process-wide XConfig store as a config element, and the String values of the named
 * SharedPreferences files as share elements, each with group, name and value attributes.
 * saveAllConfig writes that text to configs.xml under the backup path. writeAllConfig reads that
 * file, or any stream, and parses both element kinds back: config entries go into XConfig and
 * share entries into the matching preferences files. Both directions do nothing when the context
 * is null or no XConfig instance exists yet.
 */
package com.dorlanex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.FileUtils;

public class ConfigManager {
    public final static String TAG_CONFIG = "config";

    public final static String ATTR_GNAME = "gName";

    public final static String ATTR_NAME = "name";

    public final static String ATTR_VALUE = "value";

    public final static String TAG_SHARE = "share";

    public static void saveAllConfig(Context activity, String[] names) {
        String xml = readAllConfig(activity, names);
        // When readAllConfig returns null (no context or no XConfig), nothing is written and an
        // older configs.xml stays as it was.
        if (xml != null) {
            String path = Paths.getBackupPath() + "/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileUtils.writeBytesToFile(path + "configs.xml", xml);
        }
    }

    public static String readAllConfig(Context activity, String[] names) {
        String result = null;
        if (activity != null) {
            XConfig conf = XConfig.Instance();
            if (conf != null) {
                List<ConfigBean> ls = conf.list();
                StringBuffer sb = new StringBuffer();
                sb.append("<configs>");
                // An empty store still yields a document; with no preferences names either, it is
                // just <configs></configs>.
                if (ls != null && ls.size() > 0) {
                    for (ConfigBean cb : ls) {
                        // Values pass through escapeXml, so a null field is written as the text
                        // null and comes back from restore as that string, not as null.
                        sb.append("<config " + ATTR_GNAME + "='" + escapeXml(cb.groupName) + "' " + ATTR_NAME + "='" + escapeXml(cb.name) + "' " + ATTR_VALUE + "='" + escapeXml(cb.value) + "'/>");
                    }
                }

                if (names != null) {
                    for (String one : names) {
                        // Each name is a preferences file name, stored as the gName attribute so
                        // that restore can reopen the same file.
                        SharedPreferences prefs = activity.getSharedPreferences(one, Context.MODE_PRIVATE);
                        // Only String values are written, since restore stores every value as
                        // a String; a value of another type is skipped, not the rest of the file.
                        try {
                            if (prefs != null) {
                                Map<String, ?> map = prefs.getAll();
                                if (map != null && map.size() > 0) {
                                    for (String key : map.keySet()) {
                                        if (!(map.get(key) instanceof String)) continue;
                                        sb.append("<" + TAG_SHARE + " " + ATTR_GNAME + "='" + escapeXml(one) + "' " + ATTR_NAME + "='" + escapeXml(key) + "' " + ATTR_VALUE + "='" + escapeXml((String) map.get(key)) + "'/>");
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                sb.append("</configs>");
                result = sb.toString();
            }
        }
        return result;
    }

    public static void writeAllConfig(Context activty) {
        // A missing file is a no-op, and any error opening it is swallowed, leaving settings
        // untouched.
        String path = Paths.getBackupPath() + "/configs.xml";
        File file = new File(path);
        if (file.exists()) {
            try {
                ConfigManager.writeAllConfig(activty, new FileInputStream(path));
            } catch (Exception e) {
            }
        }
    }

    public static void writeAllConfig(Context activity, InputStream in) {
        if (activity != null) {
            XConfig conf = XConfig.Instance();
            if (conf != null) {
                if (in != null) {
                    List<ConfigBean> configs = new ArrayList<ConfigBean>();
                    List<ConfigBean> shares = new ArrayList<ConfigBean>();
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        XmlPullParser xpp = factory.newPullParser();
                        xpp.setInput(in, "UTF-8");
                        ConfigBean cb = null;
                        int evtType = xpp.getEventType();
                        while (evtType != XmlPullParser.END_DOCUMENT) {
                            switch (evtType) {
                                case XmlPullParser.START_TAG:
                                    String nodeName = xpp.getName();
                                    // Tag names are matched ignoring case; other elements,
                                    // including the configs root, only advance the parser.
                                    if (nodeName.equalsIgnoreCase(TAG_CONFIG) || nodeName.equalsIgnoreCase(TAG_SHARE)) {
                                        cb = new ConfigBean();
                                        // Attributes are looked up with no namespace; an absent
                                        // attribute gives null, which is stored as is.
                                        String n = xpp.getAttributeValue(null, ATTR_GNAME);
                                        String m = xpp.getAttributeValue(null, ATTR_NAME);
                                        String v = xpp.getAttributeValue(null, ATTR_VALUE);
                                        cb.setGroupName(n);
                                        cb.setName(m);
                                        cb.setValue(v);
                                        if (nodeName.equalsIgnoreCase(TAG_CONFIG)) {
                                            configs.add(cb);
                                        } else if (nodeName.equalsIgnoreCase(TAG_SHARE)) {
                                            shares.add(cb);
                                        }
                                    }
                                    break;
                            }
                            evtType = xpp.next();
                        }
                    } catch (Exception e) {
                        // A parse error stops reading, but entries collected before it are still
                        // applied below, so a truncated file gives a partial restore.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (configs.size() > 0) {
                        for (ConfigBean cs : configs) {
                            conf.setValue(cs.groupName, cs.name, cs.value);
                        }
                    }

                    if (shares.size() > 0) {
                        for (ConfigBean cs : shares) {
                            try {
                                // Every share entry is written with putString and committed on its
                                // own, so a boolean or number saved earlier under the same key
                                // becomes a String; a failing entry is skipped without stopping
                                // the rest.
                                SharedPreferences prefs = activity.getSharedPreferences(cs.groupName, Context.MODE_PRIVATE);
                                if (prefs != null) {
                                    prefs.edit().putString(cs.name, cs.value).commit();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            }
        }
    }

    /** Escapes text for use inside a quoted XML attribute; null becomes "null". */
    public static String escapeXml(String text) {
        // Ampersands are replaced first so the entities added after them are not escaped again:
        // <'& becomes &lt;&apos;&amp;.
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
}
