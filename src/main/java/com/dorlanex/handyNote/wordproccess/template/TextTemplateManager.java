/*
 * Holds the text-note style data and the shared text settings. Static tables pair fonts,
 * background drawables, default text colours and colour names by index, and a static block builds
 * one TextTemplate per background from them. A drag-and-drop template view either creates a word
 * on the page or sets the current template. getWordParams refreshes a shared WordParams from
 * stored settings.
 */
package com.dorlanex.handyNote.wordproccess.template;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.BoolSetting;
import unnamed.GestureDetector;
import unnamed.HandwritingSettings;
import unnamed.IntSetting;
import unnamed.NumberUtil;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.StringPref;
import unnamed.TemplateState;
import unnamed.TextTemplate;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.WordParams;
import unnamed.R;

public class TextTemplateManager
{

	/**
	 * Every construction replaces the shared instance, so an object built directly also becomes
	 * what getInstance returns.
	 */
	public TextTemplateManager()
	{
		instance = this;
	}

	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static TextTemplateManager getInstance()
	{
		if (instance == null)
		{
			synchronized (TextTemplateManager.class)
			{
				if (instance == null)
				{
					instance = new TextTemplateManager();
				}
				return instance;
			}
		}
		else
		{
			return instance;
		}
	}

	/**
	 * Paired by index: fontKeys[i] names the asset at fontAssetPaths[i].
	 */
	public static final String[] fontKeys = { "arial", "euskfn", "harri", "heart", "mawns", "motor", "sample", "wkeyTB", "wkeyTD", "wkeyTS" };
	public static final String[] fontAssetPaths = { "fonts/arial.ttf", "fonts/euskfn.ttf", "fonts/harrison.ttf", "fonts/heartber.ttf", "fonts/mawns_serif.ttf", "fonts/motor_oil.ttf", "fonts/samplefont.ttf", "fonts/whiskey_town_buzzed.ttf", "fonts/whiskey_town_drunk.ttf", "fonts/whiskeytown_sober.ttf" };

	/**
	 * Paired by index with fontDisplayNames; entry 0 is null, which isDefaultFont treats as the
	 * default font.
	 */
	public static final String[] fontFileNames = { null, "zh_wdsd.ttf", "zh_hwxk.ttf", "zh_hwxw.ttf", "zh_minijk.ttf", "zh_yizhong.ttf", "zh_dishu.ttf", "zh_yuandie.ttf", "zh_zhongyiti.ttf", "youyuan.ttf", "kaishu.ttf", "fangsong.ttf", "heiti.ttf" };
	public static final String[] fontDisplayNames = { null, "文鼎", "华文行楷", "华文新魏", "迷你简卡", "艺空", "隶书", "圆叠", "中艺", "幼圆", "楷书", "仿宋", "黑体" };

	private static final HashMap<String, WeakReference<Typeface>> typefaceCache = new HashMap<String, WeakReference<Typeface>>();

	/**
	 * Null, "sans-serif" and "0" all count as the default font, with case ignored.
	 */
	public static final boolean isDefaultFont(String fontFileName)
	{
		return fontFileName == null || fontFileName.equalsIgnoreCase("sans-serif") || fontFileName.equalsIgnoreCase("0");
	}

	private static final int[] presetColors = new int[] { 0xffff0000, 0xff000000, 0xff0000ff, 0xff00ff00, 0xffffff00 };

	private static final int[] fontSizes = new int[] { 14, 15, 16, 17, 18, 19, 20 };

	/**
	 * Empty until set elsewhere; isCustomColor returns false while it is null or empty.
	 */
	public static int[] customColors = new int[0];

