/*
 * Small helpers: a sleep that ignores interruption, and appending array elements to a Vector.
 */
import java.util.Vector;

public class MiscKit
{
	public static void delay (int delay)
	{
		try
		{
			Thread.sleep (delay);
		}
		catch (InterruptedException e) { }
	}
	public static void putInBag (Object[] source, Vector target)
	{
		for (int count = 0; count < source.length; count++)
			target.addElement (source[count]);
	}
}
