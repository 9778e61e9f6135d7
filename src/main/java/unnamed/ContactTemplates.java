/*
 * Holds the business-card templates and the math that places each field on a card. init builds the
 * named templates, each an ordered field list plus a FieldStyle per field in design units, and
 * getTemplate hands one out, falling back to "default". A template's layoutFields has the
 * ContactView build one ContactItem per field, with scale factors of view size over design size.
 * layoutText or layoutImage turn a style into scaled margins, anchor offsets and an available
 * size. ContactItem.setContent then measures the content, and computeX derives the final left x.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;

import com.dorlanex.handyNote.widget.contact.ContactView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContactTemplates.ContactTemplate.FieldStyle;

/**
 * 名片模板
 *					default：带图标的各字段依次排列
 *					template1：以商务名片为主的样式，带公司名称
 *					template2：与template1几乎相同，多了一个显示头像的位置
 *					template3、template4：只显示姓名、电话和电子邮件的小尺寸样式
 */
public class ContactTemplates {
	/**
	 * Created lazily by getInstance; release resets it, so the next getInstance returns a new,
	 * empty object that needs init again.
	 */
	private static ContactTemplates instance;
	//按分类可用的模板
	public static final Map<String, String[]> categoryTemplates;
	//全部模板名
	public static final String[] templateNames = {"default", "template1", "template2", "template3", "template4"};

	static {
		// Maps a category key to the template names offered for it; template3 is in templateNames
		// but under no category here.
		categoryTemplates = new HashMap();
		categoryTemplates.put("cat_1", new String[]{"default", "template1", "template2"});
		categoryTemplates.put("cat_2", new String[]{"template4"});
	}

	/**
	 * Filled only by init; before init getTemplate finds nothing, not even "default", and returns
	 * null.
	 */
	private Map<String, ContactTemplate> templates;

	public Context context;

	public ContactTemplates() {
		templates = new HashMap<String, ContactTemplate>();
	}

	/**
	 * The second null check, made while holding the class lock, keeps two threads that both saw
	 * null from creating two instances.
	 */
	public static ContactTemplates getInstance() {
		if (instance == null) {
			synchronized (ContactTemplates.class) {
				if (instance == null) {
					instance = new ContactTemplates();
				}
			}
		}
		return instance;
	}

