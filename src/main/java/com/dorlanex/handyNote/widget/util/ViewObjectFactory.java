/*
 * Builds model objects and their views by reflection from fully qualified class names. createView
 * first asks WidgetCreatorRegistry for a view and, only if that yields null, looks up the model's
 * class name in a static map of creator classes. It then instantiates that creator and calls its
 * create method. instanceModel builds a bare model from a class name, and isRegistrationedWidget
 * reports whether a name has an entry in the map. Reflective failures print a stack trace and
 * produce null instead of throwing.
 */
package com.dorlanex.handyNote.widget.util;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.HashMap;
import java.util.Map;

import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.WidgetCreatorRegistry;

public class ViewObjectFactory {
	
	// model class name -> view creator class name
	private static Map<String, String> creators = new HashMap<String, String>();
	static {
		creators.put("com.dorlanex.handyNote.object.model.Switch", "com.dorlanex.handyNote.widget.util.SwitchCreator");
		creators.put("com.dorlanex.handyNote.object.model.Container", "com.dorlanex.handyNote.widget.util.ContainerCreator");
		creators.put("com.dorlanex.handyNote.object.model.FreeLineModel", "com.dorlanex.handyNote.widget.util.FreeLineCreator");
		creators.put("com.dorlanex.handyNote.handwriting.regularwriting.model.RegularwritingObject", "com.dorlanex.handyNote.handwriting.regularwriting.HandwritingCreator");
		creators.put("com.dorlanex.handyNote.handwriting.freedraw.model.FreedrawObject", "com.dorlanex.handyNote.handwriting.freedraw.FreewritingCreator");
		creators.put("com.dorlanex.handyNote.object.model.RegularShapeModel", "com.dorlanex.handyNote.widget.util.RegularShapeViewCreator");
		creators.put("com.dorlanex.handyNote.wordproccess.model.WordProccessContainer", "com.dorlanex.handyNote.wordproccess.view.WordProccessContainerCreator");
		creators.put("com.dorlanex.handyNote.wordproccess.model.WordProccessObject", "com.dorlanex.handyNote.wordproccess.view.WordProccessObjectCreator");
		creators.put("com.dorlanex.handyNote.table.model.Table", "com.dorlanex.handyNote.table.view.TableViewCreater");
		creators.put("com.dorlanex.handyNote.table.model.Cell", "com.dorlanex.handyNote.table.view.CellViewCreater");
		creators.put("com.dorlanex.handyNote.table.model.SDocument", "com.dorlanex.handyNote.table.view.SDocumentViewCreater");
		creators.put("com.dorlanex.handyNote.mindmap.model.MindMapObject", "com.dorlanex.handyNote.mindmap.view.MindMapCreator");
		creators.put("com.dorlanex.handyNote.mindmap.model.MindMapNode", "com.dorlanex.handyNote.mindmap.view.MindMapNodeCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteImageObject", "com.dorlanex.handyNote.widget.util.HandyNoteImageViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteIconObject", "com.dorlanex.handyNote.widget.util.HandyNoteIconViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteRecordingTag", "com.dorlanex.handyNote.widget.util.HandyNoteRecordingTagViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteWebImageObject", "com.dorlanex.handyNote.widget.util.HandyNoteWebImageViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteGoogleMapImageObject", "com.dorlanex.handyNote.widget.util.HandyNoteGoogleMapImageViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteSpecialImageObject", "com.dorlanex.handyNote.widget.util.HandyNoteSpecialImageViewCreator");
		creators.put("com.dorlanex.handyNote.object.model.HandyNoteAppWidgetObject", "com.dorlanex.handyNote.widget.util.AppWidgetCreator");
        creators.put("com.dorlanex.handyNote.object.model.HandyNoteSvgObject", "com.dorlanex.handyNote.widget.util.HandyNoteSvgViewCreator");
        creators.put("com.dorlanex.handyNote.object.model.HandyNoteAudioObject", "com.dorlanex.handyNote.widget.util.HandyNoteAudioViewCreator");
        creators.put("com.dorlanex.handyNote.freedraw3.FreeDrawModel", "com.dorlanex.handyNote.widget.util.HandyNoteFreeDraw3ViewCreator");
        creators.put("com.dorlanex.handyNote.object.model.HandyNoteVedioObject", "com.dorlanex.handyNote.widget.util.HandyNoteVedioViewCreator");
        creators.put("com.dorlanex.handyNote.object.model.DateObject", "com.dorlanex.handyNote.widget.util.DateViewCreator");
        creators.put("com.dorlanex.handyNote.webview.HandyNoteWebModel", "com.dorlanex.handyNote.webview.HandyNoteWebCreator");
        creators.put("com.dorlanex.handyNote.pageSkin.PageContainerSkinModel", "com.dorlanex.handyNote.pageSkin.PageContainerSkinCreator");
        creators.put("com.dorlanex.handyNote.combination.CombinationModel", "com.dorlanex.handyNote.combination.CombinationCreator");
        creators.put("com.dorlanex.handyNote.widget.checkbox.CheckBoxModel", "com.dorlanex.handyNote.widget.checkbox.CheckBoxCreator");
        creators.put("com.dorlanex.handyNote.widget.handwriting.HandWritingModel","com.dorlanex.handyNote.widget.handwriting.HandWritingCreator");
        creators.put("com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiModel","com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiCreator");
        
        creators.put("com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel","com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetCreator");
        creators.put("com.dorlanex.handyNote.widget.Clock.ClockModel","com.dorlanex.handyNote.widget.Clock.ClockCreator");
        
    }

