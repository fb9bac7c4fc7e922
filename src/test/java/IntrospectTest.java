/*
 * Tests an AWT introspection frame by walking its component tree once to collect the class-name
 * field, buttons, result lists, status bar and heading labels, then firing events at those
 * components directly. Each test attaches a fresh frame, fills in a class name, presses buttons by
 * label and polls the status bar, because the lookup finishes on another thread. The five lists
 * are read by index in layout order: constructors, methods, fields, inherited methods, inherited
 * fields. The frame is disposed after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * Named and Titled give an interface with a superinterface, so the title check covers the "extends
 * interface" form.
 */
interface Named
{
	String name ();
}

interface Titled extends Named
{
	String title ();
}

/**
 * Base and Sample are the fixtures: Sample overrides describe, adds name and ownField, and leaves
 * size and baseField to be found as inherited.
 */
class Base
{
	public int baseField;

	public String describe ()
	{
		return "base";
	}
	public int size ()
	{
		return 0;
	}
}

class Sample extends Base implements Named
{
	public int ownField;

	public Sample ()
	{
	}
	public Sample (int n)
	{
	}
	public String describe ()
	{
		return "sample";
	}
	public String name ()
	{
		return "sample";
	}
}

/**
 * Drives a real Introspect frame through its own components: buttons get ActionEvents, lists
 * get ItemEvents, and the lookup thread is awaited through the status bar.
 */
public class IntrospectTest
{
	/**
	 * Filled only by walk, so attach must run before any helper below.
	 */
	private Introspect frame;
	private TextField className;
	private List<Button> buttons = new ArrayList<Button> ();
	private List<MyList> lists = new ArrayList<MyList> ();
	private List<String> headings = new ArrayList<String> ();
	private MyStatus status;

	private void attach (Introspect f)
	{
		frame = f;
		walk (f);
	}
	/**
	 * Matched components are not descended into; only unmatched containers are walked. Lists and
	 * headings therefore keep the frame's component order, and if several text fields exist the
	 * last one wins.
	 */
	private void walk (Container c)
	{
		for (Component child : c.getComponents ())
		{
			if (child instanceof TextField)
				className = (TextField) child;
			else if (child instanceof Button)
				buttons.add ((Button) child);
			else if (child instanceof MyList)
				lists.add ((MyList) child);
			else if (child instanceof MyStatus)
				status = (MyStatus) child;
			else if (child instanceof MyLabel)
				headings.add (((MyLabel) child).getText ());
			else if (child instanceof Container)
				walk ((Container) child);
		}
	}
	/**
	 * Dispatching sends the event straight to the button's listeners; an unknown label does
	 * nothing, and several buttons with the same label would all fire.
	 */
	private void press (String label)
	{
		for (Button b : buttons)
			if (b.getLabel ().equals (label))
				b.dispatchEvent (new ActionEvent (b, ActionEvent.ACTION_PERFORMED, label));
	}
	private void awaitStatus (String text) throws InterruptedException
	{
		// Polls up to 250 times at 20 ms, about five seconds, then asserts so a timeout fails
		// showing the last status text.
		for (int i = 0; i < 250 && !text.equals (status.getText ()); i++)
			Thread.sleep (20);
		assertEquals (text, status.getText ());
	}
	private void introspect (String name) throws InterruptedException
	{
		className.setText (name);
		press ("Introspect");
		awaitStatus ("Introspection complete.");
	}
	/**
	 * A set makes the check independent of reflection order and collapses duplicate entries.
	 */
	private HashSet<String> column (int i)
	{
		return new HashSet<String> (Arrays.asList (lists.get (i).getItems ()));
	}

	@After
	public void dispose ()
	{
		if (frame != null)
			frame.dispose ();
	}

	@Test
	public void introspectsAClassAndReplacesEarlierResults () throws Exception
	{
		attach (new Introspect ());
		assertEquals (Arrays.asList ("Constructors:", "Methods:", "Fields:", "Inherited Methods:", "Inherited Fields:"), headings);
		introspect ("Sample");
		// Every listed interface is followed by ", ", including the last.
		assertEquals ("Introspect: class Sample extends Base implements interface Named, ", frame.getTitle ());
		assertEquals (new HashSet<String> (Arrays.asList ("public Sample()", "public Sample(int)")), column (0));
		assertEquals (new HashSet<String> (Arrays.asList ("public java.lang.String Sample.describe()",
			"public java.lang.String Sample.name()")), column (1));
		assertEquals (new HashSet<String> (Arrays.asList ("public int Sample.ownField")), column (2));
		assertTrue (column (3).contains ("public int Base.size()"));
		assertTrue (column (3).contains ("public java.lang.String java.lang.Object.toString()"));
		// Overridden or newly declared methods must not reappear among the inherited ones.
		for (String entry : column (3))
			assertFalse (entry, entry.contains ("describe") || entry.contains ("name()"));
		assertEquals (new HashSet<String> (Arrays.asList ("public int Base.baseField")), column (4));

		// A second lookup on the same frame checks that earlier results are replaced; Base has no
		// inherited fields because Object declares no public fields.
		introspect ("Base");
		assertEquals ("Introspect: class Base extends java.lang.Object", frame.getTitle ());
		for (int i = 0; i < 5; i++)
			for (String entry : column (i))
				assertFalse (entry, entry.contains ("Sample"));
		assertEquals (new HashSet<String> (Arrays.asList ("public int Base.baseField")), column (2));
		assertTrue (column (4).isEmpty ());
	}

