/*
 * An AWT list with a fixed preferred size of 100 by 80.
 */
import java.awt.Dimension;
import java.awt.List;

class MyList extends List
{
	public Dimension getPreferredSize ( )
	{
		return new Dimension (100,80);
	}
}
