/*
 * Rewrites a page's XML file, and its optional .xml.bitmap companion, in place so they describe
 * the target page. The XML is parsed with ObjectParser, and the parsed id, name and pageNo are
 * replaced with the PageDao's section id, page id and page number. When resources are exported,
 * the URI fields of each model element are walked. Relative paths get a new random file name with
 * the source file copied there, while other paths are copied into a per-document resource folder
 * or expanded through the prefix rule. Files are written back only if parsing succeeded, and
 * copyIntoDir is the copy helper that falls back to the input path.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.object.model.BSControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.UUID;

public final class PageExporter
{
    /**
     * Exports resources and reads them from pageDir itself.
     */
    public static void writePage(String docId, String pageDir, PageDao pageDao)
    {
        writePageWithResources(docId, pageDir, null, pageDao, true);
    }

    public static void writePageWithResources(String docId, String pageDir, String srcPageDir,
            PageDao pageDao, boolean exportResources)
    {
        // A blank directory, a null page, a missing XML file or whitespace-only content all return
        // without writing anything.
        if (StringUtils.isBlank(pageDir) || pageDao == null)
        {
            return;
        }
        if (StringUtils.isBlank(srcPageDir))
        {
            srcPageDir = pageDir;
        }
        File xml = new File(pageDir + "/" + pageDao.getPageId() + ".xml");
        if (!xml.exists())
        {
            return;
        }
        String xmlContent = FileUtils.readFileLines(xml);
        File bitmap = new File(pageDir + "/" + pageDao.getPageId() + ".xml.bitmap");
        String bitmapText = null;
        if (bitmap.exists())
        {
            bitmapText = FileUtils.readFileLines(bitmap);
        }
        if (StringUtils.isTrimmedEmpty(xmlContent))
            return;

        ParsedPage parsed = null;
        try
        {
            InputStream is = new FileInputStream(xml);
            // If the file cannot be opened, parsed stays null and the files are left untouched.
            parsed = (ParsedPage) new ObjectParser(is).parse();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        if (parsed != null)
        {
            String tmpPageId = parsed.id;
            String pageId = pageDao.getSectionId();
            String tmpPageName = parsed.name;
            String pageName = pageDao.getPageId();
            // The old attribute is rebuilt from the parsed version, so with version 2 and page
            // number 5, ` pageNo="2"` becomes ` pageNo="5"`.
            String tmpPageNo = " pageNo=\"" + parsed.version + "\"";
            String pageNo = " pageNo=\"" + pageDao.getPageNo() + "\"";
            // The id is replaced only where it is wrapped in double quotes, and as a regex
            // pattern.
            xmlContent = xmlContent.replaceAll("\"" + tmpPageId + "\"", "\"" + pageId + "\"");
            // The parsed name is replaced as a literal; replaceAll takes a regex pattern, so the
            // pageNo text is matched as a regular expression.
            xmlContent = xmlContent.replace(tmpPageName, pageName);
            xmlContent = xmlContent.replaceAll(tmpPageNo, pageNo);
            // The empty-name prefix expansion is applied to both texts before any resource paths
            // are compared.
            xmlContent = ResourcePathUtils.expandPrefixForName("", xmlContent);
            if (bitmapText != null)
            {
                bitmapText = ResourcePathUtils.expandPrefixForName("", bitmapText);
            }

            // a marker file in the source dir means the resource paths carry the prefix
            boolean useResourcePrefix = false;
            if (srcPageDir != null)
            {
                // The marker file in the source directory switches the later rewrite from copying
                // files to expanding the resource prefix.
                String lock = PageFileUtil.joinPath(srcPageDir,
                        "__appbody_resource_file_path_prefix__");
                if (new File(lock).exists())
                {
                    useResourcePrefix = true;
                }
            }
            if (exportResources)
            {
                String docRelPrefix = docId;
                if (StringUtils.isBlank(docRelPrefix))
                {
                    // A blank docId sends resources to a folder under a random UUID.
                    docRelPrefix = UUID.randomUUID().toString();
                }
                // The first three characters form a bucket folder, so an id starting "a1b" lands
                // in docRefrences/a1b/<id>; ids must be at least three characters long or
                // substring throws.
                String prefix = docRelPrefix.substring(0, 3);
                String parentPath = Paths.docResourcePath() + "/" + "docRefrences" + "/" + prefix
                        + "/" + docRelPrefix;

                for (final XmlElement element : parsed.elements)
                {
                    String type = element.key;
                    // Only elements whose key names a model class are considered; their URI field
                    // names come as a semicolon list matched to the values by position.
                    if (!ObjectTypes.isModelClass(type))
                        continue;
                    String fieldNames = ObjectTypes.modelUriFields.get(type);
                    BSControl model = null;
                    try
                    {
                        Constructor[] cons = Class.forName(type).getConstructors();
                        // The model is built reflectively through its first public constructor; if
                        // that fails, model stays null.
                        model = (BSControl) cons[0].newInstance();
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                    if (StringUtils.isBlank(fieldNames))
                        continue;
                    String[] fieldNameArry = fieldNames.split(";");
                    String[] vs = element.getValues();
                    // An element whose value count differs from its field count is left unchanged.
                    if (vs != null && vs.length == fieldNameArry.length)
                    {
                        try
                        {
                            for (int i = 0; i < fieldNameArry.length; ++i)
                            {
                                String fieldName = fieldNameArry[i];
                                if (ObjectTypes.isNullValue(fieldName))
                                    continue;
                                String v = vs[i];
                                if (StringUtils.isBlank(v))
                                    continue;

                                // First pass: each relative value gets a new random file name, and
                                // the model learns that new path.
                                if (Paths.isRelativelyPath(v))
                                {
                                    String realPath = Paths.getRealPath4RelativelyPath(v);
                                    if (!StringUtils.isBlank(realPath))
                                    {
                                        // Only the file name of the resolved path is kept, so
                                        // ".../res/img.png" gives "img.png"; a path ending in a
                                        // slash is left whole.
                                        int tmpIndex = realPath.lastIndexOf("/") + 1;
                                        if (tmpIndex < realPath.length())
                                        {
                                            realPath = realPath.substring(tmpIndex);
                                        }
                                        String relFileName = UUID.randomUUID().toString();
                                        String newPrefix = relFileName.substring(0, 3);

                                        // Everything up to and including the last "@@" is kept,
                                        // then a three-character bucket and a UUID name with the
                                        // old extension are appended, so "a@@/q/old.png" becomes
                                        // "a@@/3f2/3f2….png" for a UUID starting "3f2".
                                        String newRelative = v.substring(0,
                                                v.lastIndexOf("@@") + 2);
                                        int dot = realPath.lastIndexOf(".");
                                        String ext = "";
                                        if (dot != -1)
                                        {
                                            ext = realPath.substring(dot);
                                        }
                                        newRelative = newRelative + "/" + newPrefix + "/"
                                                + relFileName + ext;
                                        v = newRelative;
                                        String realPath0 = Paths.getRealPath4RelativelyPath(v);
                                        // The source is looked up by bare file name in srcPageDir
                                        // and copied only if it exists, but the model still gets
                                        // the new path.
                                        String srcPath = srcPageDir + "/" + realPath;
                                        File resourceFile = new File(srcPath);
                                        if (resourceFile.exists())
                                        {
                                            FileUtils.copyFileChecked(resourceFile.getAbsolutePath(), realPath0);
                                        }
                                    }
                                    model.setProperty(fieldName, v);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Any failure in this pass skips the whole element: no copyResource
                            // call and no text rewriting.
                            continue;
                        }

                        // Models that implement ResourceCopyCallback copy their own resources
                        // after their paths were set.
                        if (model != null && model instanceof ResourceCopyCallback)
                        {
                            ((ResourceCopyCallback) model).copyResource();
                        }

                        // Second pass: the loop reads the original values from vs, so each src
                        // string matches the text still in the XML.
                        for (int i = 0; i < fieldNameArry.length; ++i)
                        {
                            String fieldName = fieldNameArry[i];
                            if (ObjectTypes.isNullValue(fieldName))
                                continue;
                            String v = vs[i];
                            if (StringUtils.isBlank(v))
                                continue;

                            String src = null;
                            String dst = null;
                            if (model != null && model instanceof ResourceCopyCallback)
                            {
                                try
                                {
                                    if (Paths.isRelativelyPath(v))
                                    {
                                        // For these models, a relative value is replaced by
                                        // whatever the model now holds, and the bitmap companion
                                        // is not touched.
                                        src = fieldName + "=\"" + v + "\"";
                                        String fieldid = (String) model.getProperty(fieldName);
                                        dst = fieldName + "=\"" + fieldid + "\"";
                                        xmlContent = xmlContent.replace(src, dst);
                                        continue;
                                    }
                                }
                                catch (Exception e)
                                {
                                }
                            }

                            src = fieldName + "=\"" + v + "\"";
                            String bitMapSrc = "uri" + "=\"" + v + "\"";
                            String bitMapDst = null;
                            // Without the marker, a bare name is copied from srcPageDir, and a
                            // path with a slash is copied by its last segment only if that file
                            // exists; copyIntoDir can return the source path, which then goes into
                            // the XML.
                            if (!useResourcePrefix)
                            {
                                int lastSlash = v.lastIndexOf("/");
                                if (lastSlash < 0)
                                {
                                    String path = srcPageDir + "/" + v;
                                    v = copyIntoDir(path, parentPath);
                                    dst = fieldName + "=\"" + v + "\"";
                                    bitMapDst = "uri" + "=\"" + v + "\"";
                                }
                                else
                                {
                                    File resourceFile = new File(srcPageDir + "/"
                                            + v.substring(lastSlash + 1));
                                    if (resourceFile.exists())
                                    {
                                        String path = srcPageDir + "/" + v.substring(lastSlash + 1);
                                        v = copyIntoDir(path, parentPath);
                                        dst = fieldName + "=\"" + v + "\"";
                                        bitMapDst = "uri" + "=\"" + v + "\"";
                                    }
                                }
                            }
                            else
                            {
                                // With the marker, the value is only expanded, and nothing is
                                // copied.
                                v = ResourcePathUtils.expandResourcePrefix(v);
                                dst = fieldName + "=\"" + v + "\"";
                                bitMapDst = "uri" + "=\"" + v + "\"";
                            }
                            // dst stays null when a slashed path's file is missing, leaving that
                            // attribute as it was.
                            if (dst != null)
                            {
                                // Every literal occurrence is replaced; the bitmap companion
                                // stores the same value under a "uri" attribute.
                                xmlContent = xmlContent.replace(src, dst);
                                if (bitmapText != null)
                                {
                                    bitmapText = bitmapText.replace(bitMapSrc, bitMapDst);
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Without resource export, path rewriting is left entirely to
                // PageUtils.rewriteResourcePaths.
                xmlContent = PageUtils.rewriteResourcePaths(xml.getAbsolutePath(), xmlContent,
                        parsed);
            }
            // The original XML, and the bitmap file if there is one, are overwritten in place.
            FileUtils.writeStringToFile(xml.getAbsolutePath(), xmlContent);
            if (bitmapText != null)
            {
                FileUtils.writeStringToFile(bitmap.getAbsolutePath(), bitmapText);
            }
        }
    }

    /**
     * Returns the absolute destination path on a successful copy, keeping the file name, so
     * "/a/img.png" into "/r" gives "/r/img.png". A blank argument, a missing source or a failed
     * copy returns path unchanged, and the target directory is created when needed.
     */
    public static String copyIntoDir(String path, String targetDir)
    {
        if (StringUtils.isBlank(path) || StringUtils.isBlank(targetDir))
            return path;
        File f = new File(path);
        if (!f.exists())
        {
            return path;
        }
        File targetFile = new File(targetDir);
        if (!targetFile.exists())
            targetFile.mkdirs();
        String desPath = targetFile.getAbsolutePath() + "/" + f.getName();
        if (FileUtils.copyFileChecked(path, desPath))
        {
            return desPath;
        }
        return path;
    }
}
