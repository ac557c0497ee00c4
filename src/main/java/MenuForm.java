/*
 * A result form shown when a round ends: it shows the score caption and builds its commands from
 * the label array it is given. With totalMenu it has only back; with recordMenu it adds save and a
 * name field. Back returns to the canvas and resumes play. Save puts the name and score into the
 * table, writes it to the store, then resumes.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class MenuForm extends Form implements CommandListener {
   Command okCommand = null;
   Command backCommand = null;
   Display display = null;
   JumpGameCanvas game = null;
   TextField nameField = null;
   int score = 0;
   String[] labels = null;

   // labels: ok command label (or null), back command label, score caption, name field label (or null)
   public MenuForm(int score, String[] labels, Display display, JumpGameCanvas game) {
      super("");
      this.display = display;
      this.game = game;
      this.score = score;
      this.labels = labels;
      this.setCommandListener(this);
      if(labels[0] != null) {
         this.okCommand = new Command(labels[0], Command.OK, 1);
         this.addCommand(this.okCommand);
      }

      this.backCommand = new Command(labels[1], Command.BACK, 1);
      this.addCommand(this.backCommand);
      this.append(labels[2] + score);
      // The name field exists only when labels[3] is set, which recordMenu pairs with its ok
      // label.
      if(labels[3] != null) {
         // At most four characters, any text.
         this.nameField = new TextField(labels[3], "", 4, TextField.ANY);
         this.nameField.getCaretPosition();
         this.append(this.nameField);
      }

   }

   public void commandAction(Command c, Displayable d) {
      // Back skips the table, so the score is not stored.
      if(c == this.backCommand) {
         this.display.setCurrent(this.game);
         this.game.resumeGame();
      } else if(c == this.okCommand) {
         // The ok command exists only with recordMenu, which also creates the name field, so
         // nameField is set here.
         String name = this.nameField.getString();
         this.game.addHighScore(name, this.score);
         this.game.storeHighScores();
         this.game.resumeGame();
         this.display.setCurrent(this.game);
      }

   }
}
