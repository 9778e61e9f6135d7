/*
 * Holds file-name suffixes and path markers for the app's note, memo, theme, PDF, picture and
 * Evernote files, plus static checks that classify a name by them. Each suffix check returns false
 * for a blank argument and lowercases both the name and the suffix before comparing, so case does
 * not matter there. Two kinds of test are used. endsWith serves the exact-suffix checks, and
 * indexOf serves isNoteMimeType and the PDF, zip and picture checks, which match a suffix anywhere
 * in the name. The path checks compare against a storage directory from Paths and the resource
 * prefix constants.
 */
package com.dorlanex.core.config;

import java.io.File;

import unnamed.StringUtils;

public class FormatConfig {
    
    public static final String APPBODY_RESOURCE_PATH_PREFIX = "__appbody_resource_file_path_prefix__";

    /**
     * 根据文档里的相对位置.
     */
    public static final String APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX = "__appbody_relatively_resource_file_path_prefix__";
    
    /**
     * 文档打包的文件名称
     */

    public static final String DOCUMENT_FILE_NAME = "DOCUMENT.XML";

    /**
     * Pairs a file with a FILE_TYPE_ code; the constructor sets both fields and does not check
     * that the code is one of the four defined.
     */
    public static class PageResourceFile{
        public static final int FILE_TYPE_SYSTEM = 0;
        public static final int FILE_TYPE_RELATIVELY = 1;
        public static final int FILE_TYPE_OTHER = 2;
        public static final int FILE_TYPE_META = 1000;
        
        public File f;

        public int type = FILE_TYPE_OTHER;
        
        public PageResourceFile(final File file, final int type){
            this.f = file;
            this.type = type;
        }
    }
    
    public static final String EVERNOTE_SUFFIX = ".enex";

    public static final String EVERNOTE_ZIP_SUFFIX = ".evernote";

    
    
    /**
     * 手写笔记本格式申明
     */
    public static final String NOTE_SUFFIX2 = ".hnf";

    /**
     * 手写笔记文件夹格式申明
     */
    public static final String NOTE_FOLDER_SUFFIX = ".hnfFolder";

    /**
     * 手写笔记页格式申明
     */
    public static final String NOTE_PAGE_SUFFIX = ".hnfPage";

    /**
     * 手写笔记信息描述文件格式申明
     */

    public static final String NOTE_META_SUFFIX = ".hnfMeta";
    /**
     * 手写备忘录格式申明
     */
    public static final String MEMO_SUFFIX = ".hmf";

    /**
     * 手写备忘录页格式申明
     */
    public static final String MEMO_PAGE_SUFFIX = ".hmfPage";
    /**
     * 手写备忘录信息描述文件格式申明
     */

    public static final String MEMO_META_SUFFIX = ".hmfMeta";
    
    public static final int FORMAT_VERSION = 2;

    
    public static final String NOTE_SUFFIX = ".mediaNote";

    public static final String NOTE_SUFFIX_OLD = ".appbodyNote";

    public static final String NOTE_SUFFIX_THEME = ".theme";
    
    public static final String NOTE_SUFFIX_PDF = ".pdf";

    public static final String NOTE_SUFFIX_ZIP = ".zip";

    public static final String NOTE_SUFFIX_PIC = ".png";
    
    /**
     * Same text as NOTE_SUFFIX_ZIP; isZipMimeType reads the latter.
     */
    public static final String ZIP = ".zip";
    
    
    /*判断是否是手写笔记*/
    public static boolean isNoteMeta(String mimeType)
    {
        if(StringUtils.isBlank(mimeType)){
            return false;
        }else{
            mimeType = mimeType.toLowerCase();
            return mimeType.endsWith(NOTE_META_SUFFIX.toLowerCase());
        }
    }
    
    public static boolean isNoteFolder(String mimeType)
    {
        if(StringUtils.isBlank(mimeType)){
            return false;
        }else{
            mimeType = mimeType.toLowerCase();
            // Lowercasing the constant as well matters because .hnfFolder has capitals:
            // a.HNFFOLDER and a.hnffolder both match.
            return mimeType.endsWith(NOTE_FOLDER_SUFFIX.toLowerCase());
        }
    }
    public static boolean isEvernoteZip(String mimeType){
        if(StringUtils.isBlank(mimeType)){
            return false;
        }else{
            mimeType = mimeType.toLowerCase();
            return mimeType.endsWith(EVERNOTE_ZIP_SUFFIX.toLowerCase());
        }
    }
  
    
    public static boolean isEvernote(String mimeType){
        // notes.enex matches here, while notes.evernote is recognised only by isEvernoteZip.
        if(StringUtils.isBlank(mimeType))
            return false;
        else{
            mimeType = mimeType.toLowerCase();
            return mimeType.endsWith(EVERNOTE_SUFFIX.toLowerCase());
        }
    }
    
