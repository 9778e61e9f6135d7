/*
 * Packs one note document into a zip archive under the temp path. archiveDocumentById looks the
 * document up and hands it to archiveDocument with the ".hnf" extension. archiveDocument copies
 * the document directory's files into a fresh staging directory, either all of them or only those
 * matching the requested page ids. It then writes DOCUMENT.XML from DocumentExporter, copies each
 * page's resources, rewrites storage prefixes in page files and zips the staging directory's
 * top-level entries. Its finally block deletes the staging directory once it has been recorded,
 * then reports to the listener on every exit, including early returns and exceptions.
 */
package unnamed;

import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DocumentArchiver {

	/**
	 * Called from archiveDocument's finally block once per call when a listener is given;
	 * exportFilePath is still "" unless the zip step was reached, and contentXml is filled only
	 * for folder documents.
	 */
	public interface ExportListener {
		void onExportFinished(String exportFilePath, String docName, String contentXml);
	}

	/**
	 * Returns null for a blank id or an id with no stored document; otherwise the result of
	 * archiveDocument with the ".hnf" extension.
	 */
	public static String archiveDocumentById(String sectionId, String[] pageIds,
			ExportListener listener, boolean includeParentId, ExportHelper.ExportFormat exportType,boolean includeAudio) {
		
		if (StringUtils.isBlank(sectionId)) {
			return null;
		}

		DocumentDao document = DocumentDao.getById(sectionId);
		if (document == null) {
			return null;
		}
		return archiveDocument(document, pageIds, listener, includeParentId,
				exportType, includeAudio,".hnf");
	}

	/**
	 * Returns the zip's absolute path, "" for a folder document, or null when there are no pages,
	 * no readable document directory, no document XML or a zip failure; null or empty pageIds
	 * means the whole document.
	 */
	public static String archiveDocument(DocumentDao document, String[] pageIds,
			ExportListener listener, boolean includeParentId, ExportHelper.ExportFormat exportType,
			boolean includeAudio, String extension) {

		if (document == null) {
			return null;
		}
		
		String exportFilePath = "";
		// 只有生成zip成功后才指向临时目录，结束时删除
		String exportedDir = "";
		// Set only by the folder branch; the listener receives it, but the return value never
		// carries it.
		String contentXml = "";
		String docName = "";
        try {
            docName = document.getName();

            // 文件夹只生成document xml
            if (document.getIsFolder() == 1) {
				// A folder yields only its XML, passed to the listener; no files are copied and
				// the empty path is returned.
				contentXml = DocumentExporter.writeDocumentXml(document, null, null, false, exportType);
                return exportFilePath;
            }

			// The same pageIds filter is used here and again when writing the XML, so both see the
			// same pages.
			List<PageDao> pages = DocumentDao.getPageAllInfosById(document.getSectionId(), pageIds);
			if (pages == null || pages.size() == 0) {
				return null;
			}

			String temp = Paths.tempPath();
			// This is the temp root that holds both the staging directory and the finished zip, so
			// it must exist before either is created.
			File aimZip = new File(temp);
            if (!aimZip.exists()) {
                aimZip.mkdirs();
            }
			
			if (extension == null) {
			    extension = ".hnf";
			}
			
			long startTime = System.currentTimeMillis();
			// Source files live in a directory named by the section id; if it is missing, not a
			// directory or unreadable, the method returns null below.
			String aimDir = Paths.docPath() + "/" + document.getSectionId();
            File aimFiles = new File(aimDir);

            if (aimFiles.exists() && aimFiles.isDirectory() && aimFiles.canRead()) {
                // A random UUID gives each call its own staging directory under the temp root.
                String aimRoot = temp + "/" + UUID.randomUUID().toString();
                final File[] files = aimFiles.listFiles();

                Log.i("FormatEncoder", "COPY BEGIN aimRoot: " + aimRoot);

                if (pageIds == null || pageIds.length == 0) { // 整个文档都copy到目录中
                    for (File file : files) {
                        FileUtils.copyFile(file.getAbsolutePath(), aimRoot);
                    }
                } else {
                    // 复制用户分享的部分页，
                    for (File file : files) {
                        String name = file.getName();
                        for (String pageId : pageIds) {
                            // Substring match, so page id "p1" also selects a file named
                            // "p12.xml"; break stops one file being copied twice when several ids
                            // match it.
                            if (name.indexOf(pageId) != -1) {
                                FileUtils.copyFile(file.getAbsolutePath(), aimRoot);
                                break;
                            }
                        }
                    }
                }
                Log.i("FormatEncoder", "COPY END");
                /****************************
                 * 2）write document xml
                 *************************/

                Log.i("FormatEncoder", "generateXml: ");

                // Passing the already loaded pages keeps the writer from querying them again.
                String documentXml = DocumentExporter.writeDocumentXml(document, pageIds,pages, includeParentId,exportType);
                String documentPath = aimRoot+"/DOCUMENT.XML";
				
                aimFiles = new File(documentPath);

                // A blank XML aborts the export with null.
                if (!StringUtils.isBlank(documentXml)) {
                    Log.i("FormatEncoder", "documentPath: " + documentPath);
                    FileUtils.writeBytesToFile(aimFiles.getAbsolutePath(), documentXml);

					String fileNamePrefix = "";

					// 复制页资源，并替换页内容中的资源路径前缀
					for (PageDao page : pages) {
						if (pageIds != null && pageIds.length > 0) {
							// Partial exports record page numbers in list order, e.g. pages 3 and
							// 5 give "3_5_", later used in the zip name.
							fileNamePrefix = fileNamePrefix + page.getPageNo() + "_";
						}
						List<FormatConfig.PageResourceFile> resources = PageFileUtil.collectPageResources(page, includeAudio);

						if (resources != null && resources.size() > 0) {
							for (FormatConfig.PageResourceFile resource : resources) {
								// Types 0 and 1000 are copied as they are; types 1 and 2 go
								// through PageFileUtil.copyFile with a base directory and
								// placeholder prefix, using app-body storage with the combined
								// prefix or external storage with the single prefix.
								if (resource.type == 0
									|| resource.type == 1000) {
									FileUtils.copyFile(resource.f.getAbsolutePath(), aimRoot);
								} else if (resource.type == 1) {
									String basePath = Paths.getAppbodyExternalStorageDirectory();
									String fromPrefix = PageFileUtil.joinPath("__appbody_resource_file_path_prefix__",
											"__appbody_relatively_resource_file_path_prefix__") + "/";
									PageFileUtil
									.copyFile(resource.f.getAbsolutePath(), aimRoot, basePath, fromPrefix);
								} else if (resource.type == 2) {
									String basePath = FormatConfig.getExternalStorageDirectory();
									String fromPrefix = "__appbody_resource_file_path_prefix__";
									PageFileUtil
									.copyFile(resource.f.getAbsolutePath(), aimRoot, basePath, fromPrefix);
								}
							}
						}

						// Each page has an XML file and a bitmap sidecar named by its page id in
						// the staging root; either may be absent.
						File pageXml = new File(aimRoot+"/" + page.getPageId() +".xml");
						File pageImg = new File(aimRoot+"/" + page.getPageId() +".xml.bitmap");
						if(pageXml.exists()){
							String pageContent=FileUtils.readFileLines(pageXml);
							if(pageContent!=null){
								// Every attribute value starting with the external storage path
								// becomes the placeholder, then only values of attributes named
								// link_path get the absolute path back.
								String str = ResourcePathUtils.collapseResourcePrefix(pageContent);
								String expanded = ResourcePathUtils.expandPrefixForName(" link_path", str);
								FileUtils.writeStringToFile(pageXml.getAbsolutePath(), expanded);
							}
						}
						if(pageImg.exists()){
							String pageContent=FileUtils.readFileLines(pageImg);
							if(pageContent!=null){
								String str = ResourcePathUtils.collapseResourcePrefix(pageContent);
								String expanded = ResourcePathUtils.expandPrefixForName(" link_path", str);
								FileUtils.writeStringToFile(pageImg.getAbsolutePath(), expanded);
							}
						}
									
					}
           
					long endTime = System.currentTimeMillis();
					Log.w("FormatEncoder", "generate some files time: " + (endTime - startTime));
					startTime = System.currentTimeMillis();
					/** 4.生成zip包 */
					File dir = new File(aimRoot);
					String fileName = document.getName();
					if (pageIds != null && pageIds.length > 0) {
						fileName = fileName + "-" + fileNamePrefix + "part";
					}
					// E.g. document "Trip" exporting pages 3 and 5 of section "abc" gives
					// "Trip-3_5_part(abc)" before the extension is added.
					fileName += "(" + document.getSectionId() + ")";

					File zip = new File(PageFileUtil.joinPath(temp, FileUtils.sanitizePath(fileName + extension)));

					// From here on, the finally block deletes the staging directory.
					exportedDir=dir.getAbsolutePath();
					if (dir.exists()) {
						try {
							ArrayList<File> fileList = new ArrayList<File>();
							File[] subFiles = dir.listFiles();
							if (subFiles == null) {
								return null;
							}
							for (int i = 0; i < subFiles.length; i++) {
								fileList.add(subFiles[i]);
							}
							Log.i("FormatEncoder", "ZIP PATH: " + zip.getAbsolutePath());
							// Only the staging directory's direct children are passed; ZipUtils
							// receives any subdirectories as entries.
							ZipUtils.zipFiles(fileList, zip);
						} catch (IOException e) {
							// A zip failure is logged and the export reports no file.
							e.printStackTrace();
							return null;
						}
					}
					exportFilePath=zip.getAbsolutePath();
					Log.w("FormatEncoder", "generate a zip file time: " + (System.currentTimeMillis() - startTime));
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } finally {
            try {
				// Deletion errors are swallowed so the listener is still notified.
				FileUtils.deleteFolder(exportedDir);
			} catch (Exception e) {
			}
            if (listener != null) {
				listener.onExportFinished(exportFilePath, docName, contentXml);
            }
        }

		return exportFilePath;
	}
}
