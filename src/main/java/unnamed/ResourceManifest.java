package unnamed;

import java.util.ArrayList;

/**
 * Holds everything read from resource.xml; the lists start empty, so a manifest with no entries
 * imports nothing beyond the folder copies.
 */
public final class ResourceManifest {
    /**
     * The resource id
     */
    public String resourceId;

    /**
     * The resource type
     */
    public String resourceType;

    /**
     * The theme documents
     */
    public ArrayList<ThemeDocument> documents = new ArrayList<ThemeDocument>();

    /**
     * The page templates
     */
    public ArrayList<PageDocument> pages = new ArrayList<PageDocument>();

    /**
     * The background templates
     */
    public ArrayList<ThemeItem> backgrounds = new ArrayList<ThemeItem>();

    /**
     * The cover templates
     */
    public ArrayList<ThemeCover> covers = new ArrayList<ThemeCover>();

    /**
     * The photoframes
     */
    public ArrayList<ThemePhotoFrame> photoFrames = new ArrayList<ThemePhotoFrame>();
}
