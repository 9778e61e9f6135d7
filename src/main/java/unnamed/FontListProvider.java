/*
 * Lists the system fonts directory's file names with their extensions cut off, and finds a name's
 * index in such a list.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体列表提供器
 *
 */
public final class FontListProvider {
	public static final String FONTS_DIR = Environment.getRootDirectory().getAbsolutePath() + "/fonts";
	
	public static String[] listFontNames(){
		List<String> fonts = new ArrayList<String>();
		File dir = new File(FONTS_DIR);
		
		File[] files = dir.listFiles();
		for(int i=0; i<files.length; i++){
			 String file = files[i].getName();
			 if(file!=null && file.length()>0){
				 // Names without a dot are skipped; for "Abc.ttf" pos is 3 and "Abc" is added.
				 int pos = file.lastIndexOf('.');
				 if(pos>=0 && pos<file.length()){
					 fonts.add(file.substring(0, pos));
				 }
			 }
		}
		return fonts.toArray(new String[0]);
	}
	
	/**
	 * 查找字体在列表中的位置
	 */
	public static int indexOfFont(String[] fonts, String font){
		// Returns the first match or -1; font must not be null.
		for(int i=0, len=fonts.length; i<len; i++){
			if(font.equals(fonts[i])){
				return i;
			}
		}
		return -1;
	}
}
