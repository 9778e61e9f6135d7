/*
 * Renders an element that refers to a stored media resource through its hash attribute. The
 * resource is looked up in the map given at construction and must exist as a regular file. Its
 * type then picks the output: a handwriting span, or an inserted image or symbol. Audio, preview
 * images and hidden files produce nothing, and anything else becomes a labelled link to the file.
 */
package unnamed;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;

import java.io.File;
import java.util.Map;

public final class ResourceLinkTagHandler extends TagHandler {

	public WordProccessContainer container;

	public Map<String , MediaResource> resources;

	
	/**
	 * 构造
	 * 
	 * @param container
	 * @param resources
	 */
	public ResourceLinkTagHandler(WordProccessContainer container ,  Map<String , MediaResource> resources) {
		this.container = container;
		this.resources = resources;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isBlock(){
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		
		if (container == null) {
			return;
		}
		
		// hash is the key into resources. Any miss returns without appending, whether the map is
		// absent or the key is missing or mapped to null.
		final String uid = tag.getAttribute("hash");	
		final String type = tag.getAttribute("type");
		
		if(resources == null || !this.resources.containsKey(uid)){
			return ;
		}
		
		// An explicit type attribute overrides the resource's mimeType; t is used only by the link
		// branch.
		String t = null ;
		if(type != null ){
			t = type ;
		}else{
			t= this.resources.get(uid).mimeType;
		}
		
		MediaResource mr = this.resources.get(uid);
		
		if(mr == null){
			return ;
		}
		
		String filePath = mr.filePath;
		
		File file = new File(filePath);
		// Resources whose file is missing or is a directory are skipped.
		if(!file.exists()  || !file.isFile()){
			return ;
		}
		
		//页面 预览图不做引用
		if (mr.type == MediaResource.ResourceType.pagePreviewImg) {
			return;
		}else if(mr.type == MediaResource.ResourceType.hnf){
			//隐藏文件不显示
			return ;
		}
		
		File downloadFile = new File(filePath);
		if(!downloadFile.exists()){
			return ;
		}
		
		if (mr.type == MediaResource.ResourceType.handwriting) {
			String filename = downloadFile.getName();
			String iconPath = null ;
			// A name ending in character has at least nine characters, so taking the first three
			// stays in range. E.g. abcdcharacter gives @@handwriting@@/abc/abcdcharacter; other
			// names leave iconPath null.
			if (filename != null && filename.endsWith("character")) {   //汉字
				//如果是汉字，使用汉字的路径
				iconPath = "@@handwriting@@/" + filename.substring(0, 3) + "/" + filename;
			} 
			tagText.append("\uFFFC");
			tagText.setSpan(
					new HandwritingImageSpan(ScreenManager.getContext(), null, iconPath), start, start + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if (mr.type == MediaResource.ResourceType.image) {
			MediaResource.insertImage(container, tagText, start, mr);
		}else if (mr.type == MediaResource.ResourceType.symbol) {
			MediaResource.insertSymbol(container, tagText, start, mr);
		}else if (mr.type == MediaResource.ResourceType.syncAudio) {
			//不做语音处理
		}else{
			// Any other type becomes a link to the file's URI, labelled with the resource's label
			// or, when that is null, with the hash.
			Uri uri = Uri.fromFile(new File(filePath));
			HandyNoteURLSpan urlSpan = new HandyNoteURLSpan(uri.toString(), t);
			if(uid != null ){
				String label = this.resources.get(uid).label;
				if(label == null){
					label = uid ;
				}
				  tagText.append(label);
				  // end grows by the label length so the link span covers the appended label.
				  end = end + label.length();
				  tagText.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		 
		}
	}

}
