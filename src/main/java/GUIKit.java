/*
 * Fills an AWT list with each vector element's toString text, in order.
 */
import java.awt.List;
import java.util.Enumeration;
import java.util.Vector;

public class GUIKit
{
	public static void buildList (List target,Vector source)
	{
		Enumeration e;

		e = source.elements ();
		while (e.hasMoreElements ())
			target.add (e.nextElement ().toString ());
	}
}