	/**
	 * Index 0 means no background. Indices 1 to 8 are the solid-colour backgrounds, and 9 to 26
	 * are the picture styles, 27 entries in all.
	 */
	public static final int[] styleBackgroundIds = new int[] {// 与资源文件里文本背景，相对应
	0, R.drawable.text_note_style_color_1, R.drawable.text_note_style_color_2, R.drawable.text_note_style_color_3, R.drawable.text_note_style_color_4,
			R.drawable.text_note_style_color_5, R.drawable.text_note_style_color_6, R.drawable.text_note_style_color_7, R.drawable.text_note_style_color_8,

			R.drawable.text_note_style, R.drawable.text_note_style_1, R.drawable.text_note_style_2, R.drawable.text_note_style_3, R.drawable.text_note_style_4, R.drawable.text_note_style_5,
			R.drawable.text_note_style_6, R.drawable.text_note_style_7, R.drawable.text_note_style_8, R.drawable.text_note_style_9, R.drawable.text_note_style_10, R.drawable.text_note_style_11,
			R.drawable.text_note_style_12, R.drawable.text_note_style_13, R.drawable.text_note_style_14, R.drawable.text_note_style_15, R.drawable.text_note_style_16,
			R.drawable.text_note_style_17 };

	/**
	 * Only key 0 and the eight solid-colour drawables have entries, so the picture styles have no
	 * colour here.
	 */
	public static final Map<Integer, Integer> colorById = new HashMap<Integer, Integer>();//背景与颜色一一对应
	static
	{
		colorById.put(0, 0x00000000);
		colorById.put(R.drawable.text_note_style_color_1, 0xffffffff);
		colorById.put(R.drawable.text_note_style_color_2, 0xffffd6e8);
		colorById.put(R.drawable.text_note_style_color_3, 0xff000000);
		colorById.put(R.drawable.text_note_style_color_4, 0xffff0000);
		colorById.put(R.drawable.text_note_style_color_5, 0xffffff00);
		colorById.put(R.drawable.text_note_style_color_6, 0xff888888);
		colorById.put(R.drawable.text_note_style_color_7, 0xff85b8e7);
		colorById.put(R.drawable.text_note_style_color_8, 0xff9fe6bd);
	}

	/**
	 * Text colour for each background index. It has 23 entries, so templates 23 to 26 keep the
	 * 0xff000000 default chosen in the static block.
	 */
	public static final int[] defaultColors = new int[] {
			Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK,

			Color.rgb(96, 56, 21), Color.rgb(255, 255, 255), Color.rgb(253, 203, 87), Color.rgb(53, 63, 0), Color.rgb(75, 00, 00), Color.rgb(0, 58, 92), Color.rgb(131, 3, 0), Color.rgb(96, 56, 21),
			Color.rgb(119, 77, 0), Color.rgb(131, 3, 0), Color.rgb(96, 56, 21), Color.BLACK, Color.BLACK, Color.BLACK };

	public static final String[] zhColorNames = new String[] { "无背景", "白色", "粉色", "黑色", "红色", "黄色", "灰色", "兰色", "绿色", "背景一", "背景二", "背景三", "背景四", "背景五", "背景六", "背景七", "背景八",
			"背景九", "背景十", "背景十一", "背景十二", "背景十三", "背景十四", "背景十五", "背景十六", "背景17", "背景18", "背景19" };

	public static final String[] enColorNames = new String[] { "default", "white", "pink", "black", "red", "yellow", "gary", "blue", "green", "BG1", "BG2", "BG3", "BG4", "BG5", "BG6", "BG7", "BG8",
			"BG9", "BG10", "BG11", "BG12", "BG13", "BG14", "BG15", "BG16", "BG17", "BG18", "BG19" };

	/**
	 * Colour-name arrays keyed by language code.
	 */
	static Map<String, String[]> localizedColorNames = new HashMap<String, String[]>();
	static
	{
		localizedColorNames.put("zh", zhColorNames);
		localizedColorNames.put("en", enColorNames);
	}

	/**
	 * Built once when the class loads. Index 0 is a plain TextTemplate, and every other index is a
	 * WordParams for that background. Its font is picked at random, so the font varies from run to
	 * run, and the display name comes from the same random index so it matches the file.
	 */
	public static final TextTemplate[] templates;

