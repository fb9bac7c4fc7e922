/*
 * Shows, in a window, what reflection finds in a class named by the user: its declared
 * constructors, methods and fields, and the public methods and fields it gets from supertypes, in
 * five side-by-side lists. The Introspect button or a command-line argument calls doIntrospection,
 * which empties the five Vectors and lists and starts run on a new thread. run loads the class,
 * builds the window title and calls the collect methods; each fills a Vector and then copies it
 * into its list. Selecting a list entry copies its text to the status bar, and Save writes the
 * five Vectors to a text file. The aboutPressed flag tracks the About message's colours so that
 * each later status message restores them first.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Introspect extends Frame implements  ActionListener,ItemListener,Runnable

{
	private Panel labelPanel,listPanel,controlPanel,statusPanel;

    // labels used as titles for the lists.
	private Label[]  labels = new Label[6];

    // Lists of stuff.
	private MyList 	constructorList,methodList,fieldList,
					inheritedMethodList,inheritedMethod,inheritedFieldList;

	private Button introspect,save,close,about;

	private Label  classNameLabel;
	private TextField className;
	private MyStatus status;


    // The class being introspected.
	private Class target = null;

	// Data Bags for the introspection results.
	private Vector 	constructors, // Used for storing constructor info.
					methods,		  // Used for storing method info.
					fields, 		  // Used for storing field info.
					inheritedMethods, // Used for storing Inherited Methods.
					inheritedFields;  // Used for storing Inherited fields.

	/* Set while the about message is shown in the status bar,
	   so its colours get reset before the next message. */
	private boolean aboutPressed = false;

	// The thread of the last lookup started.
	private Thread lookup = null;

	/**
	 * setupAllPanels must run first, because the panels it creates are placed here: controls on
	 * top, the label row above the list row in the middle, and the status bar at the bottom.
	 */
	public Introspect ()
	{
		super ("Introspect");

		setLayout (new BorderLayout ());
		setupAllPanels ();

		Panel control = new Panel ();  
		Panel middle  = new Panel();

		control.setLayout (new BorderLayout ());
		control.setBackground (Color.gray);
		control.add (controlPanel,"Center");

		middle.setLayout (new BorderLayout ());
		middle.add (labelPanel,"North");
		middle.add (listPanel,"Center");

		add (control,"North");
		add (middle,"Center");
		add (statusPanel,"South");
		
		// The Vectors exist before the window can fire any events; the collect methods fill them
		// and both save methods read them.
		constructors =new Vector ();
		methods =new Vector ();
		fields =new Vector ();
		inheritedMethods =new Vector ();
		inheritedFields  =new Vector ();

		// Without this mask processWindowEvent would not get the closing event, since no
		// WindowListener is registered.
		enableEvents (AWTEvent.WINDOW_EVENT_MASK);
		setSize (new Dimension (700,500));
		setVisible (true);
	}
	/**
	 * Each of the four buttons registers this frame as its listener in setupAllPanels, so the
	 * event source tells which one was pressed.
	 */
	public void actionPerformed (ActionEvent event)
	{
		if (event.getSource () == introspect)
			doIntrospection (className.getText ());
		else if (event.getSource() == save)
			save ();
		else if (event.getSource () == close)
		{
			setVisible (false);
			dispose ();
			System.exit (0);
		}
		else if (event.getSource() == about)
		{
			// These colours differ from the normal status look, so aboutPressed is raised to make
			// the next status message call resetStatus first.
			status.setBackground (Color.blue);
			status.setForeground (Color.green);
			status.setText ("Introspect. Version 2.0. ");
			status.setText (status.getText() + (char) 169);
			status.setText (status.getText() +
			 " J.Smith. All Rights Reserved.");
			aboutPressed = true; 
		}
	}
	/**
	 * doIntrospection has already emptied this Vector and its list, so only the new class's
	 * entries appear.
	 */
	public void collectConstructors ()
	{
		MiscKit.putInBag (target.getDeclaredConstructors (), constructors);
		GUIKit.buildList (constructorList, constructors);
	}
	public void  collectFields ()
	{
		MiscKit.putInBag (target.getDeclaredFields (), fields);
		GUIKit.buildList (fieldList, fields);
	}
	/**
	 * Depends on collectFields having run: public fields from getFields that equal a declared
	 * field are dropped, leaving those declared in superclasses or interfaces.
	 */
	public void  collectInheritedFields ()
	{
		Enumeration e;
		Vector inhfields = new Vector ();
		Object temp;

		MiscKit.putInBag (target.getFields (), inhfields);

		e = inhfields.elements ();
		while (e.hasMoreElements ())
		{
			temp = e.nextElement ();
			// Vector.contains uses equals, and reflected Field objects are equal when their
			// declaring class, name and type match.
			if ( !fields.contains (temp))
				inheritedFields.addElement (temp);

		}
		GUIKit.buildList (inheritedFieldList, inheritedFields);
	}
	/**
	 * Filters in the same way as collectInheritedFields, so collectMethods must run first;
	 * otherwise the target's own public methods would also be listed as inherited.
	 */
	public void collectInheritedMethods ()
	{
		Enumeration e;
		Vector inhmeth = new Vector ();
		Object temp;

		MiscKit.putInBag (target.getMethods (),inhmeth);

		e = inhmeth.elements ();
		while (e.hasMoreElements ())
		{
			temp = e.nextElement ();
			if ( ! methods.contains (temp))
				inheritedMethods.addElement (temp);
		}

		GUIKit.buildList (inheritedMethodList,inheritedMethods);

	}
	public void collectMethods ()
	{
		MiscKit.putInBag (target.getDeclaredMethods(), methods);
		GUIKit.buildList (methodList, methods);
	}
	/**
	 * A lookup still running is waited for first. An empty name only reports an error. Otherwise
	 * every vector and list is cleared before the thread starts, so results from an earlier class
	 * never mix in.
	 */
	public void doIntrospection(String name)
	{
		try
		{
			// Waits for the previous lookup so that it cannot still be adding entries while the
			// Vectors are emptied below.
			if (lookup != null)
				lookup.join ();
		}
		catch (InterruptedException e) { }

		// An empty name returns before anything is cleared, so the previous results stay on
		// screen.
		if ("".equals (name))
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("No class name specified."); 
			setTitle ("Introspect");
			return;
		}
		setTitle ("Introspect");
		if (aboutPressed)
		{
			status.resetStatus();
			aboutPressed = false;
		}
		status.setText ("Working...");
		// run reads the name back from this field, so it must be set here when the call comes from
		// main.
		className.setText (name);
		
		constructors.removeAllElements ();
		methods.removeAllElements ();
		fields.removeAllElements ();
		inheritedMethods.removeAllElements ();
		inheritedFields.removeAllElements ();

		constructorList.removeAll ();
		methodList.removeAll ();
		fieldList.removeAll ();
		inheritedMethodList.removeAll ();
		inheritedFieldList.removeAll ();
		validate ();
		lookup = new Thread (this);
		lookup.start ();
	
		
	}

	public void itemStateChanged (ItemEvent event)
	{
		if (aboutPressed)
		{
			status.resetStatus();
			aboutPressed = false;
		}

	    // Only the five lists register this listener, so the cast holds; the selected entry's full
	    // text appears in the status bar.
	    status.setText ( ((List) event.getSource()).getSelectedItem ());
	}

	public static void main (String []args)
	{
		Introspect me = new Introspect ();

		// An optional first argument is looked up at once, as if it had been typed and Introspect
		// pressed.
		if (args.length >= 1)
			me.doIntrospection (args[0]);
	}

	public void  paint (Graphics g)
	{
		   // Paints the whole frame background as one raised light gray 3D rectangle.
		   g.setColor (Color.lightGray);
		   g.fill3DRect (0, 0, getWidth (),
								 getHeight (), true);
	}
	public void	 processWindowEvent(WindowEvent event)
	{
		// Closing the window ends the whole program, just as the Close button does.
		if (event.getID () == WindowEvent.WINDOW_CLOSING)
		{
			setVisible (false);
			dispose ();
			System.exit (0);
		}
	}
	public void run()
	{
		try
		{
			  // Any failure to load, not only a missing class, ends the lookup with the same
			  // message and leaves the lists empty.
			  target = Class.forName (className.getText());
		}
		catch (ClassNotFoundException e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Class '" 
				     + className.getText() + "' could not be found.");
			return;
		}
		catch (Exception e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Class '" 
					+ className.getText() + "' could not be found.");
			return;
		}
		
		// For java.util.ArrayList the title becomes "Introspect: class java.util.ArrayList extends
		// java.util.AbstractList implements ", followed by each interface's toString, such as
		// "interface java.util.List, ".
		if ( ! target.isInterface())
			setTitle ("Introspect: class ");
		else
			setTitle ("Introspect: interface "); 

		setTitle (getTitle () + className.getText ());
		// Interfaces, Object and primitive types have no superclass, so the extends part is left
		// out for them.
		if (target.getSuperclass () != null)
			setTitle (getTitle () + " extends " + 
					target.getSuperclass().getName());

		Class []ifaces = target.getInterfaces ();
		if (ifaces.length != 0)
		{
			Enumeration e;

			Vector interfaceVector  = new Vector ();

			MiscKit.putInBag (ifaces, interfaceVector);

			e = interfaceVector.elements ();

			// For an interface, getInterfaces returns its superinterfaces, which is why the
			// wording switches to extends.
			if (target.isInterface ())
				setTitle (getTitle () + " extends ");
			else
				setTitle (getTitle () + " implements ");


			while ( e.hasMoreElements ())
				setTitle (getTitle () + e.nextElement().toString () + ", ");
		}


		// Declared members are collected before the inherited ones because the inherited lists are
		// filtered against them.
		try
		{
			collectConstructors ();
			collectMethods ();
			collectFields ();
			collectInheritedMethods ();
			collectInheritedFields ();
		}

		catch (SecurityException e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Cannot Introspect because of security"
										+ "problems.");
			return;
		}
		catch (Exception e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Unexpected error occured during" 
				+ "Introspection");
			return;
		}

		if (aboutPressed)
		{
			status.resetStatus();
			aboutPressed = false;
		}
		// The status is only marked complete after all five lists are filled without an exception.
		status.setText ("Introspection complete.");
		validate ();
	}
	public void save ()
	{
		// The file goes in the working directory and is named after the text field's current
		// contents, e.g. java.lang.String.info, which may differ from the class last looked up.
		String filename = className.getText() +".info";
		
		if (aboutPressed)
		{
			status.resetStatus();
			aboutPressed = false;
		}
		status.setText ("Saving in file: '" + filename + "'...");

		// The stream is closed when the block ends, including when a write fails.
		try (FileOutputStream fos = new FileOutputStream (filename))
		{
			  // Writes whatever the Vectors hold now; before any lookup every section has only its
			  // heading.
			  fos.write ("Constructors: \n".getBytes());
			  save (fos,constructors);

			  fos.write ("Methods: \n".getBytes());
			  save (fos,methods);

			  fos.write ("Fields: \n".getBytes());
			  save (fos,fields);

			  fos.write ("Inherited Methods: \n".getBytes());
			  save (fos,inheritedMethods);

			  fos.write ("Inherited Fields: \n".getBytes());
			  save (fos,inheritedFields);

			  status.setText ("Saved the introspections to :" 
										 + filename);

		}
		catch (IOException e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Error saving data.");
		}
		catch (Exception e)
		{
			if (aboutPressed)
			{
				status.resetStatus();
				aboutPressed = false;
			}
			status.setText ("Un expected error saving data.");
		}
	}
	/**
	 * Each element's toString is written in the platform default encoding, followed by byte 10, a
	 * newline; after the last entry two more newlines leave two blank lines before the next
	 * heading.
	 */
	public void save (FileOutputStream fos,Vector v) throws IOException
	{
		Enumeration e;

		e = v.elements ();

		while (e.hasMoreElements ())
		{
			fos.write (e.nextElement().toString().getBytes());
			fos.write ( 10 );
		}
		fos.write ("\n\n".getBytes ( ));
	 }

	public void setupAllPanels ()
	{

		// Each name labels the list added at the same position, so the two 1 by 5 grids line up
		// column by column.
		String []labelNames = 
		{
			"Constructors:",
			"Methods:",
			"Fields:",
			"Inherited Methods:",
			"Inherited Fields:"
		};

		labelPanel =new Panel();
		labelPanel.setLayout (new GridLayout (1,5));


		for ( int i = 0; i < labelNames.length; ++i)
		{
			labels[i]= new MyLabel (labelNames[i], Label.LEFT);
			labels[i].setBackground (Color.lightGray);
			labelPanel.add (labels[i]);
		}

		listPanel = new Panel ();
		listPanel.setLayout (new GridLayout (1,5));


		constructorList = new MyList ();
		methodList = new MyList ();
		fieldList = new MyList ();
		inheritedMethodList = new MyList ();
		inheritedFieldList = new  MyList ();

		listPanel.add (constructorList);
		listPanel.add (methodList);
		listPanel.add (fieldList);
		listPanel.add (inheritedMethodList);
		listPanel.add (inheritedFieldList);

		// All five lists report selections to itemStateChanged, which shows the chosen entry in
		// the status bar.
		constructorList.addItemListener (this);
		fieldList.addItemListener (this);
		methodList.addItemListener (this);

		inheritedMethodList.addItemListener (this);
		inheritedFieldList.addItemListener (this);

		classNameLabel = new Label ("Class name:",Label.RIGHT);

		className = new TextField ("", 20);
		introspect = new Button ("Introspect");
		className.setBackground ( Color.white);
		introspect.setBackground ( Color.green);
		introspect.setForeground ( Color.blue);
		introspect.addActionListener (this);

		controlPanel = new Panel ();
		controlPanel.setLayout (new FlowLayout ());
		controlPanel.add (classNameLabel);
		controlPanel.add (className);
		controlPanel.add (introspect);


		save = new Button ("Save");
		close = new Button ("Close");
		about = new Button ("About");
		save.setBackground (Color.blue);
		save.setForeground (Color.yellow);

		close.setBackground (Color.orange);
		close.setForeground (Color.black);

		about.setBackground (Color.cyan);
		about.setForeground (Color.blue);
		controlPanel. add (save);
		controlPanel. add (close);
		controlPanel. add (about);

		save.addActionListener (this);
		close.addActionListener (this);
		about.addActionListener (this);

		statusPanel = new Panel();
		statusPanel.setLayout (new GridLayout (1,1));
		// The status bar starts with "Ready" until the first button press or lookup.
		status = new MyStatus ("Ready", Label.LEFT);
		status.setBackground (Color.lightGray);

		statusPanel.add (status);
	}
}
