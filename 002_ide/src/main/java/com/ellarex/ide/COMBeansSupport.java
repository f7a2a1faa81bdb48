/*
 * Design-time helper for the IDE's JavaBeans: it decides which classes count as containers, menus
 * or valid desktop components, creates beans through the available class loaders, maps bean
 * classes to icons and icon pixels, and controls which properties are shown, deferred or given
 * custom editors. Property and event lists are read from .dat files in the working directory when
 * the class loads, into shared static tables that the lookup methods walk up the superclass chain.
 * The static initializer turns on Beans design time, may redirect the standard streams and install
 * a security manager. Drawing-surface calls must go get, then component queries, then release on
 * the same info object.
 */
package com.ellarex.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.StreamTokenizer;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.awt.DrawingSurface;
import sun.awt.DrawingSurfaceInfo;

/**
* Provides support for IDE Beans objects
*/
public class COMBeansSupport {

	/**
	 * Cached result codes of getJDKVersion; mJDKVersion holds -1 until a recognised java.version
	 * string has been seen.
	 */
	static final int JDK1 = 0;
	static final int JDK2 = 1;
	
	static int mJDKVersion = -1;
	
	public static final String kLocationPropertyName = "location";
	public static final String kSizePropertyName = "size";
	public static final String kBackgroundPropertyName = "background";
	public static final String kForegroundPropertyName = "foreground";
	public static final String kLayoutPropertyName = "layout";
	public static final String kVisiblePropertyName = "visible";

	public static final String kConstraintsPropertyName = "constraints";
	public static final String kFontPropertyName = "font";
	public static final String kNamePropertyName = "name";
	public static final String kStatePropertyName = "state";
	public static final String kCheckboxGroupPropertyName = "checkboxGroup";
	public static final String kButtonGroupPropertyName = "buttonGroup";
	public static final String kSelectedPropertyName = "selected";
	public static final String kDebugGraphicsOptionsPropertyName = "debugGraphicsOptions";
	
	// Swing:
	public static final String kTextPropertyName = "text";
	public static final String kLabelPropertyName = "label";
	public static final String kSelectedIndexPropertyName = "selectedIndex";
	public static final String kMessagePropertyName = "message";
	public static final String kRolloverEnabledPropertyName = "rolloverEnabled";
	public static final String kMajorTickSpacingPropertyName = "majorTickSpacing";
	public static final String kDoubleBufferedPropertyName = "doubleBuffered";
	public static final String kOrientationPropertyName = "orientation";

	/**
	 * Applet and JApplet class constants kept for callers comparing bean classes against them.
	 */
	public static final Class kAppletClass = java.applet.Applet.class;
	public static final Class kJAppletClass = javax.swing.JApplet.class;
	
	/**
	 * Parallel to kSpecialAWTControlBackgrounds: the control at index i gets the system color at
	 * the same index, so both arrays must keep the same order and length.
	 */
	public static final Class kSpecialBackgroundAWTControls[] =
		{ java.awt.Button.class,
			java.awt.Scrollbar.class,
			java.awt.List.class,
			java.awt.Choice.class };
		
	/**
	 * Button gets SystemColor.control, Scrollbar gets SystemColor.scrollbar, and List and Choice
	 * both get SystemColor.window.
	 */
	public static final Color kSpecialAWTControlBackgrounds[] =
		{ SystemColor.control,
			SystemColor.scrollbar,
			SystemColor.window,
			SystemColor.window };
			
	/**
	 * The working directory with exactly one trailing separator, e.g. "/home/x" becomes "/home/x/"
	 * while "/home/x/" stays as is, so the file names below can be appended directly.
	 */
	static final String userDir =
		System.getProperty("user.dir").endsWith(System.getProperty("file.separator")) ?
			System.getProperty("user.dir") :
			System.getProperty("user.dir") + System.getProperty("file.separator");
	/**
	 * All four data files are resolved against the working directory at class-load time, so
	 * launching from another directory yields empty tables.
	 */
	static final String kExcludedPropertyFile = userDir + "ExcludedProps.dat";
	static final String kDeferredPropertyFile = userDir + "DeferredProps.dat";
	static final String kDefaultEventsFile = userDir + "DefaultEvents.dat";
	static final String kNamedPropertyValuesFile = userDir + "NamedPropValues.dat";
	
	/**
	 * Static fields initialize in textual order, so userDir and these file names exist before the
	 * tables load, and both tables are filled before the static block adds to mDeferredProperties.
	 */
	static Hashtable mExcludedProperties = getPropertiesTable(kExcludedPropertyFile);
	static Hashtable mDeferredProperties = getPropertiesTable(kDeferredPropertyFile);
	/**
	 * Assigned only in the static block below, from DefaultEvents.dat and NamedPropValues.dat.
	 */
	static Vector mDefaultEventSetNames = null;
	static Hashtable mNamedPropertyValues = null;
	
	/**
	 * Reset to "" at the start of each instantiate call; holds the longest exception message seen
	 * during that call.
	 */
	static String mLastInstantiateExceptionMessage = "";
	
