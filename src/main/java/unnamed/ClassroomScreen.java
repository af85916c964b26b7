package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.WonderZooMidlet;

/**
 * Singleton room with four seats in two columns and a figure that walks along a bar and sometimes
 * shows a speech bubble.
 */
public final class ClassroomScreen extends RoomScreen {
   private static ClassroomScreen instance;
   private boolean showingChat = false;
   private int screenHeight;
   private String chatText;
   private int scrollLimit;
   private int scrollSpeed = -1;
   private int scrollX;
   private int facing = 0;
   private int frame = 0;
   private int bubbleTimer = 200;
   private int blinkTimer = 200;

   /**
    * Drops the cached background and seat arrays along with the instance, so the next getInstance
    * builds a new screen and redraws the scenery.
    */
   public static void release() {
      if(instance != null) {
         instance.background = null;
         instance.players = null;
         instance.slotPositions = null;
      }

      instance = null;
   }

   public static ClassroomScreen getInstance() {
      if(instance == null) {
         instance = new ClassroomScreen(4);
      }

      return instance;
   }

   /**
    * Seats 0 and 2 form the left column (z 0) and seats 1 and 3 the right (z 1). Seats 0 and 1 are
    * the upper row.
    */
   private ClassroomScreen(int slots) {
      super(4);
      this.wideLayout = true;
      this.slotPositions[0] = new Point(30, GameCanvas.screenHeight - 120);
      this.slotPositions[0].z = 0;
      this.slotPositions[1] = new Point(GameCanvas.screenWidth - 50, this.slotPositions[0].y);
      this.slotPositions[1].z = 1;
      // Seat 3 must be placed before seat 2, because seat 2 copies its y. Seat 1 reads seat 0 the
      // same way.
      this.slotPositions[3] = new Point(this.slotPositions[1].x, GameCanvas.screenHeight - 60);
      this.slotPositions[3].z = 1;
      this.slotPositions[2] = new Point(this.slotPositions[0].x, this.slotPositions[3].y);
      this.slotPositions[2].z = 0;
      this.screenHeight = GameCanvas.screenHeight;
      Graphics graphics;
      (graphics = this.background.getGraphics()).setColor(12642788);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.setColor(6595792);
      // Ground sits 12 px above the 192 px tile floor; e.g. a height of 320 gives groundY 116.
      int groundY = GameCanvas.screenHeight - 192 - 12;
      graphics.fillRect(0, groundY, GameCanvas.screenWidth, 50);
      graphics.setColor(5081738);
      graphics.fillRect(GameCanvas.halfWidth / 2, groundY - 60, GameCanvas.halfWidth, 50);
      graphics.setColor(4021838);
      graphics.fillRect(GameCanvas.halfWidth / 2 + 5, groundY - 55, GameCanvas.halfWidth - 10, 40);
      TextUtil.drawText(graphics, "TIÊN HỌC LỄ, HẬU HỌC VĂN", GameCanvas.halfWidth, groundY - 80, 4805972, 1);

      // Eight rows of 24 px tiles fill exactly the bottom 192 px.
      for(int row = 1; row <= 8; ++row) {
         for(int column = 0; column < GameCanvas.screenWidth; column += 24) {
            MapRenderer.tileSet.draw(24, column, GameCanvas.screenHeight - row * 24, 0, graphics);
         }
      }

      graphics.drawImage(Assets.instance.cursorImage, 2, GameCanvas.screenHeight - 192 - 18, 0);
      int barWidth = GameCanvas.screenWidth - (Assets.instance.cursorImage.getWidth() << 1) - 4;
      int barX = Assets.instance.cursorImage.getWidth() + 6;
      int barY = GameCanvas.screenHeight - 192 - 18;
      graphics.setColor(10109539);
      graphics.drawLine(barX, barY, barX, barY + Assets.instance.gemImage.getHeight());
      graphics.setColor(13015404);
      graphics.drawLine(barX, barY + Assets.instance.gemImage.getHeight() - 1, barX, barY + Assets.instance.gemImage.getHeight());
      ++barX;

      int offset;
      // Tiles repeat until the covered width reaches barWidth, so the last tile can run past it.
      // The closing line is drawn where the tiling stopped.
      for(offset = 0; offset < barWidth; offset += Assets.instance.gemImage.getWidth()) {
         graphics.drawImage(Assets.instance.gemImage, barX + offset, barY, 0);
      }

      graphics.drawLine(barX + offset, barY, barX + offset, barY + Assets.instance.gemImage.getHeight());
      // The walker starts at the right end and walks left, since scrollSpeed starts at -1.
      this.scrollLimit = GameCanvas.screenWidth - (Assets.instance.cursorImage.getWidth() << 1) - 40;
      this.scrollX = this.scrollLimit;
   }

