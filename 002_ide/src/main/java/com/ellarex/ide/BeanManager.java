package com.ellarex.ide;

import com.ellarex.ide.beans.editors.BoolEditor;
import com.ellarex.ide.beans.editors.ButtonGroupEditor;
import com.ellarex.ide.beans.editors.CheckboxGroupEditor;
import com.ellarex.ide.beans.editors.ColorEditor;
import com.ellarex.ide.beans.editors.ConstraintsEditor;
import com.ellarex.ide.beans.editors.DefaultPropertyEditor;
import com.ellarex.ide.beans.editors.DimensionEditor;
import com.ellarex.ide.beans.editors.ImageEditorSupport;
import com.ellarex.ide.beans.editors.IntEditor;
import com.ellarex.ide.beans.editors.MenuBarEditorIntf;
import com.ellarex.ide.beans.editors.MidpImageEditor;
import com.ellarex.ide.beans.editors.PointEditor;
import com.ellarex.ide.beans.editors.StringEditor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.Customizer;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.RootPaneContainer;
import javax.swing.Scrollable;

/**
 * This class is resposible for inspecting objects
 */

public class BeanManager extends Inspectable implements
      PropertyChangeListener, ContainerListener,
      DesignTimeContext2 {

   /**
    * Returns a secondary manager for the same object that shares the introspector and the very
    * same editor vector but holds a cloned inspector vector, so it can swap inspector slots
    * without touching this one. Its mCOMPropertyList is set to 0, which makes its propertyChange
    * ignore every event.
    */
   public Object clone() {
      // The private constructor skips initialize, so the copy is not introspected again and is not
      // registered in sBeanManagerCompMapping.
      BeanManager newOne = new BeanManager();
      
      // BeanManager members
      newOne.mCOMPropertyList = 0;
      newOne.mObjectInspectors = (Vector) mObjectInspectors.clone();
      newOne.mObject = mObject;
      newOne.mParent = mParent;
      newOne.mParentPropertyName = mParentPropertyName;
      newOne.mVisualObject = mVisualObject;
      newOne.mIntrospector = mIntrospector;
      // Each shared editor gets the copy as an extra listener, so one edit notifies both managers;
      // disconnectBean removes these listeners again for non-primary managers.
      newOne.mObjectEditors = mObjectEditors;
      
      // make sure new one is added to all listener lists...
      for(int i = 0; i < mObjectEditors.size(); i++)         
         ((DefaultPropertyEditor)mObjectEditors.elementAt(i)).addPropertyChangeListener(newOne);
      
      return newOne;
   }

   //--------------------------------------------------------------
   //  PRIVATE FIELDS
   //--------------------------------------------------------------
   private static boolean sDebugging = false;
   /**
    * One lock for all instances: setPosition, getZOrderSuccessorName and setZOrder synchronize on
    * it, so across every manager only one of these runs at a time.
    */
   static final Object LOCK = new Object();
   /**
    * Values for the op argument of setZOrder; with no successor, opAfter puts the component at
    * index 0 and opBefore appends it.
    */
   static final int opBefore = 0;
   static final int opAfter = 1;

   /**
    * Stays null until introspectObject runs; checkLegalPropertyIndex and componentAdded test for
    * null to introspect on first use, and findPropertyByName returns -1 meanwhile.
    */
   private IntrospectionManager mIntrospector = null;
   /**
    * Holds DefaultPropertyEditor wrappers; entry i belongs to introspector descriptor i, and
    * callers cast entries to DefaultPropertyEditor.
    */
   private Vector mObjectEditors = null;
   /**
    * Same indexing as mObjectEditors; each slot is null until getNthPropertyList stores the
    * Inspectable made for that property's value.
    */
   private Vector mObjectInspectors = null;
   /**
    * Marker caption set by setInitialCaption; isInitialCaption compares the caption text with it
    * exactly, and setComponentVisible replaces it with the component name before showing.
    */
   public static final String kInitialCaption = "?<<>>?";

   /**
    * Static map from an object to its primary manager; the static helpers (constraints editors,
    * tab selection, shared properties, form lookup) find managers for arbitrary components through
    * it.
    */
   public static BeanManagerCompMapping sBeanManagerCompMapping = new BeanManagerCompMapping();

   /**
    * The component drawn on the form: mObject itself for components other than JPopupMenu and
    * JMenuBar, a BeanPlaceholder for other beans, and for a RADContainer it is left as is until
    * componentCreated sets it to the embedded container.
    */
   public Component mVisualObject;
   /**
    * Set by putInside when the new parent is a RootPaneContainer; fudgeLocalPositionString then
    * offsets positions by the enclosing root pane's location.
    */
   private boolean mChildOfRootPaneContainer = false;
   
   // does this contain a JButton, JLabel, etc.
   protected boolean mIsVCEComponent = false;

   // -------------------------------------------------------
   // Property Editor classes to use in this context
   // -------------------------------------------------------
   
   static final Class[] sharedPropertyEditorClasses; 

   static {
      // Put our own bean info package in front of the bean info search path
      String addBeanInfoSearchPath[] = Introspector.getBeanInfoSearchPath();
      // The new array is one entry longer; slot 0 gets this package and the old entries shift up
      // by one, e.g. a path of length 1 becomes length 2, so bean infos here are found before the
      // platform's own.
      String newAddBeanInfoSearchPath[] = new String[addBeanInfoSearchPath.length + 1];
      newAddBeanInfoSearchPath[0] = "com.ellarex.ide.beans.infos";
      System.arraycopy(addBeanInfoSearchPath, 0, newAddBeanInfoSearchPath, 1,
            addBeanInfoSearchPath.length);
      Introspector.setBeanInfoSearchPath(newAddBeanInfoSearchPath);

      // Put our own property editor package in front of the editor search path
      String editorPathList[] = PropertyEditorManager.getEditorSearchPath(); 
      // Same prepend for the property editor search path; PropertyEditorManager.findEditor tries
      // the path entries in order, so editors from this package win over same-named ones later on
      // the path.
      String newEditorPathList[] = new String[editorPathList.length + 1];
      newEditorPathList[0] = "com.ellarex.ide.beans.editors";
      System.arraycopy(editorPathList, 0, newEditorPathList, 1,
                       editorPathList.length);
      PropertyEditorManager.setEditorSearchPath(newEditorPathList);

      // Editor classes whose properties are shared between components; the shared-property methods
      // walk this array in order and keep a running offset, so the order fixes how a global
      // shared-property position maps to a class.
      sharedPropertyEditorClasses = new Class[] { 
         CheckboxGroupEditor.class,
         ButtonGroupEditor.class,
         ImageEditorSupport.class,
         MidpImageEditor.class,
      };
   }

   //--------------------------------------------------------------
   // PROTECTED METHODS : INITIAL
   //--------------------------------------------------------------
   BeanManager(Object inObject, int aCOMPropertyList) {
      // Both vectors must exist before initialize, because introspectObject may append to them
      // immediately.
      mObjectEditors = new Vector();
      mObjectInspectors = new Vector();
      mObject = inObject;
      mCOMPropertyList = aCOMPropertyList;
      initialize();
   }

   /**
    * Used only by clone; leaves both vectors null until clone fills them.
    */
   private BeanManager() {};

   /**
    * Chooses the visual object, then either registers as container listener (containers and
    * components, introspected later) or introspects at once (menu classes and non-visual beans),
    * and finally registers this manager in the static mapping.
    */
   public void initialize() {
      // JPopupMenu and JMenuBar are components but get a placeholder, like plain beans; a
      // RADContainer that is not a component keeps its current visual object.
      if(mObject instanceof Component && !(mObject instanceof JPopupMenu) && !(mObject instanceof JMenuBar))
         mVisualObject = (Component)mObject;
      else if(!(mObject instanceof RADContainer)) {
         // The placeholder stands in on the form for a bean that cannot be drawn; getTargetObject
         // routes its location property to the placeholder.
         mVisualObject = new BeanPlaceholder(mObject, this);
      }

      // Swing SplitPane cheat: Get rid of buttons when first created.
      if (mObject instanceof JSplitPane) {
         ((JSplitPane)mObject).updateUI();
         ((JSplitPane)mObject).removeAll();
      }

      // Menu classes fall into the else branch even though they may be components, so they are
      // introspected right away and never listen for added children.
      if((mObject instanceof RADContainer || mObject instanceof Component) && !COMBeansSupport.isMenuClass(mObject.getClass())) {
         // The listener goes where addToContainer actually puts children: the content pane of a
         // RootPaneContainer and the viewport of a JScrollPane, so componentAdded sees each child
         // insertion.
         if (mObject instanceof RootPaneContainer)
            ((RootPaneContainer)mObject).getContentPane().addContainerListener(this);
         else if (mObject instanceof JScrollPane)
            ((JScrollPane)mObject).getViewport().addContainerListener(this);
         else if (mObject instanceof Container)
            ((Container)mObject).addContainerListener(this);
      } else {
         // Defaults are adjusted first so the values read during introspection become the editors'
         // starting values.
         initSpecial();
         // No forced reflection and no class name override for objects introspected here.
         introspectObject(false, false, null);
      }
      // Runs on every initialize, so setObject re-registers the manager under the new object.
      sBeanManagerCompMapping.mapObjectToBeanManager(mObject, this);
   }
   
   /**
    * Applies design-time defaults before introspection: JSlider tick spacing 10 and the special
    * background for AWT controls that COMBeansSupport singles out. Called from initialize,
    * componentAdded and checkLegalPropertyIndex just ahead of introspectObject.
    */
   private void initSpecial() {
	   if (mObject instanceof JSlider) {
		   ((JSlider)mObject).setMajorTickSpacing(10);
	   }
	   if (mObject instanceof Component && COMBeansSupport.isSpecialBGAWTControl(mObject)) {
		   ((Component)mObject).setBackground(COMBeansSupport.getSpecialBGForAWTControl(mObject));
	   }
   }

   /**
    * A no-op when the same object is passed; otherwise fresh editor and inspector vectors replace
    * the old ones before initialize runs for the new object.
    */
   public void setObject(Object inObject) {
      if (mObject != inObject) {
         mObjectInspectors = new Vector();
         mObjectEditors = new Vector();
         mObject = inObject;
         initialize();
      }
   }

   /**
    * Rebuilds the property list from scratch: reads each property's current value, adjusts it with
    * getAltDefaultValue, builds an editor and tests it with a full text round trip; properties
    * whose value or editor fails are removed from the introspector. Location and size are then
    * added when missing and the host handle is non-zero.
    */
   public void introspectObject(boolean forceReflection, boolean isCOMClass, String objClassName) {
      // From here on, descriptor positions in mIntrospector are the indexes every other method
      // uses.
      mIntrospector = IntrospectionManager.introspectClass(mObject, forceReflection, objClassName);

      // Gives the object's design-time companion, when there is one, this manager as its context
      // before any property is read.
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mObject);
      if(dto != null)
         dto.setDesignTimeContext(this);
      
      // Failed descriptors are collected and removed only after the loop, because removing them
      // inside it would shift getPropertyDescriptor(i) for the later iterations.
      Vector deletionVect = new Vector();

      // Each surviving property is appended to both vectors in loop order and each failing one
      // goes to deletionVect, so after the removals the editor at index i belongs to descriptor i.
      for(int i=0; i<mIntrospector.getNumProperties(); i++) {
         Object propVal = null;
         PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(i);
         Method pdReadMethod = pd.getReadMethod();
         String name = pd.getName();

         IntrospectionManager.debugString("value testing "+name+" property");
         try {
            // A property without a read method keeps propVal null and is still offered an editor.
            Object[] paramList = {};
            if (pdReadMethod != null)
               propVal = pdReadMethod.invoke(getTargetObject(pd), paramList);
         }catch (InvocationTargetException ie){
            // The getter itself threw; the property is dropped, and the message comes from the
            // exception thrown inside the getter.
            Debug.exception(mObject.getClass().getName() + ":Error getting value for " + name + ", reason: "+ ie.getTargetException().getMessage());
            deletionVect.addElement(pd);
            continue;
         }catch (Exception fe) {
            Debug.exception(mObject.getClass().getName() 
               + ":Unexpected exception while updating " + name + " " + fe);
            deletionVect.addElement(pd);
            continue;
         }

         IntrospectionManager.debugString("** getAltDefaultValue ");
         // Swaps in design-time values for a few properties, and may also change the object
         // itself.
         propVal = getAltDefaultValue(pd, propVal);
         // A property whose value can be read may still have no editor
         PropertyEditor editor = getNewPropertyEditor(pd);

         // A readable property with no editor from getNewPropertyEditor is dropped.
         if ((editor == null)) {
            // don't add this property to the mix if there is
            // no propertyEditorClass .... or no editor can be found
            IntrospectionManager.debugString("No editor for " +name);
            deletionVect.addElement(pd);
         } else {
            IntrospectionManager.debugString("** Got editor for " +name);
            try {
               // The editor must accept the value, give it back as text, take that text again and
               // produce an initialization string; any exception in this round trip drops the
               // property.
               editor.setValue(propVal);

               // Do some dumb tests of the methods on editors
               String inValue = editor.getAsText();
               IntrospectionManager.debugString("** getAsText " + inValue);

               // The listener is not yet attached here, so change events fired by this test do not
               // reach propertyChange.
               editor.setAsText(inValue);
               IntrospectionManager.debugString("** setAsText called");

               String check = editor.getJavaInitializationString();
               IntrospectionManager.debugString("** Java init string is: " 
                  + check);
                  
               // mObjectEditors and mObjectInspectors are index-aligned:
               // always add to both vectors or to neither one
               editor.addPropertyChangeListener(this);
               // The wrapper targets mObject; the location and size entries added later target
               // mVisualObject instead.
               mObjectEditors.addElement(new DefaultPropertyEditor(editor, name, mObject));
               // Null reserves the inspector slot so the two vectors stay the same length.
               mObjectInspectors.addElement(null);
            } catch(Exception e) {
               Debug.exception("introspectObject: property name(" + name + ") " + e);
               deletionVect.addElement(pd);
            } catch(Throwable e) {
               Debug.exception("introspectObject: property name(" + name + ") ", e);
               deletionVect.addElement(pd);
            }
         }
      }
      
      // Removal happens after the loop so the indexes used inside the loop stay valid.
      for (int i = 0; i < deletionVect.size(); i++) {
         // just get rid of the property...
         mIntrospector.removeProperty((PropertyDescriptor)deletionVect.elementAt(i));
      }

      // A zero handle means no host notifications, and no extra location or size properties are
      // added.
      if(mCOMPropertyList != 0) {
         // Location is added only for a bean without a parent whose class is not excluded and
         // which has no location property of its own.
         if(mIntrospector.findProperty("location") == -1 && !COMBeansSupport.excludeLocationProperty(mObject.getClass()) && getParent() == null) {
            setupLocationProperty();
         }
         // Size is added whenever it is missing and not excluded; setupSizeProperty itself skips
         // non-components.
         if(mIntrospector.findProperty("size") == -1 && !COMBeansSupport.excludeSizeProperty(mObject.getClass())) {
            setupSizeProperty();
         }
      }
   }

   // --------------------------------------------------------------
   // Some class don't know how to deal with themselves on mObject somehow.
   // --------------------------------------------------------------
   Object getAltDefaultValue(PropertyDescriptor pd, Object propVal)
   {
      // Starts from the value read by introspection; each check below may replace it.
      String name = pd.getName();
      Object returnValue = propVal;

      // An empty container reports its layout as null and really gets a null layout, so a freshly
      // created empty container starts with absolute positioning; e.g. an empty JFrame's content
      // pane gets setLayout(null).
      if (mObject instanceof Container)
      {
         Container cont = (Container) mObject;
         // For a RootPaneContainer the children counted are those of the content pane, where
         // addToContainer puts them.
         if (mObject instanceof RootPaneContainer)
            cont = ((RootPaneContainer)mObject).getContentPane();
         if (cont.getComponentCount() == 0 && name.equals("layout"))
         {
            returnValue = null;
            if(mObject instanceof RootPaneContainer) // JWindow, JFrame
               ((RootPaneContainer)mVisualObject).getContentPane().setLayout(null);
            else
               ((Container) mObject).setLayout(null);
         }
      }
      // rolloverEnabled is forced to true
      if (name.equals("rolloverEnabled"))
      {
         // rolloverEnabled is set to true on the button and in the editor's starting value.
         returnValue = new Boolean(true);
         ((AbstractButton) mObject).setRolloverEnabled(true);
      }

      if (name.equals("debugGraphicsOptions"))
      {
         // Debug graphics are switched off both in the component and in the editor's starting
         // value.
         returnValue = new Integer(DebugGraphics.NONE_OPTION);
         ((JComponent) mObject).setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
      }

      // An internal frame starts selected; a veto of the selection is only traced and the editor
      // still starts at true.
      if (mObject instanceof JInternalFrame && name.equals("selected")) {
          returnValue = new Boolean(true);
          try {
            ((JInternalFrame) mObject).setSelected(true);
          } catch (PropertyVetoException pve) {
          	TRACE("getAltDefaultValue: JInternalFrame.setSelected(true) " + pve);
          }
      }

      // null out inherited non-implicit color/font values
      if(mObject instanceof Component) {
         // For a component's Color or Font value, the native field lookup on Component with this
         // property's name decides: when it returns null, the editor starts with null instead of
         // the getter's value.
         if(propVal instanceof Color || propVal instanceof Font) {
            if(BeanManager.nativeGetDeclaredFieldValue(Component.class, name, pd.getPropertyType().getName(), mObject) == null)
               returnValue = null;
         }
      }

      // May differ from propVal, and the object may have been changed to match.
      return returnValue;
   }


   // --------------------------------------------------------------
   // Adds a location property editor when the bean has none
   // --------------------------------------------------------------
   void setupLocationProperty() {
      // Builds a location descriptor by hand when the bean had none, starting at (0,0).
      PropertyEditor editor = null;
      PropertyDescriptor locPD = null;
      try {
         // A placeholder uses its own location accessors; a real component uses those on
         // Component.
         if(mVisualObject instanceof BeanPlaceholder)
            locPD = new PropertyDescriptor("location", BeanPlaceholder.class);
         else
            locPD = new PropertyDescriptor("location", Component.class);
      } catch(IntrospectionException e) {
         Debug.exception("setupLocationProperty: " + e, e);
      }

      // The descriptor carries no editor class, so the editor comes from the type lookup in
      // getNewPropertyEditor.
      editor = getNewPropertyEditor(locPD);
      // The editor starts at (0,0), not at the component's current location.
      editor.setValue(new Point(0,0));
      editor.addPropertyChangeListener(this);
      // The descriptor, the editor and the null inspector slot are added together so the index
      // alignment of the three lists holds.
      mIntrospector.addProperty(locPD);
      // Edits go to mVisualObject, which is the placeholder for non-visual beans.
      mObjectEditors.addElement(new DefaultPropertyEditor(editor, "location", mVisualObject));
      // vector positions are index linked
      mObjectInspectors.addElement(null);
      IntrospectionManager.debugString("added additional location property");
   }

   // --------------------------------------------------------------
   // Adds a size property editor for components that have none
   // --------------------------------------------------------------
   void setupSizeProperty() { if(mObject instanceof Component) {
         PropertyDescriptor locPD = null;
         try {
            locPD = new PropertyDescriptor("size", Component.class);
         } catch(IntrospectionException e) {
            Debug.exception("setupSizeProperty: " + e, e);
         }

         PropertyEditor editor = getNewPropertyEditor(locPD);
         // The Dimension returned by getSize is the editor's starting value.
         editor.setValue(((Component)mObject).getSize());
         editor.addPropertyChangeListener(this);
         mIntrospector.addProperty(locPD);
         // Appended with a null inspector slot, keeping the vectors aligned with the new
         // descriptor.
         mObjectEditors.addElement(new DefaultPropertyEditor(editor, "size", mVisualObject));
         mObjectInspectors.addElement(null);
         IntrospectionManager.debugString("added additional size property");
      }
   }

   /**
    * Editor lookup order: an instance of the descriptor's editor class, then on macOS the
    * IntEditor or BoolEditor for int and boolean, then PropertyEditorManager by type, and last a
    * StringEditor for a property named "message". Returns null when all fail.
    */
   PropertyEditor getNewPropertyEditor(PropertyDescriptor pd)
   {
      PropertyEditor editor = null;

      Class propertyEditorClass = pd.getPropertyEditorClass();

      if (propertyEditorClass != null) {
         try {
            IntrospectionManager.debugString("getNewPropertyEditor the editor class is " + propertyEditorClass.getName());
            // A class that cannot be instantiated leaves editor null and the lookup falls through
            // to the next step.
            editor = (PropertyEditor)propertyEditorClass.newInstance();
         } catch(Exception e) {}
      }
      
      if (OSXDetector.isOSXRunning()) {
	      if (editor == null) {
	         // Class.getName of a primitive type is its keyword, so "int" and "boolean" match only
	         // primitive properties.
	         if (pd.getPropertyType().getName().equals("int")) {
	            editor = new IntEditor();
	         }
	         else if (pd.getPropertyType().getName().equals("boolean")) {
	            editor = new BoolEditor();
	         }
	         else {
	            // Other types use the standard lookup with the search path prepared in the static
	            // block.
	            editor = PropertyEditorManager.findEditor(pd.getPropertyType());
	         }
	      }
	   } 
	   else {
	      if (editor == null) {
	         editor = PropertyEditorManager.findEditor(pd.getPropertyType());
	      }
	   }
      
      // Only the property named "message" gets this fallback; any other property without an editor
      // returns null and is dropped by introspectObject.
      if (editor == null) {
         String name = pd.getName();
         // fall back to a String editor for the message property
         if (name.equals("message"))
            editor = new StringEditor();
      }

      return editor;
   }

   /**
    * Only for a RADContainer: swaps mObject for its embedded container, listens for children,
    * introspects, makes the container the visual object and records the requested width and height
    * as the form's original size. Other objects are left unchanged.
    */
   void componentCreated(boolean forceReflection, boolean isCOMClass, String objClassName, int width, int height) {
      if(mObject instanceof RADContainer) {
         mObject = ((RADContainer)mObject).getEmbeddedContainer();
         if(mObject instanceof Container) {
            // An embedded frame listens on its real parent, where its children appear.
            if(mObject instanceof RADEmbeddedFrame)
               ((RADEmbeddedFrame)mObject).getRealParent().addContainerListener(this);
            else
               ((Container)mObject).addContainerListener(this);
         }
         // Introspection runs on the embedded container, so all descriptors and editors describe
         // it and not the RADContainer.
         introspectObject(forceReflection, isCOMClass, objClassName);
         mVisualObject = (Component)mObject;
         if(mObject instanceof RADEmbeddedFrame) {
            // The form object may be null, in which case no original size is stored.
            DesignTimeFormObject2 formObject = (DesignTimeFormObject2)((RADEmbeddedFrame)mObject).getForeignFormObject();
            if(formObject != null)
               formObject.setOriginalSize(new Dimension(width, height));
         }
         // Maps the embedded container to this manager as well, so lookups by the container reach
         // it.
         sBeanManagerCompMapping.mapObjectToBeanManager(mObject, this);
      }
   }

   /**
    * Returns the DefaultPropertyEditor wrapper, not the editor inside it, or null when the name is
    * unknown.
    */
   public PropertyEditor getPropertyEditor(String inPropName) {
      int pos = findPropertyByName(inPropName);
      if ((pos >= 0) && (pos < mObjectEditors.size()))
         return (PropertyEditor)mObjectEditors.elementAt(pos);
      else
         return null;
   }

   /**
    * The name is turned into a position first; the descriptor comes from the introspector at that
    * position.
    */
   public PropertyDescriptor getPropertyDescriptor(String inPropName) {
      return mIntrospector.getPropertyDescriptor(findPropertyByName(inPropName));
   }
   
   /**
    * Components with a "text" property use it; those without one, such as an AWT Button, fall back
    * to "label". Null when neither exists.
    */
   PropertyEditor getCaptionEditor() {
	   PropertyEditor captionEditor = getPropertyEditor("text");
       if (captionEditor == null)
           captionEditor = getPropertyEditor("label");
	   return captionEditor;
   }

   /**
    * A null title means the component name; a null or empty caption leaves the text untouched, and
    * editor exceptions are swallowed.
    */
   public void setCaption(String inTitle) {
      PropertyEditor captionEditor = getCaptionEditor();
      if (captionEditor != null) {
         try {
            String caption = (inTitle != null) ? inTitle : getName();
            if ((caption != null) && (caption.length() > 0)) {
               captionEditor.setAsText(caption);
            }
         }
         catch (Exception e) { /* no suitable title or text property will leave caption unchanged */ }
      }
   }
   
   /**
    * Passing null makes setCaption use getName.
    */
   void setCaptionToName() { setCaption(null); }
   
   /**
    * Sets the marker caption that isInitialCaption recognizes.
    */
   void setInitialCaption() {  setCaption(kInitialCaption); }
   
   /**
    * False when there is no caption editor, the text is null, or reading it throws.
    */
   boolean isInitialCaption() {
	   boolean retval = false;
	   PropertyEditor captionEditor = getCaptionEditor();
	   if (captionEditor != null) {
		   try {
			   String caption = captionEditor.getAsText();
			   retval = (caption != null) && caption.equals(kInitialCaption);
		   }
		   catch (Exception e) 
		   {}
	   }
	   
	   return retval;
   }

   /**
    * A non-primary manager, such as a clone, detaches from the shared editors, hands its places in
    * the parent's and children's links to the primary manager for the same object, and clears its
    * own fields. A primary manager only runs the inherited disconnect.
    */
   public void disconnectBean() {
      if(!sBeanManagerCompMapping.isPrimaryBeanManager(this)) {
         // Removes this manager as listener so edits on the shared editors stop reaching it.
         for(int i = 0; i < mObjectEditors.size(); i++)         
            ((DefaultPropertyEditor)mObjectEditors.elementAt(i)).removePropertyChangeListener(this);
        
         // Looked up before mObject is cleared below, since the lookup is by object.
         BeanManager primaryBM = sBeanManagerCompMapping.getPrimaryBeanManager(mObject);

         // The parent's inspector slot that held this manager now holds the primary one; only the
         // first match is replaced.
         if(mParent != null && mParent instanceof BeanManager) {
            BeanManager bmParent = (BeanManager)mParent;
            for(int i = 0; i < bmParent.mObjectInspectors.size(); i++) {
               if(this.equals(bmParent.mObjectInspectors.elementAt(i))) {
                  bmParent.mObjectInspectors.setElementAt(primaryBM, i);
                  break;
               }
            }
         }

         // Child inspectables are re-parented to the primary manager so their changes keep flowing
         // to a live manager.
         for(int i = 0; i < mObjectInspectors.size(); i++) {
            Inspectable bm = (Inspectable)mObjectInspectors.elementAt(i);
            if(bm != null)
               bm.setParent(primaryBM);
         }

         // After this, the manager no longer holds its object, editors or introspector.
         mObjectInspectors = null;
         mParentPropertyName = null;
         mVisualObject = null;
         mIntrospector = null;
         mObjectEditors = null;
         mObject = null;
         mParent = null;
      }
      // Runs for primary and non-primary managers alike.
      super.disconnectBean();
   }

   //--------------------------------------------------------------
   // PRIVATE HELPER METHODS : for putInside & removeVisibleObject
   //--------------------------------------------------------------

   private MenuBarEditorIntf getMenuBarEditor(BeanManager oldParent) {
      // Null unless the moved object is a menu bar and the old parent has the matching menu bar
      // property.
      MenuBarEditorIntf pd = null;
      if(oldParent != null) {
         // An AWT MenuBar belongs to the parent's "menuBar" property, a JMenuBar to its "JMenuBar"
         // property.
         if(mObject instanceof MenuBar ||mObject instanceof JMenuBar) {
            Vector ev = oldParent.mObjectEditors;
            int pos = -1;
            if(mObject instanceof MenuBar)
               pos = oldParent.findPropertyByName("menuBar");
            else
               pos = oldParent.findPropertyByName("JMenuBar");
            // Unwraps the DefaultPropertyEditor to reach the menu bar editor inside.
            if(pos > -1)
               pd = (MenuBarEditorIntf)((DefaultPropertyEditor)ev.elementAt(pos)).getInternalEditor();
         }
      }
      return pd;
   }

   /**
    * A JScrollPane is full when its viewport already has a view or it has no viewport, a
    * ScrollPane when it has any child, and a JSplitPane when both sides are set; every other
    * container counts as never full.
    */
   private static boolean isFullContainer(Container c) {
      boolean retVal = false;

      if(c instanceof JScrollPane) {
         JViewport vp = ((JScrollPane)c).getViewport();
         // A missing viewport counts as full, so nothing is added.
         retVal = vp == null || vp.getView() != null;
      } else if(c instanceof ScrollPane) {
         Component[] kids = ((ScrollPane)c).getComponents();
         // A null child array also counts as full.
         retVal = kids == null || kids.length > 0;
      } else if(c instanceof JSplitPane) {
         JSplitPane sp = (JSplitPane)c;
         // One empty side is enough to accept another component.
         retVal = sp.getLeftComponent() != null && sp.getRightComponent() != null;
      } else {
         retVal = false;
      }

      return retVal;
   }

   /**
    * Called from componentAdded for BorderLayout containers: fetches placement text stored on the
    * native side for the child's name and, when present, applies it to the child's constraints
    * editor.
    */
   private static void getAndClearOldStylePlacement(Container container, Component kid) {
      BeanManager cbm = sBeanManagerCompMapping.getPrimaryBeanManager(container);
      if(cbm != null) {
         String kidName = kid.getName();
         // The stored placement is keyed by name, so an unnamed child is skipped.
         if(kidName == null)
            return;  // we can't store info on non-existent components
         // The native call both returns and clears the stored text, so the placement is applied at
         // most once.
         String str = nativeGetAndClearPlacement(cbm.getCOMPropertyList(), kidName);
         if(str != null) {
            ConstraintsEditor pe = getContraintsEditor(kid);
            if (pe != null)
            {
               // Add hack so that CARD layouts will know what kind of component
               // they are for getAsText
               pe.changeParentLayout(container.getLayout(), kid);
               pe.setAsText(str);
            }
         }
      }
   }

   /**
    * Moves the visual object into a new container at the end of its child list and, for a menu
    * bar, also registers it with the parent's menu bar editor. Returns true on success, true
    * without doing anything for plain menu items, and false when the parent is not a Container.
    */
   public boolean putInside(Object inNewParent, BeanManager inParentsBeanManager)
   throws Exception 
   {
      // menu items (other than popup menus) are not put inside a container here
      if(mObject instanceof MenuItem && !(mObject instanceof PopupMenu))
         return true;
      // Stays false when the new parent is not a Container.
      boolean retVal = false;
      try {
         if(inNewParent instanceof Container) {
            Container newContainer = (Container)inNewParent;

            // A full scroll pane or split pane rejects the child before anything is changed.
            if(isFullContainer(newContainer)) {
               throw new FullContainerException();
            }

            // The component is hidden while it is moved; addToContainer shows it again only when
            // the parent has a layout.
            mVisualObject.setVisible(false);
            // putInside is called on a Container...so set this flag
            mChildOfRootPaneContainer = inNewParent instanceof RootPaneContainer;

            // Index -1 appends; split panes and tabbed panes are handled by their own helpers.
            addToContainer(newContainer, mVisualObject, -1);
            // Validates the whole form, not only the new parent, after the insertion.
            COMBeansSupport.findFormObject(newContainer).validate();
            // Uses the menu bar editor of the new parent's manager, so the menu bar property
            // follows the move.
            MenuBarEditorIntf mbei = getMenuBarEditor(inParentsBeanManager);
            if(mbei != null)
               mbei.add(mObject);
            retVal = true;
         }
      } catch (IllegalArgumentException ex) {
         // Only IllegalArgumentException is logged here; it is rethrown, and other exceptions also
         // reach the caller.
         Debug.exception("putInside: " + ex, ex);
         throw ex;
      }
      return retVal;
   }


   // set selectedIndex property of JTabbedPane
   public static void setJTabbedPaneSelection(JTabbedPane component, int selectedIndex) {
      // The selection is changed through the pane manager's "selectedIndex" editor, not on the
      // pane directly; nothing happens for an unmapped pane or one without that property.
      BeanManager bm = sBeanManagerCompMapping.getPrimaryBeanManager(component);
      if (bm != null) {
         PropertyEditor selIndexEditor = bm.getPropertyEditor("selectedIndex");
         if (selIndexEditor != null) {
            Object valObj = selIndexEditor.getValue();
            if (valObj != null && valObj instanceof Integer) {
                // value is the index the editor currently holds.
                int value = ((Integer)valObj).intValue();
                
                // Counted after the change, so on removal it is already one less.
                int numComponents = component.getComponentCount();
                
                // special case of removal
                if (selectedIndex < -1) {
                    // -2 (any value below -1) signals a removal: the editor index is decremented
                    // only if it now points past the last tab, e.g. 3 tabs with index 2, one
                    // removed, count 2, so index becomes 1. -1 and in-range indexes are set as
                    // given.
                    if (value >= numComponents)
                        selIndexEditor.setValue(new Integer(value-1));
                }
                else if (selectedIndex < numComponents)
                    selIndexEditor.setValue(new Integer(selectedIndex));
            }
         }
      }
   }
   
      //---------------------------------------------------------------
   // localized private method : synchChildRelatedPropertiesAfterRemoval
   //---------------------------------------------------------------
   public static void synchChildRelatedPropertiesAfterRemoval(Container outContainer) {
      // -2 is the removal signal understood by setJTabbedPaneSelection.
      if (outContainer instanceof JTabbedPane) {
         setJTabbedPaneSelection((JTabbedPane)outContainer, -2);
      }
   }
   
   /**
    * Takes the visual object out of its current parent, revalidates it, fixes a tabbed pane's
    * selection and, for a menu bar, updates the parent's menu bar editor. Every exception is
    * logged and not rethrown.
    */
   public void removeVisibleObject(BeanManager parentsBeanManager, boolean sameForm) {
      try
      {
         // Shared properties are cleared only when moving to another form, for this object and all
         // its mapped descendants.
         if(!sameForm)
            clearSharedProperties(mObject); // get this guy and his kids to release their hold on the frame...
         if(mVisualObject != null)
         {
            // Nothing is removed when the visual object has no parent.
            Container parent = mVisualObject.getParent();
   
            if (parent != null)
            {
               // A missing parent manager is only logged; the removal still happens, and
               // getMenuBarEditor then returns null.
               if (parentsBeanManager == null) {
                  Debug.exception("removeVisibleObject: BAD inParentsBeanManager!");
               }
               // Removal comes before validation and the tab-selection fix, so both see the new
               // child count.
               parent.remove(mVisualObject);
               parent.validate();
               // For a JTabbedPane this moves a selection that now points past the last tab.
               synchChildRelatedPropertiesAfterRemoval(parent);
               // Uses the parent's menu bar editor, so a removed menu bar leaves the parent's menu
               // bar property too.
               MenuBarEditorIntf mbei = getMenuBarEditor(parentsBeanManager);
               if(mbei != null)
                  mbei.remove(mObject);
               
            }
         }
      } catch (Exception e)
      {
         // Exceptions end the removal silently for the caller.
         Debug.exception("removeVisibleObject: " + e, e);
      }
   }
   


   //--------------------------------------------------------------
   // PUBLIC METHODS : for RenderMaster
   //--------------------------------------------------------------

   void moveComponent(int inPosition) {
      // inPosition is a variant handle; setByName converts it to text and sets the "location"
      // property through its editor.
      try {
      setByName("location", inPosition);
      } catch(Exception e) {
         Debug.exception("moveComponent: " + e, e);
         // On failure the parent is not revalidated.
         return;
      }
      // forcing validate/layout events ensures that hard coded placement  (eg no default layout or borderlayout)
      // happens at design time... still relies on the real components to layout
      Container cp = mVisualObject.getParent();
      // Revalidating the parent applies the new location to laid-out parents too.
      if(cp != null) cp.validate();
   }

   /**
    * inNewSize is a variant handle for the "size" property; the parent is revalidated only when
    * the change did not throw.
    */
   void resizeComponent(int inNewSize) {
      try {
      setByName("size", inNewSize);
      Container cp = mVisualObject.getParent();
      if(cp != null) cp.validate();
      } 
      catch(Exception e) {
         Debug.exception("resizeComponent: ", e);
         return;
      }
   }

   /**
    * Both arguments are variant handles, and 0 means leave that part unchanged; size is set before
    * location. The two reserved arguments are ignored.
    */
   void setPosition(int inLocation, int inSize, int inReserved1, int inReserved2)
   {
      synchronized (LOCK) {
      // forcing validate/layout events ensures that hard coded placement  (eg no default layout or borderlayout)
      // happens at design time... still relies on the real components to layout
      try {
      // size can change independent of location
      if(inSize != 0) setByName("size", inSize);
      // Location is applied after size, so a layout that moves components on resize sees the final
      // size first.
      if(inLocation != 0) setByName("location", inLocation);
      } catch(Exception e) {
         Debug.exception("setPosition: ", e);
         return;
      }
      Container cp = mVisualObject.getParent();
      // A parent with a null layout is not revalidated, since it places children only by their
      // bounds.
      if(cp != null && cp.getLayout() != null)
         cp.validate();
      }
   }

   /**
    * Null after a non-primary manager is disconnected.
    */
   public Component getVisualObject() {
      return mVisualObject;
   }


   /**
    * Before showing, a caption still holding the marker is replaced by the component name; hiding
    * leaves the caption as it is.
    */
   void setComponentVisible(boolean visible)
   {
      if (visible && isInitialCaption())
            setCaptionToName();
      mVisualObject.setVisible(visible);
   }

   /**
    * Bounds of this manager's visual object, with the embedded-frame handling below.
    */
   public Rectangle getBounds() { return getBounds(mVisualObject); }
   static public Rectangle getBounds(Component c) {
      // Component.getBounds returns a new Rectangle, so callers such as getAbsoluteBounds can
      // translate it freely.
      Rectangle retRect = c.getBounds();
      // on-screen forms are relative to top level forms
      if (c instanceof RADEmbeddedFrame) {
         // For an embedded frame the location part comes from its getLocation, which replaces the
         // one in getBounds.
         retRect.setLocation(c.getLocation());
      }      
      return retRect;
   }

   /**
    * Converts a position between the content pane's coordinates and those of the root pane's own
    * position, only for children of a RootPaneContainer; other components get the point back
    * unchanged. E.g. root pane at (4,23): toLocal turns (10,10) into (14,33), the reverse turns
    * (14,33) back into (10,10).
    */
   public String fudgeLocalPositionString(String posStr, boolean toLocal) {
      // The incoming text is parsed into a Point and formatted back with PointEditor, so the
      // output uses the editor's text format.
      Point p = PointEditor.makePointFromText(posStr);
      if(mChildOfRootPaneContainer) {
         // get the rootpane
         Component c = mVisualObject.getParent();
         // Walks up from the parent to the nearest JRootPane, whose location is the offset.
         while(c != null && !(c instanceof JRootPane))
            c = c.getParent();
         if (OSXDetector.isOSXRunning()) {
	        // On macOS an embedded frame is replaced by its real parent, whose location is used
	        // instead.
	        if (c instanceof RADEmbeddedFrame)
	           c = ((RADEmbeddedFrame)c).getRealParent();
	     }
         // With no root pane found the offset stays (0,0) and the position is unchanged.
         Point cl = new Point(0, 0);
         if(c != null)
            cl = c.getLocation();

         // Adjust this position by the location of the root pane
         if(toLocal)
            p.translate(cl.x, cl.y);
         else
            p.translate(-cl.x, -cl.y);
      }

      return PointEditor.getAsText(p);
   }

   /**
    * Adds the location of every ancestor below the first Frame to the component's own bounds, e.g.
    * a component at (5,5) inside a panel at (10,20) inside a frame gives (15,25). On macOS the
    * walk also stops at the ancestor whose parent is an embedded frame.
    */
   public Rectangle getAbsoluteBounds() {
      Rectangle r = getBounds(mVisualObject);

      // Go up the parent chain and adjust location until you get to a frame
      for(Component c=mVisualObject.getParent(); c != null && !(c instanceof Frame); c = c.getParent()) {
         // The check runs before that ancestor's location is added, so the ancestor directly
         // inside the embedded frame is not counted.
         if (OSXDetector.isOSXRunning()) {
	        Container cp = c.getParent();
	        if(cp != null && cp instanceof RADEmbeddedFrame)
	           break;
	     }
         
         Point p = c.getLocation();
         r.translate(p.x, p.y);
      }
      return r;
   }


   /**
    * Returns the name of the sibling right after this component in its parent's child list, or
    * null when it is last, not found or has no parent; AWT paints lower indexes on top, so this is
    * the next component down in z-order.
    */
   public String getZOrderSuccessorName() {
      synchronized (LOCK) {
      Component succ = null;
      // tag our position wrt our peers
      Container parent = mVisualObject.getParent();
      if(parent != null) {

         int oldpos = -1;
         Component[] comps = parent.getComponents();
         for(int j = 0; j < comps.length; j++) {
            if(mVisualObject.equals(comps[j])) {
               oldpos = j;
               break;
            }
         }
         
         // A component found at the last index has no successor.
         if(oldpos >= 0)
            if(oldpos + 1 < comps.length)
               succ = comps[oldpos+1];
         
         if(succ != null)
            return succ.getName();
         else
            return null;         
      } else
         Debug.exception("getZOrderSuccessorName: " + mVisualObject + " has no parent.");
      return null;
      }
   }

   /**
    * Removes the visual object and inserts it again next to obj within the same parent, then
    * revalidates and repaints. obj must be a Component or null; any other object leaves everything
    * unchanged.
    */
   public void setZOrder(Object obj, int op) {
      synchronized (LOCK) {
      Component succ = null;
      // tag our position wrt our peers
      Component beanVO = mVisualObject;
      Container parent = beanVO.getParent();
      if(parent != null) {
         if(obj != null) {
            // A non-component successor returns without removing anything.
            if(!(obj instanceof Component))
               return;
            succ = (Component)obj;
         }

         // Removed first, so the components read below no longer include this one.
         parent.remove(beanVO);
         // Without a successor, opAfter inserts at index 0 and opBefore appends with -1.
         int newpos = op == BeanManager.opAfter ? 0 : -1;
         if(succ != null) {
            // newpos becomes the number of mapped components ahead of the successor. E.g. [A
            // mapped, X unmapped, S mapped] with successor S gives 1.
            Component[] comps = parent.getComponents();
            int lastpos = 0;
            for(int j = 0; j < comps.length; j++) {
               if(!sBeanManagerCompMapping.objectIsMapped(comps[j])) continue;
               if(succ.equals(comps[j])) {
                  newpos = lastpos;
                  break;
               }
               lastpos++;
            }

            // Moving past unmapped components stops at the end of comps.
            if(op == BeanManager.opAfter) {
               // For opAfter newpos moves forward and past unmapped components; in the example
               // comps[2] is S, which is mapped, so the insert index is 2.
               do {
                  newpos++;
               } while(newpos < comps.length && !sBeanManagerCompMapping.objectIsMapped(comps[newpos]));
            }
         }
         // addToContainer also handles split panes and tabbed panes and reapplies the child's
         // constraints.
         addToContainer(parent, beanVO, newpos);
         parent.validate();
         // Repaints the area of this component's absolute bounds.
         scheduleRepaint();
      } else
         Debug.exception("setZOrder: " + obj + " has no parent.");
      }
   }
   
   /**
    * The host repaints the area given by the absolute bounds for this manager's handle.
    */
   void scheduleRepaint() { RADPlatform.scheduleRepaint(mVisualObject, getAbsoluteBounds(), mCOMPropertyList); }

   /**
    * Returns the selected tab component when the point, given in the pane's coordinates, falls
    * inside it, otherwise the pane itself; a RuntimeException from getSelectedComponent counts as
    * no selection.
    */
   private Component getJTabbedPaneSubComponentAt(JTabbedPane tabPane, Point p) {
      // Stays null, and the pane is returned, when no tab is selected.
      Component subV = null; 
      try {
         subV = tabPane.getSelectedComponent();
      }  
      catch(RuntimeException e) {}
      if(subV != null) {
         // Moved into the tab component's own coordinates before the contains test.
         Point localP = new Point(p);
         localP.translate(-subV.getLocation().x,-subV.getLocation().y);
         if(subV.contains(localP))
            return subV;
      }
      return tabPane;
   }
   
   /**
    * Descends from this visual object to the deepest component under the point, then climbs to the
    * nearest ancestor with a primary manager and returns that manager's handle. The point is in
    * the coordinates of the visual object's parent: e.g. a visual object at (100,50) and point
    * (110,60) give (10,10) inside it.
    */
   public int getDeepestComponentAt(int x, int y) {
      // mom = current container, compP = point relative to it
      Component comp = null;
      // mom is the container being searched and compP the point in its coordinates.
      Component mom = mVisualObject;
      Point compP = new Point(x,y);
      // On macOS the search starts from the embedded frame's real parent.
      if ((OSXDetector.isOSXRunning()) && (mom instanceof RADEmbeddedFrame))
         mom = ((RADEmbeddedFrame)mom).getRealParent();
      // go inside = if component and container, then go into subcomponents
      for (; (mom instanceof Container); mom = comp) {
         // adjust by top left of mom unless it sits in an embedded frame
         if (!OSXDetector.isOSXRunning()) {
	        // An embedded frame's own location is not subtracted, so points inside it keep their
	        // coordinates.
	        if ( !(mom instanceof RADEmbeddedFrame))      //else dont offset
	           { Point xy = mom.getLocation(); compP.translate(-xy.x,-xy.y); }
	     } else { 
	        // On macOS the offset is skipped for the component directly inside an embedded frame.
	        if( !(mom.getParent() instanceof RADEmbeddedFrame))   //else dont offset
	           { Point xy = mom.getLocation(); compP.translate(-xy.x,-xy.y); }
	     }
         
 
         // For a RootPaneContainer the root pane's location is subtracted and the descent
         // continues in the content pane, whose own location is removed on the next pass.
         if (mom instanceof RootPaneContainer) {
            // then go off RootPane's content pane
            Point rrPt = ((RootPaneContainer)mom).getRootPane().getLocation();
            // The next pass subtracts the content pane's location, so its offset is not removed
            // here as well.
            compP.translate(-rrPt.x,-rrPt.y);
            comp = ((RootPaneContainer)mom).getContentPane();
         } else if (mom instanceof JTabbedPane) {
            // if JTabbedPane, go off selected component
            comp = getJTabbedPaneSubComponentAt((JTabbedPane)mom,compP);
         } else {
            // getComponentAt returns the container itself when no child holds the point, or null
            // outside it; both end the descent.
            comp = mom.getComponentAt(compP);
         }
         // Descent stops at a leaf or when no deeper child contains the point.
         if (comp == null || comp.equals(mom)) {
            break;
         }
      }
      // return inside information if present, else outside information
      BeanManager beanOnHand;
      // Climbs from the deepest component until an object with a primary manager is found, so
      // unmapped helper components resolve to the nearest mapped ancestor.
      for (; ;){
         beanOnHand=sBeanManagerCompMapping.getPrimaryBeanManager(mom);
         if(beanOnHand != null) 
          break;
         mom = mom.getParent();
      }
   
      // The result is the host handle of that manager, not a component.
      return (beanOnHand.getCOMPropertyList());    
   }

   /**
    * Placeholders are never resizable, frames follow isResizable, and all other visual objects are
    * resizable.
    */
   public boolean getResizability() {
      if(mVisualObject instanceof BeanPlaceholder)
         return false;

      if(mVisualObject instanceof Frame)
         return ((Frame)mVisualObject).isResizable();
      return true;
   }

   /**
    * Counts the surviving properties, the same count as the editor vector.
    */
   public int getPropertyCount() {
      return mIntrospector.getNumProperties();
   }

   /**
    * Returns -1 before introspection has run.
    */
   public int findPropertyByName(String inPropName) {
      if (mIntrospector != null)
         return mIntrospector.findProperty(inPropName);
      return -1;
   }

   /**
    * Builds one descriptor per editor tag for an enumerated property, with the tag as both label
    * and value, except for ColorEditor, whose value comes from its parallel tag values. Returns
    * null for an invalid index, an editor without tags or no editor.
    */
   public EnumerationDescriptor[] getEnumerationByPropertyIndex(int inPropertyPosition) {
      EnumerationDescriptor[] retEnumDesc;
      try {
         checkLegalPropertyIndex(inPropertyPosition);
      } catch(Exception e) {
         Debug.exception("getEnumerationByPropertyIndex: Invalid property requested -- "+inPropertyPosition);
         return null;
      }

      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      // The entry is the DefaultPropertyEditor wrapper at this position.
      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(inPropertyPosition);

      // A missing entry is replaced by a freshly built editor for the descriptor.
      if (pe == null)
         pe = getNewPropertyEditor(pd);
      if (pe != null) {
         String tags[] = pe.getTags();
         if (tags == null)
            return null;
         retEnumDesc = new EnumerationDescriptor[tags.length];
         // the manager's editors wrap the real one
         if (pe instanceof DefaultPropertyEditor)
            pe = ((DefaultPropertyEditor)pe).getInternalEditor();
         for (int i = 0; i < retEnumDesc.length; i++) {
            if (pe instanceof ColorEditor) {
               // tagValues[i] pairs with tags[i], so a color tag maps to its value string.
               String tagValues[] = ((ColorEditor)pe).getTagValues();
               retEnumDesc[i] = new EnumerationDescriptor(tags[i], tagValues[i], String.class, "");
            } else
               retEnumDesc[i] = new EnumerationDescriptor(tags[i], tags[i], String.class, "");
         }
      } else {
         Debug.exception("getEnumerationByPropertyIndex: returning null, no editor");
         retEnumDesc = null;
      }
      return retEnumDesc;
   }

   /**
    * For each property, the native call fills castProperties from the property bag; when it
    * returns true, setOrDefer applies or postpones the value under that name.
    */
   public void initializeFromPropertyBag(int webProperties, int castProperties) {
      for(int i = 0; i < mIntrospector.getNumProperties(); i++) {
         String propName = mIntrospector.getPropertyDescriptor(i).getName();
         if(GetMWVariantFromPropertyBag(webProperties, castProperties, propName, mCOMPropertyList))
         setOrDefer(propName, castProperties);
      }
   }

   /**
    * Writes only properties whose value differs from the default (and layout); each value's text
    * goes into the given variant and then into the bag under the property name. A failed write
    * throws, ending the loop with later properties unwritten.
    */
   public void writeToPropertyBag(int pbhandle, int optgivenvarhandle) {
      for(int i = 0; i < mIntrospector.getNumProperties(); i++) {
         PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(i);

         // Properties still at their default are skipped, so the bag only holds changed values
         // plus layout.
         if(isNthPropertyPersistable(i)) {
            String propName = pd.getName();
            // Fills optgivenvarhandle with the property's text before the native write reads it.
            getProperty(i, optgivenvarhandle);

            if(!WriteMWVariantToPropertyBag(pbhandle, optgivenvarhandle, propName, mCOMPropertyList))
               throw new IllegalArgumentException("Failed to write " + propName + "to bag");
         }
      }
   }

   /**
    * Names the visual object, keeps a tabbed pane's tab title equal to the new name, and also
    * calls setName on a separate non-visual object by reflection when it has such a method.
    */
   public void setName(String inNewName) {
      if(mVisualObject != null) {
         mVisualObject.setName(inNewName);
         Container cp = mVisualObject.getParent();
         if(cp instanceof JTabbedPane) {
            // keep the tab title in sync with the component name
            Component[] kids = cp.getComponents();
            int i;
            // A linear search; i equals kids.length when the component is not a child, and then no
            // title is set.
            for(i = 0; i < kids.length && !kids[i].equals(mVisualObject); i++) ;
            if(i < kids.length)
               ((JTabbedPane)cp).setTitleAt(i, mVisualObject.getName());
         }
      }
      // Skipped when the object is its own visual object, which was already renamed above.
      if(mObject != null && !mObject.equals(mVisualObject)) {
         try {
            Class objClass = mObject.getClass();
            Class[] psa = {String.class};
            // Needs a public setName(String); without one the NoSuchMethodException below is
            // ignored.
            Method m = objClass.getMethod("setName", psa);
            Object[] paramList = {inNewName};
            m.invoke(mObject, paramList);
         } catch(NoSuchMethodException e) {
         } catch(Exception e) {
            Debug.exception("setName: " + e + ", inNewName[" + inNewName + "]");
         }
      }
   }
   
   /**
    * Validates the index, introspecting first if needed, then sets the value from a variant
    * handle.
    */
   public boolean setByPropertyIndex(int inPropertyPosition, 
                                  int inValToSet) {
      checkLegalPropertyIndex(inPropertyPosition);
      return setProperty(inPropertyPosition, inValToSet);
   }

   /**
    * Returns false for an unknown name; otherwise the text goes through the editor like any edit.
    */
   public boolean setStringPropertyByName(String name, String value) {
      int index = findPropertyByName(name);
      if (index == -1)
         return false;
      return setStringProperty(index, value);
   }

   /**
    * Returns false when the manager has no visual object or the property does not exist.
    */
   public boolean setByName(String inName, int inVal) {
      if(mVisualObject == null) return false;
      int index = findPropertyByName(inName);
      if(index == -1) return false;
      return setProperty(index, inVal);
   }
   
   /**
    * Refuses a "selectedIndex" at or past the tab count of a JTabbedPane, e.g. "3" with 3 tabs
    * throws. Text that is not a number leaves -1 and passes, as do other negative values.
    */
   void throwIfBadSelectedIndex(String propertyName, String value) throws RuntimeException
   {
       // very specific hack for JTabbedPane
       if ((mVisualObject instanceof JTabbedPane) && propertyName.equals("selectedIndex"))
       {
             // The tab count is read from the visual object at the moment of the edit.
             int count = ((JTabbedPane)mVisualObject).getTabCount();
             int newIndex = -1;
             
             try {
             newIndex = Integer.parseInt(value);
             }
             catch(NumberFormatException e) {}


             if (newIndex >= count)
               throw new RuntimeException("Trying to set selectedIndex out of range!");
       }
   }

   /**
    * Applies text to one property through its editor, which fires the change that propertyChange
    * writes to the object; on any exception the old text is put back and false is returned. On
    * success the component, its parent and the parent manager's visual object are revalidated.
    */
   boolean setStringProperty(int inPropertyPosition, String inValToSet) {
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(inPropertyPosition);
      String inName = pd.getName();
      
      // The old text is captured first so a failed edit can be undone.
      String startingPoint = getAsText(pe);
      
      try {
         // Do the text setting work
         throwIfBadSelectedIndex(inName, inValToSet);
         // setAsText fires the editor's change event, which reaches propertyChange through the
         // listener registered at introspection.
         pe.setAsText(inValToSet);

         // Now, go and update the underlying object
         updateParentObject(mObject);
         // Validated once inside the try so a layout failure also restores the old value.
         mVisualObject.validate();

      } catch (Exception e) {
         Debug.exception("setProperty: " + mObject);
         Debug.exception("setProperty: " + e);
         Debug.exception("setProperty: " + pe);
         Debug.exception("setProperty: inValue = " + inValToSet);
         // The full stack goes to the debug stream after the four log lines.
         e.printStackTrace(TRACEPrintStream.sDebugStream);
         
         // Restore original value
         pe.setAsText(startingPoint);
         // Returns false after the old text is restored.
         return false;
      }
      
            
      // Layout stuff... hope it still works....
      mVisualObject.validate();
      // The parent is validated too, since the edit may change this component's place in its
      // layout.
      Container cp = mVisualObject.getParent();
      if(cp != null)
         cp.validate();

      // The parent manager's visual object is invalidated and validated so it lays out again with
      // this change.
      Inspectable hparent = getParent();
      if(hparent instanceof BeanManager) {
         BeanManager cbm = (BeanManager)hparent;
         cbm.mVisualObject.invalidate();
         cbm.mVisualObject.validate();
      }
      
      return true;
   }

   /**
    * The variant is converted to a String first; every property is set from its text.
    */
   boolean setProperty(int inPropertyPosition, int inValToSet) {
      // The conversion asks for String.class, so the cast below matches the requested type.
      Object value = VariantConverter.VariantToJavaObject(String.class, inValToSet);
      return setStringProperty(inPropertyPosition, (String)value);
   }

   /**
    * Calls a public getName() on mObject by reflection; a class without one falls back to the
    * visual object's name, and other failures are logged and give null.
    */
   public String getName() {
      String name = null;
      try {
         Class objClass = mObject.getClass();
         Class[] paramTypes = new Class[]{};
         Method m = objClass.getMethod("getName", paramTypes);
         Object[] paramList = {};
         name = (String)m.invoke(mObject, paramList);
      } catch(NoSuchMethodException e) {
         if(mVisualObject != null)
            name = mVisualObject.getName();
      } catch(Exception e) {
         Debug.exception("getName: " + e);
      }
      return name;
   }

   /**
    * Puts a copy of the property's editor value into the variant as the declared type; when the
    * conversion yields an Inspectable, it is stored in the inspector slot and linked back to this
    * manager under the property name.
    */
   public void getNthPropertyList(int inPropertyPosition, int inVarHandle) {
      Class propClass = null;
      Object propVal = null;

      checkLegalPropertyIndex(inPropertyPosition);
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(inPropertyPosition);
      propVal = pe.getValue();
      // The inspectable changes a point, size or insets in place, so it gets a copy: the editor's
      // own value is also the property's default.
      if (propVal instanceof Point)
         propVal = new Point((Point)propVal);
      else if (propVal instanceof Dimension)
         propVal = new Dimension((Dimension)propVal);
      else if (propVal instanceof Insets)
         propVal = ((Insets)propVal).clone();
      // A null type falls back to String, e.g. an indexed property without a plain accessor.
      propClass = pd.getPropertyType();
      if (propClass == null)
         propClass = String.class;
	  
      VariantConverter.JavaObjectToVariant(inVarHandle, propVal, propClass);
      // Only some values produce an Inspectable; otherwise the slot keeps its previous content.
      Inspectable ins = VariantConverter.getInspectable(inVarHandle);
      if (ins != null) {
         // Later propertyChange calls use this slot to retarget or clear the inspectable.
         mObjectInspectors.setElementAt(ins, inPropertyPosition);
         ins.setParent(this);
         String name = pd.getName();
         ins.setParentPropertyName(name);
      }
   }

   /**
    * Validates the index, then writes the property's text into the variant and returns its name.
    */
   public String getByPropertyIndex(int inPropertyPosition,
                                     int inReturnValue) {
      checkLegalPropertyIndex(inPropertyPosition);
      return getProperty(inPropertyPosition, inReturnValue);
   }
   
   /**
    * Returns the Class.toString text of the property's editor, e.g. "class
    * com.ellarex.ide.beans.editors.StringEditor", or of the descriptor when the slot is empty; a
    * Frame's font property gets "_Frame" appended.
    */
   public String getClassNameByPropertyIndex(int inPropertyPosition)
   {
      checkLegalPropertyIndex(inPropertyPosition);
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      DefaultPropertyEditor pe = null;
      String className = null;

      // The cast assumes the slot holds the wrapper, as every entry added in this class does.
      pe = (DefaultPropertyEditor)mObjectEditors.elementAt(inPropertyPosition);
      if(pe != null)
       className = pe.getInternalEditor().getClass().toString();
      else
       className = pd.getClass().toString();

	  if("font".equals(pd.getName()) && mVisualObject instanceof Frame)
	   className += "_Frame";
	  
      return className;
   }

   /**
    * A design-time component supplies its own runtime class name; otherwise the object's class
    * name is used.
    */
   public String getSourceGenTypeString() {
      String typeName = null;
      if(mVisualObject instanceof DesignTimeComponent2)
         typeName = ((DesignTimeComponent2)mVisualObject).getRumtimeClassName();
      else
         typeName = mObject.getClass().getName();
      return typeName;
   }

   // appropriateness of code snippet for instantiate / initialize
   public String getObjectInitializationString() {
      // Null only when the design-time component returns null.
      String ret = null;
      if(mVisualObject instanceof DesignTimeComponent2)
         ret = ((DesignTimeComponent2)mVisualObject).getInstantiationString();
      else
         ret = "new " + mObject.getClass().getName() + "()";
      return ret;
   }

   /**
    * inPropertyPosition counts only properties that need source; getNthSourceGenPropertyIndex
    * turns it into a position among all properties.
    */
   public String getNthSourceGenValueTypeString(int inPropertyPosition) {
      checkLegalPropertyIndex(inPropertyPosition);
      String typeName = null;
      int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);

      // Class.getName gives e.g. "int" or "java.awt.Color".
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(compactedIndex);
      typeName = pd.getPropertyType().getName();
      return typeName;
   }

   /**
    * Returns the setter expression for the nth needed property: the design-time object's own
    * string when there is one, otherwise the write method name, with "getContentPane()." prefixed
    * for the layout of root pane containers, e.g. "getContentPane().setLayout". Null without a
    * write method.
    */
   public String getNthSourceGenSetterString(int inPropertyPosition, boolean mObjectAsContainer) {
      checkLegalPropertyIndex(inPropertyPosition);

      int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
      String setterString = null;

      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(compactedIndex);
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null)
         setterString = dto.getPropertySetterString(pd.getName());
      else {   
         Method writeMethod = pd.getWriteMethod();
         if(writeMethod != null) {
            // the layout of a RootPaneContainer is set on its content pane
            boolean hack = (mObject instanceof RADSwingEmbeddedFrame) ||
                           (mObject instanceof RootPaneContainer);
            // Only the layout property gets the content-pane prefix.
            hack = hack && pd.getName().equals("layout");
            if (hack) {
               setterString = "getContentPane()." + writeMethod.getName();
            } else
               setterString = writeMethod.getName();
         }
      }
      return setterString;
   }

   /**
    * Uses the editor's Java initialization string, which a design-time object may replace with its
    * own string for the same property.
    */
   public String getNthSourceGenValueInitString(int inPropertyPosition, boolean inForDeference) {
      checkLegalPropertyIndex(inPropertyPosition);
      String valueString = null;
      int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);

      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(compactedIndex);
      if (pe != null) {
         // For an empty slot valueString stays null, and the design-time object still gets a
         // chance below.
         valueString = pe.getJavaInitializationString();
      }
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null) {
         PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(compactedIndex);
         valueString = dto.getPropertyInitializationString(pd.getName(), valueString);
      }
      return valueString;
   }
   
   /**
    * Location and size are governed by the parent's layout when the parent has one, or when this
    * is a VCE component; then no source is generated for them.
    */
   private boolean isPositionInLayout(String propName)
   {
   // A component without a parent never counts as laid out here.
   if ((propName.equals("location") || propName.equals("size")) && mVisualObject.getParent() != null) {
       return (mVisualObject.getParent().getLayout() != null || isVCEComponent());
     }
   
   return false;    
   }
    
   // ---------------------------------------------------------------------------
   // Properties still at their default value are not persisted,
   // except for layout.
   // ---------------------------------------------------------------------------
   public boolean isNthPropertyPersistable(int inPropertyPosition) {
      // Introspects first if needed, so this works on containers not yet introspected.
      checkLegalPropertyIndex(inPropertyPosition);

      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(inPropertyPosition);      
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      // Layout is always persisted, even at its default value.
      return !((DefaultPropertyEditor)pe).isCurrentValueDefault()
                || pd.getName().equals("layout");
   }

   // whether source must be generated for this property
   public boolean isNthPropertyNeeded(int inPropertyPosition) {
	  // Order of decisions: the design-time object first (no setter or must-not means no, must
	  // means yes), then fake properties, then layout-governed position, then visible (yes except
	  // for frames), then layout (always), and last whether the value differs from the default.
	  checkLegalPropertyIndex(inPropertyPosition);

      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      String pdName = pd.getName();
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null) {
         // A design-time object without a setter for the property rules it out entirely.
         String ps = dto.getPropertySetterString(pdName);
         if (ps == null)
            return false;
         if (dto.propertyMustNotBeSet(pdName))
            return false;
         else if (dto.propertyMustBeSet(pdName))
            return true;
      }

	  // Fake properties exist only in the designer and are never written to source.
	  if (COMBeansSupport.isFakeProperty(pdName))
		return false;
      // Position inside a layout is not written; the layout places the component.
      if (isPositionInLayout(pdName)) 
         return false;
      // visible is always generated except for frames, regardless of its value.
      if (pdName.equals("visible")) {
         if (mObject instanceof Frame)
            return false;
         else return true;
      }
      
      // Layout is always generated, like in isNthPropertyPersistable.
      if (pdName.equals("layout")) 
         return true;
      
      // Default values produce no source.
      boolean oldWay = !((DefaultPropertyEditor)mObjectEditors.elementAt(inPropertyPosition)).isCurrentValueDefault();
      // Placeholders and menu classes never get a location line, even after the value was changed.
      oldWay = oldWay && !((mVisualObject instanceof BeanPlaceholder || COMBeansSupport.isMenuClass(mObject.getClass())) && pdName.equals("location"));

      return oldWay;
   }

   // Call this to determine how many properties an object must be initialized
   // with on its way to life.
   public int getNumSourceGenProperties() {
      // Each call re-evaluates every property, so the cost grows with the property count.
      int count = 0;
      for(int i=0; i<mIntrospector.getNumProperties(); i++) {
         if(isNthPropertyNeeded(i))
            count++;
      }
      return count;
   }
   
   // maps the n-th needed property to its index among all properties
   public int getNthSourceGenPropertyIndex(int inPropertyPosition) {
      // Maps the nth needed property to its position among all properties. E.g. needed flags [no,
      // yes, no, yes]: n=0 gives 1, n=1 gives 3. When n is at or past the number of needed
      // properties the result is getNumProperties().
      int count = inPropertyPosition;
      int index = 0;
      for(index = 0; index < mIntrospector.getNumProperties(); index++) {
         if(!isNthPropertyNeeded(index)) continue;
         // Post-decrement: the loop stops on the needed property where count was 0 before
         // decrementing.
         if(count-- == 0) break;
      }

      return index;
   }

   /**
    * A design-time component answers for itself; otherwise components and menu items can be
    * parented, except menu bars and frames.
    */
   public boolean isParentable() {
		if(mVisualObject instanceof DesignTimeComponent2)
			return ((DesignTimeComponent2)mVisualObject).componentNeedsRuntimeParent();
			
        boolean menubar = (mObject instanceof JMenuBar) || (mObject instanceof MenuBar);
        boolean frame = mObject instanceof Frame ;
        
	    boolean component = mObject instanceof Component;
		boolean menuItem = mObject instanceof MenuItem;
        
        // Anything that is neither a component nor a menu item, such as a plain bean, is not
        // parentable.
        boolean retVal = component || menuItem;

        if (retVal)
	        retVal = !(menubar | frame);
        
        return retVal;
   }

   public String getNthEventSetName(int whichSet) {
      String retVal = "";
      // A set index past the end gives "" instead of an exception.
      if(whichSet <= mIntrospector.getNumEventSets()-1)
         retVal = (mIntrospector.getEventSetDescriptor(whichSet)).getName();
      return retVal;
   }

   public String getNthEventSetAddListenerString(int whichSet) {
      String retVal = "";
      // Returns the add-listener method name, e.g. "addActionListener".
      if(whichSet <= mIntrospector.getNumEventSets()-1)
         retVal = (mIntrospector.getEventSetDescriptor(whichSet)).getAddListenerMethod().getName();
      return retVal;
   }

   public String getNthEventSetListenerTypeString(int whichSet) {
      String retVal = "";
      if(whichSet <= mIntrospector.getNumEventSets()-1)
         retVal = (mIntrospector.getEventSetDescriptor(whichSet)).getListenerType().getName();
      return retVal;
   }

   public int getNumEventSets() {
      return mIntrospector.getNumEventSets();
   }

   public int getNumEventsInNthSet(int inSet) {
      // -1 signals a set index past the end.
      int retVal = -1;
      if(inSet <= mIntrospector.getNumEventSets()-1)
         retVal = (mIntrospector.getEventSetDescriptor( inSet )).getListenerMethodDescriptors().length;
      return retVal;
   }

   public String getNthEventNameInMthSet(int inNth, int inSet) {
      String retVal = "";
      // An event index past the end of the set gives "".
      if(inNth <= getNumEventsInNthSet(inSet)-1)
         retVal = (mIntrospector.getEventSetDescriptor( inSet )).getListenerMethodDescriptors()[inNth].getName();
      return retVal;
   }

   public String getNthEventArgTypeInMthSet(int inNth, int inSet) {
      String retVal = "";
      if(inNth <= getNumEventsInNthSet(inSet)-1) {
         // The listener methods are taken in the same order as the method descriptors used for the
         // names.
         Method meth = (mIntrospector.getEventSetDescriptor(inSet)).getListenerMethods()[inNth];
         Class[] paramTypes = meth.getParameterTypes();
         // The first parameter type, e.g. "java.awt.event.ActionEvent" for actionPerformed; "" for
         // a method without parameters.
         if(paramTypes.length > 0)
            retVal = paramTypes[0].getName();
      }
      return retVal;
   }

   public int getDefaultEventSetIndex() {
	  // Top-level menu classes report no default event set.
	  if(COMBeansSupport.isTopLevelMenuClass(mObject.getClass())) return -1;
      // A negative value from the introspector means the bean info named no default.
      int defaultEventIndex = mIntrospector.getDefaultEventIndex();
      if(defaultEventIndex < 0)
         defaultEventIndex = getSpecialCaseDefaultEventSet();
      if(defaultEventIndex < 0) {
         // The loop stops at the first name in the shared list that this bean has.
         for (int i = 0; i < COMBeansSupport.mDefaultEventSetNames.size() && defaultEventIndex < 0; i++) { 
            String str = (String)COMBeansSupport.mDefaultEventSetNames.elementAt(i);
            defaultEventIndex = getIndexOfEventSetByName(str);
         }
      }

      return defaultEventIndex;
   }
   private int getSpecialCaseDefaultEventSet()
   {
     if(mObject instanceof JButton) {
      // -1 when the button has no "action" event set.
      return getIndexOfEventSetByName("action");
     }
     return -1;
   }

   private int getIndexOfEventSetByName(String inName) {
      int index = -1;

      // No early exit, so the last set with a matching name wins.
      for(int i=0; i < mIntrospector.getNumEventSets(); i++) {
         if(inName.equals(mIntrospector.getEventSetDescriptor(i).getName()))
            index = i;
      }
      return index;
   }

   public String getObjectClassName() {
      return mObject.getClass().getName();
   }

   public boolean getByName(String inName, int inGivenvarTech)
   {
      // Returns false for an unknown name; otherwise the text goes into the variant.
      int index = findPropertyByName(inName);
      if(index == -1) return false;

      getProperty(index, inGivenvarTech);
      return true;
   }

   // stores the property's text in the given variant and returns the property name
   String getProperty(int inPropertyPosition, int inGivenvar) {
      // Writes the property's text, as produced by getAsText, into the variant and returns the
      // property name.
      PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
      PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(inPropertyPosition);
      String pn = pd.getName();
      String value = getAsText(pe);
      // The variant always holds a String, whatever the property's type.
      VariantConverter.JavaObjectToVariant(inGivenvar, value, String.class);

      return pn;
   }

   public String getDisplayString() {
      String retVal = "";
      // A top-level manager shows the bean's display name; one used as a property value shows the
      // text of the parent's editor for that property.
      if(mParent == null) {
         FeatureDescriptor bd = mIntrospector.getBeanDescriptor();
         if(bd != null)
            retVal = bd.getDisplayName();
      } else
         retVal = getAsText(getParentPropertyEditor());
      return retVal;
   }
   
   // return the index of the editor wrapping this one
   public int findInternalEditorIndex(PropertyEditor inEditor) {
      // Finds the wrapper whose inner editor is this exact instance; propertyChange uses this to
      // map an editor event back to a property position. Returns -1 when none matches.
      int retVal = 0;
      for(retVal=0; retVal < mObjectEditors.size(); retVal++) {
         // Identity comparison, so two equal editors for different properties are kept apart.
         if(((DefaultPropertyEditor)mObjectEditors.elementAt(retVal)).getInternalEditor() == inEditor) {
            break;
         }
      }

      // The loop ends at size() when nothing matched, which is turned into -1.
      if(retVal < 0 || retVal >= mObjectEditors.size())
         retVal = -1;

      return retVal;
   }

   /**
    * The content pane's layout for RootPaneContainers, the container's own layout for other
    * containers and null for plain components.
    */
   private static LayoutManager getLayout(Component c) {
      if (c instanceof RootPaneContainer)
         return ((RootPaneContainer)c).getContentPane().getLayout();
      else if (c instanceof Container)
         return ((Container)c).getLayout();
      else
         return null;
   }
   
   /**
    * Layout of this manager's visual object.
    */
   private LayoutManager getLayout() {
      return getLayout(mVisualObject);
   }

   /**
    * Location of a placeholder is set on the placeholder; an embedded frame's properties go to its
    * foreign form object when there is one; everything else goes to mObject.
    */
   private Object getTargetObject(PropertyDescriptor pd) {
      Object tgt = mObject;
      if((mVisualObject instanceof BeanPlaceholder) && pd.getName().equals("location"))
         tgt = mVisualObject;
      else if(mObject instanceof RADEmbeddedFrame) {
         RADEmbeddedFrame br = (RADEmbeddedFrame)mObject;
         if (br.getForeignFormObject() != null)
            tgt = br.getForeignFormObject();
      }
      return tgt;
   }
   
   /**
    * Layout on a RootPaneContainer is applied to its content pane; other properties use the write
    * method, and a read-only property is left untouched.
    */
   private void setNewVal(Object tgt, Object val, PropertyDescriptor pd) throws Exception {
      if ((tgt instanceof RootPaneContainer) && pd.getName().equals("layout"))
          ((RootPaneContainer)tgt).getContentPane().setLayout((LayoutManager)val);
      else {
         Method pdWriteMethod = pd.getWriteMethod();
         Object[] paramList = {val};
         if(pdWriteMethod != null) {
            pdWriteMethod.invoke(tgt, paramList);
            // When the target is the form object, the same setter is also applied to the visual
            // object so both stay in step.
            if (tgt instanceof DesignTimeFormObject2)
               synchFrameProperty(val, pdWriteMethod.getName(), pd.getPropertyType());
         }
      }
   }

   /**
    * Finds the setter on the visual object by name and exact parameter type; when it is missing or
    * fails, the visual object is left as it was.
    */
   private void synchFrameProperty(Object val, String writeMethod, Class propType) {
      try {
         Class[] psa = {propType};
         Method m = mVisualObject.getClass().getMethod(writeMethod, psa);
         Object[] paramList = {val};
         m.invoke(mVisualObject, paramList);
      } catch(Exception e) {}
   }

   /**
    * True when the parent has a layout and is neither a split pane nor a menu class; then new
    * constraints only take effect when the child is removed and added again.
    */
   public boolean constraintsChangeRequiresReAdd(Container parent) {
      if (parent != null && getLayout(parent) != null && !(parent instanceof JSplitPane) && !COMBeansSupport.isMenuClass(parent.getClass()))
         return true;
      else
         return false;
   }
   
   /**
    * Runs only for managers with a non-zero handle. It finds the changed property from the event
    * source, writes the new value to the target, resyncs the inspector slot and editor,
    * revalidates the parent, then reports the change to the host and handles constraints,
    * orientation, layout and color follow-ups; bounds changes are reported through
    * propagateBoundsChange instead.
    */
   public void propertyChange(PropertyChangeEvent e) {
      if(mCOMPropertyList != 0) {
         PropertyDescriptor pd = null;
         Object value = null;
         int propIdx = -1;
         String propName = null;
		 boolean isLocation = false, isSize = false, isBoundsChange = false, 
                      isColorChange = false, isLayoutChange = false,
                      isConstraintsChange = false, isOrientationChange = false;
	     // Bounds before the change, compared later by propagateBoundsChange.
	     Rectangle original = getBounds();
	        
		 // Changes should come from one of the property editors
         boolean isPropEditor = e.getSource() instanceof PropertyEditor;

         // Update the Property with the new value
         try {
            Object tgt = null;
            // An editor event identifies its property by the editor instance; the value is read
            // from the editor.
            if (isPropEditor) {
                PropertyEditor pe = (PropertyEditor)e.getSource();
                // findInternalEditorIndex gives -1 for an unknown editor, and the resulting
                // failure is logged and ends the handler below.
                propIdx = findInternalEditorIndex(pe);
                pd = mIntrospector.getPropertyDescriptor(propIdx);               	
                value = pe.getValue();
                tgt = getTargetObject(pd);
                propName = pd.getName();
            } 
            else {
                // Other sources, such as a customizer started by runCustomizer, identify the
                // property by name and carry the new value in the event.
                value = e.getNewValue();
                propName = e.getPropertyName();
                propIdx = findPropertyByName(propName);
                pd = mIntrospector.getPropertyDescriptor(propIdx);
                tgt = getTargetObject(pd); 
            }
         	// The value is written before any classification, so every branch below sees the
         	// object already changed.
         	setNewVal(tgt, value, pd);
         } catch(InvocationTargetException ie){
            Debug.exception("propertyChange: "
                           + "InvocationTargetException exception while updating " 
                           + propName +", " + ie);
            // A runtime exception thrown by the setter is rethrown to whoever fired the event;
            // checked ones are only logged.
            Throwable t = ie.getTargetException();
            if(t instanceof RuntimeException) {
               Debug.exception("propertyChange: Target for InvocationTargetException is " + t);
               throw (RuntimeException)t;
            }
            return;
         } catch (Exception fe) {
            Debug.exception("propertyChange: "
                           + "Unexpected exception while updating " 
                           + propName +", " + fe);
            // Any other failure ends the handler before the editor or host are updated.
            return;
         }
         
      
		 // Classifies the property; the first matching name wins, and orientation counts only for
		 // split panes.
		 if (propName.equals("location")) {
		    isLocation = true;
		    isBoundsChange = true;
		 } 
		 else if (propName.equals("size"))  {
		    isSize = true;
		    isBoundsChange = true;
		 }
		 else if ((propName.equals("background"))) {
		    isColorChange = true;
		 } 
	     else if ((propName.equals("layout"))) {
		    isLayoutChange = true;
     	 } 
	     else if (propName.equals("constraints")) {
		    isConstraintsChange = true;
	     } 
         else if (mVisualObject instanceof JSplitPane && propName.equals("orientation")) {
		    isOrientationChange = true;
	     } 
         else if (propName.equals("foreground")) {
        	isColorChange = true;
         }
            
         // Follow-ups run only for a position inside the property list.
         if (!((propIdx < 0) || (propIdx >= mIntrospector.getNumProperties()))) {
            // Update the InspectableObject - if any
            Inspectable ins = (Inspectable)mObjectInspectors.elementAt(propIdx);
            // A null value empties the inspector slot; an existing non-manager inspector is
            // pointed at the new value, while manager inspectors stay as they are.
            if (value == null)
               mObjectInspectors.setElementAt(null, propIdx);
            else if (ins != null && !(ins instanceof BeanManager))
      	    	ins.setObject(value);
            // The editor wrapper at the same position, thanks to the vector alignment.
            PropertyEditor editor = (PropertyEditor)mObjectEditors.elementAt(propIdx);

            // For editor events the editor already holds the value; only external events push it
            // into the editor.
            if (!isPropEditor)
            	editor.setValue(value);
	
	        Container mom = mVisualObject.getParent();
            if (mom != null ) {

			  // A Scrollable inside a viewport has its location editor reset to (0,0) when it was
			  // moved elsewhere.
			  if (mom instanceof JViewport) {
				  // Defend against initial setting of location
				  if ((mVisualObject instanceof Scrollable) && !mVisualObject.getLocation().equals(new Point(0,0)) &&
					propName.equals("location"))
					editor.setValue(new Point(0,0));
			  }
			  
         	  // Invalidating this component and validating the parent makes the layout take in the
         	  // new value; failures are only logged.
         	  try {
               	 mVisualObject.invalidate();
                 mom.validate();
         	  }
 			  catch (Exception iae) {
         		 Debug.exception("propertyChange: validating parent: " + iae);
		      }

            }
            
            
		    // Non-bounds properties are reported to the host as text with name and position.
		    if (!isBoundsChange) {
		        stringPropertyChanged(mCOMPropertyList, propName, propIdx, getAsText(editor)); 
         		if (mom != null) 
		        {
					// Changed constraints take effect only after a remove and re-add at the same
					// index, when constraintsChangeRequiresReAdd says so.
					if (isConstraintsChange && constraintsChangeRequiresReAdd(mom)) {
						// The component is added again at its own index so the layout picks up its
						// new constraints; its siblings keep their parent.
						Component[] comp = mom.getComponents();
						for (int i = 0; i < comp.length; i++)
							if (comp[i] == mVisualObject) {
								mom.remove(comp[i]);
								// Re-added at its own index so the order of siblings is kept.
								addToContainer(mom, comp[i], i);
							}
					}
					// The host repaints after non-bounds changes.
					scheduleRepaint();
					
					// A constraints change may move the component, an orientation change moves the
					// split pane's children, and anything else reports this component's bounds if
					// they changed.
					if (isConstraintsChange)
						propagateConstraintBounds(mom);
					else if (isOrientationChange)
						propagateChildrenBoundsChange();
					else
						propagateBoundsChange(original, isLocation, isSize);
				} 
		        else {
			    	// Without a parent only a repaint is requested.
			    	scheduleRepaint();
		        }
		    } 
		    else {
		       // Location or size changes go straight to bounds propagation, which reports to the
		       // host.
		       propagateBoundsChange(original, isLocation, isSize);
		    }
			// A new layout changes how children's constraints are read, so each child's
			// constraints editor is told about it.
			if (isLayoutChange)
			  	updateChildrenConstraints(value);
			// A non-null layout repositions children, so each child reports its new bounds.
			if (isLayoutChange && value != null)
			    propagateChildrenBoundsChange();
            // Background or foreground changes reset inherited colors in heavyweight children and
            // repaint.
            if (isColorChange) {
               affectChildrenColor(propName, value);
               mVisualObject.repaint();
            }
         }
      }
   }


   // Resets heavyweight children's color editors that show "<none>"
   public void affectChildrenColor(String propName, Object value) {
      if (mObject instanceof Container) {
         Component[] comp = ((Container)mObject).getComponents();
      
         for (int i=0;i < comp.length; i++) {
            if (!comp[i].isLightweight()) { // Ignore lightweights
				if ((propName.equals("background")) && COMBeansSupport.isSpecialBGAWTControl(comp[i]))
					continue;
				BeanManager childBM = sBeanManagerCompMapping.getPrimaryBeanManager(comp[i]);
				if (childBM != null) {
					// Skipped when the child has no property with this name.
					int propNo = childBM.findPropertyByName(propName);
					if (propNo > -1) {
						PropertyEditor editor = (PropertyEditor)childBM.mObjectEditors.elementAt(propNo);
						String initColor = getAsText(editor);
						if (initColor.equals("<none>"))
							editor.setValue(null);
					}
				}
			}
         }
      }
   }
  
   

   /**
    * Tells every child's constraints editor about the new layout; for RootPaneContainers the
    * children of the content pane are used.
    */
   public void updateChildrenConstraints(Object layoutValue) {

      // re-evaluate the children's constraints for the new layout,
      // using the content pane of JFC containers
      Container parent = null;
      // Plain components have no children, so nothing happens for them.
      if (mObject instanceof RootPaneContainer) 
         parent = ((RootPaneContainer)mObject).getContentPane();
      else if (mObject instanceof Container)
         parent = (Container)mObject;
         
      if (parent != null) {
         Component[] comp = parent.getComponents();
      
         for (int i=0;i < comp.length; i++)
           updateChildConstraints(comp[i], layoutValue);
      }
    }   
    
    /**
     * Returns the inner editor of a named property for any mapped object, or null when the object
     * is unmapped or lacks the property.
     */
    public static PropertyEditor getObjectPropertyEditor(Object theObject, String theProp)
    {
        PropertyEditor retVal = null;
        BeanManager theBM = sBeanManagerCompMapping.getPrimaryBeanManager(theObject);
        if (theBM != null) {
            int propNo = theBM.findPropertyByName(theProp);
            if (propNo > -1) {
                DefaultPropertyEditor defEditor = (DefaultPropertyEditor)theBM.mObjectEditors.elementAt(propNo);
                retVal = defEditor.getInternalEditor();
            }
        }
        return retVal;
    } 
   
    /**
     * The constraints editor of a mapped component, or null when it has none or it is of another
     * type.
     */
    public static ConstraintsEditor getContraintsEditor(Component comp)
    {
        ConstraintsEditor retVal = null;
        PropertyEditor cEditor = getObjectPropertyEditor(comp, "constraints");
        if (cEditor instanceof ConstraintsEditor)
            retVal = (ConstraintsEditor)cEditor;
        
        return retVal;
    }    
   
   /**
    * Tells the child's constraints editor the parent layout and returns the resulting constraints
    * value, with the text "null" turned into a real null; addToContainer picks the add overload
    * from this.
    */
   public static Object updateChildConstraints(Component comp, Object layoutValue)
   {
      Object result = null;
      // Null for children without a constraints editor, and then the result stays null.
      ConstraintsEditor cEditor = getContraintsEditor(comp);
      if (cEditor != null) {
         cEditor.changeParentLayout(layoutValue, comp);
         result = cEditor.getValue();
         // The editor can report the string "null"; it is treated as no constraints.
         if (result != null && result.equals("null"))
             result = null;
      }
      return result;
    }    

   /**
    * Compares the current bounds with the location and size editors and with oldBounds, updates
    * any editor that differs and reports location and size text to the host. A location edit skips
    * size and a size edit skips location. E.g. old (0,0,50,20) and location set to (10,10):
    * location differs from (0,0) and is reported, size is not checked.
    */
   public void propagateBoundsChange(Rectangle oldBounds, boolean locationModified, boolean sizeModified)
   {
   	  // Get current bounds
      Rectangle current = getBounds();
      // Current location and size, read after the change.
      Point p = current.getLocation();
      Dimension d = current.getSize();
      boolean setLocation = false, setSize = false;
   	  int locationIndex = findPropertyByName("location");
   	  int sizeIndex = findPropertyByName("size");
      
      // Before transmitting the current value, make sure the property editors are in sync
	  if (!sizeModified && locationIndex > -1) {
		 PropertyEditor editor = (PropertyEditor)mObjectEditors.elementAt(locationIndex);
		  Point oldP = (Point)editor.getValue();
		  if (!p.equals(oldP)) { // sync property editor
			 editor.setValue(p);
			 setLocation = true;
	   }
   	 }
	  // When location was not the edited part, the size editor is brought in line with the real
	  // size.
	  if (!locationModified && sizeIndex > -1) {
		 PropertyEditor editor = (PropertyEditor)mObjectEditors.elementAt(sizeIndex);
		 Dimension oldD = (Dimension)editor.getValue();
		 if (!d.equals(oldD)) { // sync property editor
			editor.setValue(d);
			setSize = true;
		 }
	  }

      // A null oldBounds forces the report, as used by propagateChildrenBoundsChange.
      if (!sizeModified && locationIndex > -1 && (oldBounds == null || !p.equals(oldBounds.getLocation()) || setLocation))
    	  stringPropertyChanged(mCOMPropertyList, "location", locationIndex, PointEditor.getAsText(p));
      // Frames always report size when the platform flag asks for it.
      if (!locationModified && sizeIndex > -1 && (mVisualObject instanceof Frame && RADPlatform.alwaysPropagateFrameSize
            || oldBounds == null || !d.equals(oldBounds.getSize()) || setSize))
         stringPropertyChanged(mCOMPropertyList, "size",     sizeIndex, DimensionEditor.getAsText(d));
   }
   
   /**
    * For layouts whose constraints move components, validates the parent so bounds are current and
    * reports this component's location and size.
    */
   public void propagateConstraintBounds(Container parent)
   {
       // if this has a layout that might change our bounds (eg OverlayLayout), then
       // inform brs so we can be updated to our new bounds
       if (!ConstraintsEditor.layoutConstraintsChangesBounds(parent.getLayout()))
       	return;

	   // A property missing from this bean is not reported.
	   int locationIndex = findPropertyByName("location");
	   int sizeIndex = findPropertyByName("size");
       // Validation must come before reading bounds, or the old position would be reported.
       parent.validate();
       Rectangle current = getBounds();

       // Reported unconditionally, unlike propagateBoundsChange, which compares first.
       if (locationIndex > -1)
       		stringPropertyChanged(mCOMPropertyList, "location", locationIndex, PointEditor.getAsText(current.getLocation()));
	   if (sizeIndex > -1)
       	 	stringPropertyChanged(mCOMPropertyList, "size", sizeIndex, DimensionEditor.getAsText(current.getSize()));
   }
   
   // for each child, propagate its current size/location
   public void propagateChildrenBoundsChange() {
          // Each mapped child re-reports its bounds with null old bounds, which forces the
          // reports.
          if (mObject instanceof Container) {
             Component[] comp = ((Container)mObject).getComponents();
             for (int i=0; i<comp.length; i++) {
                BeanManager childBM = sBeanManagerCompMapping.getPrimaryBeanManager(comp[i]);
                if (childBM != null) {
                    // False flags mean both location and size are checked.
                    childBM.propagateBoundsChange(null, false, false);
                }
            }
          }
    }

   //----------------------------------------------------
   // PUBLIC METHODS : CUSTOM EDITOR CONSTRUCITON
   //---------------------------------------------------

   public boolean isCustomizable() {
      // True when the bean descriptor names a customizer class.
      if(mIntrospector.getBeanDescriptor().getCustomizerClass() != null)
         return true;

      return false;
   }

   /**
    * Opens the bean's customizer in a modal dialog unless one is already running; the customizer
    * gets this manager as listener, so its events reach the non-editor branch of propertyChange.
    * Instantiation errors are logged and rethrown.
    */
   public void runCustomizer() throws Exception {
      Class customizerClass = mIntrospector.getBeanDescriptor().getCustomizerClass();

      if(customizerClass != null) {
         try {
            Customizer c = null;
            // Nothing opens while another synchronized modal dialog runs.
            if (!SynchronizedDialog.isRunning()) { // not already in modal dlg
               c = (Customizer)customizerClass.newInstance();
         	   c.setObject(mObject);
         	   c.addPropertyChangeListener(this);
               // A new hidden frame is the owner of the dialog.
               Frame dialogParent = new Frame("Dummy for Customizer");
               Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	           CustomizerDialog cd = new CustomizerDialog(dialogParent, c, d, customizerClass.getName(), this);
               cd.doDialog();
            }
         } catch(Exception e) {
            Debug.exception("runCustomizer: Couldn't instantiate customizer: " + e);
            throw e;
         }
      }
   }

   /**
    * Whether the property's editor has its own custom editor UI.
    */
   public boolean hasCustomEditor(int inPropertyPosition) {
      checkLegalPropertyIndex(inPropertyPosition);
      return ((PropertyEditor)mObjectEditors.elementAt(inPropertyPosition)).supportsCustomEditor();
   }

   /**
    * Opens the custom editor for a property: image editors open their own editor directly, others
    * get a modal PropertyDialog unless one is already showing, which only beeps. Returns -1 when
    * the editor has no custom editor, else 0.
    */
   public int runCustomEditor(int inPropertyPosition) {
      checkLegalPropertyIndex(inPropertyPosition);

      DefaultPropertyEditor dpe = (DefaultPropertyEditor)mObjectEditors.elementAt(inPropertyPosition);
      if(!dpe.supportsCustomEditor()) {
         Debug.exception("runCustomEditor: Invalid Property");
         return -1;
      }

      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // parent window for the property dialog
      Frame dialogParent = new Frame("Dummy for Property Editor");
      String type = "Property Editor";
      try {
         // used as the caption of the property dialog
         type = dpe.getValue().getClass().getName();
      } catch(NullPointerException e) {
         // Eating NullPointerException...
      }
      // Image editors open their custom editor themselves through getCustomEditor.
      if(dpe.getInternalEditor() instanceof ImageEditorSupport) {
         ((ImageEditorSupport)dpe.getInternalEditor()).getCustomEditor();
      } else {
      // only one property dialog, or other modal dialog, at a time
      if(PropertyDialog.dialogShowing || SynchronizedDialog.isRunning())
         Toolkit.getDefaultToolkit().beep();
      else {
      // While the listener is removed, changes on this editor do not reach propertyChange; the
      // dialog is given the editor and this manager.
      dpe.removePropertyChangeListener(this);
      PropertyDialog pd = new PropertyDialog(dialogParent, dpe, d, type, this);
      pd.doDialog();
      }
      }

      // 0 also when the dialog was refused with a beep.
      return 0;
   }

   /**
    * Stores the event for later use; this class does not fire it itself.
    */
   public void setPendingPropertyChangeEvent(PropertyChangeEvent newEvent) {
      mPendingPropertyChangeEvent = newEvent;
   }

   /**
    * Sizes non-frame components to their preferred size; when either dimension is below 5, fixed
    * sizes by exact class are used, e.g. an AWT Button gets 64x23, and unlisted classes, including
    * subclasses, get 32x32. The size goes through the size property so editor and host follow.
    */
   public void setToPreferredSize() {
      int minSize = 5;
      if(mVisualObject != null && !(mVisualObject instanceof Frame)) {
         Dimension d = new Dimension(0, 0);
         try {
            // A failing getPreferredSize keeps 0x0, which leads to the fallback sizes.
            d = mVisualObject.getPreferredSize();
         } catch(Exception e) {}
         // fall back to fixed sizes for AWT controls without a usable preferred size
         if(d.height < minSize || d.width < minSize) {
            Class c = mVisualObject.getClass();
            if(c == Button.class)
               d = new Dimension(64, 23);
            else if(c == Canvas.class
                  || c == Panel.class)
               d = new Dimension(144, 69);
            else if(c == Scrollbar.class)
               d = new Dimension(16, 69);
            else if(c == Checkbox.class
                  || c == Choice.class
                  || c == Label.class
                  || c == TextField.class)
               d = new Dimension(104, 23);
            else if(c == List.class
                  || c == TextArea.class
                  || c == ScrollPane.class)
               d = new Dimension(104, 69);
            else
               d = new Dimension(32, 32);
         }
         // Nothing is set when the component already has that size.
         if(!d.equals(mVisualObject.getSize()))
            setStringPropertyByName("size", DimensionEditor.getAsText(d));
      }
   }

   /**
    * Text of the editor, falling back to the value's toString when getAsText returns null; null
    * for a null editor or when both are null.
    */
   public static String getAsText(PropertyEditor pe) {
      if(pe == null)
         return null;
      String text = pe.getAsText();
      if(text == null) {
         Object value = pe.getValue();
         if(value != null)
            text = value.toString();
      }
      return text;
   }

   /**
    * Two design-time objects decide between themselves; two plain objects allow embedded frames to
    * take anything, and registered container classes take components other than menu bars and
    * popups, or a JMenuBar when they have a "JMenuBar" property. A mix of the two kinds is
    * refused.
    */
   public boolean canContain(Object inChild) {
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null && inChild instanceof DesignTimeObject2)
         return dto.canContain((DesignTimeObject2)inChild);
      if(dto == null && !(inChild instanceof DesignTimeObject2)) {
         if(mObject instanceof RADEmbeddedFrame)
            return true;
         // The container check is made on the class name.
         boolean retVal = mObject != null && COMBeansSupport.isContainer(mObject.getClass().getName());
         if(retVal)
            retVal = (mIntrospector.findProperty("JMenuBar") >= 0 && inChild instanceof JMenuBar)
                  || (inChild instanceof Component && !(inChild instanceof JMenuBar) && !(inChild instanceof JPopupMenu));
         return retVal;
      }
      return false;
   }

   public boolean isValidChild(Object inChild) {
      boolean retVal = true;
      // Only menu classes restrict children: JMenuBar takes JMenu, JMenu and JPopupMenu take
      // JMenuItem or JSeparator, AWT MenuBar takes Menu, and Menu takes MenuItem. Any other parent
      // accepts any child here.
      if(COMBeansSupport.isMenuClass(mObject.getClass())) {
         if(mObject instanceof JMenuBar)
            retVal = inChild instanceof JMenu;
         else if(mObject instanceof JMenu || mObject instanceof JPopupMenu)
            retVal = inChild instanceof JMenuItem || inChild instanceof JSeparator;
         else if(mObject instanceof MenuBar)
            retVal = inChild instanceof Menu;
         else if(mObject instanceof Menu)
            retVal = inChild instanceof MenuItem;
      }
      return retVal;
   }

   /**
    * Moves the component to another container: a non-container target is ignored and a full one
    * throws before anything changes. Otherwise it hides the component, removes it from the old
    * parent, appends it to the new one and validates.
    */
   public void changeParent(Object inOldParent, Object inNewParent) throws Exception {
      if(!(inNewParent instanceof Container))
         return;
      try {
         if(isFullContainer((Container)inNewParent))
            throw new FullContainerException();
         // The old parent's manager is looked up before removal; removeVisibleObject only logs
         // when it is missing.
         BeanManager oldParentBM = sBeanManagerCompMapping.getPrimaryBeanManager(inOldParent);
         mVisualObject.setVisible(false);
         boolean sameForm = false;
         if(inOldParent instanceof Component && inNewParent instanceof Component) {
            Component oldComp = (Component)inOldParent;
            Component newComp = (Component)inNewParent;
            // Both parents in the same form keep shared properties; across forms they are cleared.
            sameForm = COMBeansSupport.findFormObject(oldComp) == COMBeansSupport.findFormObject(newComp);
         }
         // Removal happens before insertion, so the component is never in two parents.
         removeVisibleObject(oldParentBM, sameForm);
         putInside(inNewParent, sBeanManagerCompMapping.getPrimaryBeanManager(inNewParent));
         mVisualObject.getBounds();
         ((Container)inNewParent).validate();
      } catch(Exception e) {
         Debug.exception("changeParent: " + e, e);
         throw e;
      }
   }

   /**
    * A non-negative index rebuilds the tabs: all tabs are removed and added back in order with the
    * new one at index, e.g. [A, B] with C at 1 gives [A, C, B]; then the selection is set to -1
    * and then to index. With -1 the component is appended, titled with its name and selected. The
    * pane's form must be a RADEmbeddedFrame.
    */
   public static void addToJTabbedPane(JTabbedPane tabPane, Component comp, int index) {
      RADEmbeddedFrame form = (RADEmbeddedFrame)COMBeansSupport.findFormObject(tabPane);
      if(index >= 0) {
         // re-add all tabs so the new one lands at the requested position
         Component[] kids = tabPane.getComponents();
         // Each re-added tab passes through the -1 path, which titles it with its component name
         // again.
         tabPane.removeAll();
         for(int i = 0; i < index; i++)
            addToJTabbedPane(tabPane, kids[i], -1);
         addToJTabbedPane(tabPane, comp, -1);
         for(int i = index; i < kids.length; i++)
            addToJTabbedPane(tabPane, kids[i], -1);
         // The selection editor is changed with form updates locked, and -1 first makes sure the
         // final set is a real change.
         form.lockUpdate();
         setJTabbedPaneSelection(tabPane, -1);
         setJTabbedPaneSelection(tabPane, index);
         form.unlockUpdate();
         return;
      }
      tabPane.add(comp);
      // The new tab is the last one, so its index is count - 1.
      int tab = tabPane.getTabCount() - 1;
      tabPane.setTitleAt(tab, comp.getName());
      form.lockUpdate();
      setJTabbedPaneSelection(tabPane, tab);
      form.unlockUpdate();
   }

   /**
    * With a negative index the left side is used when both are empty, otherwise the right side.
    * Inserting on an occupied side moves the old component to the other side, e.g. left A, index 0
    * with B gives left B and right A.
    */
   public static void addToJSplitPane(JSplitPane splitPane, Component comp, int index) {
      Component other = null;
      if(index < 0) {
         if(splitPane.getLeftComponent() == null && splitPane.getRightComponent() == null)
            index = 0;
         else
            index = 1;
      }
      // Index 0 means the left or top side; any positive index means the right or bottom side.
      if(index == 0) {
         if(splitPane.getLeftComponent() != null)
            other = splitPane.getLeftComponent();
         splitPane.setLeftComponent(comp);
         if(other != null)
            splitPane.setRightComponent(other);
      } else {
         if(splitPane.getRightComponent() != null)
            other = splitPane.getRightComponent();
         splitPane.setRightComponent(comp);
         if(other != null)
            splitPane.setLeftComponent(other);
      }
      // The UI is refreshed once both sides are filled.
      if(isFullContainer(splitPane))
         splitPane.updateUI();
   }

   private static boolean requiresStringConstraints(LayoutManager lm) {
      // Only CardLayout needs string constraints here.
      if(lm instanceof CardLayout)
         return true;
      return false;
   }

   /**
    * Adds a component to the container: split panes and tabbed panes go to their helpers; a
    * JScrollPane adds to its viewport and a RootPaneContainer to its content pane; the child's
    * constraints editor supplies constraints for the parent's layout. With a layout the child is
    * made visible; with a null layout it keeps its visibility.
    */
   public static void addToContainer(Container parent, Component comp, int index) {
      if(parent instanceof JSplitPane) {
         addToJSplitPane((JSplitPane)parent, comp, index);
         return;
      }
      if(parent instanceof JTabbedPane) {
         addToJTabbedPane((JTabbedPane)parent, comp, index);
         return;
      }
      Container target = parent;
      if(parent instanceof JScrollPane)
         target = ((JScrollPane)parent).getViewport();
      else if(parent instanceof RootPaneContainer)
         target = ((RootPaneContainer)parent).getContentPane();
      // Layout of the parent itself, using the content pane for RootPaneContainers.
      LayoutManager lm = getLayout(parent);
      // The child's constraints editor is told the layout and gives back the constraints to use.
      Object constraints = updateChildConstraints(comp, lm);
      // No constraints and no string requirement means the plain add overloads.
      if(constraints == null && !requiresStringConstraints(lm)) {
         if(index < 0)
            target.add(comp);
         else
            target.add(comp, index);
      } else {
         // CardLayout needs a string key
         if(constraints == null && requiresStringConstraints(lm))
            constraints = "dummy" + parent.getComponentCount();
         // A CardLayout without constraints gets a generated key, e.g. "dummy3" for a parent with
         // three children.
         if(index < 0)
            target.add(comp, constraints, -1);
         else
            target.add(comp, constraints, index);
      }
      // A child in a null layout stays hidden if putInside hid it; setComponentVisible shows it
      // later.
      if(lm != null)
         comp.setVisible(true);
   }

   /**
    * Returns the constraints expression for generated source: JSplitPane position constants by
    * orientation and side, otherwise the constraints editor's initialization string or the text
    * "null", possibly replaced by the design-time object. Null when there is no parent.
    */
   public String getLayoutConstraintsStr() {
      Container parent = mVisualObject.getParent();
      if(parent == null)
         return null;
      if(parent instanceof JSplitPane) {
         JSplitPane sp = (JSplitPane)parent;
         // A horizontal split uses LEFT and RIGHT, a vertical one TOP and BOTTOM.
         if(sp.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
            if(mVisualObject.equals(sp.getLeftComponent()))
               return "javax.swing.JSplitPane.LEFT";
            return "javax.swing.JSplitPane.RIGHT";
         }
         if(mVisualObject.equals(sp.getLeftComponent()))
            return "javax.swing.JSplitPane.TOP";
         return "javax.swing.JSplitPane.BOTTOM";
      }
      // The text "null" is used when no constraints editor exists.
      String retVal = "null";
      int pos = findPropertyByName("constraints");
      if(pos > -1) {
         PropertyEditor pe = ((DefaultPropertyEditor)mObjectEditors.elementAt(pos)).getInternalEditor();
         if(pe instanceof ConstraintsEditor)
            retVal = ((ConstraintsEditor)pe).getJavaInitializationString();
      }
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null)
         retVal = dto.getPropertyInitializationString("constraints", retVal);
      return retVal;
   }

   /**
    * True only when the object is its own visual object, has a parent, is not a menu class, and
    * the parent is a split pane or uses CardLayout, BorderLayout or GridBagLayout.
    */
   public boolean needsConstraints() {
      Container parent = mVisualObject.getParent();
      // Placeholders and unparented components never need constraints.
      if(mVisualObject == mObject && parent != null) {
         if(COMBeansSupport.isMenuClass(mObject.getClass()))
            return false;
         if(parent instanceof JSplitPane)
            return true;
         LayoutManager lm = mVisualObject.getParent().getLayout();
         if(lm instanceof CardLayout)
            return true;
         if(lm instanceof BorderLayout)
            return true;
         if(lm instanceof GridBagLayout)
            return true;
         return false;
      }
      return false;
   }

   /**
    * Uses the needed-property numbering and asks COMBeansSupport whether that property is deferred
    * for this class.
    */
   public boolean isPropertyDeferred(int inPropertyPosition) {
      int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
      String name = mIntrospector.getPropertyDescriptor(compactedIndex).getName();
      return COMBeansSupport.deferredProperty(mObject.getClass(), name);
   }

   /**
    * True when this container or any mapped descendant container uses GridBagLayout; unmapped
    * children are not searched, and the search stops at the first hit.
    */
   private boolean recursiveNeedsGridBagHelper(Component comp) {
      if(comp instanceof Container) {
         Container cont = (Container)comp;
         boolean retVal = cont.getLayout() instanceof GridBagLayout;
         int count = cont.getComponentCount();
         Component[] kids = cont.getComponents();
         // The loop condition stops as soon as a match is found.
         for(int i = 0; i < count && !retVal; i++) {
            if(sBeanManagerCompMapping.objectIsMapped(kids[i]))
               retVal = recursiveNeedsGridBagHelper(kids[i]);
         }
         return retVal;
      }
      return false;
   }

   public boolean needsGridBagHelper() {
      return recursiveNeedsGridBagHelper(mVisualObject);
   }

   /**
    * Counts editors whose inner editor is an ImageEditorSupport.
    */
   public int getNumImageProps() {
      int count = 0;
      for(int i = 0; i < mObjectEditors.size(); i++) {
         if(((DefaultPropertyEditor)mObjectEditors.elementAt(i)).getInternalEditor() instanceof ImageEditorSupport)
            count++;
      }
      return count;
   }

   /**
    * Returns the file path of the nth image editor, counting from 0 in editor order, or null when
    * there are fewer; e.g. image editors at positions 2 and 5 with inNth 1 give the one at 5.
    */
   public String getNthImagePath(int inNth) {
      int count = 0;
      ImageEditorSupport imageEditor = null;
      for(int i = 0; i < mObjectEditors.size(); i++) {
         DefaultPropertyEditor dpe = (DefaultPropertyEditor)mObjectEditors.elementAt(i);
         if(dpe.getInternalEditor() instanceof ImageEditorSupport) {
            // count is the number of image editors already passed.
            if(count >= inNth) {
               imageEditor = (ImageEditorSupport)dpe.getInternalEditor();
               break;
            }
            count++;
         }
      }
      if(imageEditor != null)
         return imageEditor.getFilePath();
      return null;
   }

   static final int eOK = 0;
   static final int eInvalidProperty = -1;
   static final int eExceptionOccurred = -2;

   private PropertyChangeEvent mPendingPropertyChangeEvent = null;
   
   //-----------------------------------------------------------
   // SHARED PROPERTIES 
   //----------------------------------------------------------
   
   private int getNumSharedProperties(int index) {
      
      // Calls the editor class's static getNumSharedProperties(Component) for the visual object by
      // reflection; any failure is logged and counts as 0.
      int retVal = 0;
          
      try {
         Class[] partypes = new Class[1];
         partypes[0] = Component.class;
         // getMethod throws when the method is missing, so the null check is only defensive and a
         // missing method lands in the catch.
         Method meth = sharedPropertyEditorClasses[index].getMethod("getNumSharedProperties", partypes);
         if (meth != null) {
            Object obj = meth.invoke(null, mVisualObject);
            if (obj instanceof Integer) {
               Integer i = (Integer)obj;
               retVal = i.intValue();
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getNumSharedProperties: " + e, e);
      }
      
      return retVal;
   }
   
   /**
    * Total shared properties over all editor classes in the shared array.
    */
   public int getNumSharedProps() {
      int retVal = 0;
      for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
         retVal += getNumSharedProperties(i);
      }
      return retVal;
   }
   
   
   // called only if index >= 0
   private String getSharedPropertyTypeString(int index) {
      String retVal = null;
      try {
         // A static method without parameters; the editor class alone determines the type string.
         Class[] partypes = new Class[0];
         Method meth = sharedPropertyEditorClasses[index].getMethod("getSharedPropertyTypeString", partypes);
         if (meth != null) {
            Object obj = meth.invoke(null);
            if (obj instanceof String) {
               retVal = (String)obj;
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getSharedPropertyTypeString: " + e, e);
      }
      return retVal;
   }

   // will need to dispatch to one of the editor's methods
   public String getNthSharedPropertyTypeString(int pos) {
      // Finds the class owning the global position by running totals, e.g. counts [2, 0, 1, 3] and
      // pos 3: totals 2, 2, 3, 6, so the fourth class.
      if (pos >= 0) {
         int offset = 0;
         for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
            offset += getNumSharedProperties(i);
            if (pos < offset)
               return getSharedPropertyTypeString(i);
         }
			// Past the total count, null is returned.
			return null;
      }
      return null;
   }
   
   // called only if index >= 0
   private String getNthSharedPropertyNameString(int index, int pos) {
      // Reflects on the static getNthSharedPropertyName(Component, int) with the position local to
      // that class.
      String retVal = null;
      try {
         Class[] partypes = new Class[2];
         partypes[0] = Component.class;
         partypes[1] = int.class;
         Method meth = sharedPropertyEditorClasses[index].getMethod("getNthSharedPropertyName", partypes);
         if (meth != null) {
            // The position is boxed as Integer for the int parameter, which reflection unboxes.
            Object obj = meth.invoke(null, mVisualObject, new Integer(pos));
            if (obj instanceof String) {
               retVal = (String)obj;
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getNthSharedPropertyNameString: " + e, e);
      }
      return retVal;
   }
   
   // will need to dispatch to one of the editor's methods
   public String getNthSharedPropertyNameString(int pos) {
      // Same lookup, passing the position local to the owning class: with counts [2, 0, 1, 3] and
      // pos 4 the fourth class gets 4 - (6 - 3) = 1.
      if (pos >= 0) {
         int nthtotal = 0;
         int offset = 0;
         for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
            // The counts are asked again by reflection on every call.
            offset = getNumSharedProperties(i);
            nthtotal += offset;
            if (pos < nthtotal)
               return getNthSharedPropertyNameString(i, pos - (nthtotal - offset));
         }
			return null;
      }
      return null;
   }
   
   // called only if index >= 0
   private String getNthSharedPropertyInstantiationString(int index, int pos) {
      // Reflects on the static getNthSharedPropertyInstantiationString(Component, int).
      String retVal = null;
      try {
         Class[] partypes = new Class[2];
         partypes[0] = Component.class;
         partypes[1] = int.class;
         Method meth = sharedPropertyEditorClasses[index].getMethod("getNthSharedPropertyInstantiationString", partypes);
         if (meth != null) {
            Object obj = meth.invoke(null, mVisualObject, new Integer(pos));
            if (obj instanceof String) {
               retVal = (String)obj;
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getNthSharedPropertyNameString: " + e, e);
      }
      return retVal;
   }
   
   /**
    * Global position to owning class plus local position, as in getNthSharedPropertyNameString;
    * null when out of range.
    */
   public String getNthSharedPropertyInstantiationString(int pos) {
      if (pos >= 0) {
         int nthtotal = 0;
         int offset = 0;
         for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
            offset = getNumSharedProperties(i);
            nthtotal += offset;
            if (pos < nthtotal)
               return getNthSharedPropertyInstantiationString(i, pos - (nthtotal - offset));
         }
			return null;
      }
		return null;
   }
   
   // called only if index >= 0
   private int getNumAddlInitsForNthSharedProp(int index, int pos) {
      // Reflects on the static getNumAddlInitsInNthSharedProperty(Component, int); failures give
      // 0.
      int retVal = 0;
      try {
         Class[] partypes = new Class[2];
         partypes[0] = Component.class;
         partypes[1] = int.class;
         Method meth = sharedPropertyEditorClasses[index].getMethod("getNumAddlInitsInNthSharedProperty", partypes);
         if (meth != null) {
            Object obj = meth.invoke(null, mVisualObject, new Integer(pos));
            if (obj instanceof Integer) {
               retVal = ((Integer)obj).intValue();
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getNumAddlInitsForNthSharedProp: " + e, e);
      }
      return retVal;
   }
   
   /**
    * Returns 0 instead of null for a negative or too large position.
    */
   public int getNumAddlInitsForNthSharedProp(int pos) {
      if (pos >= 0) {
         int nthtotal = 0;
         int offset = 0;
         for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
            offset = getNumSharedProperties(i);
            nthtotal += offset;
            if (pos < nthtotal)
               return getNumAddlInitsForNthSharedProp(i, pos - (nthtotal - offset));
         }
         return 0;
      }
      return 0;
   }

   // called only if index >= 0
   private String getNthInitLineForMthSharedProperty(int index, int mth, int nth) {
      // Reflects on the static getNthInitLineInMthSharedProperty(Component, int, int), passing the
      // line and the local position.
      String retVal = null;
      try {
         Class[] partypes = new Class[3];
         partypes[0] = Component.class;
         partypes[1] = int.class;
         partypes[2] = int.class;
         Method meth = sharedPropertyEditorClasses[index].getMethod("getNthInitLineInMthSharedProperty", partypes);
         if (meth != null) {
            Object obj = meth.invoke(null, mVisualObject, new Integer(mth), new Integer(nth));
            if (obj instanceof String) {
               retVal = (String)obj;
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getNthInitLineForMthSharedProperty: " + e, e);
      }
      return retVal;
   }
   
   // m == line in the shared prop
   // n == position in array of shared props
   public String getNthInitLineForMthSharedProperty(int m, int n) {
      // n picks the shared property across all classes and m is passed through as the line number.
      if (n >= 0) {
         int nthtotal = 0;
         int offset = 0;
         for (int i = 0; i < sharedPropertyEditorClasses.length; i++) {
            offset = getNumSharedProperties(i);
            nthtotal += offset;
            if (n < nthtotal)
               return getNthInitLineForMthSharedProperty(i, m, n - (nthtotal - offset));
         }
			return null;
      }
		return null;
   }

   /**
    * Reads the editor class's public static kNoneTag field; missing or non-string values give "".
    */
   private static String getSharedPropertyEditorNoneTag(int editorIndex) {
      String retVal = "";
      try {
         Field field = sharedPropertyEditorClasses[editorIndex].getField("kNoneTag");
         if (field != null) {
            Object obj = field.get(null);
            if (obj instanceof String) {
               retVal = (String)obj;
            }
         }
      }
      catch(Exception e) {
         Debug.exception("getSharedPropertyEditorNoneTag: " + e, e);
      }
      return retVal;
   }
   
   /**
    * Calls setAsText on the editor with that class's none tag, which resets the shared value.
    */
   private static void clearSharedProperty(PropertyEditor editor, int editorIndex) {
      try {
         Class[] partypes = new Class[1];
         partypes[0] = String.class;
         // The method is looked up on the matched editor class, so the editor instance must be of
         // that class.
         Method meth = sharedPropertyEditorClasses[editorIndex].getMethod("setAsText", partypes);
         if (meth != null) {
            String noneTag = getSharedPropertyEditorNoneTag(editorIndex);
            meth.invoke(editor, noneTag);
         }
      }
      catch(Exception e) {
         Debug.exception("clearSharedProperty: " + e, e);
      }
   }

   /**
    * Resets every shared-property editor of the object's manager, then does the same for its
    * children recursively; an unmapped object stops the recursion, so its children are not
    * visited.
    */
   public static void clearSharedProperties(Object obj) {
      BeanManager ts = sBeanManagerCompMapping.getPrimaryBeanManager(obj);
      if(ts != null) {
         for (int i = 0; i < ts.mObjectEditors.size(); i++) {
            PropertyEditor pe = ((DefaultPropertyEditor)ts.mObjectEditors.elementAt(i)).getInternalEditor();
            for (int j = 0; j < sharedPropertyEditorClasses.length; j++) {
               // isInstance also matches subclasses of the shared editor classes.
               if (sharedPropertyEditorClasses[j].isInstance(pe))
                  clearSharedProperty(pe, j);
            }
         }
         if (obj instanceof Container) {
            Component[] kids = ((Container)obj).getComponents();
            for(int i = 0; i < kids.length; i++)
               clearSharedProperties(kids[i]);
         }
      }
   }
   
   /**
    * Only design-time components can ask to be instantiated at initialization.
    */
   public boolean isInstantiatedAtInitialization() {
      boolean retVal = false;
      if (mVisualObject instanceof DesignTimeComponent2) {
         retVal = ((DesignTimeComponent2)mVisualObject).instantiateAtInitialization();
      }
      return retVal;
   }
   
   /**
    * True for properties whose type is Color or a subclass; false when the type is null.
    */
   public boolean isNthPropertyColor(int inPropertyPosition) {
        checkLegalPropertyIndex(inPropertyPosition);
        PropertyDescriptor pd = mIntrospector.getPropertyDescriptor(inPropertyPosition);
        Class propType = pd.getPropertyType();
        if (propType != null) {
            return Color.class.isAssignableFrom(propType);
        }
        return false;
   }

   /**
    * Native lookup of the form through the mapped manager's handle; null for unmapped objects.
    */
   public static Object findFormObject(Object object) {
      BeanManager bm = sBeanManagerCompMapping.getPrimaryBeanManager(object);
      if(bm != null)
         return nativeFindFormObject(bm.getCOMPropertyList());
      else
         return null;
   }
   
   /**
    * Design-time components supply their own parenting method name; others use "add".
    */
   public String getAddString() {
      String retVal = "add";
      if (mVisualObject instanceof DesignTimeComponent2) {
         retVal = ((DesignTimeComponent2)mVisualObject).getParentingString();
      }
      return retVal;
   }
   
   /**
    * Only design-time components may opt out of source generation.
    */
   public boolean generatesSource() {
      if (mVisualObject instanceof DesignTimeComponent2) {
         return ((DesignTimeComponent2)mVisualObject).generatesSource();
      }
      else return true;
   }
   
   /**
    * Once set, isPositionInLayout treats this component's location and size as governed by its
    * parent.
    */
   public void setIsVCEComponent() {
       mIsVCEComponent = true;
   }
   
   public boolean isVCEComponent() {
       return mIsVCEComponent;
   }
   
   /**
    * False for components without a primary manager.
    */
   public static boolean isVCEComponent(Component aComp) {
       boolean result = false;
       BeanManager theBM = sBeanManagerCompMapping.getPrimaryBeanManager(aComp);
       if (theBM != null)
           result = theBM.isVCEComponent();
       return result;
   }

   /**
    * Only the visual object is hidden; the property editors are not changed.
    */
   public void hideObject() {
      mVisualObject.setVisible(false);
   }
   
   /**
    * Introspects a newly added mapped child that has not been introspected, applies stored
    * BorderLayout placement, and inserts the child's design-time object into this one's at the
    * child's index.
    */
   public void componentAdded(ContainerEvent e) {
      Component comp = e.getChild();
      // introspect children that have not been introspected yet
      BeanManager bm = 
         sBeanManagerCompMapping.getPrimaryBeanManager(comp);
      if(bm != null) {
         // Containers are introspected here, on first insertion, because initialize deferred it.
         if(bm.mIntrospector == null) {
            bm.initSpecial();
            bm.introspectObject(false, false, null);
         }
      }
      // Stored placement only applies to BorderLayout parents.
      if (e.getContainer().getLayout() instanceof BorderLayout)
         getAndClearOldStylePlacement(e.getContainer(), comp);

      // Keep the design time object's children in sync with the visual tree,
      // at the child's position in the container
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      // The child's index in the container is also its index among the design-time children.
      if(dto != null) {
         DesignTimeObject2 kiddto = COMBeansSupport.getDesignTimeObject(comp);
         Component[] ta = e.getContainer().getComponents();
         for(int i = 0; i < ta.length; i++) { if(ta[i].equals(comp)) {
            // Inserted at the first match only.
            dto.add(kiddto, i);
            break;
         }}
      }
   }
   
   /**
    * Keeps the design-time children in step when a child leaves the container.
    */
   public void componentRemoved(ContainerEvent e) {
      DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
      if(dto != null) {
         dto.remove(COMBeansSupport.getDesignTimeObject(e.getChild()));
      }
   }

   // introspects lazily before checking the index
   public void checkLegalPropertyIndex(int index) throws IllegalArgumentException
   {
       // Introspects on first use, after initSpecial, so index checks also work for containers not
       // yet introspected.
       if(mIntrospector == null) {
         initSpecial();
         introspectObject(false, false, null);
       }
       mIntrospector.checkLegalPropertyIndex(index);
   }
   
   /**
    * Pre-setter lines come from the design-time object for the nth needed property; 0 without a
    * design-time object or an editor.
    */
   public int getNumPreSetterLines(int inPropertyPosition) {
       checkLegalPropertyIndex(inPropertyPosition);
       
       int numLines = 0;
       // Maps the needed-property number to the full position, like the other source-generation
       // queries.
       int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
       
       PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(compactedIndex);
       if (pe != null) {
           PropertyDescriptor pd = 
                    mIntrospector.getPropertyDescriptor(compactedIndex);
           String name = pd.getName();
           DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
           if(dto != null) { 
               numLines = dto.getNumPreSetterLinesForProperty(name);
           }
       }
       
       return numLines;
   }

   /**
    * The whichLine-th line before the setter, or null without a design-time object or an editor.
    */
   public String getNthPreSetterLine(int inPropertyPosition, int whichLine) {
       checkLegalPropertyIndex(inPropertyPosition);
       
       String retVal = null;
       int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
       
       PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(compactedIndex);
       if (pe != null) {
           PropertyDescriptor pd = 
                    mIntrospector.getPropertyDescriptor(compactedIndex);
           String name = pd.getName();
           DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
           if(dto != null) 
            retVal = dto.getNthPreSetterLineForProperty(whichLine, name);
       }
       
       return retVal;
   }

   /**
    * Count of lines after the setter, from the design-time object; 0 otherwise.
    */
   public int getNumPostSetterLines(int inPropertyPosition) {
       checkLegalPropertyIndex(inPropertyPosition);
       
       int numLines = 0;
       int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
       
       PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(compactedIndex);
       if (pe != null) {
          PropertyDescriptor pd = 
                       mIntrospector.getPropertyDescriptor(compactedIndex);
          String name = pd.getName();
          DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
 
          if(dto != null) 
           numLines = dto.getNumPostSetterLinesForProperty(name);
       }
       
       return numLines;
   }

   /**
    * The whichLine-th line after the setter, or null without a design-time object or an editor.
    */
   public String getNthPostSetterLine(int inPropertyPosition, int whichLine) {
       checkLegalPropertyIndex(inPropertyPosition);
       
       String retVal = null;
       int compactedIndex = getNthSourceGenPropertyIndex(inPropertyPosition);
       
       PropertyEditor pe = (PropertyEditor)mObjectEditors.elementAt(compactedIndex);
       if (pe != null) {
          PropertyDescriptor pd = 
                           mIntrospector.getPropertyDescriptor(compactedIndex);
          String name = pd.getName();
          DesignTimeObject2 dto = COMBeansSupport.getDesignTimeObject(mVisualObject);
 
          if(dto != null) 
           retVal = dto.getNthPostSetterLineForProperty(whichLine, name);
       }
       
       return retVal;
   }
   
   /**
    * A tabbed-pane child needs one extra line to set its tab title; a design-time component
    * supplies its own count; others need none.
    */
   public int getNumPostParentingLines() {
      int retVal = 0;
      Component dad = mVisualObject.getParent();

      if (dad instanceof JTabbedPane)
        retVal = 1;
      else if (mVisualObject instanceof DesignTimeComponent2)
         retVal = ((DesignTimeComponent2)mVisualObject).getNumPostParentingLines();
      
      return retVal;
   }
   
   /**
    * Builds the tab-title line for a tabbed-pane child, assuming it was just added as the last
    * tab; e.g. pane "tabs", child "page1" gives tabs.setTitleAt(tabs.getTabCount() - 1, "page1").
    * A VCE pane gets the unqualified call.
    */
   public String getNthPostParentingLine(int whichLine) {
      String retVal = null;
      Component dad = mVisualObject.getParent();
      
      if (dad instanceof JTabbedPane) {
        String compName = mVisualObject.getName();
        // The unqualified form applies when the pane itself is a VCE component.
        if (isVCEComponent(dad))
            retVal = "setTitleAt(getTabCount() - 1, " + "\"" + compName + "\"" + ")";
        else {
            String paneName = dad.getName();
            retVal = paneName + ".setTitleAt(" + paneName + ".getTabCount() - 1, " + "\"" + compName + "\"" + ")";
        }
      }
      else if (mVisualObject instanceof DesignTimeComponent2) {
         retVal = ((DesignTimeComponent2)mVisualObject).getNthPostParentingLine(whichLine);
      }
      
      return retVal;
   }
   
   // REGISTRY STUFF -----------------------------------------
   
   public String[] getRegistrySubkeyNames(String rootKey, String relPath) {
      // Forwards to RADPlatform with the same arguments.
      return RADPlatform.getRegistrySubkeyNames(rootKey, relPath);
   }
   
/**
 * Forwards to RADPlatform with the same arguments.
 */
public String getRegistryStringKeyValue(String rootKey, String relPath, String keyName) {
      return RADPlatform.getRegistryStringKeyValue(rootKey, relPath, keyName);
   }
   
   // DEBUG HELPERS -----------------------------------------------------
   
   public static void TRACE(String aLine) {
       // Prints through the native dump only while sDebugging is true.
       if (sDebugging)
            dump(aLine);
   }

   /**
    * Prints the current call stack to the debug stream by creating an exception without throwing
    * it.
    */
   public static void STACKDUMP(String aLine) {
       try {
           Exception stack = new Exception("STACK: " + aLine);
           stack.printStackTrace(TRACEPrintStream.sDebugStream); 
       }
       catch (Exception e) {
       }
   }
   
   /**
    * Same as STACKDUMP with an empty label.
    */
   public static void STACKDUMP() {
       STACKDUMP("");
   }

   // ---------------------------------------------------------------------------
   //  native interface
   // ---------------------------------------------------------------------------

   public static native boolean GetMWVariantFromPropertyBag(int inBagHandle, int inNewVarToFill, String propertyName, int oid);
   /**
    * Returns false when the write fails; writeToPropertyBag turns that into an
    * IllegalArgumentException.
    */
   public static native boolean WriteMWVariantToPropertyBag(int inBagHandle, int inNewVarToWrite, String propertyName, int oid);

   public static native void notifyCustomizerBegin();
   public static native void notifyCustomizerEnd();
   native public static void dump(String aString);

   native public int newMWVariantString(String str);
   native public void disposeMWVariant(int varHandle);
   native public void nativeStorePropertyListInVariant(int varHandle, int oid);
   public static native String nativeGetTempImagePath();
   /**
    * Used by findFormObject with a manager's handle.
    */
   public static native Object nativeFindFormObject(int oid);
   /**
    * Returns stored placement text for a child name and clears it; null when none is stored.
    */
   public static native String nativeGetAndClearPlacement(int oid, String kidname);
   /**
    * Used by getAltDefaultValue with Component's class and the property name; a null result makes
    * the Color or Font editor start as null.
    */
   public static native Object nativeGetDeclaredFieldValue(Class clazz, String name, String className, Object obj);
}