	static
	{
		templates = new TextTemplate[styleBackgroundIds.length];
		templates[0] = new TextTemplate();
		for (int i = 1; i < styleBackgroundIds.length; i++)
		{
			int random = NumberUtil.randomInt(0, fontFileNames.length - 1);//随机字体文件
			String fontPath = fontFileNames[random];

			int fontColor = 0xff000000;

			if (i < defaultColors.length)
			{
				fontColor = defaultColors[i];
			}
			templates[i] = new WordParams(fontColor, i, fontPath);
			templates[i].fontDisplayName = fontDisplayNames[random];//当前字体
		}

	}

	/**
	 * Text settings stored under the "TextParams" group, each with its own key and default.
	 */
	public StringPref fontFamily = new StringPref("TextParams", "typeface", "sans-serif");

	public final IntSetting fontSize = new IntSetting("TextParams", "fontsize", HandwritingSettings.getCurrentFontSize());
	public final IntSetting handWritingFontSize = new IntSetting("TextParams", "handWritingFontsize", HandwritingSettings.getCurrentFontSize());
	public final IntSetting fontColor = new IntSetting("TextParams", "fontcolor", 0xff000000);
	public final IntSetting bgColor = new IntSetting("TextParams", "bgcolor", 0);

	public final BoolSetting bold = new BoolSetting("TextParams", "B", false);
	public final BoolSetting underline = new BoolSetting("TextParams", "U", false);
	public final BoolSetting italic = new BoolSetting("TextParams", "I", false);
	public final BoolSetting orderedList = new BoolSetting("TextParams", "OL", false);
	public final BoolSetting unorderedList = new BoolSetting("TextParams", "UL", false);

	/**
	 * Defaults to -1.
	 */
	public final IntSetting alignment = new IntSetting("TextParams", "ALIGN", -1);

	public final BoolSetting spellCheck = new BoolSetting("TextParams", "spell_check", true);

	/**
	 * Returns false if the setting object is absent.
	 */
	public final boolean isSpellCheckEnabled()
	{
		return spellCheck != null ? spellCheck.getValue() : false;
	}

	public final void setSpellCheckEnabled(boolean value)
	{
		if (spellCheck != null)
		{
			spellCheck.setValue(value);
		}
	}

	/**
	 * Replaced when a template view is tapped without being dragged.
	 */
	private static TextTemplate currentTemplate = new TextTemplate();

	private static TemplateState templateState = new TemplateState();

	private static WordParams wordParams = new WordParams();

	private static TextTemplateManager instance;

