/*
 * A full-screen game canvas that does three jobs: it draws images with an optional camera offset
 * and transform, it drives one media player through the shared loopCount state, and it keeps a
 * five-slot high score table in a record store. The constructor loads the table, so it is ready
 * before any key press. The right soft key sets loopCount to -2, closes the player through
 * updatePlayer and opens a MenuForm. That form calls addHighScore and storeHighScores when a
 * record is saved, then resumeGame, which sets loopCount to -1 so the next updatePlayer rebuilds
 * and restarts the music.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

public class JumpGameCanvas extends FullCanvas implements PlayerListener {

   String deviceModel = "N7260";
   boolean debugMode = false;
   final int altSoftKeyLeft = -6;
   boolean supportedDevice = false;
   boolean fastMode = false;
   boolean soundEnabled = true;
   int groundY = 0;
   int baseY = 0;
   String resourcePath = null;
   Player player = null;
   // -1 loops forever, 1 plays once, -2 stops the player
   int loopCount = -2;
   /**
    * Rotation and flip values handed as the transform argument to DirectGraphics.drawImage; index 0
    * means no transform.
    */
   int[] transforms = new int[]{0, 270, 180, 90, 16384, 8192};
   int centerX = 0;
   int centerY = 0;
   final int softKeyLeftCode = -6;
   final int softKeyRight = -7;
   final int keyFire = -5;
   final int keyUp = -1;
   final int keyDown = -2;
   final int keyLeft = -3;
   final int keyRight = -4;
   final int originX = 0;
   final int originY = 0;
   int cameraX = 0;
   int cameraY = 0;
   int stage = 1;
   Graphics graphics = null;
   Graphics backBuffer = null;
   DirectGraphics directGraphics = null;
   final String okLabel = "ok";
   final String pauseLabel = "pause";
   final String skipLabel = "skip";
   final String backLabel = "back";
   final String setLabel = "set";
   String[] pauseMenu = new String[]{"Continue", "Help", "Option", "Menu"};
   String[] mainMenu = new String[]{"Start", "Help", "Option", "High score", "About", "Exit"};
   String[] introText = new String[]{"Game Introduction", "New Nordvale creation, which is totally different from " + "the previous version; a lot of dinosaurs will accompany " + "you through this amazing adventure; innovative level " + "design presents a brand-new jump game！", " ", "Usage", "Pass all ten stages get your rank based on the total score", "Add one life every 5000 points", "", "Basic Controls", "4/6 horizontal move", "2 jump high", "1 jump left front", "3 jump right front", "8 jump from the", "platform", "5 cast/dig sand/pick weeds", "6 speed up sliding on dinosaur\'s back", "After jumping press 8 to sit"};
   String[] soundOptions = new String[]{"Sound:", "off", "on"};
   String scoreLabel = "Score";
   String[] scoreLabels = new String[]{"Score:", "Bonus:", "Total:"};
   String levelLabel = "Level";
   String endLabel = "END";
   String rankTitle = "High Score Rank";
   String blankLabel = "blank";
   String[] totalMenu = new String[]{null, "back", "Total score:", null};
   String[] recordMenu = new String[]{"save", "back", "New record,total score:", "Enter your name"};

   public JumpGameCanvas() {
      this.baseY = 80;
      this.groundY = this.baseY;
      // Screen centre is chosen by model string; any other model leaves centerX and centerY at 0
      // and supportedDevice false.
      if(this.deviceModel.equals("N7260")) {
         this.centerX = 128;
         this.centerY = 128;
      } else if(this.deviceModel.equals("N6101")) {
         this.centerX = 128;
         this.centerY = 160;
      }

      if(this.deviceModel.equals("N7260") || this.deviceModel.equals("N6101")) {
         this.supportedDevice = true;
         this.fastMode = true;
      }

      // Loading here means highScoreRank in keyPressed already sees the saved table.
      this.loadHighScores();
   }

   protected void paint(Graphics g) {
   }

   // mode == 1 draws relative to the camera position
   final void drawImage(Image srcImg, int x, int y, int anchor, int transform, int mode) {
      // The DirectGraphics wrapper is fetched on every call, so it always wraps whatever graphics
      // currently holds.
      this.directGraphics = DirectUtils.getDirectGraphics(this.graphics);
      if(srcImg != null) {
         // Camera mode turns world coordinates into screen ones; for example x 200 with cameraX
         // 150 draws at 50, since originX is 0.
         if(mode == 1) {
            // Transform 0 uses plain Graphics and skips the DirectGraphics path.
            if(transform == 0) {
               this.graphics.drawImage(srcImg, x - this.cameraX + this.originX, y - this.cameraY + this.originY, anchor);
            } else {
               this.directGraphics.drawImage(srcImg, x - this.cameraX + this.originX, y - this.cameraY + this.originY, anchor, transform);
            }
         } else if(transform == 0) {
            this.graphics.drawImage(srcImg, x, y, anchor);
         } else {
            this.directGraphics.drawImage(srcImg, x, y, anchor, transform);
         }

      }
   }

   final void loadPlayer(String resPath, String type) {
      System.out.println("11111111111111111111111111111111 create player");

      try {
         // Closing the old player first means only one player is held at a time.
         if(this.player != null) {
            this.player.close();
            this.player = null;
         }

         // The player is realized and prefetched before use, so a later start does not wait on
         // loading.
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream(resPath), type);
         this.player.realize();
         this.player.prefetch();
         this.player.addPlayerListener(this);
         // The path is stored only after every step succeeds, so updatePlayer's rebuild reuses the
         // last path that loaded; any failure is printed and swallowed.
         this.resourcePath = resPath;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   final void updatePlayer() {
      try {
         if(this.player != null) {
            if(this.loopCount == -1 || this.loopCount == 1) {
               // A state below PREFETCHED means the player was closed or never readied, so it is
               // rebuilt from the last resource path as MIDI.
               if(this.player.getState() < Player.PREFETCHED) {
                  // A player closed by loopCount -2 reports CLOSED, which is below PREFETCHED, so
                  // resumeGame's -1 leads here and the track reloads.
                  this.loadPlayer(this.resourcePath, "audio/midi");
               }

               // Skips a player already STARTED so it is not restarted each update.
               if(this.player.getState() != Player.STARTED && this.loopCount != -2) {
                  this.player.setLoopCount(this.loopCount);
                  this.player.start();
               }
            } else if(this.loopCount == -2) {
               this.player.close();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void playerUpdate(Player player, String event, Object eventData) {
      // Uses reference comparison; this matches only when the event string is the same instance as
      // the constant. After a one-shot track ends, the next update closes the player.
      if(event == PlayerListener.END_OF_MEDIA && this.loopCount == 1) {
         this.loopCount = -2;
      }

   }

   public void drawTriangle(int x0, int y0, int x1, int y1, int x2, int y2, int color) {
      this.graphics.setColor(0xFF111111);
      this.graphics.fillTriangle(x0, y0, x1, y1, x2, y2);
   }

   // set by the MIDlet before the canvas is shown
   Display display = null;
   // the round's score
   int score = 0;

   // the right soft key ends the round: the music stops and the result form opens
   protected void keyPressed(int keyCode) {
      // Only the right soft key is handled; other keys do nothing.
      if(keyCode == this.softKeyRight) {
         this.loopCount = -2;
         this.updatePlayer();
         // A score that fits the table gets the save form with a name field; otherwise totalMenu,
         // whose null ok and name labels leave only the back command.
         this.display.setCurrent(new MenuForm(this.score, this.highScoreRank(this.score) < this.highScores.length ? this.recordMenu : this.totalMenu, this.display, this));
      }

   }

   // starts the next round and the music again
   void resumeGame() {
      // The score is zeroed before the music restarts, so the next round starts from 0.
      this.score = 0;
      this.loopCount = -1;
      this.updatePlayer();
   }

   // high score table, best first; a slot with a null name is free
   final String highScoreStore = "JumpHighScores";
   String[] highScoreNames = new String[5];
   int[] highScores = new int[5];

   // the slot a score would take, or highScores.length when it takes none
   final int highScoreRank(int points) {
      int rank = 0;
      while(rank < this.highScores.length && this.highScoreNames[rank] != null && this.highScores[rank] >= points) {
         ++rank;
      }

      return rank;
   }

   void addHighScore(String name, int points) {
      int rank = this.highScoreRank(points);
      if(rank < this.highScores.length) {
         // Entries below the rank shift down one slot from the bottom up, so the last entry drops
         // off and none is overwritten before it is copied.
         for(int i = this.highScores.length - 1; i > rank; --i) {
            this.highScoreNames[i] = this.highScoreNames[i - 1];
            this.highScores[i] = this.highScores[i - 1];
         }

         // An empty name is stored as an empty string and still counts as a filled slot.
         this.highScoreNames[rank] = name;
         this.highScores[rank] = points;
      }
   }

   void storeHighScores() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // Only the leading filled slots are written, as name and score pairs; loadHighScores
         // reads this same layout.
         for(int i = 0; i < this.highScores.length && this.highScoreNames[i] != null; ++i) {
            out.writeUTF(this.highScoreNames[i]);
            out.writeInt(this.highScores[i]);
         }

         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore(this.highScoreStore, true);
         // The first record added to a new store gets ID 1, so later saves overwrite that record.
         if(store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
         } else {
            store.setRecord(1, data, 0, data.length);
         }

         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   final void loadHighScores() {
      try {
         RecordStore store = RecordStore.openRecordStore(this.highScoreStore, true);
         if(store.getNumRecords() > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            // Pairs are read until the record runs out; slots after the last pair keep their null
            // names.
            for(int i = 0; in.available() > 0; ++i) {
               this.highScoreNames[i] = in.readUTF();
               this.highScores[i] = in.readInt();
            }
         }

         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
