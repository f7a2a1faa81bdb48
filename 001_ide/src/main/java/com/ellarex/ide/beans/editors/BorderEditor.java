package com.ellarex.ide.beans.editors;

import com.ellarex.ide.COMBeansSupport;
import com.ellarex.ide.Debug;
import com.ellarex.ide.wrapper.BevelBorder;
import com.ellarex.ide.wrapper.BorderWrapper;
import com.ellarex.ide.wrapper.CompoundBorder;
import com.ellarex.ide.wrapper.EmptyBorder;
import com.ellarex.ide.wrapper.EtchedBorder;
import com.ellarex.ide.wrapper.LineBorder;
import com.ellarex.ide.wrapper.LineBorder13;
import com.ellarex.ide.wrapper.MatteBorder;
import com.ellarex.ide.wrapper.TitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class BorderEditor extends PropertyEditorSupport implements ParentRequirer
{
    private static boolean debug = true;
    
	private Border mObject = null;
	private boolean mDefaultInitd = false;
	private Border mDefaultBorder  = null;
	private boolean mInternalBorder = false;
	private static final String kNoneTag = "<default>";
	private static final String kPropDelim = " ";
	private static final char kPropDivider = ';';  // same for LineBorder13, but doesn't have to be
	private static final char kBorderPropStart = '{';
	private static final char kBorderPropEnd = '}';
	private static final String kBorderUIPrefix = "javax.swing.plaf.BorderUIResource";
	private static final String kBorderUISuffix = "UIResource";

	// build a hashtable to associate PropertyEditor (the user-invoked editor) with
	// the component that is being edited (even when the instance variable is a Border!)
	// in order to get the correct GUI parent for the PropertyEditor
	private static Hashtable sEditorToComponent = new Hashtable();

// default object methods
// =================================================================

	public void setParent( Object parent )
	{
		if ( parent instanceof Component )
			sEditorToComponent.put( this, parent );
		else if ( parent instanceof Border )
		{
			// A Border parent means this editor edits a border nested inside another border. That
			// switches getTags to the shorter list and makes getAsText show the default value
			// instead of "<default>".
			mInternalBorder = true;		// special case! I'm an internal Border!
			// The component is found by matching the parent border against the values of other
			// registered editors, so the parent's editor has to be registered and hold that exact
			// border value.
			Component comp = getComponent( (Border)parent );
			if ( comp != null )
				sEditorToComponent.put( this, comp );
		}
	}

	/**
	  * get the component associated with the given border
	  */
	public static Component getComponent( Border border )
	{
		Component comp = null;

		if ( border instanceof BorderWrapper )
			comp = ((BorderWrapper)border).getComponent();

		// This scan is linear over every live editor, and it uses equals, so two equal borders on
		// different components resolve to whichever editor is met first.
		if ( comp == null && border != null )
		{
			// We don't have a wrapped border, which is lame, but there's
			// nothing we can do about it... look up the object in our editor
			// table. Iterate through all of the editor keys until we find one
			// with a value (a border) that is equal to the border passed in.
			// Use the editor to look up the associated component. If that
			// component is null, then we're sunk.

			BorderEditor editor = null;
			Enumeration keys = sEditorToComponent.keys();
			while( keys.hasMoreElements() )
			{
				BorderEditor candidate = (BorderEditor)keys.nextElement();
				if ( border.equals( candidate.getValue() ))
				{
					editor = candidate;
					break;
				}
			}
			if ( editor != null )
				comp = (Component)sEditorToComponent.get( editor );
		}

		return comp;
	}

	/**
	  * get the properties of the given border, without the Border itself
	  */        
	public static String getPropertiesString( Border b )
	{
		String rc = "";
		Border border = convertBorderToWrapper( b );
		try
		{
			if ( border instanceof BevelBorder )
				rc = String.valueOf( ( (BevelBorder)border ).getBevelType() );

			else if ( border instanceof CompoundBorder )
			{
				CompoundBorder compound = (CompoundBorder)border;
				// Nested borders are wrapped in braces so that their own ';' dividers are not
				// treated as dividers of this border by getNextPropString.
				rc = new StringBuffer()
					.append( kBorderPropStart ).append( getAsText( compound.getOutsideBorder() )).append( kBorderPropEnd )
						.append( kPropDivider )
					.append( kBorderPropStart ).append( getAsText( compound.getInsideBorder() )).append( kBorderPropEnd ).toString();
			}

			else if ( border instanceof EmptyBorder )
				rc = InsetsEditor.getAsText( ((EmptyBorder)border).getBorderInsets() );

			else if ( border instanceof MatteBorder )
			{
				MatteBorder mb = (MatteBorder)border;
				Insets i = mb.getBorderInsets();
				rc = new StringBuffer()
					.append( i.top ).append( kPropDivider )
					.append( i.left ).append( kPropDivider )
					.append( i.bottom ).append( kPropDivider )
					.append( i.right ).append( kPropDivider )
					.append( ColorEditor.colorToString( mb.getMatteColor() )).toString();
			}

			else if ( border instanceof EtchedBorder )
			{
				EtchedBorder eb = (EtchedBorder)border;
				rc = new StringBuffer()
					.append( String.valueOf( eb.getEtchType() )).append( kPropDivider )
					.append( ColorEditor.colorToString( eb.getHighlightColor() )).append( kPropDivider )
					.append( ColorEditor.colorToString( eb.getShadowColor() )).toString();
			}

			else if ( border instanceof LineBorder )
			{
				LineBorder lb = (LineBorder)border;
				rc = new StringBuffer().append( ColorEditor.colorToString( lb.getLineColor() ))
							.append( kPropDivider )
							.append( lb.getThickness() ).toString();
                
				// LineBorder13 adds the rounded-corners flag as a third field, which matches the
				// Color, int, boolean row that the LineBorder entry uses when isJDK13Plus is set.
				if ( border instanceof LineBorder13 )
				{
					LineBorder13 lb13 = (LineBorder13)lb;
					rc += ";" + lb13.getRoundedCorners();
				}
			}

			else if ( border instanceof TitledBorder )
			{
				TitledBorder tb = (TitledBorder)border;
				rc = new StringBuffer()
					.append( kBorderPropStart ).append( getAsText( tb.getBorder() )).append( kBorderPropEnd )
						.append( kPropDivider )
					.append( StringEditor.makeSourceString( tb.getTitle() )).append( kPropDivider )
					.append( tb.getTitleJustification() ).append( kPropDivider )
					.append( tb.getTitlePosition() ).append( kPropDivider )
					.append( FontEditor.getAsText( tb.getTitleFont() )).append( kPropDivider )
					.append( ColorEditor.colorToString( tb.getTitleColor() )).toString();
			}
		}
		catch (Exception ex) {
            Debug.exception("BorderEditor.getPropertiesString: "+ex+", border == "+border);
		}

		return rc;
	}
	
	public static Border convertBorderToWrapper( Border border )
	{
		Border rc = border;
		
		// subclasses first: SoftBevelBorder is a BevelBorder, MatteBorder an EmptyBorder
		if ( border instanceof BorderWrapper )
			;	// already a wrapper, nothing to do
		else if ( border instanceof SoftBevelBorder )
			rc = new com.ellarex.ide.wrapper.SoftBevelBorder( (SoftBevelBorder)border );
        else if ( border instanceof javax.swing.border.BevelBorder )
            rc = new BevelBorder( (javax.swing.border.BevelBorder)border );
		else if ( border instanceof javax.swing.border.CompoundBorder )
			rc = new CompoundBorder( (javax.swing.border.CompoundBorder)border );
		else if ( border instanceof javax.swing.border.MatteBorder )
			rc = new MatteBorder( (javax.swing.border.MatteBorder)border );
		else if ( border instanceof javax.swing.border.EmptyBorder )
			rc = new EmptyBorder( (javax.swing.border.EmptyBorder)border );
		else if ( border instanceof javax.swing.border.EtchedBorder )
			rc = new EtchedBorder( (javax.swing.border.EtchedBorder)border );
		else if ( border instanceof javax.swing.border.LineBorder )
		{
			if ( BorderInfos.isJDK13Plus )
				rc = new LineBorder13( (javax.swing.border.LineBorder)border );
			else
				rc = new LineBorder( (javax.swing.border.LineBorder)border );
		}
		else if ( border instanceof javax.swing.border.TitledBorder )
			rc = new TitledBorder( (javax.swing.border.TitledBorder)border );
            
		return rc;
	}

	/**
	  * get the properties of the current border, without the Border itself
	  */        
	public String getPropertiesString()
	{
		return getPropertiesString( mObject );
	}

	/**
	  * get the Java initialization string for the given border, in the form:<br>
	  * new [class]([args])<br><br>
	  * where args are a comma-delimited list of items from the border properties string
	  */
    public static String getJavaInitializationString( Border b )
    {
    	String rc = "new ";

		if ( b == null ) return "null";
		
			// can't use UIResources for these border types
		if ( b instanceof LineBorder13 || b instanceof com.ellarex.ide.wrapper.SoftBevelBorder)
			rc += "javax.swing.border." + getClassName( b ) + "(";
 		else
			rc += kBorderUIPrefix + "." + getClassName( b ) + kBorderUISuffix + "(";

    	// The text is produced and then parsed again so that the argument order always follows the
    	// constructor table used by stringToBorder. The properties string and the table have to
    	// list the fields in the same order, or arguments end up in the wrong place.
    	Object[] args = parsePropString( getPropertiesString( b ), b.getClass() );
    	for( int i=0; i < args.length; i++ )
    	{
    		// A null argument is routed to the Border branch, where the recursive call prints
    		// "null".
    		if ( args[i] == null || args[i] instanceof Border )
    			rc += getJavaInitializationString( (Border)args[i] );
    		else if ( args[i] instanceof Color )
    			rc += ColorEditor.getJavaInitializationString( (Color)args[i] );
    		else if ( args[i] instanceof Font )
    			rc += FontEditor.getJavaInitializationString( (Font)args[i] );
    		else if ( args[i] instanceof Insets )
    			rc += InsetsEditor.makeJavaInitializationString( (Insets)args[i] );
    		else if ( args[i] instanceof String )
    			rc += StringEditor.makeSourceString( (String)args[i] );
    		else
    			rc += args[i].toString();

    		if ( i < args.length-1 ) rc += ", ";
    	}
    	rc += ")";
    
    	return rc;
    }
        

    public String getJavaInitializationString()
    {
      // A border equal to the default produces "null" in the generated source instead of a
      // constructor call.
      if( mObject == null || mObject.equals( mDefaultBorder ))
        return "null";
      else
        return getJavaInitializationString( mObject );
    }

	public Object getValue(){ return mObject; }

	public void setValue( Object value )
	{
		// obtain the default border so it can be maintained appropriately
		// throughout the life of this editor
		if ( !mDefaultInitd ) { mDefaultInitd = true; mDefaultBorder = (Border)value; }
		try
		{
			mObject = (Border) value;
			super.setValue( mObject );
		}
	 	catch (Exception ex) {
            Debug.exception("BorderEditor.setValue: "+ex+", value == "+value);
	 	}
	}

	/**
	  * return null if b is null, or the internal tag that is used to
	  * represent the object name within the PropertyEditor
	  */
	public static String getClassName( Border b )
	{
		if ( b == null ) return null;
		else return convertClassToTag( b.getClass().getName() );
	}

	/**
	  * return the given border, with properties, as a String. This method uses
	  * the getPropertiesString() and the getClassName().
	  */
	public static String getAsText( Border b )
	{
	  	String output = null;
	  	String propString = getPropertiesString( b );
	  	boolean hasPropString = propString.length() > 0;
		output = getClassName( b );
		if ( hasPropString ) output += kPropDelim + propString;
		return output;
	}

    public String getAsText()
    {
		// An internal border always shows its real text, even when it equals the default.
		if ( mObject == null || (!mInternalBorder && mObject.equals( mDefaultBorder )) )
			return kNoneTag;
		else return getAsText( mObject );
 	}

	public String[] getTags() { return getBorderNames( !mInternalBorder ); }

	private static String convertClassToTag( String className )
	{
		String rc = className;

		if ( className.startsWith( "javax.swing.border." ) ||
			 className.startsWith( "com.ellarex.ide.wrapper." ))
			rc = className.substring( className.lastIndexOf('.')+1 );
 		else if ( className.startsWith( kBorderUIPrefix ))
			rc = className.substring( kBorderUIPrefix.length()+1, className.length()-kBorderUISuffix.length() );
 
		// Both line-border wrappers share the single "LineBorder" tag that appears in the tag
		// lists and in BorderInfos.
		if ( rc.equals( "LineBorder13" ))
			rc = "LineBorder";

		return rc;
	}

	/**
	  * parse the given text into a (new) Border object, using the constructor that matches the
	  * fully qualified class name
	  */
	public static Border stringToBorder( String inText ) throws IllegalArgumentException
	{
	  Border newValue = null;
	  try
	  {
		// The class tag ends at the first space. Text with no space is treated as a bare tag and
		// built with the default constructor.
		int delim = inText.indexOf( kPropDelim );
		boolean hasArgs = delim != -1;
        String className = hasArgs ? inText.substring( 0, delim ).trim() : inText;
        // Fully qualified wrapper, Swing and UIResource names are reduced to the same short tag
        // used by getBorderInfo.
        className = convertClassToTag( className );
        BorderInfo info = BorderInfos.getBorderInfo( className );
		
        // An unknown tag does not throw; the method returns null, and setAsText then stores null
        // as the value.
        if ( info != null )
		{
			Class loadedClass = info.cls;
			Constructor constructor = null;
			Object[] args = null;
	
			if ( hasArgs )  // we will use non-default constructor
			{
				constructor = loadedClass.getConstructor( info.ctorArgTypes );
				args = parsePropString( inText.substring( delim+1 ).trim(), loadedClass );
			}
			else // will use default constructor
			{
				constructor = loadedClass.getConstructor( info.defCtorArgTypes );
				args = getDefaultConstructorArgs( loadedClass );
			}
			newValue = (Border)constructor.newInstance( args );
		}
      }
      catch ( Exception ex )
      {
            Debug.exception( "stringToBorder: "+ex+" inText = "+inText);
            // Every failure, including reflection errors from the constructor, is reported to
            // callers as an IllegalArgumentException.
            throw new IllegalArgumentException( "inText = "+inText+": "+ex );
      }
      return newValue;
    }

    /**
	  * set the Border that matches the given String. using stringToBorder() and the current
	  * component
	  */
    public void setAsText( String text ) throws IllegalArgumentException
    {
		Border newValue;
		if (text == null || text.equals(kNoneTag)) {
			// "<default>" and null both restore the border that was captured by the first setValue
			// call.
			newValue = mDefaultBorder;
		}
		else {
    		newValue = stringToBorder( text );
    		// Only wrapper borders learn their component. If no component has been registered
    		// through setParent, this throws.
    		if ( newValue instanceof BorderWrapper )
    		{
				Component comp = (Component)sEditorToComponent.get( this );
				if ( comp == null) throw new RuntimeException( "BorderEditor.setAsText: Component is null!" );
    			((BorderWrapper)newValue).setComponent( comp );
    		}
		}
		
		setValue( newValue );
    }
   
   	/**
   	 * Returns the text from start up to the first ';' outside any braces and quoted titles, or to
   	 * the end of the string. Dividers inside a nested "{...}" border are skipped by tracking
   	 * brace depth, so "{LineBorder 0,0,0;1};2" yields the whole braced part first.
   	 */
   	private static String getNextPropString( String str, int start )
	{
		String rc = null;
		
		int offset = str.length();
		int depth = 0;
		boolean inTitle = false;
		for (int i=start; i < str.length(); i++)
		{
			// A quoted title is skipped whole, so its own dividers and braces stay in it.
			if ( inTitle )
			{
				if ( str.charAt( i ) == '\\' ) i++;
				else if ( str.charAt( i ) == '"' ) inTitle = false;
				continue;
			}
			if ( str.charAt( i ) == '"' ) inTitle = true;
			// A '}' seen at depth zero is kept as an ordinary character, so an unbalanced string
			// never drives the depth negative.
			if ( depth == 0 )
			{
				if ( str.charAt( i ) == kPropDivider ) {
					offset = i;
					break;
				}
				else if ( str.charAt( i ) == kBorderPropStart )
					depth++;
			}
			else
			{
				if ( str.charAt( i ) == kBorderPropStart ) depth++;
				else if ( str.charAt( i ) == kBorderPropEnd ) depth--;
			}
		}
		
		rc = str.substring( start, offset );
		
		return rc;
	}
    
	/**
	  * convert the given properties of the given Border to an Object array that contains the
	  * constructor arguments of the appropriate Border type
	  */
    private static Object[] parsePropString( String propString, Class cls )
    {
		// The argument count and types come from the class's constructor table, not from the text.
		// Extra fields in propString are ignored, and too few fields leave the remaining lookups
		// reading empty strings.
		Class[] parmTypes = BorderInfos.getBorderInfo( cls ).ctorArgTypes;
		Object[] args = new Object[ parmTypes.length ];
		int offset = 0;
    	for( int j=0; j < parmTypes.length; j++ )
    	{
    		String currValue = getNextPropString( propString, offset );
    		// Each field is consumed together with one divider, so the next field starts one past
    		// the divider; with "1;{X 2};3" the offsets run 0, 2, 8. Reading past the end returns
    		// an empty string, and the brace check that follows would then throw.
    		offset += currValue.length() + 1;
    		
    		// strip off braces
    		if ( currValue.charAt( 0 ) == kBorderPropStart )
    			currValue = currValue.substring( 1, currValue.length()-1 );
    		
            if ( parmTypes[j].equals( Border.class ))
    			args[j] = stringToBorder( currValue );
    		else if ( parmTypes[j].equals( int.class ))
    			args[j] = Integer.valueOf( currValue );
    		else if ( parmTypes[j].equals( boolean.class ))
    			args[j] = Boolean.valueOf( currValue );
    		else if ( parmTypes[j].equals( Color.class ))
    			args[j] = ColorEditor.stringToColor( currValue );
    		else if ( parmTypes[j].equals( Font.class ))
    			args[j] = FontEditor.stringToFont( currValue );
    		else if ( parmTypes[j].equals( Insets.class ))
    			args[j] = InsetsEditor.makeInsetsFromText( currValue, null );
    		else if ( parmTypes[j].equals( String.class ))
    			args[j] = StringEditor.parseSourceString( currValue );
    		else args[j] = currValue;
    	}
    
    	return args;
    }

    private static Object[] getDefaultConstructorArgs( Class cls )
    {
		BorderInfo info = BorderInfos.getBorderInfo( cls );
    	Object[] args = new Object[ info.defCtorArgTypes.length ];

		if ( cls.equals( BevelBorder.class ) ||
			cls.equals( com.ellarex.ide.wrapper.SoftBevelBorder.class ))
			args[0] = new Integer(0);
		else if ( cls.equals( EmptyBorder.class ))
			args[0] = new Insets( 0,0,0,0 );
		else if ( LineBorder.class.isAssignableFrom( cls ))
			args[0] = Color.black;
		else if ( cls.equals( MatteBorder.class ))
		{
			// MatteBorder's default constructor takes four ints (top, left, bottom, right)
			// followed by a Color, matching row 5 of the default table.
			for( int k=0; k < 4; k++ ) args[k] = new Integer(0);
			args[4] = Color.black;
		}
		else if ( cls.equals( TitledBorder.class ))
			args[0] = "Border Title";
			
		return args;
	}
	
	// =========================================================
	// Border-specific stuff
	// ---------------------------------------------------------

	/**
	 * The tag names must match the names in BorderInfos.infos, since stringToBorder looks them up
	 * by these strings. The internal list leaves out the two types that nest another border.
	 */
	private static final String[] fullBorderNames = new String[] { "BevelBorder", "CompoundBorder", "EmptyBorder", "EtchedBorder", "LineBorder", "MatteBorder", "SoftBevelBorder", "TitledBorder", kNoneTag };
	private static final String[] internalBorderNames = new String[] { "BevelBorder", "EmptyBorder", "EtchedBorder", "LineBorder", "MatteBorder", "SoftBevelBorder", kNoneTag };

	public String[] getBorderNames( boolean allBorders )
	{
		return allBorders ? fullBorderNames : internalBorderNames;
	}

	static class BorderInfos
	{
		public static boolean isJDK13Plus = COMBeansSupport.isAllowableVersion( "1.3+" );
			
		/**
		 * The rows line up with the infos entries below, except row 8, which only the LineBorder
		 * entry uses. Each row's argument order has to match the field order written by
		 * getPropertiesString.
		 */
		private static final Class[][] constructorArgTypes = new Class[][]
		{
			{ Integer.TYPE },	// BevelBorder
			{ Border.class, Border.class },	// CompoundBorder
			{ Insets.class },	// EmptyBorder
			{ Integer.TYPE, Color.class, Color.class }, // EtchedBorder
			{ Color.class, Integer.TYPE, Boolean.TYPE },	// LineBorder
			{ Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Color.class },	// MatteBorder
			{ Integer.TYPE },	// SoftBevelBorder
			{ Border.class, String.class, Integer.TYPE, Integer.TYPE, Font.class, Color.class },	// TitledBorder
			{ Color.class, Integer.TYPE }	// LineBorder13
		};

		/**
		 * An empty row selects the no-argument constructor, so getDefaultConstructorArgs leaves
		 * those types without any arguments.
		 */
		private static Class[][] defaultConstructorArgTypes = new Class[][]
		{	// default constructor arg types
			{ Integer.TYPE },	// BevelBorder
			{ },	// CompoundBorder
			{ Insets.class },	// EmptyBorder
			{ } ,	// EtchedBorder
			{ Color.class },	// LineBorder
			{ Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Color.class },	// MatteBorder
			{ Integer.TYPE },	// SoftBevelBorder
			{ String.class }	// TitledBorder
		};
		
		static final BorderInfo[] infos =
			new BorderInfo[]
			{
				new BorderInfo( "BevelBorder", BevelBorder.class, constructorArgTypes[0], defaultConstructorArgTypes[0], false ),
				new BorderInfo( "CompoundBorder", CompoundBorder.class, constructorArgTypes[1], defaultConstructorArgTypes[1], true ),
				new BorderInfo( "EmptyBorder", EmptyBorder.class, constructorArgTypes[2], defaultConstructorArgTypes[2], false ),
				new BorderInfo( "EtchedBorder", EtchedBorder.class, constructorArgTypes[3], defaultConstructorArgTypes[3], false ),
				new BorderInfo( "LineBorder",
					(isJDK13Plus ? LineBorder13.class : LineBorder.class),
					constructorArgTypes[isJDK13Plus ? 4 : 8],
					defaultConstructorArgTypes[4], false ),
				new BorderInfo( "MatteBorder", MatteBorder.class, constructorArgTypes[5], defaultConstructorArgTypes[5], false ),
				new BorderInfo( "SoftBevelBorder", com.ellarex.ide.wrapper.SoftBevelBorder.class, constructorArgTypes[6], defaultConstructorArgTypes[6], false ),
				new BorderInfo( "TitledBorder", TitledBorder.class, constructorArgTypes[7], defaultConstructorArgTypes[7], true )
         };

			/** search by name */
        public static BorderInfo getBorderInfo( String name )
        {
                BorderInfo rc = null;
                for( int i=0; i < infos.length; i++ )
                        if ( infos[i].name.equals( name ) )
                        {
                                rc = infos[i];
                                break;
                        }
                return rc;
         }

			/** search by class */
        public static BorderInfo getBorderInfo( Class cls )
        {
                BorderInfo rc = null;
                for( int i=0; i < infos.length; i++ )
                        if ( infos[i].cls.equals( cls ) )
                        {
                                rc = infos[i];
                                break;
                        }
                return rc;
         }
	}

}
