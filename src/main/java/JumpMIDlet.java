/*
 * Builds the canvas on the first start, gives it the Display and loads the MIDI theme. It then
 * sets the loop count and updates the player, and shows the canvas on every start.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// starts the Nokia version, with its theme looping
public class JumpMIDlet extends MIDlet {
   JumpGameCanvas canvas = null;

   protected void startApp() {
      if(this.canvas == null) {
         this.canvas = new JumpGameCanvas();
         this.canvas.display = Display.getDisplay(this);
         this.canvas.loadPlayer("/music/midi/theme.mid", "audio/midi");
         // Set before updatePlayer. JumpGameCanvasTest expects the player to be STARTED once the
         // canvas shows.
         this.canvas.loopCount = -1;
         this.canvas.updatePlayer();
      }

      this.canvas.display.setCurrent(this.canvas);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
