/*
 * A status label whose preferred and maximum sizes are 700 by 20, and whose resetStatus restores
 * black text on light gray.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;

class MyStatus extends Label
{
	public MyStatus (String name, int alignment)
	{
		super (name, alignment);
	}
	public Dimension getMaximumSize ()
	{
		return (new Dimension (700,20));
	}
	public Dimension getPreferredSize ( )
	{
		return new Dimension (700,20);
	}
	public void resetStatus()
	{
		setForeground (Color.black);		
		setBackground (Color.lightGray);
	}
}
