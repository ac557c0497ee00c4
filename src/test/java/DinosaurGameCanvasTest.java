/*
 * Drives the MIDP 2 game through Handset, which starts DinosaurMIDlet headless once for the whole
 * class. The tests cover its loaded sounds, the two shapes of the round-end form, high-score
 * ranking and camera-relative drawing. Every test shares the one started canvas, so emptyTable
 * resets its five-entry table before each test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class DinosaurGameCanvasTest
{
	static DinosaurGameCanvas canvas;

	@BeforeClass
	public static void startMIDlet() throws Exception
	{
		Handset.start("DinosaurMIDlet");
		canvas = Handset.waitFor(DinosaurGameCanvas.class);
	}

	@Before
	public void emptyTable()
	{
		canvas.highScoreNames = new String[5];
		canvas.highScores = new int[5];
	}

	@Test
	public void startedCanvasHoldsItsSixSounds()
	{
		// Only these six indices are asserted; the remaining slots may stay null.
		int[] loaded = {0, 1, 2, 5, 6, 8};
		for (int i = 0; i < loaded.length; i++)
			assertNotNull("slot " + loaded[i], canvas.sounds[loaded[i]]);
	}

	@Test
	public void roundEndOpensRecordFormWhoseSaveStoresTheScore() throws Exception
	{
		canvas.score = 120;
		// The right soft key ends the round. With an empty table a score of 120 qualifies, so the
		// form offers a name field and a save command.
		Handset.access().keyPressed(canvas.keySoftRight);
		HighScoreForm form = Handset.waitFor(HighScoreForm.class);
		assertNotNull(form.saveCommand);
		assertNotNull(form.nameField);
		// Ending the round starts the failure sound.
		assertEquals(Sound.SOUND_PLAYING, canvas.sounds[canvas.soundFailure].getState());
		// While the failure sound plays, asking playSound for the dig sound leaves it not playing.
		canvas.playSound(canvas.sounds, canvas.soundDig, 1);
		assertNotEquals(Sound.SOUND_PLAYING, canvas.sounds[canvas.soundDig].getState());

		form.nameField.setString("REX");
		// Saving returns to the same canvas and resets the score to 0.
		Handset.access().commandAction(form.saveCommand, form);
		assertSame(canvas, Handset.waitFor(DinosaurGameCanvas.class));
		assertEquals(0, canvas.score);
		// A newly built canvas reads the table back, so the save stored it beyond this instance.
		// The table holds only REX with 120.
		DinosaurGameCanvas restarted = new DinosaurGameCanvas();
		assertEquals("REX", restarted.highScoreNames[0]);
		assertEquals(120, restarted.highScores[0]);
		assertNull(restarted.highScoreNames[1]);
	}

	@Test
	public void roundEndUnderAFullTableOpensResultFormWhoseBackResumes() throws Exception
	{
		// Five entries of 200 fill the table, so 120 cannot enter. The form then shows neither a
		// save command nor a name field, only back.
		for (int i = 0; i < 5; i++)
			canvas.addHighScore("P" + i, 200);
		canvas.score = 120;
		Handset.access().keyPressed(canvas.keySoftRight);
		HighScoreForm form = Handset.waitFor(HighScoreForm.class);
		assertNull(form.saveCommand);
		assertNull(form.nameField);
		Handset.access().commandAction(form.backCommand, form);
		assertSame(canvas, Handset.waitFor(DinosaurGameCanvas.class));
		assertEquals(0, canvas.score);
	}

	@Test
	public void tableKeepsRankAndDropsTheLowest()
	{
		// After E the table is B300, D200, A100, C100, E50, with A ahead of its equal C because it
		// came first. F250 goes in between B and D and pushes E out.
		canvas.addHighScore("A", 100);
		canvas.addHighScore("B", 300);
		canvas.addHighScore("C", 100);
		canvas.addHighScore("D", 200);
		canvas.addHighScore("E", 50);
		canvas.addHighScore("F", 250);
		assertArrayEquals(new String[] {"B", "F", "D", "A", "C"}, canvas.highScoreNames);
		assertArrayEquals(new int[] {300, 250, 200, 100, 100}, canvas.highScores);
		// G only ties the lowest 100, so it does not enter the full table and C stays last.
		canvas.addHighScore("G", 100);
		assertEquals("C", canvas.highScoreNames[4]);
	}

	@Test
	public void drawImageOffsetsByCameraInMode1AndTransforms()
	{
		Image target = Image.createImage(20, 20);
		canvas.graphics = target.getGraphics();
		canvas.cameraX = 10;
		canvas.cameraY = 5;
		// Mode 1 subtracts the camera: (15-10, 8-5) puts the red pixel at (5,3) and the blue at
		// (6,3).
		canvas.drawImage(Handset.redBlue(), 15, 8, 0, 0, 1);
		assertEquals(0xFF0000, Handset.pixel(target, 5, 3));
		assertEquals(0x0000FF, Handset.pixel(target, 6, 3));
		// Mode 0 ignores the camera at (10,5). TRANS_MIRROR swaps the two pixels, so blue lands at
		// the origin.
		canvas.drawImage(Handset.redBlue(), 0, 0, 0, Sprite.TRANS_MIRROR, 0);
		assertEquals(0x0000FF, Handset.pixel(target, 0, 0));
		assertEquals(0xFF0000, Handset.pixel(target, 1, 0));
	}
}