    /*判断是否是手写笔记*/
    public static boolean isNoteHnf(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
        else{
            mimeType = mimeType.toLowerCase();
            // A page or folder name does not match, since .hnfPage and .hnfFolder end in other
            // letters than .hnf.
            return mimeType.endsWith(NOTE_SUFFIX2.toLowerCase());
        }
    }
    /*判断是否是手写笔记*/
    public static boolean isNotePage(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
        else{
            mimeType = mimeType.toLowerCase();
            return mimeType.endsWith(NOTE_PAGE_SUFFIX.toLowerCase());
        }
    }
    public static boolean isMemoHmf(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
        else{
            mimeType = mimeType.toLowerCase();
            // As with isNoteHnf, a memo page name such as m.hmfPage does not match .hmf.
            return mimeType.endsWith(MEMO_SUFFIX.toLowerCase());
        }
    }

    public static boolean isMemoPage(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
        else{
            mimeType = mimeType.toLowerCase();
            return mimeType.endsWith(MEMO_PAGE_SUFFIX.toLowerCase());
        }
    }


    /**判断是否是手写笔记、备忘录mimeType
     */
    public static boolean isHandyNoteMimeType(String mimeType){
        if(StringUtils.isBlank(mimeType))
            return false;
        mimeType = mimeType.toLowerCase();
        // Tries the four note suffixes and then the three memo ones, stopping at the first match;
        // for example, book.hmfPage fails the first five tests and passes the sixth.
        boolean ok = mimeType.endsWith(FormatConfig.NOTE_SUFFIX2.toLowerCase());
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.NOTE_FOLDER_SUFFIX.toLowerCase());
        }
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.NOTE_PAGE_SUFFIX.toLowerCase());
        }
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.NOTE_META_SUFFIX.toLowerCase());
        }
     
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.MEMO_SUFFIX.toLowerCase());
        }
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.MEMO_PAGE_SUFFIX.toLowerCase());
        }
        if (!ok) {
            ok = mimeType.endsWith(FormatConfig.MEMO_META_SUFFIX.toLowerCase());
        }
        
        return ok;
    }
    
    /**
     * Unlike hasNoteSuffix this matches the suffix anywhere, so "x.theme.bak" and "x.hnfPage"
     * both count as notes here.
     */
    public static boolean isNoteMimeType(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
 
        mimeType = mimeType.toLowerCase();
             
        // A name containing .hnf anywhere also matches, so a.hnfMeta or a.hnfFolder count as notes
        // too.
        boolean ok = mimeType.indexOf(NOTE_SUFFIX.toLowerCase()) != -1 ||
                     mimeType.indexOf(NOTE_SUFFIX2.toLowerCase()) != -1 ||
                     mimeType.indexOf(NOTE_SUFFIX_OLD.toLowerCase()) != -1 ||
                     mimeType.indexOf(NOTE_SUFFIX_THEME.toLowerCase()) != -1;
        return ok;
    }
    public static boolean hasNoteSuffix(String mimeType)
    {
        if(StringUtils.isBlank(mimeType))
            return false;
 
        mimeType = mimeType.toLowerCase();
             
        // Only the four note suffixes at the very end count: x.hnfPage, x.theme.bak and x.hnf.zip
        // all give false.
        boolean ok = mimeType.endsWith(NOTE_SUFFIX.toLowerCase()) ||
                     mimeType.endsWith(NOTE_SUFFIX2.toLowerCase()) ||
                     mimeType.endsWith(NOTE_SUFFIX_OLD.toLowerCase()) ||
                     mimeType.endsWith(NOTE_SUFFIX_THEME.toLowerCase());
        return ok;
    }
    
    
    public static boolean isPdfMimeType(String mimeType){
        // Matches .pdf anywhere, so report.pdf.tmp counts as a PDF.
        if(StringUtils.isBlank(mimeType))
            return false;
        else
            return mimeType.toLowerCase().indexOf(NOTE_SUFFIX_PDF.toLowerCase()) != -1;
    }
    /**
     * 是否是zip文件
     */
    public static boolean isZipMimeType(String mimeType){
        // Also true for names like a.zip.part, since any occurrence of .zip counts.
        if(StringUtils.isBlank(mimeType))
            return false;
        else
            return mimeType.toLowerCase().indexOf(NOTE_SUFFIX_ZIP.toLowerCase()) != -1;
    }

    public static boolean isPicMimeType(String mimeType){
        // Only .png is recognised as a picture; a.jpg gives false.
        if(StringUtils.isBlank(mimeType))
            return false;
        else
            return mimeType.toLowerCase().indexOf(NOTE_SUFFIX_PIC.toLowerCase()) != -1;
    }
    
    
    
    public static String getExternalStorageDirectory()
    {
        return Paths.getExternalStorageDirectory();
    }
    
    /**
     * 是否包含appbody等内部路径
     */
    public static boolean isIncludeAppPath(String path)
    {
        // Unlike the suffix checks, this comparison is case-sensitive and not normalised, so the
        // path must start with the exact text returned by Paths.getNoteExternalStorageDirectory().
        if(StringUtils.isBlank(path))
            return false;
        else{
            return path.startsWith(Paths.getNoteExternalStorageDirectory());
        }
    }
    
    /**
     * 是否包含相对位置的标示符 __appbody_relatively_resource_file_path_prefix__
     */
    public static boolean isIncludeRelativelyPath(String path)
    {
        if(!StringUtils.isBlank(path)){
            return path.indexOf(APPBODY_RESOURCE_PATH_PREFIX+"/"+APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX) != -1;
        }
        return false;
    }
}