	/**
	 * Must run before getTemplate or any layout, because the constructor leaves the map empty.
	 * Margins and font heights are in each template's design units and are scaled later. Calling
	 * it again rebuilds every template under the same names.
	 */
	public final void init(Context context) {
		this.context = context;
		//依次定义每个模板的内容	
		Context ctx = this.context;
		ContactTemplate default_s = new ContactTemplate();
		default_s.fieldNames = new String[]{
			"name",
			"title",
			"mobile",
			"telphone",
			"email",
			"website",
			"address"
		};
		default_s.backgroundRes = R.drawable.contact_background;
		default_s.width = 632;
		default_s.height = 384;
		default_s.fixedSize = false;

		// Each field gets a fresh FieldStyle because putStyle stores the object itself; reusing
		// one instance would leave every field with the last settings.
		FieldStyle fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_photo));
		fieldStyle.marginLeft = 45;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.7F;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 28;
		// No style is registered for "title" in this template, so layoutText and layoutImage
		// return without placing a title item.
		default_s.putStyle("name", fieldStyle);								    //利用putStyle（）将字段名与样式对应起来

		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_mobile));
		fieldStyle.marginLeft = 45;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.5F;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 88;
		default_s.putStyle("mobile", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon =  ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_phone));
		fieldStyle.marginLeft = 45;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.5F;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 144;
		default_s.putStyle("telphone", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_email));
		fieldStyle.marginLeft = 45;
		fieldStyle.color = 0xff000000;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.6F;
		fieldStyle.marginTop = 196;
		default_s.putStyle("email", fieldStyle);
		
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_website));
		fieldStyle.marginLeft = 45;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.6F;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 248;
		default_s.putStyle("website", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_address));
		fieldStyle.marginLeft = 45;
		fieldStyle.fontHeight = 48;
		fieldStyle.scale = 0.5F;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 304;
		default_s.putStyle("address", fieldStyle);
		
		this.templates.put("default", default_s);
		
		
		
		
		
		
		// fixedSize is true, so setContent keeps label prefixes; "photo" has no style here, so
		// layoutText and layoutImage return early for it.
		ContactTemplate template1_s = new ContactTemplate();
		template1_s.fieldNames = new String[]{
			"photo",
			"name",
			"title",
			"company",
			"telphone",
			"mobile",
			"email",
			"website",
			"address"
		};
		template1_s.backgroundRes = R.drawable.contact_background;
		template1_s.fixedSize = true;
		template1_s.width = 632;
		template1_s.height = 384;
		
		
		fieldStyle = new FieldStyle();
		// With ALIGN_CENTER, computeX ignores marginLeft and centres the item in boxWidth;
		// marginTop still sets the top.
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_CENTER;
		fieldStyle.fontHeight = 40;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 90;
		template1_s.putStyle("name", fieldStyle);
		
		fieldStyle = new FieldStyle();
		// For ALIGN_RIGHT, the scaled marginRight goes into bounds.right and computeX measures
		// from the box's right edge: boxWidth 600, width 150 and margin 95 give x = 355.
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.fontHeight = 25;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginRight = 95;
		fieldStyle.marginTop = 150;
		template1_s.putStyle("title", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 25;
		fieldStyle.color = 0xff000000;
		// maxChars caps the display text in setContent, label included.
		fieldStyle.maxChars = 50;
		fieldStyle.marginTop = 215;
		template1_s.putStyle("company", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 15;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 255;
		fieldStyle.maxChars = 20;
		template1_s.putStyle("telphone", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.marginRight = 20;
		fieldStyle.fontHeight = 15;
		fieldStyle.maxChars = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 255;
		// mobile shares telphone's top and is right-aligned, so its left anchor is used only by
		// computeX, which moves it clear of telphone when they would overlap.
		fieldStyle.anchorTo("telphone");
		template1_s.putStyle("mobile", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 282;
		fieldStyle.maxChars = 35;
		template1_s.putStyle("email", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.marginRight = 20;
		fieldStyle.fontHeight = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 282;
		fieldStyle.anchorTo("email");
		template1_s.putStyle("website", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 17;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 314;
		template1_s.putStyle("address", fieldStyle);
		
		this.templates.put("template1",template1_s);
		
		
		
		
		
		ContactTemplate template2_s = new ContactTemplate();
		template2_s.fieldNames = new String[]{
			"photo",
			"name",
			"title",
			"company",
			"mobile",
			"telphone",
			"email",
			"website",
			"address"
		};
	
		template2_s.backgroundRes = R.drawable.contact_background;
		template2_s.fixedSize = true;
		template2_s.width = 632;
		template2_s.height = 384;
		
		// For an image field fontHeight is the image height: at scaleY 1 layoutImage makes a 200
		// by 250 bitmap 125 high and, keeping its aspect, 100 wide.
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.fontHeight = 125;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginLeft = 20;
		fieldStyle.marginTop = 45;
		template2_s.putStyle("photo", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.fontHeight = 40;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginRight = 20;
		fieldStyle.marginTop = 90;
		fieldStyle.anchorTo("photo");
		template2_s.putStyle("name", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.fontHeight = 25;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginRight = 20;
		fieldStyle.marginTop = 150;
		template2_s.putStyle("title", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 25;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 215;
		template2_s.putStyle("company", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 15;
		fieldStyle.maxChars = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 255;
		template2_s.putStyle("telphone", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.marginRight = 20;
		fieldStyle.fontHeight = 15;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 255;
		fieldStyle.maxChars = 20;
		fieldStyle.anchorTo("telphone");
		template2_s.putStyle("mobile", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.maxChars = 35;
		fieldStyle.marginTop = 282;
		template2_s.putStyle("email", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.marginRight = 20;
		fieldStyle.fontHeight = 20;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 282;
		fieldStyle.anchorTo("email");
		template2_s.putStyle("website", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_LEFT;
		fieldStyle.marginLeft = 20;
		fieldStyle.fontHeight = 17;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 314;
		template2_s.putStyle("address", fieldStyle);
		
		
		this.templates.put("template2", template2_s);
		
		
		
		
		
		// layoutFields resolves "mobile,telphone" to the first name the view reports content for,
		// else to "mobile"; the two styles below are identical, so either choice lands in the same
		// place.
		ContactTemplate template3_s = new ContactTemplate();
		template3_s.fieldNames = new String[]{
			"name",
			"mobile,telphone",
			"email"
		};
		template3_s.backgroundRes = R.drawable.contact_background;
		template3_s.width = 432;
		template3_s.height = 65;
		template3_s.fixedSize = true;
		
		fieldStyle = new FieldStyle();
		fieldStyle.marginLeft = 15;
		fieldStyle.marginTop = 7;
		fieldStyle.fontHeight = 20;
		fieldStyle.maxChars = 20;
		fieldStyle.color = 0xff000000;
		template3_s.putStyle("telphone", fieldStyle);
	
		fieldStyle = new FieldStyle();
		fieldStyle.marginLeft = 15;
		fieldStyle.marginTop = 7;
		fieldStyle.fontHeight = 20;
		fieldStyle.maxChars = 20;
		fieldStyle.color = 0xff000000;
		template3_s.putStyle("mobile", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.marginLeft = 15;
		fieldStyle.fontHeight = 30;
		fieldStyle.color = 0xff000000;
		fieldStyle.maxChars = 35;
		fieldStyle.marginTop = 33;
		template3_s.putStyle("email", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.marginRight = 15;
		fieldStyle.fontHeight = 40;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 10;
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		fieldStyle.anchorTo("mobile,telphone");
		template3_s.putStyle("name", fieldStyle);
		
		this.templates.put("template3", template3_s);
		
		
		
		
		
	
		ContactTemplate template4_s = new ContactTemplate();
		template4_s.fieldNames = new String[]{
			"name",
			"mobile,telphone",
			"email"
		};
		template4_s.backgroundRes = R.drawable.contact_background;
		template4_s.width = 372;
		template4_s.height = 65;
		template4_s.fixedSize = true;
		
		fieldStyle = new FieldStyle();
		// Each template4 field carries its own icon, whose scaled width layoutText adds to the
		// field's available width.
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_mobile));
		fieldStyle.circular = true;
		fieldStyle.marginLeft = 10;
		fieldStyle.fontHeight = 41;
		fieldStyle.imageWidth = 65;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 10;
		template4_s.putStyle("mobile", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_phone));
		fieldStyle.circular = true;
		fieldStyle.marginLeft = 10;
		fieldStyle.fontHeight = 41;
		fieldStyle.imageWidth = 65;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 10;
		template4_s.putStyle("telphone", fieldStyle);
		
		fieldStyle = new FieldStyle();
		fieldStyle.icon = ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.contact_email));
		fieldStyle.circular = true;
		fieldStyle.marginLeft = 10;
		fieldStyle.fontHeight = 41;
		fieldStyle.imageWidth = 65;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 10;
		fieldStyle.anchorTo("mobile,telphone");
		template4_s.putStyle("email", fieldStyle);
		
		
		fieldStyle = new FieldStyle();
		fieldStyle.marginRight = 10;
		fieldStyle.fontHeight = 24;
		// fixed keeps this font height at 24 whatever the scale, since layoutText then skips the
		// scaleY factor.
		fieldStyle.fixed = true;
		fieldStyle.color = 0xff000000;
		fieldStyle.marginTop = 18;
		fieldStyle.anchorTo("email");
		fieldStyle.align = ContactTemplate.Alignment.ALIGN_RIGHT;
		template4_s.putStyle("name", fieldStyle);
		
		this.templates.put("template4", template4_s);
		
	}
	
	/**
	 * The templates stay in this object, but getInstance afterwards builds a new instance with an
	 * empty map.
	 */
	public final void release() {
		this.context = null;
		instance = null;
	}

	public static Drawable loadTemplateDrawable(Context context, String templateName) {
		// A null context gives null without any lookup.
		return context == null ? null : NoteletRegistry.getDrawableResource(context, "contact_template_" + templateName);
	}

	public final ContactTemplate getTemplate(String templateName) {
		// Unknown names fall back to "default"; the result is null only when init has not run.
		ContactTemplate template = this.templates.get(templateName);
		if (template == null) {
			template = this.templates.get("default");
		}
		return template;
	}

	/**
	 * Font size is the style height, scaled by scaleY unless fixed. Available width is the scaled
	 * icon width plus, when the item shows no image, the scaled text width at the derived size.
	 * Margins become bounds, shifted by anchors, and colour and alignment are copied. Null
	 * arguments, an empty field or a field without a style leave the item unchanged.
	 */
	public static void layoutText(ContactView contactView, ContactItem cItem, String field, String text, ContactTemplate template, float scaleX, float scaleY) {
		if ((cItem == null) || (contactView == null) || (StringUtils.isEmpty(field)) || (StringUtils.isNull(text)) || (template == null))
			return;
		ContactTemplate.FieldStyle style = template.getStyle(field);
		if (style == null) {
			return;
		}
		int fontSize = 0;
		if (!style.fixed) {
			// Example: fontHeight 48 at scaleY 0.5 gives 24.
			fontSize = Math.round(style.fontHeight * scaleY);
		} else {
			fontSize = style.fontHeight;
		}
		
		int width = 0;
		// A zero-sized icon adds nothing; otherwise its width is scaled, so 64 at scaleX 0.5 gives
		// 32.
		if ((style.icon != null) && (style.icon.getWidth() * style.icon.getHeight() > 0))
			width = Math.round((width + style.icon.getWidth()) * scaleX);
		
		float textSize = 0.0F;
		if (!StringUtils.isEmpty(text)) {
			// Measures at size 100 and scales linearly so the glyph bounds come out fontSize tall:
			// bounds 70 high with fontSize 48 give 48 / 70 * 100, about 68.6.
			Paint textPaint = new Paint();
			textPaint.setTextSize(100.0F);
			Rect bounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			int textHeight = bounds.bottom - bounds.top;
			textSize = (float) fontSize / textHeight * 100.0F;
		}
		
		// Items showing an image reserve no text width here; setContent sizes them from the photo
		// instead.
		if (!cItem.imageVisible) {
			int textWidth = 0;
			if (StringUtils.isEmpty(text))
				textWidth = 0;
			else {
				Rect bound = new Rect();
				Paint paint = new Paint();
				paint.setTextSize(textSize);
				paint.getTextBounds(text, 0, text.length(), bound);
				textWidth = Math.round((bound.right - bound.left) * scaleX);
			}
				width += textWidth;   
		}			
		
		
		// Right and bottom stay distances from the card's edges, not coordinates.
		int leftXpoint = Math.round(style.marginLeft * scaleX); 
		int topYpoint = Math.round(style.marginTop * scaleY);   
		int rightXpoint = Math.round(style.marginRight * scaleX);    
		int bottomYpoint = Math.round(style.marginBottom * scaleY);   
			
			
		// Only left-aligned fields move here, to start marginLeft past the anchor's right edge;
		// centred and right-aligned fields are shifted in computeX. If findItem finds no anchor
		// item, the plain margin is kept.
		ContactTemplate.Anchor anchor = style.leftAnchor;
		if (anchor != null) {
				ContactTemplates.ContactItem anchorCItem = contactView.findItem(anchor.targetKey);
				if ((anchorCItem != null) && (style.align == ContactTemplate.Alignment.ALIGN_LEFT)) {
					float anchorWidth = anchorCItem.getSize()[0];
					float right = anchorCItem.computeX() + anchorWidth;
					leftXpoint = (int) (leftXpoint + right);
					}
		}
			
			
			
		// A top anchor pushes the field down by the anchor's bottom: anchor top 40 and measured
		// height 30 add 70 to the scaled marginTop.
		anchor = style.topAnchor;
		if (anchor != null) {
			ContactTemplates.ContactItem anchorCItem = contactView
						.findItem(anchor.targetKey);
			if (anchorCItem != null) {
				int anchorHeight = anchorCItem.getSize()[1]; 
				int anchorY = anchorCItem.bounds.top; 
				int bottom = anchorHeight + anchorY;  
				topYpoint += bottom;
			}
		}
			
			
		// Left and top are positions while right and bottom hold scaled margins; computeX reads
		// right as the gap to the box's right edge.
		Rect bounds_temp = new Rect(leftXpoint, topYpoint, rightXpoint, bottomYpoint);
		cItem.bounds = bounds_temp;
		cItem.color = style.color;
		cItem.textPaint.setColor(cItem.color);
		// Seeds both available and measured size; setContent must come after this, since it
		// returns early while either available dimension is 0.
		cItem.setAvailableSize(width, fontSize);
		cItem.align = style.align;   
	}

	/**
	 * Image version of layoutText; a missing or zero-sized bitmap, a missing style or other null
	 * arguments leave the item unchanged, and colour is not set.
	 */
	public static void layoutImage(ContactView contactView, ContactItem cItem, String field, Bitmap bitmap, ContactTemplate template, float scaleX, float scaleY) {
		if ((cItem == null) || (contactView == null) || (StringUtils.isEmpty(field))
				|| (bitmap == null)
				|| (bitmap.getWidth() * bitmap.getHeight() <= 0)
				|| (template == null))
			return;
		ContactTemplate.FieldStyle style = template.getStyle(field);
		if (style == null) {
			return;
		}
		int height = Math.round(style.fontHeight * scaleY);
		float rate = (float) height / bitmap.getHeight();
		int width = Math.round(bitmap.getWidth() * rate);
		
			
			
		int leftXpoint = Math.round(style.marginLeft * scaleX); 
		int topYpoint = Math.round(style.marginTop * scaleY);   
		int rightXpoint = Math.round(style.marginRight * scaleX);    
		int bottomYpoint = Math.round(style.marginBottom * scaleY);   
			
		// Unlike layoutText, anchors here add only the anchor item's measured width or height, not
		// its position, whatever the alignment.
		ContactTemplate.Anchor anchor = style.leftAnchor;
		if (anchor != null) {
			ContactTemplates.ContactItem anchorCItem = contactView
						.findItem(anchor.targetKey);
			if (anchorCItem != null) {
				leftXpoint += anchorCItem.getSize()[0];
			}
		}
		
		anchor = style.topAnchor;
		if (anchor != null) {
		    ContactTemplates.ContactItem anchorCItem = contactView
					.findItem(anchor.targetKey);
			if (anchorCItem != null) {
				topYpoint += anchorCItem.getSize()[1];
			}
		}
			
			
		Rect bounds_temp = new Rect(leftXpoint, topYpoint, rightXpoint , bottomYpoint);				
		cItem.bounds = bounds_temp;
		cItem.setAvailableSize(width, height);
		cItem.align = style.align;
	}

	/**
	 * One field drawn on a card: layoutText or layoutImage set bounds and available size, setBox
	 * gives card size and scales, setContent measures, and computeX places it.
	 */
	public final static class ContactItem {
		public Region clipRegion;
		public Path clipPath;
		
		public ContactView view; 
		public ContactItem.ContactItemListener listener;  //是个接口

		public Bitmap photo;   //图片
		public Bitmap thumbnail;    //缩略图  
		public String displayText;   
		public String rawText;  
		
		int color = -16777216;   //文字颜色，默认黑色
		private float textSize = 0.0F;
		
		public boolean imageVisible;

		public String key;   //如：“telphone”等
		public ContactTemplates.ContactTemplate template;
		public Rect bounds;  //矩形框  位置
		public ContactTemplate.Alignment align;     
		public float scaleX = 1.0F;
		public float scaleY = 1.0F;
		private float textScale = 1.0F;
		public float spacing = 0.0F;
		public int baseline;   //基准线
		
		public float offsetX, offsetY;  
		public boolean running;
		/**
		 * Created in the constructor, so it binds to the Looper of the thread building the item,
		 * which must have one.
		 */
		public Handler handler;
		public Paint textPaint;
		public Paint fillPaint;
		public Paint borderPaint = new Paint();

		public int measuredWidth;
		public int measuredHeight;
		private int availWidth;
		private int availHeight;
		private int boxWidth; 
		private int boxHeight;  	
		
		/**
		 * When positive, used instead of the photo width to size an image item; maxHeight is
		 * honoured only when maxWidth is also positive.
		 */
		public int maxWidth;
		public int maxHeight;
		
		private boolean fixedHeight;

		/**
		 * The template must not be null, since getStyle is called on it directly; fixedHeight
		 * copies the style's fixed flag.
		 */
		public ContactItem(final ContactView _view, final ContactTemplates.ContactTemplate _template, final String _key) {
			this.handler = new Handler();
			this.key = _key;
			this.view = _view;
			this.template = _template;
			this.textPaint = new TextPaint();
			this.textPaint.setColor(this.color);
			this.textPaint.setAntiAlias(true);
			this.fillPaint = new Paint();
			this.fillPaint.setAlpha(100);
			
			this.borderPaint.setStyle(Paint.Style.STROKE);
			this.borderPaint.setStrokeWidth(4.0F);
			this.borderPaint.setColor(-65536);
			this.borderPaint.setAntiAlias(true);
			if (_template.getStyle(_key) != null)
				this.fixedHeight = _template.getStyle(_key).fixed;
		}

		public final void redraw() {
			// Does nothing when the item has no view.
			if (this.view != null)
				this.view.invalidate();
		}

		public final void setAvailableSize(final int width, final int height) {   
			this.measuredWidth = (this.availWidth = width);
			this.measuredHeight = (this.availHeight = height);
		}

		/**
		 * boxWidth is what computeX centres and right-aligns against; textScale multiplies the
		 * target text height in setContent, with 0 or less treated as 1.
		 */
		public final void setBox(final int width, final int height, final float scaleX, final float scaleY, final float textScale) {
			this.boxWidth = width;
			this.boxHeight = height;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.textScale = textScale;
		}

		public final void setMaxSize(int width, int height) {
			maxWidth = width;
			maxHeight = height;
		}

		/**
		 * Image items take their size from the photo or the caps; text items choose a paint size
		 * that fills the available height, stretch horizontally to fill the width left after any
		 * photo, and record a baseline. content must not be null.
		 */
		public final void setContent(Bitmap bitmap, String labels, CharSequence content) {
			 
			this.photo = bitmap;
			this.rawText = content.toString();
			labels = StringUtils.isEmpty(labels) ? "" : labels;   //labels为字段前显示的标签
			// Templates without fixedSize show bare values, so labels are dropped before being
			// prefixed.
			if ((this.template != null) && (!this.template.fixedSize)) {     
				labels = "";
			}
			if (this.displayText == null)
				this.displayText = this.rawText;   //文本值
			this.displayText = (labels + this.displayText);  //标签加在文本前面

			if (this.template != null) {
				ContactTemplate.FieldStyle style = this.template
						.getStyle(this.key);
				// With maxChars 20, a 26-character label plus value keeps its first 20 characters.
				if ((style != null) && (style.maxChars > 0)
						&& (this.displayText.length() > style.maxChars)) {
					this.displayText = this.displayText.substring(0,
							style.maxChars);     //截取第0位到第（maxChars-1）位 
				}
			}
								
			if (this.photo != null)
				StringUtils.isEmpty(this.rawText.trim());
			if (this.displayText == null) {
				return;
			}
			
			int[] sizes = {this.availWidth, this.availHeight};
			int maxWidthh = sizes[0];
			int maxHeightt = sizes[1];  
			// Nothing is measured until a layout method has given a non-zero available size.
			if ((maxWidthh == 0) || (maxHeightt == 0)) {
				return;
			}
			

			// Width is maxWidth scaled when set, else the photo width plus 24 scaled: a 100-wide
			// photo at scaleX 0.5 gives 62. Height is maxHeight scaled when both caps are set, the
			// current measured height when only maxWidth is, else the available height.
			if ((this.imageVisible) && (this.photo != null) && (this.photo.getWidth() * this.photo.getHeight() > 0)) {
				int i = this.measuredHeight;
				float scaleX = this.scaleX;
				int j = 0;
				if (this.maxWidth > 0) {
					j = Math.round(scaleX * this.maxWidth);
					if (this.maxHeight > 0)
						i = Math.round(this.maxHeight * this.scaleY);
				} else {

					j = Math.round(scaleX * (this.photo.getWidth() + 24));    //这样就有24px的间隔
					i = maxHeightt;
				}
				this.measuredWidth = j;
				this.measuredHeight = i;

				return;
			}

			String text = this.displayText;
			int textWidth = 0;
			int textHeight = 0;
			
			Rect bound = new Rect();
				
			// Without a preset textSize the size comes from a measurement at 100: available height
			// 30, textScale 1 and bounds 50 high give p 0.6 and size 60.
			if (this.textSize > 0.0F)
				this.textPaint.setTextSize(this.textSize);
			else {
				this.textPaint.setTextSize(100.0F);
				this.textPaint.setTextScaleX(1.0F);
				this.textPaint.getTextBounds(text, 0, text.length(), bound);
				int textHeight_temp = bound.bottom - bound.top;
				float textScale_temp = this.textScale > 0.0F ? this.textScale : 1.0F;
				float p = maxHeightt * textScale_temp / textHeight_temp;
				this.textPaint.setTextSize(100.0F * p);
			}

			this.textPaint.setTextScaleX(1.0F);

			Rect textBound = new Rect();
			this.textPaint.getTextBounds(text, 0, text.length(), textBound);
			textWidth = textBound.right - textBound.left;
			textHeight = textBound.bottom - textBound.top;
			// Centres the glyph box in the available height: bounds top -20, bottom 5 and height
			// 30 give 5 + (30 - 25) / 2 = 7.
			this.baseline = (textBound.bottom + (maxHeightt - textHeight) / 2);

			int j = 0;
			// A photo beside the text reserves its scaled width, from maxWidth or photo width plus
			// 24, out of the width the text may fill.
			if ((this.photo != null) && (this.photo.getWidth() * this.photo.getHeight() > 0)) {
				float i = this.scaleX;
				j = 0;
				if (this.maxWidth > 0)
					j = Math.round(i * this.maxWidth);
				else
					j = Math.round(i * (24 + this.photo.getWidth()));
			}
			maxWidthh -= j;

			// Available 300 and text width 200 give a stretch of 1.5; text wider than the space
			// keeps 1.
			float f = (float) maxWidthh / textWidth;  
			
			if (f < 1.0F)   //文字只会被拉伸，不会被压缩
				f = 1.0F;
			this.textPaint.setTextScaleX(f);
			this.textPaint.getTextBounds(text, 0, text.length(), textBound);

			this.measuredWidth = (textBound.right - textBound.left + j);
			// With a photo the item takes the full available height; text alone takes the measured
			// glyph height.
			if (j > 0)
				this.measuredHeight = maxHeightt;
			else
				this.measuredHeight = (textBound.bottom - textBound.top);   //文本高度
			
			this.textPaint.setTextScaleX(1.0F);				
		}
		
		/**
		 * Alignment gives the base x; a centred or right-aligned field with a left anchor is then
		 * pushed 10 past the anchor's right edge on overlap, so an anchor at 20 with width 200
		 * turns x 180 into 230. Anchor positions come from recursive computeX calls.
		 */
		public final float computeX() {
			int[] size = getSize();
			int width = size[0];
			int height = size[1];
			if ((width == 0) || (height == 0))
				return 0.0F;
			//左、中、右三种对齐方式
			
			float x = this.bounds.left;
			if (this.align == ContactTemplate.Alignment.ALIGN_CENTER) {
				x = (this.boxWidth - width) / 2.0F;
			} else if (this.align == ContactTemplate.Alignment.ALIGN_RIGHT) {
				x = this.boxWidth - width - this.bounds.right;
			}
			
			if (this.template != null) {
				ContactTemplate.FieldStyle style = this.template.getStyle(this.key);
				if (style != null) {
					ContactTemplate.Anchor anchor = style.leftAnchor;
					if ((anchor != null) && (style.align != ContactTemplate.Alignment.ALIGN_LEFT)) {  //居中或右对齐时以leftAnchor为参照，避免与其重叠
						ContactItem anchorItem = this.view
								.findItem(anchor.targetKey);
						if (anchorItem != null) {
							float anchorX = anchorItem.computeX();
							float anchorWidth = anchorItem.getSize()[0];
							float right = anchorX + anchorWidth;
							if (x < right)
								x = (int) (10.0F + right);
						}
					}
				}
			}
			return x;
		}

		public final int[] getSize() {
			return new int[] { measuredWidth, measuredHeight };
		}

		 public static abstract interface ContactItemListener
		    {
		      public abstract void onChanged(ContactItem item);
		    }
	}

	/**
	 * A card layout: ordered field names, design size, background resource and a style per field
	 * name, turned into view items by layoutFields.
	 */
	public static final class ContactTemplate {
		/**
		 * Layout order; an entry may list comma-separated alternatives, only one of which is
		 * shown.
		 */
		String[] fieldNames;
		public int backgroundRes;      //背景

		public int width,height;    
		private Map<String, FieldStyle> styles = new HashMap<String, FieldStyle>();
		public boolean fixedSize = false;     //为false时不显示标签前缀

		/**
		 * Clears the view's items, then builds and adds one item per field name; a null view does
		 * nothing, and an empty field list leaves the view cleared.
		 */
		public final void layoutFields(final ContactView contactView) {
			if (contactView == null) return;
			
			contactView.clearItems();    
			
			int[] size = contactView.getInitSize();
			// A 948 by 576 view on a 632 by 384 template gives 1.5 each way.
			float scaleX = size[0] / (float) this.width;    
			float scaleY = size[1] / (float) this.height;
			
			if ((this.fieldNames != null) && (this.fieldNames.length > 0)) {
				String[] names;
				int k =  (names = this.fieldNames).length;
				for (int i = 0; i < k; i++) {
					String fName = names[i];
					// The first alternative with content wins; if none has content the first is
					// still laid out.
					String[] fNames = fName.split(",");    //此时返回一联字符串数组
					if (fNames.length > 1) {
						int j = fNames.length;
						fName = null;
						for (int l = 0; l < j; l++) {
							String item = fNames[l];
							if (contactView.hasContent(this, item)) {
								fName = item;    //取第一个有内容的字段
								break;
							}
						}
						if (fName == null) {
							fName = fNames[0];
						}
					}

					// A name already present is skipped, so a field chosen twice yields one item;
					// a null item from buildItem is not added.
					if (!contactView.containsItem(fName)) {
						ContactItem item = contactView
								.buildItem(this, fName, size, scaleX,
								scaleY);    //返回参数field对应的ContactItem实例
						if (item != null)
							contactView.addItem(item);
					} 		
				}  	
			}
		}

		public final void putStyle(final String field, FieldStyle style) {
			this.styles.put(field, style);
		}

		public final FieldStyle getStyle(final String field) {
			// Null means no style, which both layout methods treat as nothing to place.
			return this.styles.get(field);
		}

		public static enum Alignment {
			ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT;
			private Alignment() {
			}
		}

		public static enum Placement {
			LEFT, OVER, RIGHT, BOTTOM;
			private Placement() {
			}
		}

		public static final class Anchor {
			String targetKey;
			Placement placement;
			public Anchor() {
			}
		}
	     
		//对字段的具体的属性是啥样子的定义
		public static final class FieldStyle {
			/**
			 * A non-empty icon adds its scaled width to the field's available width in layoutText.
			 */
			public Bitmap icon;  
			public int imageWidth;
			public boolean circular;    //圆形
			public float scale = 1.0F;
			int marginLeft;
			int marginTop;
			int marginBottom;
			int marginRight;
			public int fontHeight;
			boolean fixed = false;  //为true时字体高度不按缩放比例变化
			/**
			 * Applied in setContent; 0 or less means no limit.
			 */
			int maxChars;
			Anchor leftAnchor;
			Anchor topAnchor;
			int color;
			boolean shadow = false;
			boolean bordered = false;
			/**
			 * layoutText applies left anchors only to this alignment, computeX only to the others.
			 */
			Alignment align = Alignment.ALIGN_LEFT;

			public final void anchorTo(final String field) {
					
				// Replaces any earlier left anchor.
				this.leftAnchor = new Anchor();
				this.leftAnchor.placement = Placement.RIGHT;
				this.leftAnchor.targetKey = field;
			}
		}
	}
}