	/**
	 * Linear scan of customColors for an exact ARGB match.
	 */
	public static boolean isCustomColor(int color)
	{
		if (customColors == null || customColors.length == 0)
		{
			return false;
		}
		for (int i : customColors)
		{
			if (i == color)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Template preview measured at a fixed 113 by 116. Dragging it drops a new word on the page,
	 * and tapping it makes its template the current one.
	 */
	public static class TxtTemplateView extends TextView
	{
		GestureDetector touchHandler;
		ObjectCreateListener listener;
		int downRawX;
		int downRawY;
		int downX;
		int downY;
		TextTemplate template;

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// The gesture detector sees every event before the drag handling below.
			int action = event.getAction();
			if (touchHandler != null)
			{
				touchHandler.onTouchEvent(event);
			}

			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			int offsetLeft; // 目标控件偏移量
			int offsetTop;
			PageView rootView = null;
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				this.downRawX = rawX;
				this.downRawY = rawY;
				this.downX = (int) event.getX();
				this.downY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The delta is measured from the previous position, which is then reset, so
				// moveDrag gets step-wise amounts. Example: down at 100, move to 130 passes 30,
				// then a move to 135 passes 5.
				int cx = rawX - this.downRawX;
				int cy = rawY - this.downRawY;
				listener.moveDrag(cx, cy);
				this.downRawX = rawX;
				this.downRawY = rawY;

				break;
			case MotionEvent.ACTION_UP:
				rootView = ScreenManager.getPageView();
				if (listener.hasMoved)
				{
					ViewContainer target = ChildViewManager.findDropTarget(null, rawX, rawY);
					if (target == null || target instanceof WordProccessContainerView)//如果是文本编辑视图则不允许拖动到其中
					{
						target = rootView;
					}
					offsetTop = target.getOffsetY();
					offsetLeft = target.getOffsetX();

					// The raw touch point minus the touch offset inside the view gives the view's
					// corner, shifted by the target's offset. Example: raw 300, downX 20 and
					// offsetLeft 0 give 280. Negative results are clamped to 0.
					int screenX = rawX - this.downX + offsetLeft;
					int screenY = rawY - this.downY + offsetTop;

					if (screenX < 0)
					{
						screenX = 0;
					}
					if (screenY < 0)
					{
						screenY = 0;
					}
					// The new word gets the same 113 by 116 size this view measures itself at.
					TextHandler.createWord(target, this.template, 113, 116, screenX, screenY);
					rootView.getEditState().switchMode(0l);
				}
				else
				{
					setCurrentTemplate(this.template);
					rootView.getEditState().switchMode(15l);
				}
				// The drag is removed on both release and cancel.
				listener.removeDrag();
				this.downRawX = 0;
				this.downRawY = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				listener.removeDrag();
				break;
			}

			// Returning true claims the gesture, so the view keeps getting the move and up events
			// after a down.
			return true;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// The size set by super is overwritten, so the view is always 113 by 116 whatever the
			// parent asks.
			setMeasuredDimension(113, 116);
		}

		protected TxtTemplateView()
		{
			super(null);
		}

	}

	/**
	 * The background is changed only for an id above 0, so style 0 or an out-of-range style leaves
	 * the current background in place.
	 */
	public static void setBackgroundStyle(HandyNoteTextView rootView, int style)
	{
		int id = getBackgroundResource(style);
		if (id > 0)
		{
			rootView.setBackgroundResource(id);
		}

	}

	public static int getBackgroundResource(int style)
	{
		// Any index outside 0 to 26 maps to 0.
		return style >= 0 && style <= styleBackgroundIds.length - 1 ? styleBackgroundIds[style] : 0;
	}

	public static void setCurrentTemplate(TextTemplate cTemplate)
	{
		currentTemplate = cTemplate;
	}

	public static TextTemplate getCurrentTemplate()
	{
		return currentTemplate;
	}

	public static TemplateState getTemplateState()
	{
		return templateState;
	}

	/**
	 * Each call reloads six values from the "word" settings into the one shared WordParams, using
	 * its current fields as defaults, and returns that same object, so every caller shares and
	 * sees the latest values.
	 */
	public static WordParams getWordParams()
	{
		if (wordParams == null)
		{
			wordParams = new WordParams();
		}

		StringPref fontPath = new StringPref("word", "typefaceKey", wordParams.getTypefaceKey());
		wordParams.typefaceKey = fontPath.getValue();

		IntSetting fontColor = new IntSetting("word", "fontColor", wordParams.getFontColor());
		wordParams.fontColor = fontColor.getValue();

		IntSetting bgColor = new IntSetting("word", "backGroundColor", wordParams.getBackgroundColor());
		wordParams.backgroundColor = bgColor.getValue();

		IntSetting fontSize = new IntSetting("word", "fontSize", wordParams.getFontSize());
		wordParams.fontSize = fontSize.getValue();

		IntSetting bgRsId = new IntSetting("word", "background_rsId", wordParams.backgroundResId);
		wordParams.backgroundResId = bgRsId.getValue();

		IntSetting bgIndex = new IntSetting("word", "background_index", wordParams.backgroundIndex);
		wordParams.backgroundIndex = bgIndex.getValue();

		return wordParams;
	}
}