   public final void enterZone(byte zoneId, byte farmId, Vector avatars, int ownerId, int gold) {
      super.enterZone(zoneId, farmId, avatars, ownerId, gold);

      // The vector index is the seat index; null entries and id -1 mean an empty seat.
      for(int slot = 0; slot < avatars.size(); ++slot) {
         Avatar avatar;
         if((avatar = (Avatar)avatars.elementAt(slot)) != null && avatar.id != -1) {
            // The pet shares the seat's Point object, so moving one moves the other.
            avatar.pet.position = this.slotPositions[slot];
         }
      }

   }

   /**
    * An out-of-range slot seats nobody, but the seated and waiting flags are still cleared.
    */
   public final void seatPlayer(Avatar avatar, int slot) {
      if(slot >= 0 && slot < this.maxPlayers) {
         this.players[slot] = avatar;
         this.players[slot].pet.position = this.slotPositions[slot];
      }

      avatar.seated = false;
      avatar.waiting = false;
   }

   public final void paint(Graphics graphics) {
      // Translation and clip are reset because earlier drawing may have changed them.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.drawImage(this.background, 0, 0, 0);
      int count = this.players.length;

      for(int slot = 0; slot < count; ++slot) {
         graphics.setColor(7713764);
         // Even seats are in the left column, so their desk and card sit to the right. Odd seats
         // mirror this to the left.
         graphics.fillRect(slot % 2 == 0 ? this.slotPositions[slot].x : this.slotPositions[slot].x - 10, this.slotPositions[slot].y - 10, 17, 27);
         graphics.drawImage(Assets.instance.cardImage, slot % 2 == 0 ? this.slotPositions[slot].x + 15 : this.slotPositions[slot].x - 45, this.slotPositions[slot].y - 15, 0);
         Avatar avatar;
         if((avatar = this.players[slot]) != null && avatar.id != -1) {
            TextUtil.drawText(graphics, avatar.name, this.slotPositions[slot].x, this.slotPositions[slot].y - avatar.pet.sprite.frameOffsets[avatar.pet.frame] - 15, 16777215, 0, 3);
            avatar.pet.paintFrame(graphics, avatar.pet.frame, 0, this.slotPositions[slot].x + (this.slotPositions[slot].z == 1? 5 : 0), this.slotPositions[slot].y, this.slotPositions[slot].z);
            if(avatar.pet.hasBubble) {
               avatar.pet.paintSpeechBubble(graphics);
            }
         }
      }

      ScrollPanel.drawHeaderBar(graphics);
      Assets.instance.boxSprite.paintFrame(FriendListScreen.mode, 2, -1, 0, graphics);
      TextUtil.drawText(graphics, new StringBuffer().append("Trường ").append(this.zoneId).append(" - Lớp ").append(this.farmId).toString(), 30, 10, 16777215, 6);
      if(pendingMessages > 0) {
         TextUtil.drawText(graphics, new StringBuffer().append(pendingMessages).append(" ").toString(), GameCanvas.screenWidth - 20, 25, 16776960, 0, 10);
         graphics.drawImage(Assets.instance.highlightImage, GameCanvas.screenWidth - 20, 20, 0);
      }

      // Reset again before the overlays. While a MessageDialog is open, the ticker, soft keys and
      // walker are not drawn.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if(GameCanvas.activeDialog != null && GameCanvas.activeDialog instanceof MessageDialog) {
         return;
      } else {
         if(this.tickerText != null) {
            this.paintTicker(graphics);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         }

         if(RoomChatBar.getInstance().chatOpen) {
            ScrollPanel.drawBottomMenu(graphics, RoomChatBar.getInstance().softKeyLeft, RoomChatBar.getInstance().softKeyMiddle, RoomChatBar.getInstance().softKeyRight);
         } else if(!GameCanvas.overlayScreen.refresh) {
            ScrollPanel.drawBottomMenu(graphics, softKeyLeft, softKeyMiddle, softKeyRight);
         }

         int iconX = Assets.instance.cursorImage.getWidth() + 20;
         int iconY = this.screenHeight - 192;
         ScrollPanel.drawWeatherIcon(graphics, iconX + this.scrollX, iconY, this.frame, this.facing);
         if(this.showingChat) {
            this.drawChatBubble(graphics, iconX + this.scrollX);
         }

      }
   }

   private void drawChatBubble(Graphics graphics, int pointerX) {
      if(this.chatText == null) {
         this.chatText = "";
      }

      int baseY = this.screenHeight - 192 - 12;
      String[] lines = TextUtil.font.wrap(this.chatText, GameCanvas.halfWidth - 18);
      // Each line after the first grows the bubble upward, so its bottom edge stays fixed.
      int extraHeight = TextUtil.font.getLineHeight() * (lines.length - 1);
      ScrollPanel.drawBevelRect(graphics, GameCanvas.halfWidth / 2 + 7, baseY - 40 - extraHeight, GameCanvas.halfWidth - 14, extraHeight + 15, 1, 16777215, 7519981);
      // The tail x is clamped inside the bubble; e.g. halfWidth 120 keeps it within 67..163.
      int maxPointerX = GameCanvas.halfWidth / 2 + GameCanvas.halfWidth - 17;
      if(pointerX > maxPointerX) {
         pointerX = maxPointerX;
      }

      if(pointerX < GameCanvas.halfWidth / 2 + 7) {
         pointerX = GameCanvas.halfWidth / 2 + 7;
      }

      // the bubble's tail is mirrored on the right half of the screen
      if(pointerX < GameCanvas.halfWidth) {
         graphics.drawRegion(Assets.instance.doorImage, 0, 0, 10, 10, 0, pointerX, baseY - 26, 0);
      } else {
         graphics.drawRegion(Assets.instance.doorImage, 0, 0, 10, 10, 2, pointerX, baseY - 26, 0);
      }

      for(int line = 0; line < lines.length; ++line) {
         TextUtil.drawText(graphics, lines[line], GameCanvas.halfWidth / 2 + 10, baseY - 39 - extraHeight + line * TextUtil.font.getLineHeight(), 0, 0);
      }

   }

   /**
    * Walking moves one pixel per tick, cycles frames 0-3 every 5 ticks and starts talking once
    * blinkTimer falls below 0. Talking toggles frames 4 and 5 until bubbleTimer falls below 0.
    */
   public final void onUpdate() {
      if(this.showingChat) {
         --this.bubbleTimer;
         if(this.bubbleTimer < 0) {
            this.bubbleTimer = RecordUtil.randomRange(200, 500);
            this.showingChat = false;
            this.frame = 4;
         }

         if(this.bubbleTimer % 5 == 0) {
            this.frame = this.frame == 4 ? 5 : 4;
         }
      } else {
         this.scrollX += this.scrollSpeed;
         // The walker can step one pixel past either end before it turns and flips facing between
         // 0 and 2.
         if(this.scrollX < 0 || this.scrollX > this.scrollLimit) {
            this.scrollSpeed = -this.scrollSpeed;
            this.facing = this.facing == 0 ? 2 : 0;
         }

         --this.blinkTimer;
         if(this.blinkTimer % 5 == 0) {
            this.frame = ++this.frame % 4;
         }

         if(this.blinkTimer < 0) {
            this.blinkTimer = RecordUtil.randomRange(100, 300);
            this.showingChat = true;
         }
      }

      int count = this.players.length;

      for(int slot = 0; slot < count; ++slot) {
         Avatar avatar;
         if((avatar = this.players[slot]) != null && avatar.id != -1) {
            avatar.pet.update();
         }
      }

      super.onUpdate();
   }

   public final void showBubble(int playerId, String text) {
      // Id -99 targets the walking figure instead of a seated player. Unknown ids and empty seats
      // are ignored.
      if(playerId == -99) {
         this.showingChat = true;
         this.chatText = text;
      } else {
         Avatar avatar;
         if((avatar = this.findPlayerById(playerId)) != null && avatar.id != -1) {
            avatar.pet.say(text);
         }
      }

   }

   public final void sendChat(String text) {
      // Blank text is neither sent nor shown.
      if (text.trim().equals("")) {
         return;
      }
      PacketSender.getInstance().sendBytesString(this.zoneId, this.farmId, text);
      // Echoed locally at once under the player's own id.
      this.showBubble(WonderZooMidlet.m_myPlayerInfo.id, text);
   }

   public final void paintTicker(Graphics graphics) {
      ScrollPanel.drawBevelRect(graphics, 0, 0, GameCanvas.screenWidth, 20, 1, 0, 0);
      TextUtil.drawText(graphics, this.tickerText, this.tickerX, 10, 16777215, 6);
      // Advances once per paint, not per update. It wraps after moving fully off the left edge and
      // is cleared after 1000 frames.
      ++this.tickerFrame;
      --this.tickerX;
      if(this.tickerX <= -this.tickerWidth) {
         this.tickerX = GameCanvas.screenWidth;
      }

      if(this.tickerFrame > 1000) {
         this.tickerFrame = 0;
         this.tickerText = null;
      }

   }

   public final void selectPlayer(int playerId) {
      this.currentPlayerId = playerId;
      softKeyLeft = menuButton;
      softKeyMiddle = null;
   }
}
