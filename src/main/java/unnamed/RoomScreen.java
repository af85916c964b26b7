/*
 * Abstract waiting room for one zone and farm with a fixed number of seats. The constructor
 * renders a static backdrop image once: sky fill, a tiled strip, map tiles, badges and bars. paint
 * blits that image, then draws each occupied seat's boxes, coins, figure and chat bubble at its
 * slot position. Calls such as enterZone, selectPlayer, setPlayerReady, showGain and removePlayer
 * update the Avatar array, flags and soft keys. The locked flag, set by lockRoom and cleared by
 * resetRoom or enterZone, turns paint into a single chat banner and moves the ticker to the top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.WonderZooMidlet;

public abstract class RoomScreen extends BaseScreen implements StringCallback {

    public Avatar[] players;
    /**
     * Anchor for each seat; z is passed on to the figure painter and, when it is 1, shifts the
     * figure 30 pixels right in the wide layout.
     */
    public Point[] slotPositions;
    public int maxPlayers = 2;
    /**
     * When true, paint skips the room view entirely, selectPlayer only records the id and chat
     * goes to the single banner.
     */
    private boolean locked = false;
    public int turnFrames;
    public int nextTurnPlayerId;
    /**
     * Mirrors the local player's ready flag; it is set by setPlayerReady and cleared by enterZone,
     * showReadyState and resetRoom.
     */
    public boolean localReady = false;
    public byte zoneId;
    public byte farmId;
    public int currentPlayerId;
    public int gold;
    /**
     * Chooses the detailed seat layout with strength bars, a figure and a status marker below the
     * box.
     */
    public boolean wideLayout = false;
    public Image background;
    private MenuItem startButton;
    private MenuItem readyButton;
    protected MenuItem menuButton;
    private MenuItem ownerMenuButton;
    protected MenuItem friendButton;
    /**
     * While set, showGain shows floating text only for the local player whose id matches
     * pendingId; the first gain for a seated player clears the flag.
     */
    public boolean pendingChat = false;
    public int pendingId;
    /**
     * Banner text used while locked; paint drops it after 50 frames.
     */
    private String chatBubbleText = null;
    private int chatBubbleTimer = 0;

    public RoomScreen(int maxPlayers) {
        this.friendButton = new MenuItem("K\u1ebft b\u1ea1n", new AddFriendAction(this));
        this.startButton = new MenuItem("B\u1eaft \u0111\u1ea7u", new StartAction(this));
        this.readyButton = new MenuItem("S\u1eb5n s\u00e0ng", new ReadyAction(this));
        this.menuButton = new MenuItem("Menu", new MenuAction(this));
        this.ownerMenuButton = new MenuItem("Menu", new OwnerMenuAction(this));
        this.maxPlayers = maxPlayers;
        this.players = new Avatar[this.maxPlayers];
        this.slotPositions = new Point[this.maxPlayers];
        this.pendingChat = false;
        this.locked = false;

        // The map must be loaded before its width and height are read below; tiles are 24 pixels
        // square.
        MapRenderer.instance.loadMap(0);
        // Composed once at screen size so that paint needs only a single drawImage.
        this.background = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        Graphics bgGraphics = this.background.getGraphics();
        bgGraphics.setColor(0x8BE2FF);
        bgGraphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int mapPixelHeight = 24 * MapRenderer.instance.currentMap.height;
        // The map normally sits on the screen bottom; for example, a 320-high screen and a 5-row
        // map (120 px) put the floor at 200. Two-seat rooms instead lift it to footerHeight minus
        // half the map height.
        int floorY = GameCanvas.screenHeight - mapPixelHeight;
        if (this.maxPlayers == 2) {
            floorY = GameCanvas.screenHeight - GameCanvas.footerHeight - (mapPixelHeight >> 1);
        }

        // The strip's bottom lands 24 pixels below floorY, overlapping the first tile row; anchor
        // 20 is TOP|LEFT.
        int hintY = floorY - Assets.instance.hintImage.getHeight() + 24;
        int hintTileW = Assets.instance.hintImage.getWidth();
        int hintX = 0;
        while (hintX < GameCanvas.screenWidth) {
            bgGraphics.drawImage(Assets.instance.hintImage, hintX, hintY, 20);
            hintX += hintTileW;
        }

        MapRenderer.instance.paintMap(bgGraphics, 0, floorY);

        int nextX = MapRenderer.instance.currentMap.width * 24;
        if (nextX < GameCanvas.screenWidth) {
            // fill the space right of the map with extra tile columns
            int extraW = (GameCanvas.screenWidth - nextX) / 24 + 1;
            MapRenderer.instance.paintRegion(bgGraphics, nextX, floorY, extraW, MapRenderer.instance.currentMap.height);
        }

        // Anchor 36 is BOTTOM|LEFT, so both badges stand on the floor line.
        bgGraphics.drawImage(Assets.instance.badgeImage, GameCanvas.halfWidth + 50, floorY + 14, 36);
        bgGraphics.drawImage(Assets.instance.badgeImage, GameCanvas.halfWidth - 80, floorY + 18, 36);
        int barW = Assets.instance.barImage.getWidth();
        int barX = 0;
        int thirdW = GameCanvas.screenWidth / 3;
        int barY = floorY - (Assets.instance.barImage.getHeight() >> 1);
        // Left bars tile rightward from 0 up to one third of the width.
        while (barX < thirdW) {
            bgGraphics.drawImage(Assets.instance.barImage, barX, barY + 4, 20);
            barX += barW;
        }

        int rightBound = GameCanvas.twoThirdsWidth;
        // Right bars start at the screen edge with anchor 24 (TOP|RIGHT) and step leftward down to
        // twoThirdsWidth.
        barX = GameCanvas.screenWidth;
        while (barX > rightBound) {
            bgGraphics.drawImage(Assets.instance.barImage, barX, barY + 4, 24);
            barX -= barW;
        }
    }

    /**
     * Returns the first seat whose playerId matches, or null. Every slot must be non-null here,
     * unlike in paint and countActivePlayers, which skip null slots.
     */
    public final Avatar findPlayerById(int playerId) {
        int len = this.players.length;
        int idx = 0;
        while (idx < len) {
            if (this.players[idx].playerId == playerId) {
                return this.players[idx];
            }
            idx++;
        }

        return null;
    }

    /**
     * Seat index of the player, or -1 when absent; showGain uses -1 to skip the floating text.
     */
    public final int indexOfPlayer(int playerId) {
        int len = this.players.length;
        int idx = 0;
        while (idx < len) {
            if (this.players[idx].playerId == playerId) {
                return idx;
            }
            idx++;
        }

        return -1;
    }

    public void onUpdate() {
    }

    /**
     * The key goes into the chat box first; if that leaves any text, the chat bar is bound to this
     * room and opened, and the base handling still runs.
     */
    public final void onKeyPressed(int key) {
        RoomChatBar chat = RoomChatBar.getInstance();
        chat.scrollBox.setSelectedIndex(key);
        if (!chat.scrollBox.getText().equals("")) {
            chat.room = this;
            chat.chatOpen = true;
        }
        super.onKeyPressed(key);
    }

    public void paint(Graphics g) {
        // Full room view; the else branch draws only the chat banner.
        if (!this.locked) {
            // Resets any translation left by earlier painting before the backdrop is blitted at
            // the origin.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(this.background, 0, 0, 0);
            int l = 0;
            int len = this.players.length;
            while (l < len) {
                Avatar p = this.players[l];
                // playerId -1 marks a vacated seat, as set by removePlayer.
                if (p != null && p.playerId != -1) {
                    int px = this.slotPositions[l].x;
                    int py = this.slotPositions[l].y;
                    int pZ = this.slotPositions[l].z;
                    if (this.wideLayout) {
                        int bg = 0x72BEED;
                        int border = 0x2B6589;
                        // The selected seat swaps the blue name box for a gold one.
                        if (p.selected) {
                            bg = 0xFFD56E;
                            border = 0x8B4710;
                        }

                        ScrollPanel.drawBevelRect(g, px, py, 60, 15, 1, bg, border);
                        ScrollPanel.drawStrengthBars(g, px + 5, py + 6, p.figure.body.frame, p.figure.level, p.figure.maxLevel);
                        ScrollPanel.drawBevelRect(g, px, py + 14, 60, 40, 1, 0xFFFFFF, 0x2B6589);
                        // While a bubble is showing, it replaces the icon, coins and name in this
                        // layout.
                        if (p.bubbleLines.size() > 0) {
                            int lineCount = p.bubbleLines.size();
                            int bh = 15 * lineCount;
                            int bx = px;
                            int by = py - bh;
                            ScrollPanel.drawBevelRect(g, bx, by, 80, bh, 1, 0xFFFFFF, 0x72BEED);
                            int j = 0;
                            int lc = p.bubbleLines.size();
                            while (j < lc) {
                                String line = (String) p.bubbleLines.elementAt(j);
                                TextUtil.drawTextBold(g, line, bx + 5, by + j * 15, 0, 20);
                                j++;
                            }

                            // chat bubbles disappear after 50 frames
                            p.bubbleTimer++;
                            if (p.bubbleTimer > 50) {
                                p.bubbleLines.removeAllElements();
                            }
                        } else {
                            if (p.icon != null) {
                                p.icon.draw(g, px + 2, py + 15);
                            }
                            ScrollPanel.drawCounter(g, px + 33, py + 35, "" + p.coins[0]);
                            TextUtil.drawText(g, p.name, px + 33, py + 20, 0x3A001E, 6);
                        }

                        if (p.figure != null) {
                            p.figure.paintAt(g, 1, 0, px + (pZ == 1 ? 30 : 0), py + 100, pZ);
                        }

                        // Frame 21 marks the selected seat and frame 22 a ready one; selection
                        // takes precedence over ready.
                        if (p.selected) {
                            Assets.instance.boxSprite.paintFrame(21, px + 30, py + 55, 0, g);
                        } else if (p.ready) {
                            Assets.instance.boxSprite.paintFrame(22, px + 30, py + 55, 0, g);
                        }
                    } else {
                        // Compact layout: the name, marker, icon and coins are always drawn, and a
                        // bubble is stacked above the box.
                        int nameBg = 0x72BEED;
                        int nameBorder = 0x2B6589;
                        if (p.selected) {
                            nameBg = 0xFFD56E;
                            nameBorder = 0x8B4710;
                        }

                        ScrollPanel.drawBevelRect(g, px, py, 60, 15, 1, nameBg, nameBorder);
                        TextUtil.drawText(g, p.name, px + 30, py + 7, 0x3A001E, 3);
                        ScrollPanel.drawBevelRect(g, px, py + 14, 60, 40, 1, 0xFFFFFF, 0x2B6589);
                        if (p.selected) {
                            Assets.instance.boxSprite.paintFrame(21, px + 30, py + 15, 0, g);
                        } else if (p.ready) {
                            Assets.instance.boxSprite.paintFrame(22, px + 30, py + 15, 0, g);
                        }

                        if (p.icon != null) {
                            p.icon.draw(g, px + 2, py + 15);
                        }
                        ScrollPanel.drawCounter(g, px + 33, py + 35, "" + p.coins[0]);
                        if (p.bubbleLines.size() > 0) {
                            int lineCount = p.bubbleLines.size();
                            int bh = 15 * lineCount;
                            int bx2 = px;
                            int by2 = py - bh;
                            ScrollPanel.drawBevelRect(g, bx2, by2, 80, bh, 1, 0xFFFFFF, 0x72BEED);
                            int j = 0;
                            int lc = p.bubbleLines.size();
                            while (j < lc) {
                                String line = (String) p.bubbleLines.elementAt(j);
                                TextUtil.drawTextBold(g, line, bx2 + 5, by2 + j * 15, 0, 20);
                                j++;
                            }

                            p.bubbleTimer++;
                            if (p.bubbleTimer > 50) {
                                p.bubbleLines.removeAllElements();
                            }
                        }
                    }
                }
                l++;
            }

            // Header with the zone and farm label and the local player's scores, then the room's
            // gold tag.
            ScrollPanel.drawHeaderBar(g);
            int cardX = 2;
            int cardY = -1;
            Assets.instance.boxSprite.paintFrame(FriendListScreen.mode, cardX, cardY, 0, g);
            String roomLabel = "Khu " + this.zoneId + " - S\u00e2n " + this.farmId;
            TextUtil.drawText(g, roomLabel, 30, 10, 0xFFFFFF, 6);
            int scoreX = GameCanvas.screenWidth - 105;
            int scoreY = 3;
            ScrollPanel.drawScorePair(g, scoreX, scoreY, WonderZooMidlet.m_myPlayerInfo.scores);
            int tagX = GameCanvas.halfWidth - 10;
            int tagY = GameCanvas.footerHeight + 20;
            ScrollPanel.drawTag(g, tagX, tagY, "" + this.gold);
        } else if (this.chatBubbleText != null) {
            ScrollPanel.drawBevelRect(g, 0, 0, GameCanvas.screenWidth, 20, 1, 0xFFFFFF, 0);
            TextUtil.drawTextBold(g, this.chatBubbleText, 5, 10, 0, 6);
            this.chatBubbleTimer++;
            if (this.chatBubbleTimer > 50) {
                this.chatBubbleText = null;
                this.chatBubbleTimer = 0;
            }
        }

        // The unread-message badge is drawn in both modes.
        if (BaseScreen.pendingMessages > 0) {
            TextUtil.drawText(g, BaseScreen.pendingMessages + " ", GameCanvas.screenWidth - 20, 25, 0xFFFF00, 0, 10);
            g.drawImage(Assets.instance.highlightImage, GameCanvas.screenWidth - 20, 20, 0);
        }

        super.paint(g);
    }

    /**
     * An out-of-range slot index leaves the seats unchanged, but the avatar's ready and selected
     * flags are still cleared.
     */
    public void seatPlayer(Avatar p, int slotIndex) {
        if (slotIndex >= 0 && slotIndex < this.maxPlayers) {
            this.players[slotIndex] = p;
        }

        p.ready = false;
        p.selected = false;
    }

    /**
     * Occupants fill the seats from index 0 in order, so their count must not exceed maxPlayers.
     * The matching current player is marked selected before selectPlayer also sets ready and picks
     * the soft keys.
     */
    public void enterZone(byte zoneId, byte farmId, Vector occupants, int currentPlayerId, int gold) {
        super.onShow();
        this.locked = false;
        this.localReady = false;
        this.readyButton.label = "S\u1eb5n s\u00e0ng";
        int pLen = occupants.size();
        int i = 0;
        while (i < pLen) {
            this.players[i] = (Avatar) occupants.elementAt(i);
            if (this.players[i].playerId == currentPlayerId) {
                this.players[i].selected = true;
            }

            i++;
        }

        this.zoneId = zoneId;
        this.farmId = farmId;
        this.gold = gold;
        this.selectPlayer(currentPlayerId);
        System.gc();
    }

    /**
     * Clears ready on every seat, so all seats must be non-null, and resets the local ready state
     * and button label.
     */
    public final void showReadyState() {
        int i = 0;
        int pCount = this.maxPlayers;
        while (i < pCount) {
            this.players[i].ready = false;
            i++;
        }

        this.readyButton.label = "S\u1eb5n s\u00e0ng";
        this.localReady = false;
    }

    /**
     * The local player is never removed. A vacated seat keeps its Avatar object but gets ids -1,
     * an empty name and cleared flags, so paint skips it.
     */
    public void removePlayer(int playerId) {
        Avatar p = this.findPlayer(playerId);
        if (p != null && p.playerId != WonderZooMidlet.m_myPlayerInfo.playerId) {
            p.id = p.playerId = -1;
            p.name = "";
            p.seatState = 0;
            p.ready = false;
            p.selected = false;
        }
    }

    /**
     * Same search as findPlayerById, but bounded by maxPlayers, the size the constructor gave the
     * array.
     */
    private Avatar findPlayer(int playerId) {
        int idx = 0;
        int countLocal = this.maxPlayers;
        while (idx < countLocal) {
            if (this.players[idx].playerId == playerId) {
                return this.players[idx];
            }

            idx++;
        }

        return null;
    }

    /**
     * Unlocks and re-selects the current player, which restores the matching soft keys.
     */
    public final void resetRoom() {
        this.localReady = false;
        this.locked = false;
        WonderZooMidlet.m_myPlayerInfo.ready = false;
        this.selectPlayer(this.currentPlayerId);
        this.readyButton.label = "S\u1eb5n s\u00e0ng";
    }

    /**
     * Only the left soft key is switched; the middle one keeps whatever it last held.
     */
    public final void lockRoom() {
        this.locked = true;
        this.softKeyLeft = this.menuButton;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * While locked, only the id is recorded; the seat flags and soft keys stay as they are.
     */
    public void selectPlayer(int playerId) {
        this.currentPlayerId = playerId;
        if (!this.locked) {
            Avatar current = this.findPlayer(playerId);
            if (current != null) {
                current.ready = true;
                current.selected = true;
            }

            // the room owner gets the start button, everyone else the ready button
            if (this.currentPlayerId == WonderZooMidlet.m_myPlayerInfo.playerId) {
                this.softKeyLeft = this.ownerMenuButton;
                this.softKeyMiddle = this.startButton;
            } else {
                this.softKeyLeft = this.menuButton;
                this.softKeyMiddle = this.readyButton;
            }
        }
    }

    public final void setPlayerReady(int playerId, boolean ready) {
        Avatar p = this.findPlayer(playerId);
        if (p != null) {
            p.ready = ready;
            // For the local player, the ready state is mirrored into localReady, the open dialog
            // is closed and the button label toggles between its two texts.
            if (p.playerId == WonderZooMidlet.m_myPlayerInfo.playerId) {
                this.localReady = ready;
                GameCanvas.closeDialog();
                if (this.localReady) {
                    this.readyButton.label = "Ko s\u1eb5n s\u00e0ng";
                } else {
                    this.readyButton.label = "S\u1eb5n s\u00e0ng";
                }
            }
        }
    }

    /**
     * Shows the text and the amount as two floating labels 10 pixels apart at the player's seat.
     * Score updates happen whether or not the player is seated: the local player info when the ids
     * match, and the seat's avatar when found.
     */
    public void showGain(int playerId, int amount, String text) {
        int slot = this.indexOfPlayer(playerId);
        Avatar p = this.findPlayerById(playerId);
        if (slot != -1) {
            if (!this.pendingChat) {
                FloatingText ft = new FloatingText();
                ft.init(text, this.slotPositions[slot].x, this.slotPositions[slot].y, 0xFFFF00, 0);
                int scoreY = this.slotPositions[slot].y + 10;
                FloatingText scoreText = new FloatingText();
                String scoreStr = "" + amount;
                scoreText.init(scoreStr, this.slotPositions[slot].x, scoreY, 0xFFFF00, 0);
            } else {
                if (playerId == WonderZooMidlet.m_myPlayerInfo.playerId && playerId == this.pendingId) {
                    FloatingText ft = new FloatingText();
                    ft.init(text, this.slotPositions[slot].x, this.slotPositions[slot].y, 0xFFFF00, 0);
                    FloatingText scoreText = new FloatingText();
                    scoreText.init("" + amount, this.slotPositions[slot].x, this.slotPositions[slot].y + 10, 0xFFFF00, 0);
                }

                this.pendingChat = false;
            }
        }

        if (playerId == WonderZooMidlet.m_myPlayerInfo.playerId) {
            WonderZooMidlet.m_myPlayerInfo.scores[0] += amount;
        }

        if (p != null) {
            p.scores[0] += amount;
        }
    }

    public void sendChat(String message) {
        // Whitespace-only messages are dropped. Others are sent with the zone and farm ids and
        // echoed locally at once as the local player's bubble.
        if (!message.trim().equals("")) {
            PacketSender.getInstance().sendNamedBytes(this.zoneId, this.farmId, message);
            this.showBubble(WonderZooMidlet.m_myPlayerInfo.playerId, message);
        }
    }

    /**
     * Unlocked rooms give the sender a bubble above the seat; locked rooms replace the single
     * banner with "name: message" and restart its 50-frame timer.
     */
    public void showBubble(int playerId, String message) {
        Avatar p = this.findPlayerById(playerId);
        if (p != null && p.playerId != -1) {
            if (!this.locked) {
                p.setChatText(message);
            } else {
                this.chatBubbleText = p.name + ": " + message;
                this.chatBubbleTimer = 0;
            }
        }
    }

    /**
     * Counts seats that are non-null and not vacated.
     */
    public final int countActivePlayers() {
        int count = 0;
        int i = 0;
        int pLen = this.players.length;
        while (i < pLen) {
            if (this.players[i] != null && this.players[i].playerId != -1) {
                count++;
            }

            i++;
        }

        return count;
    }

    /**
     * The ticker bar sits at the top while locked and at footerHeight otherwise. It scrolls one
     * pixel per call, wraps to the right edge once fully off the left, and clears its text after
     * 1000 frames.
     */
    public void paintTicker(Graphics g) {
        if (this.locked) {
            ScrollPanel.drawBevelRect(g, 0, 0, GameCanvas.screenWidth, 20, 1, 0, 0);
            TextUtil.drawText(g, BaseScreen.tickerText, BaseScreen.tickerX, 10, 0xFFFFFF, 6);
        } else {
            ScrollPanel.drawBevelRect(g, 0, GameCanvas.footerHeight, GameCanvas.screenWidth, 20, 1, 0, 0);
            TextUtil.drawText(g, BaseScreen.tickerText, BaseScreen.tickerX, GameCanvas.footerHeight + 10, 0xFFFFFF, 6);
        }

        BaseScreen.tickerFrame++;
        BaseScreen.tickerX--;
        if (BaseScreen.tickerX <= -BaseScreen.tickerWidth) {
            BaseScreen.tickerX = GameCanvas.screenWidth;
        }

        if (BaseScreen.tickerFrame > 1000) {
            BaseScreen.tickerFrame = 0;
            BaseScreen.tickerText = null;
        }
    }

    /**
     * Static access to locked for callers outside the class.
     */
    static boolean isRoomLocked(RoomScreen screen) {
        return screen.locked;
    }

    /**
     * Shows a blocking wait message, then sends the zone and farm ids followed by the zone id
     * alone.
     */
    static void showWaitingAndRequest(RoomScreen screen) {
        GameCanvas.showBlockingMessage("Xin ch\u1edd");
        PacketSender.getInstance().sendBytePair(screen.zoneId, screen.farmId);
        PacketSender.getInstance().sendSelectByte(screen.zoneId);
    }
}
