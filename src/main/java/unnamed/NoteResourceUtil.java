/*
 * Helpers for a document's object tree: a timestamp string, XML serialization of persistable
 * objects, and relocation of files referenced by objects' URI properties. relocateResources walks
 * the tree recursively and rewrites each URI field listed for an object's class in
 * ObjectTypes.modelUriFields. Relative URIs get a fresh UUID-based name and their file is moved.
 * When forEastNote is set, other URIs are expanded through ResourcePathUtils; otherwise they are
 * copied into a per-document reference folder. Objects implementing ResourceCopyCallback then copy
 * their own resources, and containers are descended into.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.Container;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class NoteResourceUtil {

    public NoteResourceUtil() {

    }

    public final static String currentTimestamp() {
        // Two-digit year, month and day, then hour and minute, so two calls within the same minute
        // return the same string.
        String ts = StringUtils.formatDate(new Date(), "yyMMdd_HHmm");
        return ts;
    }

    /**
     * Appends each persistable object's XML, then recurses into containers so that children follow
     * their parent; step counts the nesting depth. An object that disallows persistence is skipped
     * together with its children.
     */
    public static void appendObjects(StringBuffer sb, int step, ObjectManager om) {
        List<PersistentObject> list = om.getObjects();
        for (PersistentObject obj : list) {
            if (obj.allowPersistence()) {
                sb.append(obj.toXML());
                if (obj instanceof Container) {
                    Container container = (Container) obj;
                    appendObjects(sb, step + 1, container.getObjectManager());
                }
            }
        }
    }

    public static void relocateResources(Container doc, String docId, boolean forEastNote) {
        if (doc == null || docId == null) {
            return;
        }
        String docPath = Paths.docPath() + "/" + docId;
        // The first three characters of docId pick a subfolder, so docId must be at least three
        // characters long or substring throws.
        String prefix = docId.substring(0, 3);
        String resourcePath = Paths.docResourcePath() + "/docRefrences/"
                + prefix + "/" + docId;

        ObjectManager objectManager = doc.getObjectManager();
        List<PersistentObject> objects = objectManager.getObjects();

        for (PersistentObject object : objects) {
            String className = object.getClassName();
            String uriFields = ObjectTypes.modelUriFields.get(className);
            // Objects without listed URI fields are only descended into.
            if (StringUtils.isBlank(uriFields)) {
                if (object instanceof Container) {
                    relocateResources((Container) object, docId, forEastNote);
                }
                continue;
            }

            // A class's URI fields are listed in one string, separated by semicolons.
            String[] fields = uriFields.split(";");
            if (fields == null || fields.length <= 0) {
                if (object instanceof Container) {
                    relocateResources((Container) object, docId, forEastNote);
                }
                continue;
            }

            for (String field : fields) {
                try {
                    // A non-string value makes the cast throw; the empty catch then leaves that
                    // field as it was and moves on.
                    Object value = object.getProperty(field);//uri is raw string
                    String uri = (String) value;

                    if (Paths.isRelativelyPath(uri)) {
                        String realPath = Paths.getRealPath4RelativelyPath(uri);
                        // If the relative path doesn't resolve, the uri is written back unchanged.
                        if (StringUtils.isBlank(realPath)) {
                            object.setProperty(field, uri);
                            continue;
                        }
                        // Keeps only the last path segment; a path ending in a slash stays whole
                        // because the index then equals its length.
                        int index = realPath.lastIndexOf("/") + 1;
                        if (index < realPath.length()) {
                            realPath = realPath.substring(index);
                        }

                        String uuid = UUID.randomUUID().toString();
                        String dirSection = uuid.substring(0, 3);

                        // Keeps the prefix through the last @@; a uri without @@ gives index -1 +
                        // 2 = 1, keeping only its first character.
                        String uriPrefix = uri.substring(0, uri.lastIndexOf("@@") + 2);

                        int extIndex = realPath.lastIndexOf(".");
                        String ext = "";
                        if (extIndex != -1) {
                            ext = realPath.substring(extIndex);
                        }
                        // Example: prefix P@@, a uuid starting abc and source x.png give
                        // P@@/abc/<uuid>.png.
                        uri = uriPrefix + "/" + dirSection + "/" + uuid + ext;

                        String newPath = Paths.getRealPath4RelativelyPath(uri);
                        File sourceFile = new File(docPath + "/" + realPath);
                        // The file is copied to its new name and the original is deleted; if the
                        // file is missing, only the uri changes.
                        if (sourceFile.exists()) {
                            FileUtils.copyFileChecked(sourceFile.getAbsolutePath(), newPath);
                            FileUtils.deleteFile(sourceFile);
                        }

                    } else if (forEastNote) {
                        uri = ResourcePathUtils.expandResourcePrefix(uri);
                    } else {
                        String fileName = "";
                        // Only the file name after the last slash is looked up in the document
                        // folder.
                        int index = uri.lastIndexOf("/");
                        if (index < 0) {
                            fileName = uri;
                        } else {
                            fileName = uri.substring(++index);
                        }

                        String pathName = docPath + "/" + fileName;
                        File sourceFile = new File(pathName);
                        if (sourceFile.exists()) {
                            // The value copyIntoDir returns becomes the new uri; a missing source
                            // leaves the uri as it was.
                            uri = PageExporter.copyIntoDir(sourceFile.getAbsolutePath(), resourcePath);
                            sourceFile.delete();
                        }

                    }

                    object.setProperty(field, uri);

                } catch (Exception e) {
                }
            }// end for

            // The callback runs after every field has been rewritten and before the children are
            // visited.
            if (object != null && object instanceof ResourceCopyCallback) {
                ((ResourceCopyCallback) object).copyResource();
            }

            if (object instanceof Container) {
                relocateResources((Container) object, docId, forEastNote);
            }
        }
    }
}
