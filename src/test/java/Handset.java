import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts a MIDlet in MicroEmulator with no window and drives it as the handset's keys would.
class Handset
{
	static Display display;

	static void start(String midlet) throws Exception
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midlet});
		display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	static DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// waits until the display shows a screen of the given type, and returns it
	static <T> T waitFor(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++)
			Thread.sleep(20);
		return type.cast(display.getCurrent());
	}

	// a 2x1 image, red on the left and blue on the right
	static Image redBlue()
	{
		Image image = Image.createImage(2, 1);
		Graphics g = image.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 1, 1);
		g.setColor(0x0000FF);
		g.fillRect(1, 0, 1, 1);
		return image;
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
