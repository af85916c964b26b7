package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// a player: the one logged in (WonderZooMidlet.m_myPlayerInfo), a friend, a search or rank entry, a room seat
public final class Avatar extends Item {
	/**
	 * Starts empty rather than null; draw, drawHighlight and drawTooltip print this field, not the
	 * inherited text.
	 */
	public String name = "";
	// the same as id: RoomScreen's and FarmScreen's names for it (-3 and the room packets set them)
	public int playerId;
	public int ownerId;
	public String username;
	public String tag;
	public int level;
	// experience: exp the logged-in player's (-3, -14, RewardAction, PlayerInfoScreen), dina a friend's (-6, -52)
	public int dina;
	public int exp;
	// gold [0] and dina [1]; the other names are the same array
	public int[] currency = new int[2];
	public int[] currencies = this.currency;
	public int[] coins = this.currency;
	public int[] stats = this.currency;
	public int[] scores = this.currency;
	public int[] values = this.currency;
	// the avatar id until the avatars' catalog is in
	public int rank;
	public boolean online;
	// the profile in -53's order (title, status, mobile, gender): the logged-in player's (-3, -53, PlayerInfoScreen)
	// and a friend's (-6, -52: statusText, greeting, flag)
	public String title = "";
	public String status = "";
	public String mobile = "";
	public int gender;
	public String statusText = "";
	public String greeting = "";
	public byte flag;
	// the avatar (kind 4) under its callers' names
	public AvatarInfo icon;
	public AvatarInfo avatar;
	public AvatarInfo avatarView;
	public AvatarInfo inventory;
	// the pet under its callers' names: ClassroomScreen, BattleScreen, RoomScreen; FarmScreen's choice
	public PetCard pet;
	public PetCard sprite;
	public PetCard figure;
	public PetCard selectedPet;
	public boolean ready;
	public boolean selected;
	public boolean seated;
	public boolean waiting;
	public boolean active;
	public int seatState;
	public Vector bubbleLines = new Vector();
	public int bubbleTimer;

	/**
	 * Sets the inherited text only; the name field printed by the drawing methods keeps its value.
	 */
	public void setDisplayName(String name) {
		this.text = name;
	}

	public void setName(String name) {
		this.setDisplayName(name);
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Index 0 is gold and 1 is dina; any other index throws ArrayIndexOutOfBoundsException.
	 * Because every alias shares this one array, the change shows under all of the currency names.
	 */
	public void addCurrency(int amount, int index) {
		this.currency[index] += amount;
	}

	/**
	 * Adds to the slot through addCurrency, as addGold does.
	 */
	public void setCurrency(int amount, int index) {
		this.addCurrency(amount, index);
	}

	public void addGold(int amount, int index) {
		this.addCurrency(amount, index);
	}

	/**
	 * Looks up catalog kind 4 and gives all four aliases the same object; if the lookup returns
	 * null, drawIcon draws nothing.
	 */
	public void setAvatar(int id) {
		this.icon = this.avatar = this.avatarView = this.inventory = (AvatarInfo) GameData.getInstance().find(4, id);
	}

	public void setRank(int id) {
		this.setAvatar(id);
	}

	/**
	 * Replaces any earlier bubble with the text wrapped at width 70 and restarts the timer.
	 */
	public void setChatText(String text) {
		this.bubbleLines.removeAllElements();
		String[] lines = TextUtil.font.wrap(text, 70);
		for (int i = 0; i < lines.length; ++i) {
			this.bubbleLines.addElement(lines[i]);
		}

		this.bubbleTimer = 0;
	}

	public void update() {
	}

	// the farm's corner: avatar, gold and dina
	public void paint(Graphics g) {
		// The icon's box is 32 by 32 at (2, 2); gold and dina start at x 40, just right of it.
		ScrollPanel.drawBevelRect(g, 2, 2, 32, 32, 1, 5334430, 2844041);
		this.drawIcon(g, 2, 2);
		ScrollPanel.drawScorePair(g, 40, 2, this.currency);
	}

	// a duel's player card
	public void draw(Graphics g, int x, int y, int w) {
		ScrollPanel.drawBevelRect(g, x, y, w, 32, 1, 0xFFFFFF, 0x2B6589);
		this.drawIcon(g, x, y);
		TextUtil.drawText(g, this.name, x + 34, y + 8, 0x3A001E, 20);
	}

	/**
	 * An avatar not yet looked up has no icon, so nothing is drawn.
	 */
	public void drawIcon(Graphics g, int x, int y) {
		if (this.icon != null) {
			this.icon.drawIcon(g, x, y);
		}
	}

	public void drawHighlight(Graphics g, int x, int y, int w, int h, boolean selected) {
		this.drawIcon(g, x, y + 2);
		TextUtil.drawText(g, this.name, x + 36, y + 4, 0x3A001E, 20);
		TextUtil.drawText(g, "Cấp độ " + this.level, x + 36, y + 20, 0x3A001E, 20);
		TextUtil.drawText(g, this.online ? "Online" : "Offline", x + w - 4, y + 4, this.online ? 0x007A00 : 0x707070, 24);
		TextUtil.drawText(g, this.currency[0] + " gold", x + w - 4, y + 20, 0x3A001E, 24);
	}

	public void drawTooltip(Graphics g, int x, int y) {
		this.drawIcon(g, x + 5, y);
		TextUtil.drawText(g, this.name, x + 42, y + 10, 0x3A001E, 20);
		TextUtil.drawText(g, "Cấp độ: " + this.level, x + 5, y + 40, 0x3A001E, 20);
		TextUtil.drawText(g, "Gold: " + this.currency[0], x + 5, y + 55, 0x3A001E, 20);
		TextUtil.drawText(g, "Dina: " + this.currency[1], x + 5, y + 70, 0x3A001E, 20);
		TextUtil.drawText(g, "Status: " + this.statusText, x + 5, y + 85, 0x3A001E, 20);
		TextUtil.drawText(g, "Mobile: " + this.greeting, x + 5, y + 100, 0x3A001E, 20);
	}
}
