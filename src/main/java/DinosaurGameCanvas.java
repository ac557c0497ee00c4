/*
 * Sets up a full-screen game canvas. The constructor picks the screen size and two device flags
 * from a fixed model string, loads the sound slots, and reads the saved high-score table. The
 * sound helpers play one effect at a time or stop them all, and drawImage shifts world coordinates
 * by the camera when asked. Pressing the right soft key stops the sounds, plays the failure effect
 * and hands the round's score to a HighScoreForm, which later calls back addHighScore,
 * saveHighScores and resumeGame. The high-score arrays are the state shared between the table
 * methods and the record store.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

public class DinosaurGameCanvas extends Canvas
  implements PlayerListener
{
	public DinosaurGameCanvas()
	{

		setFullScreenMode(true);
		// Field initialisers run before this body, so deviceModel already holds its value here;
		// with the default model both flags end up true.
		if(deviceModel.equals("E2")){
			notE2=false;
		}else notE2=true;
		if(deviceModel.equals("K700") || deviceModel.equals("S700") ) notK700S700=false;
		else notK700S700=true;
		// Only the model string decides the screen size: any model not listed gets 240x320, and
		// the default model gets 208x208.
		if(deviceModel.equals("K700") ){
				screenWidth = 176;
				screenHeight = 220;
			}
			else if(deviceModel.equals("N6230i") )
			{
				screenWidth = 208;
				screenHeight = 208;
			}
			else if(deviceModel.equals("PX800") )
			{
				screenWidth = 176;
				screenHeight = 208;
			}
			else{
				screenWidth = 240;
				screenHeight = 320;
			}

		// The array has soundCount (9) slots but only six are filled; the others, such as
		// soundSpare, stay null, and playSound and stopSounds skip null slots. A failed load also
		// leaves its slot null.
		sounds = new Sound[soundCount];
	    sounds[soundSijiao]=loadSound("/music/wave/sijiao.wav",5);
		sounds[soundDig]=loadSound("/music/wave/dig.wav",5);
		sounds[soundBefly]=loadSound("/music/wave/befly.wav",5);
		// The tone slot is built from the first in-memory byte array rather than a resource file,
		// using the tone format instead of the format 5 passed to loadSound.
		sounds[soundTone]=new Sound(soundData[0],Sound.FORMAT_TONE);
		sounds[soundFailure]=loadSound("/music/wave/failure.wav",5);
		sounds[soundVibra]=loadSound("/music/wave/vibra.wav",5);
		// Fills highScoreNames and highScores from the record store before any round can end.
		loadHighScores();
	}
	String deviceModel = "N6230i";
	boolean started = false;

	// key codes
	final int keySoftLeft = -6, keySoftRight = -7, keyMenu = -6, keyFire = -5;
	final int keyUp = -1, keyDown = -2, keyLeft = -3, keyRight = -4;

	boolean notE2 = false,notK700S700=false;

	String version = "2.0";
	boolean active = true;
	/**
	 * Fields initialise in order, so groundYInitial copies groundY's starting value of 80.
	 */
	int groundY=80,groundYInitial = groundY;

	boolean musicOn = true;
	String message = null;

	Player player = null;
	String midiMimeType = "audio/midi";
	int playerState = -2;

	public void playerUpdate(Player player, String eventType, Object eventData)
	{
		// Only an end-of-media event while playerState is 1 resets it to -2, the field's initial
		// value; every other event is ignored.
		if (eventType == PlayerListener.END_OF_MEDIA && playerState == 1) { playerState = -2; }
	}

	// plays the sound at index unless another sound is still playing
	final void playSound(Sound[] sounds,int index,int soundOn)
	{
		if (soundOn!=1 || sounds==null)
			return;
		// If any sound is still playing, the call returns without playing, so a new effect never
		// overlaps a running one; null slots are skipped.
		for (int i = 0; i < sounds.length; i++) {
				if (sounds[i] == null)
					continue;
				if (sounds[i].getState() == Sound.SOUND_PLAYING)
					return;
		}
		if (sounds[index] != null) {
			sounds[index].play(1);
		}
	}
	
	final void pauseSounds(Sound[] sounds,int soundOn)
	{
	}

	final void stopSounds(Sound[] sounds,int soundOn)
	{
		// soundOn must be exactly 1; callers pass 1 or 0 depending on musicOn.
		if (soundOn != 1 || sounds == null)
			return;
		for (int i = 0; i < sounds.length; i++) {
			if (sounds[i] == null)
				continue;
			sounds[i].stop();
		}
	}

	final Sound loadSound(String path,int format)
	{
		try {
			// Reads the resource into memory byte by byte because the Sound constructor takes a
			// byte array, not a stream. A missing resource yields a null stream, and the exception
			// from reading it is caught, so the method returns null.
			InputStream in = getClass().getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int read;
			while ((read = in.read()) != -1) {
				out.write(read);
			}
			in.close();
			byte[] data = out.toByteArray();
			return new Sound(data, format);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Three in-memory sound byte arrays; only the first is used here, for the tone slot.
	 */
	byte[][] soundData = new byte[][]{
	{2, (byte)74, 58, 64, 4,
	0, 19, 24, (byte)197, 21, (byte)161, 106, 24, (byte)162, (byte)200, (byte)208,(byte)157,
	0, 0
	},
		{2,
		(byte)74,(byte)58,(byte)109,(byte)181,(byte)213,(byte)205,(byte)165,(byte)141,(byte)205,(byte)193,(byte)177,(byte)133,(byte)205,(byte)160,
		0x04, 0x00, (byte)0xd3, 0x20,
		(byte)203, 0x0a, 0x23, 0x02, 0x10, (byte)180, 0x55, (byte)150, 0x0b, (byte)192, (byte)132, 0x2c, (byte)152, (byte)129, 0x08, 0x5a, 0x34, (byte)194, 0x0c, 0x31, 0x02, 0x10,
		(byte)182, 0x5d, (byte)132, 0x19, 0x64, (byte)195, 0x08, 0x30, (byte)171, 0x08, 0x32, (byte)209, 0x76, 0x10, 0x61, 0x36,
		0x10, 0x61, 0x56, 0x59, 0x2f, 0x02,
		0x10, 0x31, 0x02, 0x10, (byte)180, 0x69, (byte)132, 0x18, 0x5e, 0x04, 0x20, 0x71, (byte)132, 0x18, (byte)178, 0x2c, 0x20, (byte)197, 0x1c,0x61,
		0x06, 0x1a, 0x69, 0x08, 0x17, 0x61,
		0x06, 0x59, 0x2a, (byte)194, (byte)240,
		0x21, 0x0b, 0x46, 0x20, 0x42,
		0x06, (byte)152, 0x41, (byte)150, (byte)204, 0x40, (byte)132, 0x2d, 0x17,
		0x61, 0x06, 0x18, 0x61, 0x06,
		0x59, 0x2a, (byte)194, 0x0c, (byte)182, 0x5d, (byte)132, 0x18, 0x4d, (byte)132, 0x18, 0x55, (byte)150, 0x4b, (byte)192,
		(byte)132, 0x2d, 0x18, (byte)129, 0x08, 0x1a, 0x61, 0x06,
		0x59, 0x2f, 0x02, 0x10, (byte)180, 0x71, (byte)132, 0x18, (byte)178, 0x2c,	0x20, (byte)197, 0x1c, 0x61,
		0x06, 0x1a, 0x61, 0x06, 0x5c, 0x2e, (byte)192,
		0x00 },
		{2, 74, 58, 64, 4, 1, -69, 32, 106, -92, 32, 106, -92, 32, 106, -92, 32, 106, -92, 32, 106, -92, 32,
		106, -92, 32, 106, -92, 32, 106, -92, 32, 106, -92, 32, 106, -92, 32, -94, 53, 33, 2, 53, 33, 2, 53, 33,
		2, 53, 33, 2, 53, 33, 2, 53, 33, 2, 53, 33, 2, 53, 33, 2, 53, 33, 2, 53, 33, 4, -100, -87, 8, 28, -87,
		8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 28, -87, 8, 27,
		-87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8, 27, -87, 8,
		27, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87, 8, 26, -87,
		8, 26, -87, 8, 26, -87, 8, 40, -115, 72, 64, -115, 72, 64, -115, 72, 64, -115, 72, 64, -115, 72, 64,
		-115, 72, 64, -115, 72, 64, -115, 72, 64, -115, 72, 64, -115, 72, 65, 39, 42, 66, 7, 42, 66, 7, 42, 66,
		7, 42, 66, 7, 42, 66, 7, 42, 66, 7, 42, 66, 7, 42, 66, 7, 42, 66, 7, 42, 66, 6, -22, 66, 6, -22, 66, 6,
		-22, 66, 6, -22, 66, 6, -22, 66, 6, -22, 66, 6, -22, 66, 6, -22, 66, 6, -22, 66, 6, -22, 66, 6, -86, 66,
		6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86,
		66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6,
		-86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 6, -86, 66, 4, 0, 64, 4, 0, 64, 4,
		0, 66, 0, 0
	}
	};


	protected void paint(Graphics g){
	}

	// draws the image, relative to the camera when mode is 1
	final void drawImage(Image image, int x, int y, int anchor, int transform, int mode)
	{
		// graphics must be assigned before this runs, or drawing throws a NullPointerException.
		if (image != null) {
			if (mode == 1) {
				if (transform == 0) {
					// Mode 1 converts world coordinates to screen coordinates by subtracting the
					// camera and adding the screen offset. For example, x 300 with cameraX 200 and
					// offsetX 10 draws at 110.
					graphics.drawImage(image, x - cameraX + offsetX, y - cameraY + offsetY, anchor);
				} else {
					// drawRegion over the full image bounds applies the transform to the whole
					// image.
					graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x - cameraX + offsetX, y - cameraY + offsetY, anchor);
				}
			} else if (transform == 0) {
				graphics.drawImage(image, x, y, anchor);
			} else {
				graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
			}
		}
	}

	int screenWidth = 240;
	int screenHeight = 320;
	int offsetX = 0;
	int offsetY = 0;

	final int frameOrder[] = {0, 6, 3, 5, 1, 2};
    int cameraX, cameraY;

	Graphics graphics=null;

	public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int flags)
	{
		graphics.setColor(0xFF111111);
		graphics.fillTriangle(x1,y1,x2,y2,x3,y3);
	}

	final String okLabel="ok", pauseLabel="pause", continueLabel="continue";

	final void tick()
	{
	}

	final void logEvent(String what,String where)
	{

	}

	String[] introLines ={
		"Game Introduction",
		"New Acme creation, which is totally different from the previous version;"
		+ " a lot of dinosaurs will accompany you through this amazing adventure;"
		+ " innovative level design presents a brand-new jump game！",
		"",
		"Usage",
		"Pass all ten stages get your rank based on the total score", 
		"Add one life every 10000 points",
	"",
	"Basic Controls",
	"4/6 horizontal move",
	"2 jump high",
	"1 jump left front",
	"3 jump right front",
	"8 jump from the",
	"platform",
	"5 cast/dig sand/pick weeds",
	"6 speed up sliding on dinosaur's back",
	"After jumping press 8 to sit",
	"",
	"",
	"",
	""
	},
	creditLines={"Dreamisland(Acme)","Version:1.0.0","Vender:Acme","www.acme.","example"};
	String skipLabel="skip",scoreLabel="Score:",levelLabel="Level",highScoreTitle="High Score Rank",
	 blankLabel="blank";
	/**
	 * HighScoreForm reads each array by position: save label, back label, score caption, name
	 * prompt. A null first or last entry drops the save command or the name field.
	 */
	String[] resultLabels={null,"back","Total score:",null},recordLabels={"save","back","New record,total score:","Enter your name"};
	 
	 Sound[] sounds = null;

	// sound slots
	final int soundVibra = 0, soundDig = 1, soundSijiao = 2, soundBefly = 5, soundTone = 6, soundSpare = 7, soundFailure = 8, soundCount = 9;

	// set by the MIDlet before the canvas is shown
	Display display = null;
	// the round's score
	int score = 0;

	// the right soft key ends the round and opens the result form
	protected void keyPressed(int keyCode)
	{
		// Every other key is ignored.
		if (keyCode != keySoftRight)
			return;
		stopSounds(sounds, musicOn ? 1 : 0);
		playSound(sounds, soundFailure, musicOn ? 1 : 0);
		// A score that would enter the table (rank below 5) gets the record labels with a name
		// field; any other score gets the plain result labels. The canvas passes itself so the
		// form can return to it.
		display.setCurrent(new HighScoreForm(score, highScoreRank(score) < highScores.length ? recordLabels : resultLabels, display, this));
	}

	// starts the next round
	void resumeGame()
	{
		// Only the score is reset; the form calls this after both save and back.
		score = 0;
	}

	// high score table, best first; a slot with a null name is free
	final String highScoreStore = "DinosaurHighScores";
	String[] highScoreNames = new String[5];
	int[] highScores = new int[5];

	// the slot a score would take, or highScores.length when it takes none
	final int highScoreRank(int points)
	{
		// Walks down the best-first table and stops at the first free slot or the first entry
		// lower than points, so a tie goes below the existing entry. For example, entries 500,
		// 300, 300 followed by a free slot, with points 300, give rank 3.
		int rank = 0;
		while (rank < highScores.length && highScoreNames[rank] != null && highScores[rank] >= points)
			rank++;
		return rank;
	}

	void addHighScore(String name, int points)
	{
		// A score that ranks nowhere is dropped.
		int rank = highScoreRank(points);
		if (rank == highScores.length)
			return;
		// Moves entries down one slot, starting from the bottom, so none is overwritten before it
		// is copied; the last entry falls off the table.
		for (int i = highScores.length - 1; i > rank; i--) {
			highScoreNames[i] = highScoreNames[i - 1];
			highScores[i] = highScores[i - 1];
		}
		highScoreNames[rank] = name;
		highScores[rank] = points;
	}

	void saveHighScores()
	{
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Writes a name and score for each filled slot and stops at the first free one, so the
			// record holds only the filled front of the table.
			for (int i = 0; i < highScores.length && highScoreNames[i] != null; i++) {
				out.writeUTF(highScoreNames[i]);
				out.writeInt(highScores[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(highScoreStore, true);
			// The store keeps a single record with ID 1: the first save adds it, and later saves
			// replace it.
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadHighScores()
	{
		try {
			// Opening with create set to true makes an empty store on the first run, and the read
			// is then skipped.
			RecordStore store = RecordStore.openRecordStore(highScoreStore, true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				// Reads name and score pairs in the order saveHighScores wrote them, until the
				// record's bytes run out; slots past them keep their current values.
				for (int i = 0; in.available() > 0; i++) {
					highScoreNames[i] = in.readUTF();
					highScores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
