package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.WonderZooMidlet;

// the client's store: the catalogs (-5, kinds 0-4), the image table (-64/-65) and the player's lists
public final class GameData {
	private static GameData instance = null;
	// kind 0 animals, 1 foods, 2 medicines, 3 decorations, 4 avatars: also the shop's tabs
	private Vector[] catalogs = new Vector[] { new Vector(), new Vector(), new Vector(), new Vector(), new Vector() };
	private Vector sprites = new Vector();
	private int spriteCount;
	public Vector tooltips;
	public Vector friends;
	// the warehouse's tabs: foods, medicines, stored decorations, avatars
	public Vector foods = new Vector();
	public Vector medicines = new Vector();
	public Vector inventory = new Vector();
	public Vector items = new Vector();
	// the same two lists under FarmScreen's names (-7 sets both names)
	public Vector storedItems = this.inventory;
	public Vector popups = this.items;
	public Vector diary;
	public Vector rechargeList;
	public Vector searchResults;
	// the forum address (-70)
	public String forumUrl;
	public String pendingUrl;

	public static GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}

		return instance;
	}

	// "Xóa dữ liệu": forget the saved account and password
	public static void clearSavedLogin() {
		RecordUtil.writeByte("oncheck", 1);
		RecordUtil.writeString("onac", "");
		RecordUtil.writeString("onpass", "");
	}

	// leaving the game: the next login starts with an empty store
	public void discard() {
		instance = null;
	}

	/**
	 * Builds each entry's tooltip lines once, when the catalog arrives; the new list replaces the
	 * old one and is not merged with it.
	 */
	private void setCatalog(int kind, Vector list) {
		for (int i = 0; i < list.size(); ++i) {
			((Tooltip) list.elementAt(i)).clearLines();
		}

		this.catalogs[kind] = list;
	}

	public void setShopItems(Vector list) {
		this.setCatalog(0, list);
	}

	public void setItemInfos(Vector list) {
		this.setCatalog(1, list);
	}

	public void setInfoPanels(Vector list) {
		this.setCatalog(2, list);
	}

	public void setItemInfoList(Vector list) {
		this.setCatalog(3, list);
	}

	public void setServiceItems(Vector list) {
		this.setCatalog(4, list);
	}

	public void setTooltips(Vector list) {
		this.tooltips = list;
	}

	// the shop's tabs
	public Vector getAnimalCatalog() {
		return this.catalogs[0];
	}

	public Vector getFoodCatalog() {
		return this.catalogs[1];
	}

	public Vector getMedicineCatalog() {
		return this.catalogs[2];
	}

	public Vector getDecorationCatalog() {
		return this.catalogs[3];
	}

	public Vector getAvatarCatalog() {
		return this.catalogs[4];
	}

	public Tooltip find(int kind, int id) {
		// Linear search by id. Returns null when the id is absent; a kind outside 0-4 throws.
		for (int i = 0; i < this.catalogs[kind].size(); ++i) {
			Tooltip item = (Tooltip) this.catalogs[kind].elementAt(i);
			if (item.id == id) {
				return item;
			}
		}

		return null;
	}

	public ShopItem getShopItem(int id) {
		return (ShopItem) this.find(0, id);
	}

	public MedicineInfo getDisease(int id) {
		return (MedicineInfo) this.find(2, id);
	}

	public FoodInfo getFoodInfo(int id) {
		return (FoodInfo) this.find(1, id);
	}

	public Tooltip findFood(int id) {
		return this.find(1, id);
	}

	public Tooltip findMedicine(int id) {
		return this.find(2, id);
	}

	public Tooltip findDecoration(int id) {
		return this.find(3, id);
	}

	public Tooltip findAvatar(int id) {
		return this.find(4, id);
	}

	// the -64 table first, then one -65 per entry in table order
	public void setSprites(Vector list) {
		this.sprites = list;
		// Resets the fill position so the following images are stored from slot 0.
		this.spriteCount = 0;
	}

	public void addSprite(SpriteImage image) {
		image.decode();
		// The table must already hold at least this many slots, or setElementAt throws.
		this.sprites.setElementAt(image, this.spriteCount++);
	}

	public Image getImage(int index) {
		return ((SpriteImage) this.sprites.elementAt(index)).image;
	}

	// the player's foods (kind 1) and medicines (kind 2)
	public ItemInfoPopup getItem(int kind, int id) {
		Vector list = kind == 1 ? this.foods : this.medicines;
		for (int i = 0; i < list.size(); ++i) {
			ItemInfoPopup item = (ItemInfoPopup) list.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}

		return null;
	}

	public int getTreatmentLevel(int kind, int id) {
		ItemInfoPopup item = this.getItem(kind, id);
		// A missing entry counts as zero.
		return item == null ? 0 : item.quantity;
	}

	// count > 0 is a gain, count < 0 a use; other kinds come back with the next -7
	public void recordResult(int kind, int id, int count) {
		if (kind != 1 && kind != 2) {
			return;
		}

		ItemInfoPopup item = this.getItem(kind, id);
		if (item == null) {
			item = new ItemInfoPopup();
			item.kind = (byte) kind;
			item.id = id;
			// The id must exist in that kind's catalog, because the view's text is copied from it.
			item.view = this.find(kind, id);
			item.text = item.view.text;
			(kind == 1 ? this.foods : this.medicines).addElement(item);
		}

		item.quantity += count;
		// At zero or below the entry is removed, so both lists hold only positive stock.
		if (item.quantity <= 0) {
			(kind == 1 ? this.foods : this.medicines).removeElement(item);
		}
	}

	public void setStock(Vector stock) {
		// Starts from empty lists and sends every entry through recordResult. Duplicate ids add
		// up, non-positive quantities are dropped, and kinds other than 1 and 2 are ignored.
		this.foods = new Vector();
		this.medicines = new Vector();
		for (int i = 0; i < stock.size(); ++i) {
			ItemInfoPopup item = (ItemInfoPopup) stock.elementAt(i);
			this.recordResult(item.kind, item.id, item.quantity);
		}
	}

	public void addStoredItem(StoredItem item) {
		this.inventory.addElement(item);
	}

	public void setAvatarId(int id) {
		// The avatar id is stored in the player info's rank field.
		WonderZooMidlet.m_myPlayerInfo.rank = id;
	}
}
