import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * A result form reached from the game; both commands hand the display back to the game and resume
 * it.
 */
public class MenuForm extends Form implements CommandListener {
   Command okCommand = null;
   Command backCommand = null;
   Display display = null;
   JumpGameCanvas game = null;
   TextField nameField = null;
   int score = 0;
   String[] labels = null;

   // labels: ok command label (or null), back command label, score caption, name field label (or null)
   public MenuForm(int score, String[] laName, Display den, JumpGameCanvas gc) {
      super("");
      this.display = den;
      this.game = gc;
      this.score = score;
      this.labels = laName;
      this.setCommandListener(this);
      // A null ok label leaves okCommand null, so the form can only go back.
      if(laName[0] != null) {
         this.okCommand = new Command(laName[0], 4, 1);
         this.addCommand(this.okCommand);
      }

      this.backCommand = new Command(laName[1], 2, 1);
      this.addCommand(this.backCommand);
      this.append(laName[2] + score);
      if(laName[3] != null) {
         // At most four characters; constraint 0 accepts any text.
         this.nameField = new TextField(laName[3], "", 4, 0);
         this.nameField.getCaretPosition();
         this.append(this.nameField);
      }

   }

   public void commandAction(Command c, Displayable d) {
      if(c == this.backCommand) {
         this.display.setCurrent(this.game);
         this.game.resumeGame();
      } else if(c == this.okCommand) {
         // Assumes the name field exists whenever the ok command does, since both come from the
         // same labels array.
         String name = this.nameField.getString();
         this.game.addHighScore(name, this.score);
         // Scores are persisted before resuming so a save is not lost if play exits.
         this.game.storeHighScores();
         this.game.resumeGame();
         this.display.setCurrent(this.game);
      }

   }
}
