// Stand-in for the handset's Nokia UI API (com.nokia.mid.ui.DirectGraphics), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Draws through a Graphics with drawRegion. */
public class DirectGraphics {
   private final Graphics graphics;

   DirectGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   /**
    * manipulation: 0 as is; 90, 180 or 270 turns the image that many degrees counter-clockwise;
    * 0x2000 mirrors it left to right, 0x4000 top to bottom.
    */
   public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
      int transform = Sprite.TRANS_NONE;
      switch(manipulation) {
      case 90: transform = Sprite.TRANS_ROT270; break;
      case 180: transform = Sprite.TRANS_ROT180; break;
      case 270: transform = Sprite.TRANS_ROT90; break;
      case 0x2000: transform = Sprite.TRANS_MIRROR; break;
      case 0x4000: transform = Sprite.TRANS_MIRROR_ROT180; break;
      }
      this.graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
   }
}