	/**
	 * Blank names give false without a map lookup; only this static map is checked, not
	 * WidgetCreatorRegistry.
	 */
	public static boolean isRegistrationedWidget(String clazz){
		return StringUtils.isBlank(clazz)?false:creators.containsKey(clazz);
	}

	/**
	 * Returns null for a blank name or when any reflective step fails, such as an unknown class, a
	 * constructor needing arguments, or a class that is not a BSControl.
	 */
	public static BSControl instanceModel(String clazz)
	{
		BSControl model = null;
		if (StringUtils.isBlank(clazz))
		{
			return model;
		}

		try
		{
			Class<?> resource = Class.forName(clazz);
			Object[] args = {};
			// getConstructors lists only public constructors in no guaranteed order, and the first
			// one is called with no arguments. This works as intended when the class's sole public
			// constructor takes no parameters.
			model = (BSControl)resource.getConstructors()[0].newInstance(args);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Returns null when either argument is null, when no creator is found, or when creating fails.
	 */
	public static SelectableView createView(ViewContainer container, BSControl data)
	{
		if (container == null || data == null)
		{
			return null;
		}
		SelectableView targetView = null;
		// The registry takes precedence, so a creator registered there overrides the map entry for
		// the same model.
		targetView = WidgetCreatorRegistry.getInstance().createView(container, data);
		if(targetView!=null)
		{
			return targetView;
		}
		
		// Example: a model whose class name is ...object.model.Switch resolves to
		// ...widget.util.SwitchCreator.
		String creatorClass = creators.get(data.getClassName());
		if (StringUtils.isBlank(creatorClass))
		{
			return null;
		}

		try
		{
			Class<?> resource = Class.forName(creatorClass);
			Object[] args = {};
			// A new creator instance is built on every call; the class must implement
			// IViewCreator, or the cast throws and is caught below.
			IViewCreator creator = (IViewCreator)resource.getConstructors()[0].newInstance(args);
			targetView = creator.create(container, data);
		} 
		catch (Exception ex)
		{
			// Any exception, including one thrown from inside creator.create, leads to a null
			// view.
			targetView = null;
			ex.printStackTrace();
		}
		return targetView;
	}
}
