/*
 * Builds the game canvas on the first start and gives it this MIDlet's Display. Every later start
 * just shows that same canvas again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// starts the generic MIDP 2 version
public class DinosaurMIDlet extends MIDlet
{
	DinosaurGameCanvas canvas = null;

	protected void startApp()
	{
		if (canvas == null) {
			canvas = new DinosaurGameCanvas();
			canvas.display = Display.getDisplay(this);
		}
		canvas.display.setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
