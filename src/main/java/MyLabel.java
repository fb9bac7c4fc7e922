/*
 * A label that always asks layouts for 100 by 20 pixels.
 */
import java.awt.Dimension;
import java.awt.Label;

class MyLabel extends Label
{
	public  MyLabel (String name, int alignment)
	{
		super (name, alignment);
	}
	public Dimension getPreferredSize ()
	{
		return new Dimension (100,20);
	}
}