	static {
		// Must run after mDeferredProperties is loaded, because it adds a RADEmbeddedFrame entry
		// to that table, replacing any entry the file gave for that class.
		setAdditionalDeferredProperties();

		mDefaultEventSetNames = getStringList(kDefaultEventsFile);
		mNamedPropertyValues = getPropertiesTable(kNamedPropertyValuesFile);

		// Kept so that System.out can be restored if an exception occurs after the redirection;
		// System.err is not restored.
		PrintStream oldOut = System.out;
		try {
			// Puts every bean in design mode for the whole VM, which Beans.isDesignTime callers in
			// beans then see.
			Beans.setDesignTime(true);
			
			// Redirect the standard streams to the debug stream except on OS X.
			if (!OSXDetector.isOSXRunning()) {
				// Both streams go to the same debug stream, so System.out and System.err output is
				// interleaved there.
				System.setErr(TRACEPrintStream.sDebugStream);
				System.setOut(TRACEPrintStream.sDebugStream);
			}
			
			if (OSXDetector.isOSXRunning()) {
				RADPlatform.setupLookAndFeel();
			}
		} catch (Exception e) {
			// Restoring the old stdout means later output still reaches the console even though
			// setup failed part way.
			System.setOut(oldOut);
			Debug.exception("exception caught (static initializer COMBeamsSupport) : " + e);
		}
		
		try {
			// A security manager is installed only when the version was recognised as 1.2 or
			// "internal_build"; on any other version getJDKVersion returns -1 and none is
			// installed.
			if (getJDKVersion() == JDK2) {
				System.setSecurityManager(new CWSecurityManager());
			}
		} catch (Exception e) {
			Debug.exception("couldn't set security manager: " + e + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------- */

	/**
	 * Swing class names that are filtered out of the desktop, and the
	 * exceptions to that filter.
	 */
	private static String[] unwanteds = new String[]{"applet", "frame", "menuitem", "viewport", "window", "dialog", "separator", "rootpane"};
	/**
	 * Exact short class names that validSwingComponent accepts before the lowercase substring test
	 * against unwanteds, which would otherwise reject JInternalFrame because it contains "frame".
	 */
	private static String[] exceptions = new String[]{"JInternalFrame"};

	/**
	 * Properties which do not correspond to any property in the Bean Class.
	 */
	static final String sFakeProperties[] = { kConstraintsPropertyName, kButtonGroupPropertyName };
	
	/**
	 * When a Swing component is on the desktop, it gets mPropertyNames if its class
	 * is assignable to mClass
	 */
	static final SwingFakePropertyMappingItem sSwingFakePropertyMappings[] = {
		new SwingFakePropertyMappingItem(
			javax.swing.JToggleButton.class,
			new String[] { kButtonGroupPropertyName }),
		new SwingFakePropertyMappingItem(
			javax.swing.JCheckBoxMenuItem.class,
			new String[] { kButtonGroupPropertyName }),
		new SwingFakePropertyMappingItem(
			javax.swing.JRadioButtonMenuItem.class,
			new String[] { kButtonGroupPropertyName })
	};
	
	/**
	 * Properties which should be assigned an editor other than the standard
	 * editor provided by the system.
	 */
	static final String sCustomEditorProperties[] = { kDebugGraphicsOptionsPropertyName };

	/* --------------------------------------------------------------- */

	/**
	 * Deal with RADEmbeddedFrame instances.  Because of Swing.
	 */
	public static Object streamInObject(byte[] aCompressedState)
		throws IOException, OptionalDataException, ClassNotFoundException, StreamCorruptedException {

		// Reads exactly one object from the byte array; any trailing bytes are ignored and class
		// resolution uses ObjectInputStream's default loader.
		Object aState = null;
		ByteArrayInputStream fs = new ByteArrayInputStream(aCompressedState);	
		ObjectInputStream oin = new ObjectInputStream(fs);
		aState = oin.readObject();
		
		return aState;
	}
	/**
	 * RADFrame instances are accepted even when they do not implement Serializable.
	 */
	public static boolean isSerializable(Object anObject) {
		// assert: just doing Serializable isn't good enough since JSplitPane,
		//			JInternalFrame are derived from java.awt.Container which implements
		//			Serializable.
		return ((anObject instanceof Serializable) || (anObject instanceof RADFrame));
	}

	/**
	 * Is an instance of <aClassName> a container?
	 */
	public static boolean isContainer(String aClassName) {
		Class aClass;
		BeanInfo anInfo;
		FeatureDescriptor aDescriptor;
		Object result;
		
		try {
			aClass = SimpleClassLoader.findClassStatic(aClassName);
			
			// Unknown or abstract classes cannot be placed, so they are never reported as
			// containers.
			if ((aClass == null) || Modifier.isAbstract(aClass.getModifiers())) {
				return false;
			}
			
			// Menu checks come before introspection: top-level menus such as MenuBar or JPopupMenu
			// hold menu items, while other menu classes never count as containers even if they
			// extend Container, as JMenu does.
			if (isTopLevelMenuClass(aClass)) {
				return true;
			}
			
			if (isMenuClass(aClass)) {
				return false;
			}
		
			anInfo = Introspector.getBeanInfo(aClass);
			aDescriptor = anInfo.getBeanDescriptor();
			// A non-empty containerDelegate bean descriptor value marks the class as a container
			// before the isContainer attribute is consulted.
			if (aDescriptor.getValue("containerDelegate") != null && !"".equals(aDescriptor.getValue("containerDelegate"))) {
				return true;
				
			}
		
			result = aDescriptor.getValue("isContainer");
			if (result != null) {
				if (result.equals(Boolean.TRUE)) {
					return true;
				} else if (result.equals(Boolean.FALSE)) {
					return false;
				} else {
					// A non-Boolean isContainer value is logged and ignored.
					Debug.exception("isContainer: " + aClassName + " has the isContainer property, but it isn't of type Boolean.");
					Debug.exception("isContainer: " + result.toString());
				}
			}
			
			// Fallback when no descriptor attribute decided: any java.awt.Container subclass
			// counts, e.g. java.awt.Panel yields true and java.awt.Button yields false.
			if (Container.class.isAssignableFrom(aClass)) {
				return true;
			}
			return false;
			
		} catch (Exception e) {
			Debug.exception("isContainer: " + e.toString());
		}
		
		return false;
	}

	/**
	 * Returns the version string from java.lang.System, e.g. "1.1.6".
	 */
	public static String getJavaVersion() {
		// Used by isAllowableVersion as the version to test, and logged on each call.
		String versionString = System.getProperty("java.version");
		Debug.log("java.version: " + versionString);
		return versionString;
	}

	/**
	 * Fills a VersionInfo from a string like "1.1.6+": plus is true, majorVer 1, minorVer 1,
	 * microVer 6, hasMicro true. Parsing stops at the first failure and the fields set so far are
	 * kept; for "1.8.0_292" the third token "0_292" fails, leaving majorVer 1, minorVer 8 and
	 * hasMicro false.
	 */
	public static VersionInfo parseVersionString(String aString) {
		VersionInfo versionInfo = new VersionInfo();
		
		try {
			// An empty string throws here and is caught below, so it returns the VersionInfo
			// untouched.
			boolean hasPlus = aString.charAt(aString.length() - 1) == '+';
			
			versionInfo.plus = hasPlus;
			
			if (hasPlus) {
				aString = aString.substring(0, aString.length() - 1);
			}

			// Only the first three dot-separated tokens are read; any further tokens are ignored.
			StringTokenizer t = new StringTokenizer(aString, ".");
			
			if (t.hasMoreTokens()) {
				versionInfo.majorVer = Integer.parseInt(t.nextToken());

				if (t.hasMoreTokens()) {
					versionInfo.minorVer = Integer.parseInt(t.nextToken());

					if (t.hasMoreTokens()) {
						versionInfo.microVer = Integer.parseInt(t.nextToken());
						versionInfo.hasMicro = true;
					}
				}
			}
		} catch (Exception e) {
			Debug.exception("isAllowableVersion: " + e + ", " + e.getMessage());
		}
		
		return versionInfo;
	}

	/**
	 * Input is represented like this:
	 *		1.1.6+ -  no allowable version lower than 1.1.6, but can be higher.
	 *		1.1.6 -  the only allowable version.
	 */
	public static boolean isAllowableVersion(String versionString) {
		boolean allowable = true;
		VersionInfo theAllowable = parseVersionString(versionString);
		VersionInfo actualVersion = parseVersionString(getJavaVersion());
		
		// With "+" the actual version passes unless it is lower; e.g. required "1.1.6+": actual
		// 1.2.2 is not older because minor 2 > 1, while actual 1.1.5 is older through the micro
		// comparison.
		if (theAllowable.plus) {
			boolean older = (actualVersion.majorVer < theAllowable.majorVer) ||
				((actualVersion.majorVer == theAllowable.majorVer) && (actualVersion.minorVer < theAllowable.minorVer));
			if (!older && theAllowable.hasMicro) {
				older = ((actualVersion.majorVer == theAllowable.majorVer) && (actualVersion.minorVer == theAllowable.minorVer) &&
					(actualVersion.microVer < theAllowable.microVer));
			}
			allowable = !older;
		} else {
			// Without "+" major and minor must match exactly, and micro only when the requirement
			// gave one, so "1.1" accepts both 1.1.3 and 1.1.8.
			allowable = (actualVersion.majorVer == theAllowable.majorVer) && (actualVersion.minorVer == theAllowable.minorVer);
			if (allowable && theAllowable.hasMicro) {
				allowable = actualVersion.microVer == theAllowable.microVer;
			}
		}
		
		return allowable;
	}


	/**
	 * Returns the names of the default AWT bean classes.
	 */
	public static String[] getDefaultBeanClasses() {
		// The order matters: getAWTIconName pairs index i here with index i of getAWTIconNames.
		return new String[] { "java.awt.Button", "java.awt.Canvas", "java.awt.Checkbox",
			"java.awt.Choice", "java.awt.Label", "java.awt.List", "java.awt.Panel",
			"java.awt.PopupMenu", "java.awt.ScrollPane", "java.awt.Scrollbar", "java.awt.TextArea",
			"java.awt.TextField", "java.awt.MenuBar" };
	}

	/**
	 * Parallel to getSwingIconNames: index i here uses icon name i there, so entries must be added
	 * to both arrays in the same position.
	 */
	public static String[] getDefaultSwingBeanClasses() {
		return new String[] { "javax.swing.JApplet", "javax.swing.JButton", "javax.swing.JCheckBox",
			"javax.swing.JComboBox", "javax.swing.JComponent", "javax.swing.JDesktopPane",
			"javax.swing.JDialog", "javax.swing.JEditorPane", "javax.swing.JFrame",
			"javax.swing.JInternalFrame", "javax.swing.JLabel", "javax.swing.JLayeredPane",
			"javax.swing.JList", "javax.swing.JMenuBar", "javax.swing.JMenu",
			"javax.swing.JMenuItem", "javax.swing.JPanel", "javax.swing.JPasswordField",
			"javax.swing.JPopupMenu", "javax.swing.JProgressBar", "javax.swing.JRadioButton",
			"javax.swing.JRadioButtonMenuItem", "javax.swing.JRootPane", "javax.swing.JScrollBar",
			"javax.swing.JScrollPane", "javax.swing.JSeparator", "javax.swing.JSlider",
			"javax.swing.JTabbedPane", "javax.swing.JTable", "javax.swing.JTextArea",
			"javax.swing.JTextField", "javax.swing.JTextPane", "javax.swing.JToggleButton",
			"javax.swing.JToolBar", "javax.swing.JTree", "javax.swing.JViewport", 
			"javax.swing.JWindow", "javax.swing.JSplitPane", "javax.swing.JOptionPane" };		
	}

	/**
	 * Get the names of the icons associated with the Swing Beans
	 */
	static public String[] getSwingIconNames(boolean small)
	{
		// Both arrays have 39 entries; the two trailing JComponentColor names serve JSplitPane and
		// JOptionPane. Each name gets "16" or "32" and ".gif", e.g. "JButtonColor16.gif".
		String iconNames[] = { "JAppletColor", "JButtonColor", "JCheckBoxColor", "JComboBoxColor", "JComponentColor",
			"JDesktopPaneColor", "JDialogColor", "JEditorPaneColor", "JFrameColor",
			"JInternalFrameColor", "JLabelColor", "JLayeredPaneColor", "JListColor",
			"JMenuBarColor", "JMenuColor", "JMenuItemColor", "JPanelColor",
			"JPasswordFieldColor", "JPopupMenuColor", "JProgressBarColor", "JRadioButtonColor",
			"JRadioButtonMenuItemColor", "JRootPaneColor", "JScrollBarColor",
			"JScrollPaneColor", "JSeparatorColor", "JSliderColor", "JTabbedPaneColor",
			"JTableColor", "JTextAreaColor", "JTextFieldColor", "JTextPaneColor",
			"JToggleButtonColor", "JToolBarColor", "JTreeColor", "JViewportColor",
			"JWindowColor", "JComponentColor", "JComponentColor" };
			
		// Appends the size suffix and extension in place, so each call builds fresh strings from
		// the literals above.
		for (int i=0; i<iconNames.length; ++i) {
			if (small) {
				iconNames[i] += "16";
			} else {
				iconNames[i] += "32";
			}
			iconNames[i] += ".gif";
		}
	
		return iconNames;
	}

	static public String[] getAWTIconNames(boolean small)
	{
		// The first 13 entries follow getDefaultBeanClasses; the last four pair with Menu,
		// MenuItem, CheckboxMenuItem and RADFrame in getAWTIconName. Names become e.g.
		// "button_16.GIF" with an upper-case extension.
		String iconNames[] = {
				"button_", // Button
				"canvas_", // Canvas
				"checkbox_", // Checkbox
				"choice_", // Choice
				"label_", // Label
				"list_", // List
				"panel_", // Panel
				"popupmenu_", // PopupMenu
				"scrollpane_", // ScrollPane
				"scrollbar_", // Scrollbar
				"text_area_", // TextArea
				"text_field_", // TextField
				"menubar_", // MenuBar
				"menu_", // Menu
				"menuitem_", // MenuItem
				"menuitem_", // CheckboxMenuItem
				"frame_"
		};

		for (int i=0; i<iconNames.length; ++i) {
			if (small) {
				iconNames[i] += "16";
			} else {
				iconNames[i] += "32";
			}
			iconNames[i] += ".GIF";
		}
	
		return iconNames;
	}
	
	/**
	 * Looks the class name up among the 17 known AWT and special classes and returns the matching
	 * icon name; unknown classes get "JavaBean.gif" when small, otherwise "LargeJavaBean.gif".
	 */
	static public String getAWTIconName(String beanClass, boolean small)
	{
		String iconName = null;
		String[] iconNames = getAWTIconNames(small);
		String[] classes = getDefaultBeanClasses();

		// Sized from the icon list (17) so the 13 default classes plus 4 special classes fill it
		// exactly; a change to either list must keep that sum.
		String[] allClasses = new String[iconNames.length];
		System.arraycopy(classes, 0, allClasses, 0, classes.length);
		
		String[] specialClasses = {
			"java.awt.Menu",
			"java.awt.MenuItem",
			"java.awt.CheckboxMenuItem",
			"com.ellarex.ide.RADFrame"
		};
		// The special classes occupy indexes 13 to 16, matching "menu_", "menuitem_", "menuitem_"
		// and "frame_".
		System.arraycopy(specialClasses, 0, allClasses, classes.length, specialClasses.length);

		for(int i = 0; i < allClasses.length; i++) {
			if(allClasses[i].equals(beanClass)) {
				iconName = iconNames[i];
				break;
			}
		}

		// Reached when no entry matched; the comparison is exact and case-sensitive, so only fully
		// qualified names match.
		if(iconName == null) {
			if(small) {
				iconName = "JavaBean.gif";
			} else {
				iconName = "LargeJavaBean.gif";
			}
		}
		
		return iconName;
	}
	
	/**
	 * Returns null when the class is not one of the 39 default Swing classes; unlike
	 * getAWTIconName there is no generic fallback.
	 */
	static public String getSwingIconName(String beanClass, boolean small)
	{
		String iconName = null;
		String[] iconNames = getSwingIconNames(small);
		String[] classes = getDefaultSwingBeanClasses();

		// Loops over the icon count and indexes classes with the same i, relying on both arrays
		// having equal length.
		for(int i = 0; i < iconNames.length; i++) {
			if(classes[i].equals(beanClass)) {
				iconName = iconNames[i];
				break;
			}
		}
				
		return iconName;
	}
	
	/**
	 * Returns the pixels of the bean icon for the given class, falling back
	 * to the default AWT icon.
	 */
	public static int[] getIconPixels(String aClassName, boolean small) {
		BeanInfo anInfo = null;
		Class aClass = null;
		
		try {
			aClass = SimpleClassLoader.findClassStatic(aClassName);
			if (aClass != null) {
				anInfo = Introspector.getBeanInfo(aClass);
			}
		} catch (Exception e) {
			Debug.exception("getIconPixels0: " + e.toString());
			if(aClass != null)
				Debug.exception("getIconPixels0: class = " + aClass.toString());
			return null;
		}
				
		Image image = null;
		
		// The BeanInfo icon is preferred; the AWT default name below is used only when there is no
		// BeanInfo or it supplies no icon of the requested size.
		if (anInfo != null && small) {
			image = anInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
		} else if (anInfo != null) {
			image = anInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
		}

		if (image == null) {
			try {
				/* Couldn't find an icon for that class, use the default. */
				String iconName = getAWTIconName(aClassName, small);
				// Loaded from the system class path, so the fallback .GIF and JavaBean icon files
				// must be on it.
				URL url = ClassLoader.getSystemResource(iconName);
				image = Toolkit.getDefaultToolkit().getImage(url);
			} catch (Exception e) {
				Debug.exception("getIconPixels1: " + e.toString());
				Debug.exception("getIconPixels: Can't find default bean icon.", e);
			}
		}
		
		if (image == null) {
			return null;
		}
		
    	// Width and height of -1 grab the whole image, and forceRGB true asks for pixels in the
    	// default RGB ColorModel, so getPixels should yield an int array.
    	PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
    	try {
    		if (!pg.grabPixels()) {
    			// PixelGrabber failed.
    			Debug.exception("getIconPixels: PixelGrabber failed!");
    			return null;
    		}
		} catch (InterruptedException e) {
			// PixelGrabber interrupted.
			Debug.exception("getIconPixels: " + e.toString());
			return null;
		}
		
		// getPixels may be a byte array or null; anything other than an int array is logged and
		// turned into a null result.
		Object pixels = pg.getPixels();
		if (pixels instanceof int[]) {
			return (int[])pixels;
		}
		
		Debug.exception("getIconPixels: pixels aren't integers!");
		return null;
	}

	/**
	 * Go through all the available class loaders to instantiate
	 * aClassName.
	 */
	public static Object instantiate(ClassLoader aLoader, String aClassName) {
		// Tries the named class's own loader first, then each SimpleClassLoader in turn until one
		// returns a bean; the first non-null result wins and later loaders are not tried.
		Object result = null;
		mLastInstantiateExceptionMessage = "";
					
		try {
			// Class.forName uses this class's loader; when it fails, the exception is logged and
			// the loop below still runs.
			Class clazz = Class.forName(aClassName);
			ClassLoader loader = clazz.getClassLoader();
			result = Beans.instantiate(loader, aClassName);
		} catch (Exception e) {
			Debug.exception("instantiate0: " + e);
		}
			
		try {
			// The loop condition stops as soon as result is non-null, so a bean from the first
			// attempt skips every SimpleClassLoader; the aLoader argument is overwritten here.
			for(Enumeration loaders = SimpleClassLoader.getLoaders(); loaders.hasMoreElements() && (result == null); ) {
				try {
					aLoader = (SimpleClassLoader)loaders.nextElement();

					result = Beans.instantiate(aLoader, aClassName);
				} catch(Exception e2) {
					Debug.exception("starting to instantiate (2.1) exception caught :" + e2);
					String message = e2.getMessage();
					// Keeps the longest non-null message across loaders, which
					// getLastInstantiateExceptionMessage then reports.
					if (message != null && message.length() > mLastInstantiateExceptionMessage.length()) {
						mLastInstantiateExceptionMessage = message;
						Debug.exception("instantiate: " + mLastInstantiateExceptionMessage);
					}
				}
			}
		} catch(Throwable e) {
			Debug.exception("starting to instantiate (2.0) exception caught :" + e + " " + e.getMessage());
		}

		// The name property determines what is displayed on the desktop;
		// clear it to save room there.
		if (result instanceof Component) {
			((Component)result).setName("");
		}
		

		return result;
	}

	/**
	 * @return a detailed message of the last exception thrown by COMBeansSupport.
	 */
	public static String getLastInstantiateExceptionMessage() {
		return mLastInstantiateExceptionMessage;
	}

	/**
	 * Strips the package, then accepts listed exceptions by exact short name; otherwise rejects
	 * any lowercase name containing an unwanted word or ending in "jmenu". E.g. JFrame contains
	 * "frame" and fails, JCheckBoxMenuItem contains "menuitem" and fails, JMenu ends in "jmenu"
	 * and fails, JMenuBar passes.
	 */
	public static boolean validSwingComponent(String aJavaClassName) {
		int lastPeriod = aJavaClassName.lastIndexOf('.');
		aJavaClassName = aJavaClassName.substring(lastPeriod + 1);
		
		// The exception check is case-sensitive and runs before lowercasing, so only
		// "JInternalFrame" bypasses the filter.
		for(int index = 0; index < exceptions.length; index++) {
			if(aJavaClassName.equals(exceptions[index]))
				return true;
		}
		
		aJavaClassName = aJavaClassName.toLowerCase();
		for(int index = 0; index < unwanteds.length; index++) {
			if(aJavaClassName.indexOf(unwanteds[index]) != -1)
				return false;
		}
		// Needed because "jmenu" is not in unwanteds, while "jmenubar" must still pass.
		if(aJavaClassName.endsWith("jmenu"))
			return false;
		return true;
	}
	
	/**
	 * AWT menu components, Swing MenuElement implementations (JMenuItem, JMenu, JMenuBar,
	 * JPopupMenu) and JSeparator all count as menu classes.
	 */
	public static boolean isMenuClass(Class aClass) {
		return (java.awt.MenuComponent.class.isAssignableFrom(aClass)) ||
			(javax.swing.MenuElement.class.isAssignableFrom(aClass)) ||
			(javax.swing.JSeparator.class.isAssignableFrom(aClass));
	}

	/**
	 * A subset of isMenuClass: only bars and popup menus, which stand on their own rather than
	 * inside another menu.
	 */
	public static boolean isTopLevelMenuClass(Class aClass) {
		return (java.awt.MenuBar.class.isAssignableFrom(aClass)) ||
			(java.awt.PopupMenu.class.isAssignableFrom(aClass)) ||
			(javax.swing.JMenuBar.class.isAssignableFrom(aClass)) ||
			(javax.swing.JPopupMenu.class.isAssignableFrom(aClass));
	}

	/**
	 * Only menu items nested in menus lose the location property; top-level menus keep it.
	 */
	public static boolean excludeLocationProperty(Class aJavaClass) {
		return isMenuClass(aJavaClass) && !isTopLevelMenuClass(aJavaClass);
	}

	/**
	 * Size is hidden for every menu class, top-level ones included, and for any non-Component
	 * class.
	 */
	public static boolean excludeSizeProperty(Class aJavaClass) {
		return isMenuClass(aJavaClass) || (!Component.class.isAssignableFrom(aJavaClass));
	}
	
	/**
	 * True only for "constraints" and "buttonGroup", which have no counterpart in the bean class.
	 */
	public static boolean isFakeProperty(String aPropertyName) {
		return stringInList(aPropertyName, sFakeProperties);
	}
	
	/**
	 * Builds the editor name from the property name, e.g. "buttonGroup" gives
	 * com.ellarex.ide.beans.editors.ButtonGroupEditor; an empty name throws
	 * StringIndexOutOfBoundsException at substring(0, 1).
	 */
	public static Class createEditorClass(String aPropertyName)
			throws ClassNotFoundException {
		String lEditorClassName = "com.ellarex.ide.beans.editors.";
		lEditorClassName += aPropertyName.substring(0, 1).toUpperCase();
		lEditorClassName += aPropertyName.substring(1);
		lEditorClassName += "Editor";
		return SimpleClassLoader.findClassStatic(lEditorClassName);
	}
	
	/**
	 * Make a PropertyDescriptor for a fake property by looking up the editor
	 * class named after the capitalized property name plus "Editor", e.g.:
	 * debugGraphicsOptions gives DebugGraphicsOptionsEditor.
	 */
	static PropertyDescriptor createFakePropertyDescriptor(String aPropertyName) {
		// Returns a descriptor with null read and write methods; if no editor class is found the
		// exception is logged and the descriptor comes back without an editor class set.
		PropertyDescriptor aDescriptor = null;
		
		try {
			aDescriptor = new PropertyDescriptor(aPropertyName, null, null);
			Class lEditorClass = createEditorClass(aPropertyName);
			// The lookup may return null instead of throwing, so null is turned into an exception
			// to share the logging path below.
			if (lEditorClass == null) {
				throw new NullPointerException("could not create editor for " + aPropertyName);
			}
			aDescriptor.setPropertyEditorClass(lEditorClass);
		} catch (Exception e) {
			Debug.exception("createFakePropertyDescriptor(" + aPropertyName + "): " + e);
		}
		return aDescriptor;
	}

	/**
	 * Returns the fake property descriptors for the argument, or an empty
	 * array if it has none.
	 */
	public static PropertyDescriptor[] getFakeSwingDescriptors(Class aClass) {
		// The first mapping whose class is assignable from aClass wins, so mapping order matters;
		// a JRadioButton matches the JToggleButton entry and gets one buttonGroup descriptor.
		PropertyDescriptor[] returnValue = new PropertyDescriptor[0];

		if(sSwingFakePropertyMappings == null) {
			return returnValue;
		}
		
		for(int i = 0; i < sSwingFakePropertyMappings.length; i++) {
			if (sSwingFakePropertyMappings[i].mClass.isAssignableFrom(aClass)) {
				returnValue = new PropertyDescriptor[sSwingFakePropertyMappings[i].mPropertyNames.length];
				for(int j = 0; j < sSwingFakePropertyMappings[i].mPropertyNames.length; j++) {
					returnValue[j] = createFakePropertyDescriptor(sSwingFakePropertyMappings[i].mPropertyNames[j]);
				}
				return returnValue;
			}
		}
		
		return returnValue;
	}

	/**
	 * True only for "debugGraphicsOptions"; callers then pass its descriptor to replaceEditorType.
	 */
	public static boolean needsCustomEditorType(String aPropertyName) {
		return stringInList(aPropertyName, sCustomEditorProperties);
	}
	
	/**
	 * Sets the editor class named after the descriptor's property; a missing editor is logged and
	 * the descriptor keeps its existing editor.
	 */
	public static void replaceEditorType(PropertyDescriptor aDescriptor) {
		if (aDescriptor == null) {
			return;
		}
		
		try {
			aDescriptor.setPropertyEditorClass(createEditorClass(aDescriptor.getName()));
		} catch(ClassNotFoundException cnfe) {
			Debug.exception("replaceEditorType could not get editor class for " + aDescriptor.getName());
		}
	}
	
	/**
	 * Frame-only property names that are not offered when the form is an applet; matching is exact
	 * and case-sensitive.
	 */
	static final String notApplicableToAppletProps[] = {
		"menuBar",
		"resizable",
		"title",
		"iconImage"
	};
	static final String notApplicableToAppletEventSets[] = {
		"window"
	};
	public static boolean notApplicablePropForApplet(String aPropertyName) {
		return stringInList(aPropertyName, notApplicableToAppletProps);
	}
	public static boolean notApplicableEventSetForApplet(String aEventSetName) {
		return stringInList(aEventSetName, notApplicableToAppletEventSets);
	}

	/**
	 * Property names hidden when a frame runs at runtime rather than design time.
	 */
	static final String notApplicableToRuntimeFrameProps[] = {
		"cursorAllowed"
	};
	public static boolean notApplicablePropForRuntimeFrame(String aPropertyName) {
		return stringInList(aPropertyName, notApplicableToRuntimeFrameProps);
	}


	/**
	 * Case-sensitive membership test; a null list or null string yields false.
	 */
	private static boolean stringInList(String aString, String aList[]) {
		boolean result = false;
		for (int i = 0; (aList != null) && (i < aList.length); i++) {
			if (aList[i].equals(aString)) {
				result = true;
				break;
			}
		}
		return result;
	} 

	private static boolean stringInListIgnoreCase(String aString, String aList[]) {
		boolean result = false;
		for (int i = 0; (aList != null) && (i < aList.length); i++) {
			if (aList[i].equalsIgnoreCase(aString)) {
				result = true;
				break;
			}
		}
		return result;
	} 

	/**
	 * True when the property is listed for the class or any superclass below Object in
	 * ExcludedProps.dat, compared ignoring case.
	 */
	public static boolean excludedProperty(Class aClass, String aPropertyName) {
		return belongsToPropertyTable(aClass, aPropertyName, mExcludedProperties);
	}

	public static boolean deferredProperty(Class aClass, String aPropertyName) {
		return belongsToPropertyTable(aClass, aPropertyName, mDeferredProperties);
	}

	/**
	 * Looks up "className.property" keys from NamedPropValues.dat, starting at aClass and moving
	 * to superclasses, e.g. a JButton with no entry of its own finds a javax.swing.AbstractButton
	 * entry; stops before Object, so Object entries are never seen, and returns null when nothing
	 * matches.
	 */
	public static String[] getNamedPropertyValues(Class aClass, String aPropertyName) {
		boolean found = false;
		String key = null;
		String result[] = null;
		do {
			key = aClass.getName() + "." + aPropertyName;
			result = (String[])mNamedPropertyValues.get(key);
			if (result != null) {
				found = true;
			} else {
				aClass = aClass.getSuperclass();
			}
		} while((!found) && (!aClass.equals(Object.class)));
		return result;
	}
	
	/**
	 * Walks from aClass up to, but not including, Object, checking each class's list ignoring
	 * case; the first class whose list contains the name ends the search with true.
	 */
	public static boolean belongsToPropertyTable(Class aClass, String aPropertyName, Hashtable aTable) {
		boolean found = false;
		do {
			String[] propNames = (String[]) aTable.get(aClass.getName());
			found = stringInListIgnoreCase(aPropertyName, propNames);
			if(!found)
				aClass = aClass.getSuperclass();
		} while((!found) && (!aClass.equals(Object.class)));
		return found;
	}
	/**
	 * Collects the deferred names of aClass first, then its superclass and so on, so subclass
	 * entries come before inherited ones and duplicates are kept.
	 */
	public static Vector getDeferredPropertiesOrdered(Class aClass) {
		Vector retVal = new Vector();
	
		do {
			String aClassName = aClass.getName();
			String[] propNames = (String[]) mDeferredProperties.get(aClassName);
			if(propNames != null)
				for(int i = 0; i < propNames.length; i++) {
					retVal.addElement(propNames[i]);
				}
			aClass = aClass.getSuperclass();
		} while((!aClass.equals(Object.class)));
		
		return retVal;
	}
	
	/**
	 * Reads entries of the form "typeName count name1 ... nameN", e.g. "java.awt.Button 1 label",
	 * into a table from type name to name array. Comments in both slash styles are skipped, and
	 * '_', '#', '+' and ',' are word characters. A missing file yields an empty table; a malformed
	 * entry stops parsing but keeps the entries already read.
	 */
	public static Hashtable getPropertiesTable(String aFileName) {
		Hashtable result = new Hashtable();
		FileReader fin = null;
		try {
			fin = new FileReader(aFileName);
			StreamTokenizer t = new StreamTokenizer(fin);
			t.slashSlashComments(true);
			t.slashStarComments(true);
			t.ordinaryChar('/');
			t.wordChars('_', '_');
			t.wordChars('#', '#');
			t.wordChars('+', '+');
			t.wordChars(',', ',');
			String typeName = null;
			String properties[] = null;
			
			// State 1 expects a type name and state 0 expects a count followed by that many names;
			// the XOR at the bottom flips the state after each token.
			int tokenState = 1;
			int propIndex = 0;
			
			while (t.nextToken() != StreamTokenizer.TT_EOF) {
				if (tokenState == 0) {
					if (t.ttype != StreamTokenizer.TT_NUMBER) {
						throw(new Exception("number of properties not a number! " + t.sval));
					}
					// A count of zero or less adds nothing for the type and simply resets for the
					// next type name.
					int propCount = (int) t.nval;
					if (propCount > 0) {
						properties = new String[propCount];
						propIndex = 0;
						while ((propIndex < propCount) && (t.nextToken() != StreamTokenizer.TT_EOF)) {
							if (t.ttype != StreamTokenizer.TT_WORD) {
								throw(new Exception("property not a string! " + t.nval));
							}
							properties[propIndex] = t.sval;
							propIndex++;
						}
						// A repeated type name replaces the earlier entry rather than merging with
						// it.
						result.put(typeName, properties);
					}
					properties = null;
					propIndex = 0;
					typeName = null;
				} else {
					if (t.ttype != StreamTokenizer.TT_WORD) {
						throw(new Exception("typeName not a string! " + t.nval));
					}
					typeName = t.sval;
				}
				tokenState ^= 1; // alternate between type name and property list
			}
		} catch (FileNotFoundException fnfe) {
			Debug.exception("getPropertiesTable(" + aFileName + "): " + fnfe);
		} catch (Exception e) {
			Debug.exception("getPropertiesTable(" + aFileName + "): " + e);
		} finally {
			// closed on every path
			try { if (fin != null) fin.close(); } catch (IOException e) {}
		}
		return result;
	}
	/**
	 * Reads a leading count followed by that many words, e.g. "2 action mouse" gives [action,
	 * mouse]; extra words after the count are ignored and a missing file gives an empty Vector.
	 */
	public static Vector getStringList(String aFileName) {
		Vector result = new Vector();
		FileReader fin = null;
		try {
			fin = new FileReader(aFileName);
			StreamTokenizer t = new StreamTokenizer(fin);
			t.slashSlashComments(true);
			t.slashStarComments(true);
			t.ordinaryChar('/');
			int listCount = 0;
			// An empty file, or one holding only comments, yields an empty Vector.
			if (t.nextToken() != StreamTokenizer.TT_EOF) {
				if (t.ttype != StreamTokenizer.TT_NUMBER) {
					throw(new Exception("number of items not a number! " + t.sval));
				}
				// Reserves room for the declared count; fewer words before end of file leave a
				// shorter Vector.
				listCount = (int) t.nval;
				result.ensureCapacity(listCount);
				int i = 0;
				while ((i < listCount) && (t.nextToken() != StreamTokenizer.TT_EOF)) {
					if (t.ttype != StreamTokenizer.TT_WORD) {
						throw(new Exception("item not a string! " + t.nval));
					}
					result.addElement(t.sval);
					i++;
				}
			}
		} catch (FileNotFoundException fnfe) {
			Debug.exception("getStringList: " + fnfe, fnfe);
		} catch (Exception e) {
			Debug.exception("getStringList: " + e, e);
		} finally {
			// closed on every path
			try { if (fin != null) fin.close(); } catch (IOException e) {}
		}
		return result;
	}
	
	/**
	 * Makes size a deferred property of RADEmbeddedFrame no matter what DeferredProps.dat lists
	 * for that class.
	 */
	public static void setAdditionalDeferredProperties() {
		String[] props = new String[1];
		props[0] = kSizePropertyName;
		mDeferredProperties.put("com.ellarex.ide.RADEmbeddedFrame", props);
	}

	/**
	 * Returns the index of the first special AWT control class the object is an instance of, or
	 * -1; a null object gives -1 since isInstance is false for null.
	 */
	public static int getSpecialBackgroundAWTControlIndex(Object anObject) {
		int result = -1;
		
		for(int i = 0; i < kSpecialBackgroundAWTControls.length; i++) {
			if(kSpecialBackgroundAWTControls[i].isInstance(anObject)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public static boolean isSpecialBGAWTControl(Object anObject) {
		return getSpecialBackgroundAWTControlIndex(anObject) > -1;
	}
	
	/**
	 * Null for objects that are not special controls; the bounds check keeps a longer control list
	 * from indexing past the color array.
	 */
	public static Color getSpecialBGForAWTControl(Object anObject) {
		Color result = null;
		int index = getSpecialBackgroundAWTControlIndex(anObject);
		if ((index > -1) && (index < kSpecialAWTControlBackgrounds.length)) {
			result = kSpecialAWTControlBackgrounds[index];
		}
		return result;
	}

	/**
	 * Overwrites aFileName with the working directory, home, Java home, class path and OS name,
	 * one "key: value" line each.
	 */
	public static void logSysProps(String aFileName) {
		try {
			FileWriter w = new FileWriter(aFileName);
			w.write("user.dir: " + System.getProperty("user.dir") + "\n");
			w.write("user.home: " + System.getProperty("user.home") + "\n");
			w.write("java.home: " + System.getProperty("java.home") + "\n");
			w.write("java.class.path: " + System.getProperty("java.class.path") + "\n");
			w.write("os.name: " + System.getProperty("os.name") + "\n");
			w.flush();
			w.close();
		} catch (IOException e) {
			Debug.exception("logSysProps: " + e);
		}
	}
	
	/**
	 * Any failure to resolve the class, whether null or ClassNotFoundException, is reported as
	 * false.
	 */
	public static boolean classForNameExists(String aClassName) {
		boolean result = false;
		try {
			Class aClass = SimpleClassLoader.findClassStatic(aClassName);
			result = (aClass != null);
		} catch (ClassNotFoundException cnfe) {
			// result = false
		}
		return result;
	}

	/**
	 * Is the class named by the second argument assignable to the class named
	 * by the first?
	 */
	public static boolean isSubclassOf(String aSuperClassName, String aClassName) {
		boolean result = false;
		try {
			Class aSuperClass = SimpleClassLoader.findClassStatic(aSuperClassName);
			Class aClass = SimpleClassLoader.findClassStatic(aClassName);
			// If either class cannot be found the result stays false, e.g. ("java.awt.Container",
			// "javax.swing.JPanel") yields true.
			if ((aClass != null) && (aSuperClass != null)) {
				result = aSuperClass.isAssignableFrom(aClass);
			}
		} catch (ClassNotFoundException cnfe) {
			// result = false
		}
		return result;
	}
	
	/**
	 * Computes on first call and caches; a version outside the three recognised forms leaves
	 * mJDKVersion at -1, so such versions are re-read on every call and return -1.
	 */
	public static int getJDKVersion() {
		if (mJDKVersion < 0) {
			String version = System.getProperty("java.version");
			Debug.log("java.version = " + version);
			
			if (version.startsWith("1.2")) {
				mJDKVersion = JDK2;
			} else if (version.startsWith("1.1")) {
				mJDKVersion = JDK1;
			} else if (version.equals("internal_build")) {
				mJDKVersion = JDK2;
			}
		}
		
		return mJDKVersion;
	}
	
	/**
	 * Go up the hierarchy until a parentless parent is located.
	 * Used to find the form object given a component.
	 *
	 * @param aComponent The component for which you're looking
	 *		for the form object parent.
	 *
	 * @return the form object for the given component.
	 */
	public static Container findFormObject(Component aComponent) {
		// Menu components have no AWT parent chain leading to the form, so their form is looked up
		// through BeanManager, and a RADFrame result is replaced by its embedded container.
		if (aComponent == null) {
			return null;
		}
		
		if (isMenuClass(aComponent.getClass())) {
			Object formObject = BeanManager.findFormObject(aComponent);
			if (formObject instanceof RADFrame) {
				return (Container)((RADFrame)formObject).getEmbeddedContainer();
			} else if (formObject instanceof Container) {
				return (Container)formObject;
			} else {
				return null;
			}
		} else {
			// A Container starts the walk at itself, any other component at its parent; the loop
			// stops at the ancestor with no parent, so a parentless non-container yields null.
			Component aParent = (aComponent instanceof Container) ? (Container)aComponent : aComponent.getParent();
		
			while ((aParent != null) && (aParent.getParent() != null)) {
				aParent = aParent.getParent();
			}
			
			return (Container)aParent;
		}
	}
	
	/**
	 * Create a Vector containing all the items in the given array.
	 */
	public static Vector createVectorFromArray(Object anArray[]) {
		// A null array gives null rather than an empty Vector; element order is preserved.
		if (anArray == null) {
			return null;
		}
		Vector aVector = new Vector(anArray.length);
		for (int i = 0; i < anArray.length; i++) {
			aVector.addElement(anArray[i]);
		}
		return aVector;
	}

	/**
	 * Get the design time object for the given object.  If anObject is a 
	 * DesignTimeObject2, we simply cast it.  If anObject is an 
	 * RADEmbeddedFrame, check if the embedded frame is a design time form object 
	 * before casting the foreign form object to a DesignTimeObject2.
	 */
	public static DesignTimeObject2 getDesignTimeObject(Object anObject) {
		// A RADEmbeddedFrame yields a result only when its embedded form is a design-time form
		// object; anything else yields null.
		DesignTimeObject2 result = null;
		if (anObject instanceof DesignTimeObject2) {
			result = (DesignTimeObject2)anObject;
		} else if (anObject instanceof RADEmbeddedFrame) {
			RADEmbeddedFrame aFrame = (RADEmbeddedFrame)anObject;
			if (aFrame.isDesignTimeFormObject()) {
				result = (DesignTimeObject2)aFrame.getForeignFormObject();
			}
		}
		return result;
	}
	
	/* Drawing Surface */
	
	static Hashtable sDrawingSurfaceInfos = new Hashtable();
	
	/**
	 * Lock and return the DrawingSurfaceInfo of the given component's peer.
	 */
	static Object getDrawingSurfaceInfo(Object component) throws IllegalDrawingSurfaceException {
		// sDrawingSurfaceInfos maps each locked DrawingSurfaceInfo to its component; contains
		// checks values, so a component already locked and not yet released is refused.
		if (sDrawingSurfaceInfos.contains(component)) {
			throw(new IllegalDrawingSurfaceException("call get without release"));
		}
		Object returnValue = null;
		if (!(component instanceof Component)) {
			throw(new IllegalDrawingSurfaceException("argument not Component"));
		} else {
			Component c = (Component)component;
			try {
				// Needs a peer that implements sun.awt.DrawingSurface; a LinkageError on such JDKs
				// leaves the result null and nothing is recorded or locked.
				DrawingSurface surface = (DrawingSurface) c.getPeer();
				DrawingSurfaceInfo info = surface.getDrawingSurfaceInfo();
				info.lock();
				returnValue = info;
			
				// Recording the locked info is what makes later release and component queries
				// valid for it.
				sDrawingSurfaceInfos.put(returnValue, component);
			} catch(LinkageError ncdfe) {
				// sun.awt.DrawingSurface, and Component.getPeer() before it, are missing on some JDKs
			}
		}
		return returnValue;
	}
	
	/**
	 * Unlocks an info previously returned by getDrawingSurfaceInfo and removes it, so the same
	 * component can be locked again; releasing twice throws on the second call.
	 */
	static void releaseDrawingSurface(Object aDrawingSurfaceInfo) throws IllegalDrawingSurfaceException {
		if (!(aDrawingSurfaceInfo instanceof DrawingSurfaceInfo)) {
			throw(new IllegalDrawingSurfaceException("argument not DrawingSurfaceInfo"));
		} else {
			DrawingSurfaceInfo info = (DrawingSurfaceInfo) aDrawingSurfaceInfo;
			// The map key check rejects infos that were never obtained through
			// getDrawingSurfaceInfo or are already released.
			if (!sDrawingSurfaceInfos.containsKey(aDrawingSurfaceInfo)) {
				throw(new IllegalDrawingSurfaceException("call release without get"));
			}
			info.unlock();
			sDrawingSurfaceInfos.remove(info);
		}
	}


	/**
	 * Valid only between get and release for the same info; the platform type string is passed on
	 * unchanged to RADPlatform.
	 */
	static int getDrawingSurfaceComponent(Object aDrawingSurfaceInfo, String platformType) throws IllegalDrawingSurfaceException {
		int returnValue = 0;

		if (!(aDrawingSurfaceInfo instanceof DrawingSurfaceInfo)) {
			throw(new IllegalDrawingSurfaceException("argument not DrawingSurfaceInfo"));
		}
		
		DrawingSurfaceInfo info = (DrawingSurfaceInfo) aDrawingSurfaceInfo;
		
		if (!sDrawingSurfaceInfos.containsKey(aDrawingSurfaceInfo)) {
			throw(new IllegalDrawingSurfaceException("request component without get"));
		}
			
		// The platform-specific integer comes from the locked surface; this method only enforces
		// the locking order.
		returnValue = RADPlatform.getDrawingComponent(info.getSurface(), platformType);
		
		return returnValue;
	}

	/**
	 * One row of sSwingFakePropertyMappings: any class assignable to mClass receives the fake
	 * properties named in mPropertyNames.
	 */
	static class SwingFakePropertyMappingItem {
		Class mClass;
		String[] mPropertyNames;
		
		SwingFakePropertyMappingItem(Class aClass, String[] aPropertyNames) {
			mClass = aClass;
			mPropertyNames = aPropertyNames;
		}
	}
}