	@Test
	public void introspectsAnInterface () throws Exception
	{
		attach (new Introspect ());
		introspect ("Titled");
		assertEquals ("Introspect: interface Titled extends interface Named, ", frame.getTitle ());
	}

	@Test
	public void reportsWrongInput () throws Exception
	{
		attach (new Introspect ());
		// An empty name is reported before any thread starts, so no waiting is needed.
		press ("Introspect");
		assertEquals ("No class name specified.", status.getText ());

		className.setText ("NoSuchClass");
		press ("Introspect");
		awaitStatus ("Class 'NoSuchClass' could not be found.");
		// A failed lookup must leave all five lists empty.
		for (int i = 0; i < 5; i++)
			assertEquals (0, lists.get (i).getItemCount ());
	}

	@Test
	public void showsTheSelectedEntry () throws Exception
	{
		attach (new Introspect ());
		introspect ("Sample");
		MyList fields = lists.get (4);
		// select does not notify item listeners, so the event is dispatched by hand.
		fields.select (0);
		fields.dispatchEvent (new ItemEvent (fields, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
		assertEquals ("public int Base.baseField", status.getText ());
	}

	@Test
	public void savesTheFiveSections () throws Exception
	{
		attach (new Introspect ());
		introspect ("Sample");
		File file = new File ("Sample.info");
		try
		{
			press ("Save");
			assertEquals ("Saved the introspections to :Sample.info", status.getText ());
			List<String> lines = new ArrayList<String> ();
			for (String line : Files.readAllLines (file.toPath ()))
				if (!line.trim ().isEmpty ())
					lines.add (line.trim ());
			// After blank lines are dropped the file is heading, two constructors, heading, two
			// methods, heading, one field, giving indices 0, 3, 6 and 8; inherited methods then
			// run up to the last heading, and one inherited field follows it.
			int constructors = lines.indexOf ("Constructors:");
			int methods = lines.indexOf ("Methods:");
			int fields = lines.indexOf ("Fields:");
			int inheritedMethods = lines.indexOf ("Inherited Methods:");
			int inheritedFields = lines.indexOf ("Inherited Fields:");
			assertEquals (0, constructors);
			assertEquals (3, methods);
			assertEquals (6, fields);
			assertEquals (8, inheritedMethods);
			assertTrue (lines.subList (1, 3).contains ("public Sample(int)"));
			assertTrue (lines.subList (4, 6).contains ("public java.lang.String Sample.name()"));
			assertEquals ("public int Sample.ownField", lines.get (7));
			assertTrue (lines.subList (9, inheritedFields).contains ("public int Base.size()"));
			assertEquals (Arrays.asList ("public int Base.baseField"), lines.subList (inheritedFields + 1, lines.size ()));
		}
		finally
		{
			// Save writes into the working directory, so the file is removed even when an
			// assertion fails.
			file.delete ();
		}
	}

	@Test
	public void showsAboutUntilTheNextMessage () throws Exception
	{
		attach (new Introspect ());
		press ("About");
		assertEquals ("Introspect. Version 2.0. \u00a9 J.Smith. All Rights Reserved.", status.getText ());
		// The About colours stay until the next message, which restores black on light gray.
		assertEquals (Color.green, status.getForeground ());
		assertEquals (Color.blue, status.getBackground ());

		press ("Introspect");
		assertEquals ("No class name specified.", status.getText ());
		assertEquals (Color.black, status.getForeground ());
		assertEquals (Color.lightGray, status.getBackground ());
	}

	@Test
	public void mainIntrospectsItsArgument () throws Exception
	{
		// main creates its own frame; it is found as the displayable Introspect frame, since
		// frames from other tests have been disposed.
		Introspect.main (new String[] { "Sample" });
		for (Frame f : Frame.getFrames ())
			if (f instanceof Introspect && f.isDisplayable ())
				attach ((Introspect) f);
		awaitStatus ("Introspection complete.");
		assertEquals ("Sample", className.getText ());
		assertTrue (column (0).contains ("public Sample(int)"));
	}

	@Test
	public void delayEndsAtOnceWhenInterrupted ()
	{
		// With the interrupt flag already set, delay must return well within one second instead of
		// waiting five.
		Thread.currentThread ().interrupt ();
		long start = System.currentTimeMillis ();
		MiscKit.delay (5000);
		assertTrue (System.currentTimeMillis () - start < 1000);
	}
}
