/*
 * Starts JumpMIDlet headless once for the class and checks that its theme music is playing. It
 * also covers the round-end MenuForm as a record form and as a result form, table ranking, closing
 * a one-shot track, and drawing relative to the camera and rotated. Every test shares the one
 * canvas, so emptyTable resets its five-entry table before each test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class JumpGameCanvasTest {
   static JumpGameCanvas canvas;

   @BeforeClass
   public static void startMIDlet() throws Exception {
      Handset.start("JumpMIDlet");
      canvas = Handset.waitFor(JumpGameCanvas.class);
      // The MIDlet loaded and updated the theme player before showing the canvas, so it must
      // already be playing.
      assertEquals(Player.STARTED, canvas.player.getState());
   }

   @Before
   public void emptyTable() {
      canvas.highScoreNames = new String[5];
      canvas.highScores = new int[5];
   }

   @Test
   public void roundEndOpensRecordFormWhoseOkStoresTheScoreAndMusicFollowsTheRound() throws Exception {
      canvas.score = 120;
      // The right soft key ends the round with 120, which enters the empty table.
      Handset.access().keyPressed(canvas.softKeyRight);
      MenuForm form = Handset.waitFor(MenuForm.class);
      // The player is closed while the form is showing.
      assertEquals(Player.CLOSED, canvas.player.getState());
      assertNotNull(form.okCommand);
      assertNotNull(form.nameField);

      form.nameField.setString("REX");
      // OK saves REX and returns to the same canvas with the score at 0 and the music started
      // again.
      Handset.access().commandAction(form.okCommand, form);
      assertSame(canvas, Handset.waitFor(JumpGameCanvas.class));
      assertEquals(0, canvas.score);
      assertEquals(Player.STARTED, canvas.player.getState());
      // A new canvas reads the saved table back, and REX with 120 is its only entry.
      JumpGameCanvas restarted = new JumpGameCanvas();
      assertEquals("REX", restarted.highScoreNames[0]);
      assertEquals(120, restarted.highScores[0]);
      assertNull(restarted.highScoreNames[1]);
   }

   @Test
   public void roundEndUnderAFullTableOpensResultFormWhoseBackResumes() throws Exception {
      // Five entries of 200 leave no room for 120. The form then has no OK command and no name
      // field, and back resumes play.
      for(int i = 0; i < 5; ++i) {
         canvas.addHighScore("P" + i, 200);
      }

      canvas.score = 120;
      Handset.access().keyPressed(canvas.softKeyRight);
      MenuForm form = Handset.waitFor(MenuForm.class);
      assertNull(form.okCommand);
      assertNull(form.nameField);
      Handset.access().commandAction(form.backCommand, form);
      assertSame(canvas, Handset.waitFor(JumpGameCanvas.class));
      assertEquals(0, canvas.score);
   }

   @Test
   public void tableKeepsRankAndDropsTheLowest() {
      // Equal scores keep arrival order, so A stays ahead of C. F250 goes in after B300 and pushes
      // out the lowest entry, E50.
      canvas.addHighScore("A", 100);
      canvas.addHighScore("B", 300);
      canvas.addHighScore("C", 100);
      canvas.addHighScore("D", 200);
      canvas.addHighScore("E", 50);
      canvas.addHighScore("F", 250);
      assertArrayEquals(new String[]{"B", "F", "D", "A", "C"}, canvas.highScoreNames);
      assertArrayEquals(new int[]{300, 250, 200, 100, 100}, canvas.highScores);
   }

   @Test
   public void oneShotTrackClosesAtItsEnd() {
      // With one loop left, END_OF_MEDIA sets loopCount to -2. updatePlayer then closes the
      // player.
      canvas.loopCount = 1;
      canvas.playerUpdate(canvas.player, PlayerListener.END_OF_MEDIA, null);
      assertEquals(-2, canvas.loopCount);
      canvas.updatePlayer();
      assertEquals(Player.CLOSED, canvas.player.getState());
   }

   @Test
   public void drawImageOffsetsByCameraInMode1AndTransforms() {
      Image target = Image.createImage(20, 20);
      canvas.graphics = target.getGraphics();
      canvas.cameraX = 10;
      canvas.cameraY = 5;
      // Mode 1 subtracts the camera: (15-10, 8-5) puts red at (5,3) and blue at (6,3).
      canvas.drawImage(Handset.redBlue(), 15, 8, 0, 0, 1);
      assertEquals(0xFF0000, Handset.pixel(target, 5, 3));
      assertEquals(0x0000FF, Handset.pixel(target, 6, 3));
      // turned 90 degrees counter-clockwise, the right pixel stands on top
      canvas.drawImage(Handset.redBlue(), 0, 0, 0, 90, 0);
      // Mode 0 ignores the camera at (10,5). The turn makes the 2x1 image 1x2, so it covers (0,0)
      // and (0,1).
      assertEquals(0x0000FF, Handset.pixel(target, 0, 0));
      assertEquals(0xFF0000, Handset.pixel(target, 0, 1));
   }
}
