/*
 * Builds the default handwriting and font settings screen. onCreate reads the current values from
 * HandwritingConfig and HandwritingSettings and checks the matching radios and the magic-pen
 * switch. It then fills two containers with one button for each entry in fontSizes and one for
 * each entry in fontColors. Listener fields write every user choice straight back into those
 * shared singletons. fontSizeIndex and fontColorIndex remember which child button holds focus, so
 * the next click can take focus off it. The layout listener rescales the stored editor height and
 * then re-derives the preview-size radios through updateSizeRadios.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.panel.view.ColorSetButton;
import com.dorlanex.handyNote.panel.view.FontSizeSetButton;
import com.dorlanex.handyNote.widget.handwriting.tools.PaintSliderView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import unnamed.Analytics;
import unnamed.ColorUtils;
import unnamed.FontConfig;
import unnamed.FontListProvider;
import unnamed.HandwritingConfig;
import unnamed.HandwritingSettings;
import unnamed.R;
import unnamed.ThemeIds;

public class SettingFontActivty extends SherlockActivity {
	LinearLayout sizeContainer;
	View sizeSettingLayout;
	
	LinearLayout colorContainer;
	View colorSettingLayout;
	LinearLayout typefaceButton;
	TextView paintPreview;
	PaintSliderView paintSlider;

	RadioGroup layoutPanelGroup;
	RadioButton horizontalRadio;
	RadioButton verticalRadio;
	
	RadioGroup previewSizeGroup;
	RadioButton smallRadio;
	RadioButton generalRadio;
	RadioButton bigRadio;
	
	ToggleButton magicPenSwitch;
	
	/**
	 * Index into fontSizes and fontColors. Because buttons are added in array order, these are
	 * also the child positions of the focused buttons in sizeContainer and colorContainer.
	 */
	int fontSizeIndex;
	int fontColorIndex;
	
	/**
	 * Preset heights for the big, small and general radios, recomputed by updateSizeRadios for the
	 * current write layout; currentSize tracks the stored editor height.
	 */
	int bigSize;
	int smallSize;
	int generalSize;
	int currentSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//base setting
		setTheme(ThemeIds.themeAppbodys);
		// The theme is set just before super.onCreate and setContentView so that the inflated
		// views pick up its attributes.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_top_in,
				R.anim.push_top_out);
		setContentView(R.layout.setting_font);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_default_font);
		
		sizeSettingLayout=findViewById(R.id.sub_font_size_setting);
		sizeContainer=(LinearLayout) findViewById(R.id.sub_font_size_setting_container);
		colorSettingLayout=findViewById(R.id.sub_font_color_setting);
		colorContainer=(LinearLayout) findViewById(R.id.sub_font_color_setting_container);
		typefaceButton = (LinearLayout) findViewById(R.id.setting_typeface_btn);
		// default value for current brush state
		HandwritingSettings.getInstance().setCurrentBrushValue(0);
		
		paintPreview=(TextView)findViewById(R.id.handwrite_paint);
		paintSlider=(PaintSliderView)findViewById(R.id.handwrite_paint_slider);
		
		layoutPanelGroup=(RadioGroup)findViewById(R.id.layout_panel);
		horizontalRadio =(RadioButton)findViewById(R.id.radio_horizontal);
		verticalRadio =(RadioButton)findViewById(R.id.radio_vertical);
		
		previewSizeGroup=(RadioGroup)findViewById(R.id.preview_size);
		smallRadio =(RadioButton)findViewById(R.id.radio_small);
		generalRadio=(RadioButton)findViewById(R.id.radio_general);
		bigRadio=(RadioButton)findViewById(R.id.radio_big);
		
		magicPenSwitch=(ToggleButton)findViewById(R.id.magic_pen_switch);
		
		// currentSize must be read before updateSizeRadios, which compares it with the presets.
		// previewSizeListener is not attached yet, so checking a radio here does not write a
		// height back.
		currentSize = HandwritingConfig.getInstance().getEditorHeight();
		updateSizeRadios();

		boolean isCurrentSmooth=HandwritingConfig.getInstance().isSmooth();
		magicPenSwitch.setChecked(isCurrentSmooth);
		magicPenSwitch.setGravity(isCurrentSmooth?Gravity.RIGHT|Gravity.CENTER_VERTICAL:Gravity.LEFT|Gravity.CENTER_VERTICAL);
		// Write layout 0 means vertical and anything else horizontal. layoutListener is attached
		// later, so this initial check does not rescale currentSize.
		if (0 == HandwritingConfig.getInstance().getWriteLayout()) {
			verticalRadio.setChecked(true);
		} else {
			horizontalRadio.setChecked(true);
		}
		if(paintSlider!=null){
			paintSlider.setVisibility(View.GONE);
		}
		
		final int firstSlotValue = HandwritingSettings.getInstance() .getFirstSlotValue();
		// The unsigned shift keeps the top byte non-negative: 0x05000000 gives 5, and 0xFF000000
		// gives 255 rather than -1.
		final int firstSizeValue = (firstSlotValue) >>> 24;
		final int firstColorValue = ColorUtils.getGreen(firstSlotValue);

		final int selectedFontSize = HandwritingSettings.getFontSize(firstSizeValue);
		final int selectedFontColor = HandwritingSettings.getFontColor(firstColorValue);

		// If several entries match, the last one wins. If none matches, the index keeps its
		// default of 0.
		for (int i = 0; i < HandwritingSettings.fontSizes.length; i++) {
			if (selectedFontSize == HandwritingSettings.fontSizes[i]) {
				fontSizeIndex = i;
			}
		}
		for (int i = 0; i < HandwritingSettings.fontColors.length; i++) {
			if (selectedFontColor == HandwritingSettings.fontColors[i]) {
				fontColorIndex = i;
			}
		}
		
	    // Child i of sizeContainer corresponds to fontSizes[i], which fontSizeClickListener relies
	    // on when it calls getChildAt(fontSizeIndex).
	    if(sizeSettingLayout!=null&&sizeContainer!=null&&
	    		HandwritingSettings.fontSizes != null
				&& HandwritingSettings.fontSizes.length > 0){
	    	for (Integer sizeValue : HandwritingSettings.fontSizes) {
				FontSizeSetButton fontSizeButton = (FontSizeSetButton) LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.font_size_set_button, null);
				sizeContainer.addView(fontSizeButton);
				fontSizeButton.setSize(sizeValue);
				fontSizeButton.setOnClickListener(fontSizeClickListener);
				if (fontSizeButton.getSize() == selectedFontSize) {
					fontSizeButton.setFocus(true);
				}else{
					fontSizeButton.setFocus(false);
				}
			}
	    }
	    
	    // Colors follow the same scheme: child i of colorContainer matches fontColors[i] for
	    // fontColorClickListener.
	    if(colorSettingLayout!=null&&colorContainer!=null&&
	    		HandwritingSettings.fontColors != null
				&& HandwritingSettings.fontColors.length > 0){
	    	for (Integer colorValue : HandwritingSettings.fontColors) {
				ColorSetButton fontColorButton = (ColorSetButton) LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.font_color_set_button, null);
				colorContainer.addView(fontColorButton);
				fontColorButton.setColor(colorValue);
				fontColorButton.setOnClickListener(fontColorClickListener);
				if (fontColorButton.getColor() == selectedFontColor) {
					fontColorButton.setFocus(true);
				}	else{
					fontColorButton.setFocus(false);
				}
			}
	    }
	    
	    if(paintPreview!=null)
	    	paintPreview.setOnClickListener(paintClickListener);
	    
		// The listener fields are assigned by field initializers, which run before onCreate, so
		// they are set when attached here.
		previewSizeGroup.setOnCheckedChangeListener(previewSizeListener);
		layoutPanelGroup.setOnCheckedChangeListener(layoutListener);
		// The new value comes from the stored smooth flag rather than isChecked. The flag is
		// inverted, pushed to the button, shown through gravity and saved.
		magicPenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				boolean isCurrentSmooth=HandwritingConfig.getInstance().isSmooth();
				magicPenSwitch.setChecked(!isCurrentSmooth);
				if(isCurrentSmooth){
					magicPenSwitch.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				} else {
					magicPenSwitch.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				}
				HandwritingConfig.getInstance().setSmooth(!isCurrentSmooth);
			}
		});
		
		if (typefaceButton != null) {
			typefaceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String[] fontFiles = FontListProvider.listFontNames();

					// Slot 0 holds the "none" label, so each font shifts by one: three fonts give
					// four choices, with font i at i+1.
					final String[] choices = new String[fontFiles.length + 1];
					choices[0] = getResources().getString(
							R.string.typeface_item_none);
					for (int i = 0; i < fontFiles.length; ++i) {
						choices[i + 1] = fontFiles[i];
					}

					// Find selected index
					int selectedIndex = FontListProvider.indexOfFont(choices,
							TextTemplateManager.getInstance().fontFamily
									.get());
					// A family that is not in the list selects entry 0, the "none" item.
					selectedIndex = (selectedIndex == -1) ? 0 : selectedIndex;

					new AlertDialog.Builder(SettingFontActivty.this)
							.setSingleChoiceItems(choices, selectedIndex,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Picking entry 0 stores "sans-serif"; any other entry
											// stores its font name.
											String typefaceChosen = (which > 0) ? choices[which] : "sans-serif";
											FontConfig.load();
											TextTemplateManager.getInstance().fontFamily.set(typefaceChosen);
											dialog.dismiss();
										}
									})
							.setNegativeButton(android.R.string.cancel, null)
							.show();
				}
			});
		}

		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics sessions are paired with the visible lifetime: started here and ended in
		// onStop.
		Analytics.startSession(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Analytics.endSession(this);
	}
	
	private View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
	private RadioGroup.OnCheckedChangeListener previewSizeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any checked id other than small and general falls through to bigSize.
			if(checkedId == R.id.radio_small){
				HandwritingConfig.getInstance().setEditorHeight(smallSize);
			} else if(checkedId == R.id.radio_general){
				HandwritingConfig.getInstance().setEditorHeight(generalSize);
			} else {
				HandwritingConfig.getInstance().setEditorHeight(bigSize);
			}
			// currentSize is read back from the config, so it follows whatever value the config
			// keeps.
			currentSize = HandwritingConfig.getInstance().getEditorHeight();
			
		}
	};

	private RadioGroup.OnCheckedChangeListener layoutListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Horizontal scales the height by 1.5 and vertical by 1/1.5: 200 becomes 300, and 300
			// becomes round(200.00001) = 200.
			if(checkedId == R.id.radio_horizontal){
				HandwritingConfig.getInstance().setWriteLayout(1);
				currentSize = Math.round(currentSize * 1.5f);
			} else {
				HandwritingConfig.getInstance().setWriteLayout(0);
				currentSize = Math.round(currentSize * (1/1.5f));
			}
		
			// updateSizeRadios recomputes the presets for the new layout. If a different radio
			// becomes checked, previewSizeListener fires and replaces the height with that radio's
			// preset.
			HandwritingConfig.getInstance().setEditorHeight(currentSize);
			updateSizeRadios();
		}
	};
	
	private void updateSizeRadios(){
		// Layout 1 uses the area-height presets and any other layout uses the soft-height presets.
		if (1 == HandwritingConfig.getInstance().getWriteLayout()) {
			 bigSize = HandwritingConfig.getInstance().getMaxAreaHeight();
			 smallSize = HandwritingConfig.getInstance().getMinAreaHeight();
			 generalSize = HandwritingConfig.getInstance().getDefaultAreaHeight();
		} else {
			 bigSize = HandwritingConfig.getInstance().getSoftMaxHeight();
			 smallSize = HandwritingConfig.getInstance().getSoftMinHeight();
			 generalSize = HandwritingConfig.getInstance().getSoftDefaultHeight();
		}
		
		
		// With small 100 and big 300: 300 or more checks big, 150 checks general, and 100 or less
		// checks small.
		if(currentSize >= bigSize){
			bigRadio.setChecked(true);
		} else if(currentSize > smallSize && currentSize < bigSize){ // any height between small and big counts as general
			generalRadio.setChecked(true);
		} else if(currentSize <= smallSize){
			smallRadio.setChecked(true);
		}
		
	}

	
	
	private View.OnClickListener fontSizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view instanceof FontSizeSetButton) {
				FontSizeSetButton fontSizeButton = (FontSizeSetButton) view;
				HandwritingSettings handwritingSettings = HandwritingSettings
						.getInstance();
				// The size is stored under "size" for the current brush slot. The button at the
				// previous fontSizeIndex is unfocused, and the index is re-scanned for the clicked
				// size.
				int fontSize = fontSizeButton.getSize();
				int attrIndex = handwritingSettings.getCurrentBrushValue();
				handwritingSettings.setBrushAttribute(attrIndex,
						"size", fontSize);
				((FontSizeSetButton) sizeContainer.getChildAt(fontSizeIndex))
						.setFocus(false);
				((FontSizeSetButton) view).setFocus(true);
				for (int i = 0; i < HandwritingSettings.fontSizes.length; i++) {
					if (fontSize == HandwritingSettings.fontSizes[i]) {
						fontSizeIndex = i;
					}
				}
				
			}
		}
	};
	
	private View.OnClickListener fontColorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view instanceof ColorSetButton) {
				ColorSetButton colorSetButton = (ColorSetButton) view;
				int fontColor = colorSetButton.getColor();
				// While erasing, the color only sets the figure color. Focus and fontColorIndex
				// stay as they were.
				if (HandwritingConfig.getInstance().isErasing()) {
					HandwritingConfig.getInstance().setFigureColor(fontColor);
				} else {
					HandwritingSettings handwritingSettings = HandwritingSettings
							.getInstance();
					int attrIndex = handwritingSettings.getCurrentBrushValue();
					handwritingSettings.setBrushAttribute(attrIndex,
							"color", fontColor);
					((ColorSetButton) colorContainer.getChildAt(fontColorIndex))
							.setFocus(false);
					((ColorSetButton) view).setFocus(true);
					for (int i = 0; i < HandwritingSettings.fontColors.length; i++) {
						if (fontColor == HandwritingSettings.fontColors[i]) {
							fontColorIndex = i;
						}
					}
				}
			}
		}
	};
	
	private View.OnClickListener paintClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The slider is hidden in onCreate and is shown only when it is not already visible.
			if(paintSlider!=null&&!(paintSlider!=null&&paintSlider.getVisibility() == View.VISIBLE))
				paintSlider.show();
		}
	};
	
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button simply closes the screen.
		case android.R.id.home:
			finish();
			return false;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
