/*
 * Shows the end-of-round score on a form whose commands and name field come from a four-entry
 * label array, then returns control to the game canvas. Back only resumes the game; save adds the
 * typed name and score to the canvas table, stores the table, then resumes.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class HighScoreForm extends Form implements CommandListener
{
	Command saveCommand=null;
	Command backCommand=null;
	Display display = null;
	DinosaurGameCanvas gameScreen = null;
	TextField nameField=null;
	int score=0;
	String[] labels=null;

public HighScoreForm(int score,String[] labels,Display display, DinosaurGameCanvas gameScreen) {
		super("");
		this.display=display;
		this.gameScreen=gameScreen;
		this.score=score;
		this.labels=labels;
		setCommandListener(this);
		// A null first label leaves saveCommand null, so only back can match in commandAction.
		if(labels[0]!=null){
		saveCommand=new Command(labels[0],Command.OK,1);
		addCommand(saveCommand);
		}
		backCommand=new Command(labels[1],Command.BACK,1);
		addCommand(backCommand);
		append(labels[2]+score);
		if(labels[3]!=null ){
		// The name is limited to four characters.
		nameField=new TextField(labels[3], "", 4, TextField.ANY);
		nameField.getCaretPosition();
		append(nameField);
		}
	}
	
public void commandAction(Command c, Displayable s)
	{
	if(c==backCommand){
	display.setCurrent(gameScreen);
		gameScreen.resumeGame();
		}
	else if(c==saveCommand){
		String name=nameField.getString();
		gameScreen.addHighScore(name,score);
		// The table is saved before resuming, so the new entry persists.
		gameScreen.saveHighScores();
		gameScreen.resumeGame();
		display.setCurrent(gameScreen);
		}
	}
}
